package app.videolist;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import com.renlera.me.android.base.App;

import app.core.DensityUtil;

import log.Logger;

/**
 * Wraps another render view and forces center crop at a fixed dp size, whatever scale type is
 * asked for.
 */
public class FixedRatioRenderView implements IRenderView {

    public IRenderView delegate;
    /**
     * Not read anywhere in this class; the size is set by the layout params below.
     */
    public float aspectRatio = 1.3510638f;

    public FixedRatioRenderView(@NonNull IRenderView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        delegate.attachToPlayer(player);
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void setScaleType(int scaleType) {
        //ignore scaleType
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes come before the real dimensions are known and are skipped, so the
        // layout is left alone.
        if (videoWidth > 0 && videoHeight > 0) {
            delegate.setVideoSize(videoWidth, videoHeight);
            // 5: center crop
            delegate.setScaleType(5);
            View renderView = getView();
            Logger.log("setVideoSize0", renderView.getMeasuredWidth() + "-" + renderView.getMeasuredHeight()
                    + "-" + renderView.getWidth() + "-" + renderView.getHeight());
            ViewGroup.LayoutParams layoutParams = renderView.getLayoutParams();
            // Fixed 227x127 dp box; for example, at density 2.0 that is 454x254 px.
            layoutParams.width = DensityUtil.dp2px(App.getInstance(), 227f);
            layoutParams.height = DensityUtil.dp2px(App.instance, 127f);
            renderView.setLayoutParams(layoutParams);
            Logger.log("setVideoSize1", videoWidth + "-" + videoHeight);
            // This logs the px size of 94 dp, not the applied 227 dp width.
            Logger.log("setVideoSize2", DensityUtil.dp2px(App.instance, 94f) + "-" + DensityUtil.dp2px(App.instance, 127f));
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
    public void release() {
        delegate.release();
    }
}
