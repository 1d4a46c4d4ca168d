/*
 * Wheel listener that turns a weight-wheel position into a weight by adding 40 (position 0 gives
 * 40, 49 gives 89) and stores it on the activity.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;

import com.renlera.me.android.common.view.WheelView;

public class WeightSelectListener implements WheelView.OnWheelSelectedListener {

    private final EditInformationActivity activity;

    public WeightSelectListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(Context context, int position, WheelView wheel) {
        EditInformationActivity.setWeight(activity, position + 40);
    }
}
