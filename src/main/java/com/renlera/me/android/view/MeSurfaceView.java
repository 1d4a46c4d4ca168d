package com.renlera.me.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface of the match screen that shows the user's own camera preview (see
 * {@link CameraPreview}).
 */
public class MeSurfaceView extends SurfaceView {

    public MeSurfaceView(Context context) {
        super(context);
    }

    public MeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
