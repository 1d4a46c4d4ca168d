/*
 * Draws a view background as a rounded rectangle or circle with a drop shadow, filled with one
 * color or a horizontal gradient. setBounds shrinks the rectangle by the shadow radius and shifts
 * it against the shadow offset. draw then paints the shape twice: first with a transparent paint
 * carrying a shadow layer, then with the fill. The static apply methods configure a ShadowBuilder,
 * build the drawable, switch the view to a software layer and set it as the background. bounds is
 * assigned only in setBounds, so draw depends on that call, which a view makes before drawing its
 * background.
 */
package ui.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {

    /**
     * Any shape value other than SHAPE_ROUND_RECT is drawn as a circle, not only SHAPE_CIRCLE.
     */
    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_CIRCLE = 2;

    /**
     * One entry gives a solid fill and two or more a left-to-right gradient. Null leaves the
     * default Paint color. The array is held as passed from the builder.
     */
    public int[] colors;
    /**
     * Its own color is transparent, so only its shadow layer shows. setAlpha and setColorFilter
     * act on this paint alone.
     */
    public Paint shadowPaint;
    public int shape;
    public int shadowRadius;
    public RectF bounds;
    public int cornerRadius;
    public int shadowDx;
    public int shadowDy;

    /**
     * @param shape        球 |cicle | round_rect
     * @param colors       颜色
     * @param shadowRadius 阴影半径
     * @param shadowColor  阴影的颜色
     * @param cornerRadius 圆角的半径
     * @param shadowDx     阴影Offset X y的距离
     * @param shadowDy     阴影Offset x Y的距离
     */
    public ShadowDrawable(int shape, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(Color.TRANSPARENT);
        this.shadowPaint.setAntiAlias(true);
        // Radius and offsets are pixels; the same values drive the inset in setBounds, so the
        // shadow fits inside the view's bounds.
        this.shadowPaint.setShadowLayer(this.shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }


    /**
     * Keeps the builder's default round rectangle and transparent fill, so only the shadow is
     * visible.
     */
    public static void applyShadow(View view, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable.ShadowBuilder builder = new ShadowDrawable.ShadowBuilder();

        builder.setCornerRadius(cornerRadius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowRadius);
        builder.setShadowDx(offsetX);
        builder.setShadowDy(offsetY);
        ShadowDrawable drawable = builder.build();
        // Shadow layers on shapes are not drawn under hardware acceleration on older API levels,
        // hence the software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Solid fill written into the builder's fresh one-element array.
     */
    public static void applyShadowWithColor(View view, int color, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {

        ShadowDrawable.ShadowBuilder builder = new ShadowDrawable.ShadowBuilder();
        builder.setSingleColor(color);
        builder.setCornerRadius(cornerRadius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowRadius);
        builder.setShadowDx(offsetX);
        builder.setShadowDy(offsetY);
        ShadowDrawable drawable = builder.build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Values other than SHAPE_ROUND_RECT produce a circle.
     */
    public static void applyShadowWithShapeAndColor(View view, int shape, int color, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {


        ShadowDrawable.ShadowBuilder builder = new ShadowDrawable.ShadowBuilder();
        builder.setShape(shape);
        builder.setSingleColor(color);
        builder.setCornerRadius(cornerRadius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowRadius);
        builder.setShadowDx(offsetX);
        builder.setShadowDy(offsetY);
        ShadowDrawable drawable = builder.build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }


    /**
     * Applies any drawable with the same software layer, for example a ShadowDrawable built once
     * and reused.
     */
    public static void applyDrawable(View view, Drawable drawable) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }


    /**
     * The array goes through unchanged, so a single entry gives a solid fill rather than a
     * gradient.
     */
    public static void applyShadowWithColors(View view, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable.ShadowBuilder builder = new ShadowDrawable.ShadowBuilder();
        builder.setColors(colors);
        builder.setCornerRadius(cornerRadius);
        builder.setShadowColor(shadowColor);
        builder.setShadowRadius(shadowRadius);
        builder.setShadowDx(offsetX);
        builder.setShadowDy(offsetY);
        ShadowDrawable drawable = builder.build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        float centerY;
        Paint paint = new Paint();
        // An empty array reaches LinearGradient, which needs at least two colors.
        if (colors != null) {
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            } else {
                // Start and end share one y, so colors vary only with x and the y value itself
                // does not change the result.
                centerY = bounds.height() / 2f;
                paint.setShader(new LinearGradient(bounds.left, centerY, bounds.right, centerY, colors, null, Shader.TileMode.CLAMP));
            }
        }

        paint.setAntiAlias(true);
        // The shadow pass runs first so the fill covers its shape; only the blurred, offset part
        // outside the shape remains visible.
        if (shape == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else {
            //circle
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            // The radius is half the shorter side; for a 164x64 rectangle the circle has radius 32
            // around its center.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // The fill paint is created anew in each draw, so alpha and filter do not reach it.
        this.shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter color) {
        this.shadowPaint.setColorFilter(color);
    }

    @Override
    public int getOpacity() {
        // Transparent corners and the soft shadow make the result translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,200,100 with radius 18, dx 0, dy 4 give 18,14,182,78. The shape
        // moves up by 4, so its shadow, shifted down by 4, ends at 82, inside the 100 px height.
        this.bounds = new RectF((float) (left + this.shadowRadius) - (float) this.shadowDx, (float) (top + this.shadowRadius) - (float) this.shadowDy, (float) (right - this.shadowRadius) - (float) this.shadowDx, (float) (bottom - this.shadowRadius) - (float) this.shadowDy);
    }


    public static class ShadowBuilder {
        public int shape;
        public int[] colors;
        public int shadowRadius;
        public int shadowColor;
        public int cornerRadius;
        public int shadowDx;
        public int shadowDy;

        /**
         * Defaults: round rectangle, 18 px shadow radius, 12 px corners, no offset and a
         * transparent single fill.
         */
        public ShadowBuilder() {
            this.shadowDx = 0;
            this.shadowDy = 0;
            this.shape = SHAPE_ROUND_RECT;
            this.shadowRadius = 18;
            // A one-element array so setSingleColor can write slot 0.
            colors = new int[1];
            this.shadowColor = Color.parseColor("#4d000000");
            this.colors[0] = Color.TRANSPARENT;
            this.cornerRadius = 12;
        }

        public ShadowDrawable.ShadowBuilder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShadowDrawable.ShadowBuilder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }


        /**
         * Writes slot 0 of whichever array is current; after setColors, that is the caller's
         * array.
         */
        public ShadowDrawable.ShadowBuilder setSingleColor(int color) {
            this.colors[0] = color;
            return this;
        }

        public ShadowDrawable.ShadowBuilder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public ShadowDrawable.ShadowBuilder setShadowColor(int color) {
            this.shadowColor = color;
            return this;
        }

        public ShadowDrawable.ShadowBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public ShadowDrawable.ShadowBuilder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public ShadowDrawable.ShadowBuilder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        /**
         * The colors array is passed as is, so every drawable built from this builder shares it.
         */
        public ShadowDrawable build() {
            return new ShadowDrawable(this.shape, this.colors, this.cornerRadius, this.shadowColor, this.shadowRadius, this.shadowDx, this.shadowDy);
        }
    }
}
