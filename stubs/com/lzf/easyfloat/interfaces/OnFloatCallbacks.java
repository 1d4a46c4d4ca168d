package com.lzf.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for EasyFloat's OnFloatCallbacks (EasyFloat is not served by any registry): the life of
 * a float window (created, shown, hidden, dismissed) and the touches and drags on it.
 */
public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void show(View view);

    void hide(View view);

    void dismiss();

    void touchEvent(View view, MotionEvent event);

    void drag(View view, MotionEvent event);

    void dragEnd(View view);
}
