/*
 * Binds Outline.Step items into tags whose name text is painted with an orange-to-pink gradient
 * and followed by a count in parentheses.
 */
package personal;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import app.model2.Outline;

import app.binding2.PersonTagItemBinding;

import app.popup.TextAppender;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {

    public PersonTagAdapter() {
        super(R.layout.item_person_tag);
    }

    @Override
    protected void convert(@tq.NotNull BaseViewHolder holder, Outline.Step item) {
        PersonTagItemBinding binding = PersonTagItemBinding.bind(holder.itemView);

        binding.nameText.setText(item.label);
        final int[] colors = new int[]{
                Color.parseColor("#FF8938"),
                Color.parseColor("#FF3FD7"),
                Color.parseColor("#FF3FD7")
        };
        final float[] positions = new float[]{0f, 0.5f, 1f};
        // The gradient spans the text length times the text size, a rough width. Five characters
        // at 40px give 200px, with orange at 0 and pink from 100px on, and CLAMP holds the end
        // colors past that width.
        float textSize = binding.nameText.getPaint().getTextSize();
        float width = binding.nameText.getText().length() * textSize;
        final LinearGradient linearGradient = new LinearGradient(0f, 0f, width, 0f, colors,
                positions, Shader.TileMode.CLAMP
        );
        binding.nameText.getPaint().setShader(linearGradient);

        // Wraps item.duration between "(" and ")" into numText, with a fresh builder on each bind.
        TextAppender.appendAndSet(new StringBuilder("("),
                item.duration, ")", binding.numText
        );
    }
}
