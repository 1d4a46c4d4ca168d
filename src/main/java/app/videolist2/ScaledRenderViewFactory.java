package app.videolist2;

import android.content.Context;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * Makes each player render through a TextureRenderView wrapped in ScaledRenderView, which gives
 * the fixed layout size.
 */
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
