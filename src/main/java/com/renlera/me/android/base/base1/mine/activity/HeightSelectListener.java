/*
 * Turns a picked height-wheel index into its displayed value by adding 150 (index 0 gives 150,
 * index 49 gives 199) and stores it for the popup's save button.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;

import com.renlera.me.android.common.view.WheelView;

public class HeightSelectListener implements WheelView.OnWheelSelectedListener {
  public final EditInformationActivity activity;

  public HeightSelectListener(EditInformationActivity editInformationActivity) {
      this.activity = editInformationActivity;
  }

  @Override
  public void onWheelSelected(Context context, int selectedIndex, WheelView wheelView) {
      activity.heightValue = selectedIndex + 150;
  }
}
