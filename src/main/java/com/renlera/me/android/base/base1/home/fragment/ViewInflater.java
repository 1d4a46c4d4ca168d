/*
 * Inflates a layout with the LayoutInflater of parent's context; parent supplies only the context,
 * while root and attachToRoot go straight to inflate.
 */
package com.renlera.me.android.base.base1.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {

    public static View inflate2(ViewGroup parent, int layoutResId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, root, attachToRoot);
    }
}
