/*
 * Draws the text with a horizontal two-color gradient across the view's width when useGradient is
 * true, otherwise in one solid color. The shader is installed only in onLayout when the bounds
 * have changed. setUseGradient does not request a layout or redraw, so a new flag value is applied
 * only at the next layout that reports a change.
 */
package com.renlera.me.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

    public boolean useGradient = false;

    public GradientTextView(Context context) {
        super(context);
    }

    public void setUseGradient(boolean useGradient){
        this.useGradient = useGradient;
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only on a bounds change, so the gradient always spans the current
        // getWidth(); for a 200-pixel view it runs from x=0 to x=200 and is clamped beyond that.
        if (changed) {
            // The else branch uses a zero-length gradient with identical start and end colors,
            // which paints every glyph in that single color.
            if (useGradient) {
                //使用渐变色
                getPaint().setShader(new LinearGradient(0, 0,
                        getWidth(), 0,
                        Color.parseColor("#ff8938"),
                        Color.parseColor("#ff3fd7"),
                        Shader.TileMode.CLAMP));
            } else {
                //不使用渐变色
                getPaint().setShader(new LinearGradient(0, 0,
                        0, 0,
                        Color.parseColor("#b4b4b4"),
                        Color.parseColor("#b4b4b4"),
                        Shader.TileMode.CLAMP));
            }
        }
    }
}
