package app.videolist2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

import app.core.DensityUtil;

import logging.Logger;

/**
 * Wraps another IRenderView and forwards to it, but sets its own scale type and a fixed layout
 * size once the video size is known.
 */
public class ScaledRenderView implements IRenderView {
    private IRenderView renderView;
    // 127:94 的比例
    private float aspectRatio = (127 / 94f);

    public ScaledRenderView(@NonNull IRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        renderView.attachToPlayer(player);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // A zero or negative size is ignored, so the layout is left unchanged until real
        // dimensions arrive.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
            // Scale type is fixed here; the public setScaleType below does nothing, so callers
            // cannot change it.
            renderView.setScaleType(5);

            View v = getView();
            Logger.log("setVideoSize0",v.getMeasuredWidth() + "-" + v.getMeasuredHeight() + "-" + v.getWidth() + "-" + v.getHeight());

            //重新设置布局
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Layout is always 227 x 127 dp whatever the video size; the aspectRatio field is not
            // used.
            lp.width = DensityUtil.dp2px(App.getInstance(), 227);
            lp.height = DensityUtil.dp2px(App.appContext, 127);
            v.setLayoutParams(lp);

            Logger.log("setVideoSize1",videoWidth + "-" + videoHeight);
            Logger.log("setVideoSize2",DensityUtil.dp2px(App.appContext, 94) + "-" + DensityUtil.dp2px(App.appContext, 127));
        }
    }

    /**
     * Intentionally empty so outside scale-type changes do not override the one set in
     * setVideoSize.
     */
    @Override
    public void setScaleType(int scaleType) {

    }

    @Override
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    @Override
    public View getView() {
        return renderView.getView();
    }

    @Override
    public void release() {
        renderView.release();
    }

    @Override
    public Bitmap doScreenShot() {
        return renderView.doScreenShot();
    }
}
