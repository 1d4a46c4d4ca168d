/*
 * Shows each Outline.Step as a tag: the label text is painted with a horizontal gradient, and the
 * duration appears in parentheses beside it.
 */
package app.adapter2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import app.binding2.PersonTagItemBinding;
import app.model2.Outline;
import app.popup.TextAppender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;
import org.jetbrains.annotations.NotNull;

public class PersonTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {
    public PersonTagAdapter() {
        super(R.layout.item_person_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, Outline.Step step) {
        PersonTagItemBinding binding = PersonTagItemBinding.bind(holder.itemView);

        binding.tvName.setText(step.label);

        int[] colors = new int[3];
        float[] positions = new float[3];

        colors[0] = Color.parseColor("#FF8938");
        // The second and third colors are the same, so the color change happens over the first
        // half of the span and the second half stays flat.
        colors[1] = Color.parseColor("#FF3FD7");
        colors[2] = Color.parseColor("#FF3FD7");

        positions[0] = 0.0f;
        positions[1] = 0.5f;
        positions[2] = 1.0f;

        // The gradient span is estimated as text size times character count, read after setText.
        // For example, 30 px text and a 4-character label give 120 px, and CLAMP holds the end
        // color beyond that.
        float width = binding.tvName.getPaint().getTextSize() * binding.tvName.getText().length();

        LinearGradient lg = new LinearGradient(0.0f, 0.0f, width, 0.0f, colors, positions, Shader.TileMode.CLAMP);

        binding.tvName.getPaint().setShader(lg);

        TextAppender.appendAndSet(
                new StringBuilder("("),
                step.duration,
                ")",
                binding.tvNum
        );
    }
}
