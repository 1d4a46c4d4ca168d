/*
 * Wraps another render view and forwards rotation, player attachment, screenshots, view access and
 * release to it unchanged. Video sizing is the exception. Scale-type requests from outside are
 * dropped, and each valid video size forces scale type 5 on the wrapped view. It also resizes that
 * view's layout to a fixed 227 x 127 dp box.
 */
package app.video2;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.core.DensityUtil;
import app.log.Logger;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

public class ScaledRenderView implements IRenderView {

    public float aspectRatio = 1.3510638F;
    // 被代理的renderview
    public IRenderView target;

    public ScaledRenderView(@NonNull IRenderView renderView) {
        target = renderView;
    }


    /**
     * The body is empty, so the player's scale-type requests never reach the target. Only the type
     * forced in setVideoSize applies.
     */
    @Override
    public void setScaleType(int scaleType) {
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // A zero or negative dimension skips everything, so the target keeps its previous size,
        // scale type and layout.
        if (videoWidth > 0 && videoHeight > 0) {
            target.setVideoSize(videoWidth, videoHeight);
            target.setScaleType(5);
            View view = getView();
            Logger.log("setVideoSize0", view.getMeasuredWidth() + "-" + view.getMeasuredHeight() + "-" + view.getWidth() + "-" + view.getHeight());

            // Assumes the target view already has layout params. The fixed dp size replaces
            // whatever size the parent gave it, whatever the video's own dimensions are.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(App.getInstance(), 227f);
            layoutParams.height = DensityUtil.dp2px(App.instance, 127f);
            view.setLayoutParams(layoutParams);

            Logger.log("setVideoSize1", videoWidth + "-" + videoHeight);
            Logger.log("setVideoSize2", DensityUtil.dp2px(App.instance, 94f) + "-" + DensityUtil.dp2px(App.instance, 127f));
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        target.setVideoRotation(degree);
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        target.attachToPlayer(player);
    }

    @Override
    public Bitmap doScreenShot() {
        return target.doScreenShot();
    }

    @Override
    public View getView() {
        return target.getView();
    }

    @Override
    public void release() {
        target.release();
    }
}
