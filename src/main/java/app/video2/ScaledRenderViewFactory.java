/*
 * Supplies the player's render surface. Each call makes a new TextureRenderView wrapped in
 * ScaledRenderView, so every surface gets the fixed-size layout.
 */
package app.video2;

import android.content.Context;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

public class ScaledRenderViewFactory extends RenderViewFactory {

    public static ScaledRenderViewFactory create() {
        return new ScaledRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        IRenderView renderView = new TextureRenderView(context);
        return new ScaledRenderView(renderView);
    }
}
