/*
 * Shows tag chips with a gradient-coloured label and a count in brackets. Each bind sets the
 * label, then builds a horizontal gradient sized to that label and puts it on the text paint.
 */
package app.list.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.model2.Outline;

import app.binding2.PersonTagItemBinding;

import format.TextWrapper;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PersonalTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {

    public PersonalTagAdapter() {
        super(R.layout.item_person_tag);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, Outline.Step item) {
        PersonTagItemBinding ptB = PersonTagItemBinding.bind(helper.itemView);
        ptB.nameText.setText(item.label);
        // The last two stops share one colour, so the gradient reaches its end colour at the
        // midpoint and stays flat after that.
        int[] colors = new int[]{Color.parseColor("#FF8938"),Color.parseColor("#FF3FD7"),Color.parseColor("#FF3FD7")};
        float[] pos = new float[]{0f,0.5f,1.0f};
        // The width estimates the text run as text size times character count, so it must come
        // after setText. For example, a 30 px size and a 4-character label give 120 px, and CLAMP
        // keeps the end colour beyond that width.
        float width = ptB.nameText.getPaint().getTextSize()*ptB.nameText.getText().length();
        LinearGradient linearGradient = new LinearGradient(0,0,width,0,
                colors, pos, Shader.TileMode.CLAMP);
        ptB.nameText.getPaint().setShader(linearGradient);

        // The builder starts with "(", and the closing ")" is passed along with item.duration.
        TextWrapper.appendAndSet(new StringBuilder("("), item.duration, ")", ptB.numText);
    }
}
