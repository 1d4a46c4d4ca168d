/*
 * Wraps another IRenderView and forwards its calls, except setScaleType, which it ignores. When
 * the player reports a positive video size, it passes the size on, forces the delegate's scale
 * type and then resizes the delegate's view to a fixed dp box. The video is therefore drawn into
 * the same box whatever size the view measured.
 */
package video2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

import app.core.DensityUtil;

import androidx.annotation.NonNull;

import kj.Logger;

public class ScaledRenderView implements IRenderView {

    public float aspectRatio = 1.3510638F;

    public IRenderView delegate;

    public ScaledRenderView(@NonNull IRenderView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        delegate.attachToPlayer(player);
    }

    @Override
    public void setScaleType(int scaleType) {
        // Scale type is set on the delegate in setVideoSize
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored entirely, leaving the view's size and the scale type
        // unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            delegate.setVideoSize(videoWidth, videoHeight);
            // The scale type is set here because the player's own setScaleType calls are discarded
            // above.
            delegate.setScaleType(5);
            tryFitCenterCrop();
            Logger.log("setVideoSize1", videoWidth + "-" + videoHeight);
            Logger.log("setVideoSize2", DensityUtil.dpToPx(App.instance, 94f) + "-" + DensityUtil.dpToPx(App.instance, 127f));
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        delegate.setVideoRotation(degree);
    }

    @Override
    public Bitmap doScreenShot() {
        return delegate.doScreenShot();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }


    @Override
    public void release() {
        delegate.release();
    }

    // Resizes the render view to a fixed size in dp
    private void tryFitCenterCrop() {
        int widthMine;
        int heightMine;
        View view = getView();
        int widthAnother = view.getMeasuredWidth();
        int heightAnother = view.getMeasuredHeight();
        Logger.log("setVideoSize0", widthAnother + "-" + heightAnother + "-" + view.getWidth() + "-" + view.getHeight());
        // The box is 227 by 127 dp, converted to pixels for the current density; the measured
        // sizes read above are only logged and do not affect the result.
        widthMine = DensityUtil.dpToPx(App.getInstance(), 227f);
        heightMine = DensityUtil.dpToPx(App.instance, 127f);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = widthMine;
        layoutParams.height = heightMine;
        view.setLayoutParams(layoutParams);
    }


}
