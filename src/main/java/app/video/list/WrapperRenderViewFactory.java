/*
 * Supplies render views to the player's render-view factory hook. Each createRenderView call
 * builds a fresh TextureRenderView for the given context and returns it wrapped in
 * RenderViewWrapper, so every player view gets that wrapper's fixed-size layout.
 */
package app.video.list;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * This class is be responsible for creating {@link RenderViewWrapper}
 */
public class WrapperRenderViewFactory extends RenderViewFactory {
    public static WrapperRenderViewFactory create() {
        return new WrapperRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        TextureRenderView renderView = new TextureRenderView(context);
        return new RenderViewWrapper(renderView);
    }
}
