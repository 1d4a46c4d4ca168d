/*
 * Wheel listener that turns a height-wheel position into a height by adding 150 (position 0 gives
 * 150, 49 gives 199) and stores it on the activity.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;

import com.renlera.me.android.common.view.WheelView;

public class HeightSelectListener implements WheelView.OnWheelSelectedListener {
    private final EditInformationActivity activity;

    public HeightSelectListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Context context, int position, WheelView wheel) {
        EditInformationActivity.setHeight(activity, position + 150);
    }
}
