package app.video.list;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

import app.core.DensityUtil;

import androidx.annotation.NonNull;

import app.logging.Logger;

/**
 * 渲染视图包装器。
 */
public class RenderViewWrapper implements IRenderView {

    /**
     * Decorator that forwards to the inner render view but forces a fixed scale type and a fixed
     * view size.
     */
    public IRenderView renderView;
    /**
     * Not read by this class.
     */
    public float aspectRatio = 1.3510638f;

    public RenderViewWrapper(@NonNull IRenderView renderView) {
        this.renderView = renderView;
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
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }

    /**
     * Left empty on purpose, so the player cannot override the scale type that setVideoSize sets.
     */
    @Override
    public void setScaleType(int scaleType) {
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes, reported before the video is known, are ignored.
        if (videoWidth > 0 && videoHeight > 0) {
            renderView.setVideoSize(videoWidth, videoHeight);
            // Scale type 5 is applied again on every size change.
            renderView.setScaleType(5);
            View view = getView();
            Logger.log("setVideoSize0", view.getMeasuredWidth() + "-" + view.getMeasuredHeight() + "-"
                    + view.getWidth() + "-" + view.getHeight());
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // The view is pinned to 227×127 dp whatever the video's size; at 3x density that is
            // 681×381 px.
            int width = DensityUtil.dpToPx(App.getInstance(), 227.0f);
            int height = DensityUtil.dpToPx(App.instance, 127.0f);
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            Logger.log("setVideoSize1", videoWidth + "-" + videoHeight);
            // Logs 94×127 dp, which differs from the size applied above; these logs do not change
            // layout.
            Logger.log("setVideoSize2", DensityUtil.dpToPx(App.instance, 94.0f) + "-"
                    + DensityUtil.dpToPx(App.instance, 127.0f));
        }
    }

    @Override
    public Bitmap doScreenShot() {
        return renderView.doScreenShot();
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        renderView.attachToPlayer(player);
    }
}
