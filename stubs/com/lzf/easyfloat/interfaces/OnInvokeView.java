package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Stand-in for EasyFloat's OnInvokeView (EasyFloat is not served by any registry): gets the float
 * window's inflated layout once, to set it up.
 */
public interface OnInvokeView {
    void invoke(View view);
}
