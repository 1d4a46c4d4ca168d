package app.video.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

import app.core.DensityUtil;

import logging.Logger;

import androidx.annotation.NonNull;

/**
 * Wraps a render view and forces it to a fixed on-screen size whatever the video size is.
 */
public class FixedSizeRenderView implements IRenderView {
    public IRenderView renderView;
    /**
     * Kept as a field but read nowhere in this class.
     */
    public float aspectRatio = 1.3510638F;

    public FixedSizeRenderView(@NonNull IRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        renderView.attachToPlayer(player);
    }

    /**
     * Ignores outside scale types; setVideoSize sets the scale itself.
     */
    @Override
    public void setScaleType(int scaleType) {

    }

    @Override
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes, sent before the video is known, leave the layout as it is.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        renderView.setVideoSize(videoWidth, videoHeight);
        // Scale type 5 is set on the inner view each time the size changes.
        renderView.setScaleType(5);
        View view = getView();
        Logger.log("setVideoSize0", view.getMeasuredWidth()+"-"+view.getMeasuredHeight()+"-"+view.getWidth()+"-"+view.getHeight());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Fixed 227 × 127 dp box whatever the video's aspect ratio.
        params.width = DensityUtil.dpToPx(App.getInstance(), 227.0F);
        params.height = DensityUtil.dpToPx(App.context, 127.0F);
        view.setLayoutParams(params);
        Logger.log("setVideoSize1", videoWidth+"-"+videoHeight);
        // Logs 94 × 127 dp in px, which differs from the 227 × 127 dp applied above.
        Logger.log("setVideoSize2", DensityUtil.dpToPx(App.context, 94.0F)+"-"+DensityUtil.dpToPx(App.context, 127.0F));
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
