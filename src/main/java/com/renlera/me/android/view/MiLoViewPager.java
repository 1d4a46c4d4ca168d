package com.renlera.me.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's page container: one page per bottom tab.
 */
public class MiLoViewPager extends ViewPager {

    public MiLoViewPager(Context context) {
        super(context);
    }

    public MiLoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
