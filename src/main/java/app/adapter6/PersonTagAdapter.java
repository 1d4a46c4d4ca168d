/*
 * Shows each Outline.Step as a tag whose label is painted in a horizontal color gradient, with the
 * step's duration placed in numText.
 */
package app.adapter6;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.text.TextAppender;
import app.binding2.PersonTagItemBinding;
import app.model2.Outline;
import org.jetbrains.annotations.NotNull;

public class PersonTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {
    public PersonTagAdapter() {
        super(R.layout.item_person_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, Outline.Step step) {
        PersonTagItemBinding binding = PersonTagItemBinding.bind(baseViewHolder.itemView);
        binding.nameText.setText(step.label);
        int[] colors = {Color.parseColor("#FF8938"), Color.parseColor("#FF3FD7"), Color.parseColor("#FF3FD7")};//分别为开始颜色，中间颜色，结束颜色
        float[] position = {0, 0.5f, 1};
        float textSize = binding.nameText.getPaint().getTextSize();//获取字号
        float textWidth = textSize * binding.nameText.getText().length();//计算当前TextView字符占总宽度
        // Example: with a 30 px text size and a 4-character label, the gradient runs from 0 to 120
        // px. CLAMP keeps the end color past that point, so glyphs beyond the estimate stay the
        // end color.
        Shader shader = new LinearGradient(0, 0, textWidth, 0, colors, position, Shader.TileMode.CLAMP);//线性渐变
        binding.nameText.getPaint().setShader(shader);

        TextAppender.appendAndSet(new StringBuilder("("), step.duration, ")", binding.numText);
    }
}
