/*
 * Stores position + 40 in the activity's weightValue, matching the 40 to 89 items built in
 * initWeightPopupHolder, so position 10 becomes 50.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;

import com.renlera.me.android.common.view.WheelView;

public class WeightSelectListener implements WheelView.OnWheelSelectedListener {
  public final EditInformationActivity activity;

  public WeightSelectListener(EditInformationActivity editInformationActivity) {
      this.activity = editInformationActivity;
  }

  @Override
  public void onWheelSelected(Context context, int position, WheelView wheelView) {
      activity.weightValue = position + 40;
  }
}
