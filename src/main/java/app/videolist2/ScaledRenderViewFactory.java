/*
 * Supplies the player library with render views. Each createRenderView wraps a new
 * TextureRenderView in ScaledRenderView, so every surface from this factory gets the fixed-size
 * layout.
 */
package app.videolist2;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

public class ScaledRenderViewFactory extends RenderViewFactory {
    @Override
    public IRenderView createRenderView(Context context) {
        TextureRenderView renderView = new TextureRenderView(context);
        return new ScaledRenderView(renderView);
    }

    public static ScaledRenderViewFactory create() {
        return new ScaledRenderViewFactory();
    }
}
