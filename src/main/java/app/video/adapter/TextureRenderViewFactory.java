/*
 * Render view factory that builds a TextureRenderView and wraps it in FixedSizeRenderView, so each
 * view it creates is shown in the fixed-size box once the video size is set.
 */
package app.video.adapter;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory {
    /**
     * Returns a new instance on each call; the factory keeps no state.
     */
    public static TextureRenderViewFactory create() {
        return new TextureRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        TextureRenderView textureRenderView = new TextureRenderView(context);
        return new FixedSizeRenderView(textureRenderView);
    }
}
