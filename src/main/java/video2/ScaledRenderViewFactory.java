/*
 * Makes each render view the player asks for a new TextureRenderView wrapped in ScaledRenderView,
 * so every video surface gets the fixed-size behavior; create() just returns a new factory.
 */
package video2;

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
        return new ScaledRenderView(new TextureRenderView(context));
    }
}
