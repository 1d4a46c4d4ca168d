/*
 * Shows Outline.Step labels as tags whose text is painted with a left-to-right color gradient.
 * Next to each label, item.duration is placed between a "(" prefix and a ")" suffix in a second
 * text view.
 */
package app.list.adapter2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.PersonTagItemBinding;
import app.model2.Outline;
import app.popup.SuffixTextAppender;

public class GradientTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {

    public GradientTagAdapter() {
        super(R.layout.item_person_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Outline.Step item) {

        PersonTagItemBinding binding = PersonTagItemBinding.bind(holder.itemView);
        binding.nameText.setText(item.label);
        int[] colors = {Color.parseColor("#FF8938"), Color.parseColor("#FF3FD7"), Color.parseColor("#FF3FD7")};
        // The stops are 0, 0.5 and 1. The first color blends into the second by the midpoint, and
        // because the last two colors match, the right half holds the second color.
        float[] positions = {0.0f,0.5f,1.0f};
        // The gradient width treats every character as wide as the text size: 36px text with 5
        // characters gives a 180px span. Text past that end keeps the last color because of CLAMP.
        // The label must be set first, since its length feeds this width.
        float width = binding.nameText.getPaint().getTextSize();

        LinearGradient linearGradient = new LinearGradient(0, 0, width * binding.nameText.getText().length(), 0, colors, positions, Shader.TileMode.CLAMP);
        binding.nameText.getPaint().setShader(linearGradient);
        SuffixTextAppender.appendAndSet(new StringBuilder("("), item.duration, ")", binding.numText);
    }
}
