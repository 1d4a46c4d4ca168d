/*
 * Binds each Outline.Step as a tag chip. The label is painted with a horizontal three-stop
 * gradient, and the duration is shown in brackets beside it.
 */
package app.home.adapter2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.PersonTagItemBinding;
import app.model2.Outline;
import app.popup.TextAppender;

public class PersonTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {
    public PersonTagAdapter() {
        super(R.layout.item_person_tag);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, Outline.Step item) {
        PersonTagItemBinding binding = PersonTagItemBinding.bind(holder.itemView);
        binding.nameText.setText(item.label);
        int colors[] = new int[3];
        colors[0] = Color.parseColor("#FF8938");
        colors[1] = Color.parseColor("#FF3FD7");
        colors[2] = Color.parseColor("#FF3FD7");
        float position[] = new float[3];
        position[0] = 0f;
        position[1] = 0.5f;
        position[2] = 1f;
        // The gradient width is estimated as text size times character count; for example, 14 px
        // text with 5 characters spans 70 px. The stops sit at 0, 0.5 and 1, and CLAMP repeats the
        // edge color past the end.
        LinearGradient linearGradient = new LinearGradient(0, 0, binding.nameText.getPaint().getTextSize() * binding.nameText.getText().length(), 0, colors, position, Shader.TileMode.CLAMP);
        binding.nameText.getPaint().setShader(linearGradient);
        TextAppender.appendAndSet(new StringBuilder("("),item.duration,")",binding.numText);

    }
}
