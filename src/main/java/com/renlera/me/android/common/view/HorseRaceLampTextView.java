/*
 * Animates a repeating three-stop gradient that slides across the text. onSizeChanged builds the
 * shader and matrix once the view first has a positive measured width. onDraw then shifts the
 * shader by a tenth of that width each frame and schedules the next frame. Setting isscroll to
 * false stops further frames.
 */
package com.renlera.me.android.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HorseRaceLampTextView  extends AppCompatTextView {
    public HorseRaceLampTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public Paint paint;//画笔
    public LinearGradient shader;
    public Matrix matrix;

    /**
     * This stays 0 until a positive measured width is seen, and it is never updated after that.
     */
    public int width = 0;
    public int offset = 0;
    public boolean isscroll = true;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The check on matrix keeps drawing static until onSizeChanged has built the shader. With
        // a width of 300, offset grows by 30 per frame and jumps to -300 once it passes 300.
        // REPEAT tiling fills the area the shift exposes.
        if (isscroll && matrix != null) {//滚动时平移渐变并定时重绘
            offset = offset + width/10;
            if (offset > width) {
                offset = -width;
            }
            matrix.setTranslate(offset, 0);
            shader.setLocalMatrix(matrix);
            // Each draw schedules the next one about 50 ms later, giving roughly 20 frames per
            // second for as long as isscroll stays true.
            postInvalidateDelayed(50);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first positive width builds the shader, so later size changes keep the original
        // gradient. A measured width of 0 leaves width at 0, and the setup is retried on the next
        // size change.
        if (width == 0) {
            width = getMeasuredWidth();
            if (width > 0) {
                paint = getPaint();
                shader = new LinearGradient(0, 0, width, 0,
                        new int[]{  Color.parseColor("#5B6DF3"),
                                Color.parseColor("#E64491"),
                                Color.parseColor("#5B6DF3")},
                        new float[]{0, 0.5f, 1}, Shader.TileMode.REPEAT);
                paint.setShader(shader);
                matrix = new Matrix();
            }
        }
    }
}
