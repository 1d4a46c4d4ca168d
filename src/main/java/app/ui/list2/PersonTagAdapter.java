/*
 * Binds Outline.Step items as tags whose label is painted with a horizontal colour gradient,
 * followed by the duration in parentheses. The gradient span is worked out from the label each
 * time, so rows of different lengths each get the full colour range.
 */
package app.ui.list2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Outline;

import app.binding2.PersonTagItemBinding;

import app.popup.TextAppender;

public class PersonTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {

    public PersonTagAdapter() {
        super(R.layout.item_person_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Outline.Step item) {
        PersonTagItemBinding binding = PersonTagItemBinding.bind(helper.itemView);
        binding.nameText.setText(item.label);
        // Three stops at 0, 0.5 and 1; the last two share a colour, so the second half of the span
        // is flat.
        int[] mShaderColors = new int[]{Color.parseColor("#FF8938"), Color.parseColor("#FF3FD7"), Color.parseColor("#FF3FD7")};
        float[] positions = new float[]{0.0f, 0.5f, 1.f};
        float textSize = binding.nameText.getPaint().getTextSize();
        // Width is estimated as text size times character count, for example 30px times 4
        // characters gives 120px. Past that width, CLAMP keeps painting the last colour.
        float width = textSize * binding.nameText.getText().length();
        LinearGradient mShader = new LinearGradient(0, 0, width, 0,
                mShaderColors, positions, Shader.TileMode.CLAMP);
        binding.nameText.getPaint().setShader(mShader);

        // A fresh builder starting with "(" is passed with the duration and ")" into numText.
        TextAppender.appendAndSet(new StringBuilder("("), item.duration, ")", binding.numText);
    }
}
