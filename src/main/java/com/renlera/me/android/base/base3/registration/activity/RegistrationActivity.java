/*
 * Collects age and gender for a new account and submits them through the registration presenter.
 * The age wheel lists 81 ages from minAge to maxAge, and setSelectedAge converts each wheel index
 * to an age. Gender starts as 1 and is toggled by the two header images: 1 for male, 2 for female.
 * Submitting shows a loading dialog and sends a ResultBody. Success clears the activity stack and
 * opens MainActivity; failure shows a toast.
 */
package com.renlera.me.android.base.base3.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import navigation.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base3.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.binding2.ActivityRegistrationBinding;
import app.core.ActivityStack;
import app.core.ToastUtils;
import app.request.ResultBody;

import registration.RegistrationContract;
import registration.RegistrationPresenterImpl;

import wheel.WheelItem;

public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegistrationContract.Presenter> implements View.OnClickListener, WheelView.OnWheelSelectedListener, RegistrationContract.View {
    /**
     * minAge is the age at wheel index 0, so index i shows i + 19. The 81 entries built in
     * setupAgeWheel therefore run from 19 to 99, matching maxAge.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    /**
     * selectedAge holds an age in years, not a wheel index. gender is sent as the string "1" or
     * "2".
     */
    public int selectedAge, gender;

    public ImageView maleHeaderImg, femaleHeaderImg, maleSelectedImg, femaleSelectedImg;

    public static void start(Context context){
        ActivityNavigator.navigate(context,RegistrationActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        new RegistrationPresenterImpl(this);
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.matchingText.setOnClickListener(this);
        binding.yearWheel.setOnSelectedListener(this);
        binding.backUpImage.setOnClickListener(this);
        setupAgeWheel();
        maleHeaderImg = binding.maleHeaderImage;
        femaleHeaderImg = binding.femaleHeaderImage;
        maleSelectedImg = binding.maleCheckedImage;
        femaleSelectedImg = binding.femaleCheckedImage;
        maleHeaderImg.setOnClickListener(this);
        femaleHeaderImg.setOnClickListener(this);
    }

    @Override
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
    }

    /**
     * Starts MainActivity before clearing the tracked activity stack. goToEntrance and
     * onBackPressed do the same two steps in the other order for EntranceActivity.
     */
    public final void goToMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    public final void goToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void setupAgeWheel(){
        // 81 is maxAge - minAge + 1, and the loop bound of 80 has to change together with this
        // size if either age limit changes.
        WheelItem[] items = new WheelItem[81];
        for (int i=0;i<=80;i++) {
            String year = String.valueOf(i+minAge);
            items[i] = new WheelItem(year);
        }
        binding.yearWheel.setItems(items);
        // This moves the wheel, but onWheelSelected does not set selectedAge for it, so it is
        // set here to match the shown age.
        binding.yearWheel.setSelectedIndex(6);  // displays 25, not 0 ;
        setSelectedAge(6);
    }

    public final void submitRegistration() {
        showLoading();
        // Sends the last value set by setSelectedAge, which is 25 until the user moves the wheel.
        presenter.register(new ResultBody(selectedAge, String.valueOf(gender)));
    }

    public final void selectFemale() {
        maleSelectedImg.setVisibility(View.GONE);
        femaleSelectedImg.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void selectMale() {
        maleSelectedImg.setVisibility(View.VISIBLE);
        femaleSelectedImg.setVisibility(View.GONE);
        gender = 1;
    }

    /**
     * Converts a wheel index to an age: index 0 becomes 19, index 6 becomes 25, and index 80
     * becomes 99.
     */
    public final void setSelectedAge(int age) {
        selectedAge = age + minAge;
    }

    @Override
    public void onBackPressed() {
        // Back clears the stack and returns to the entrance screen rather than to whatever
        // activity was below. finish() closes this screen explicitly.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                goToEntrance();
                break;
            case R.id.iv_femaleHeaderImg:
                selectFemale();
                break;
            case R.id.iv_maleHeaderImg:
                selectMale();
                break;
            case R.id.bt_matching:
                submitRegistration();
                break;
        }
    }

    @Override
    public void onWheelSelected(Context context, int selector, WheelView wheelView) {
        // Only the year wheel changes the age. Its selector index is converted to years by
        // setSelectedAge.
        if (wheelView.getId() == R.id.wheel_view_year)
            setSelectedAge(selector);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onRegisterSuccess() {
        dismissLoading();
        goToMain();
    }

    @Override
    public void onRegistrationFailed() {
        ToastUtils.showToastText(getString(R.string.registrationfailed));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }
}
