/*
 * Binds each Outline.Step as a tag: its label painted with a horizontal orange-to-pink gradient,
 * and its duration wrapped in parentheses beside it.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renlera.me.android.R;

import org.jetbrains.annotations.NotNull;

import app.binding2.PersonTagItemBinding;
import app.model2.Outline;
import app.popup.WrappedTextAppender;

public class PersonTagAdapter extends BaseQuickAdapter<Outline.Step, BaseViewHolder> {
    
    public PersonTagAdapter() {
        super(R.layout.item_person_tag);
    }
    
    @Override
    public void convert(@NotNull BaseViewHolder holder, Outline.Step outline) {
        final PersonTagItemBinding binding = PersonTagItemBinding.bind(holder.itemView);

        binding.nameText.setText(outline.label);
        
        // The last two stops share one color, so the gradient runs from orange to pink over the
        // first half and stays pink for the second half.
        int[] colors = new int[] { Color.parseColor("#FF8938"), Color.parseColor("#FF3FD7"), Color.parseColor("#FF3FD7") };
        float[] positions = new float[] { 0.0f, 0.5f, 1.0f };
        
        float textSize = binding.nameText.getPaint().getTextSize();
        // This width estimate runs after setText, so it uses the new label. For example, 6
        // characters at 42px text size give 252px, and past that CLAMP repeats the end color.
        float shaderWidth = binding.nameText.getText().length() * textSize;
        
        LinearGradient shader = new LinearGradient(0, 0, shaderWidth, 0, colors, positions, Shader.TileMode.CLAMP);
        final TextPaint textPaint = binding.nameText.getPaint();
        textPaint.setShader(shader);
        
        WrappedTextAppender.appendAndSet(new StringBuilder("("), outline.duration, ")", binding.numText);
    }
}
