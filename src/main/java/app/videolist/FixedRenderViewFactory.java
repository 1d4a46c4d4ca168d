/*
 * Render-view factory that builds a TextureRenderView and wraps it in FixedRatioRenderView. Every
 * player using this factory therefore gets the fixed-size, crop-scaled layout.
 */
package app.videolist;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * 使用TextureRenderView，固定比例
 */
public class FixedRenderViewFactory extends RenderViewFactory {
    /**
     * Static shorthand returning a fresh factory; the factory holds no state.
     */
    public static FixedRenderViewFactory create() {
        return new FixedRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // A new delegate and wrapper are made per call, so nothing is shared between players.
        IRenderView delegate = new TextureRenderView(context);
        return new FixedRatioRenderView(delegate);
    }
}
