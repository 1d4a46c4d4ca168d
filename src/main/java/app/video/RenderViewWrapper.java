/*
 * Wraps another IRenderView and forwards attach, rotation, screenshot, view and release calls to
 * it, but handles scaling itself. setScaleType calls from outside are ignored. setVideoSize passes
 * the size through, forces scale type 5 on the inner view, and then sets the inner view's layout
 * params to a fixed 227 x 127 dp, whatever the video's own size.
 */
package app.video;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

import app.core.DensityUtil;
import annotation.NonNull;
import logging.Logger;

public class RenderViewWrapper implements IRenderView {

    public IRenderView renderView;
    public float defaultAspectRatio = 1.3510638f;

    public RenderViewWrapper(@NonNull IRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        renderView.attachToPlayer(player);
    }

    @Override
    public void setScaleType(int scaleType) {
        // Scale type is set in setVideoSize
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // A report with a zero or negative dimension leaves both the inner view and its layout
        // untouched.
        if (videoWidth <= 0 || videoHeight <= 0) return;
        //Fixed size of 227 x 127 dp
        //[227 * 127, aspect ratio: 1.7874015748031495, zoom ratio: 1.3510638297872341]
        renderView.setVideoSize(videoWidth, videoHeight);
        // Applied after the inner view gets the size, so this fixed type replaces whatever the
        // player requested through setScaleType.
        renderView.setScaleType(5);
        View view = getView();
        Logger.log("setVideoSize0", view.getMeasuredWidth() + "-" +
                view.getMeasuredHeight() + "-" + view.getWidth() + "-" + view.getHeight());
        // The inner view must already have layout params, which it gets once added to a parent,
        // before the first valid size arrives.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Both dimensions go through DensityUtil.dip2px, so the on-screen pixel size depends on
        // display density but not on the video.
        params.width= DensityUtil.dip2px(App.getInstance(),227.0f);
        params.height= DensityUtil.dip2px(App.appContext,127.0f);
        view.setLayoutParams(params);
        Logger.log("setVideoSize1", videoWidth + "-" + videoHeight);
        // Logging only; the 94 dp value here plays no part in the layout set above.
        Logger.log("setVideoSize2", DensityUtil.dip2px(App.appContext,94.0f) + "-" +
                DensityUtil.dip2px(App.appContext,127.0f));

    }

    @Override
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    @Override
    public Bitmap doScreenShot() {
        return renderView.doScreenShot();
    }

    @Override
    public View getView() {
        return renderView.getView();
    }

    @Override
    public void release() {
        renderView.release();
    }
}
