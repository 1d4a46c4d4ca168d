/*
 * Collects an age and a gender on a registration screen and sends them, with the advertising ID,
 * to the register presenter. An age wheel of 19 to 99 feeds selectedAge through onItemSelected and
 * onYearChanged. The two header images switch gender between 1 and 2, and the matching button
 * calls submitRegistration. The presenter answers through onRegisterSuccess, which opens the main
 * screen, or through showError, which picks a toast by code. Back, by the back icon or the system
 * key, clears the activity stack and reopens the entrance screen.
 */
package com.renlera.me.android.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.binding2.ActivityRegistrationBinding;
import app.common.AdvertisingIdUtils;
import app.core.ActivityStack;
import app.core.ToastUtils;
import app.register2.RegisterContract;
import app.register2.RegisterPresenterImpl;
import app.request.ResultBody;

import app.config6.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import wheel.WheelItem;

/**
 * 注册页面
 */
public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegisterContract.RegisterPresenter> implements RegisterContract.RegisterView, View.OnClickListener, WheelView.OnWheelSelectedListener {

    /**
     * Bounds of the age wheel, both inclusive; initYearWheel builds one item per age, and
     * onYearChanged maps an index back to an age by adding minAge.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    public ImageView maleHeaderImg, maleCheck, femaleHeaderImg, femaleCheck;

    /**
     * Age sent on submit, kept in step with the wheel by onYearChanged; gender is 1 for male and 2
     * for female as set by selectMale and selectFemale, and it is sent as a string.
     */
    public int selectedAge;
    public int gender;
    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        // The presenter is built with this view, and submitRegistration later reads the inherited
        // presenter field; the starting gender is the same value selectMale sets.
        new RegisterPresenterImpl(this);
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.matchingText.setOnClickListener(this);
        binding.yearWheel.setOnSelectedListener(this);
        binding.backUpImage.setOnClickListener(this);
        // The wheel is filled before the image fields below are assigned; selectMale and
        // selectFemale use those fields, so initData must have run before they are called.
        initYearWheel();

        maleHeaderImg = binding.maleHeaderImage;
        femaleHeaderImg = binding.femaleHeaderImage;
        maleCheck = binding.maleCheckedImage;
        femaleCheck = binding.femaleCheckedImage;

        maleHeaderImg.setOnClickListener(this);
        femaleHeaderImg.setOnClickListener(this);
    }



    @Override
    public void onItemSelected(Context context, int index, WheelView wheel) {
        // Only the year wheel is handled; a selection from any other wheel id falls through and
        // changes nothing.
        switch (wheel.getId()) {
            case R.id.wheel_view_year:
                onYearChanged(index);
                break;
        }
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, RegistrationActivity.class);
    }

    public final void initYearWheel() {
        // Builds 81 items for ages 19 to 99, each labelled with its age as text, so index i shows
        // minAge + i.
        WheelItem[] items = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i <= maxAge - minAge; i++) {
            items[i] = new WheelItem(minAge + i + "");
        }
        binding.yearWheel.setItems(items);
        // Index 6 preselects age 25 (19 + 6); the wheel selects it silently, so the age is set here.
        binding.yearWheel.setSelectedIndex(6);
        onYearChanged(6);
    }

    public final void submitRegistration() {
        showLoading();
        // Gender goes out as text, for example "2" for female, together with the age and the
        // advertising ID.
        presenter.register(new ResultBody(selectedAge, gender + "", AdvertisingIdUtils.getAdvertisingId()));
    }

    public final void selectFemale() {
        maleCheck.setVisibility(View.GONE);
        femaleCheck.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void selectMale() {
        maleCheck.setVisibility(View.VISIBLE);
        femaleCheck.setVisibility(View.GONE);
        gender = 1;
    }

    public final void onYearChanged(int index) {
        // Index 0 gives 19 and index 80 gives 99.
        selectedAge = index + minAge;
    }

    public final void backToEntrance() {
        // The stack is cleared first and the entrance screen started afterwards, whereas goToMain
        // starts the main screen before clearing.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void goToMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onRegisterSuccess() {
        hideLoading();
        goToMain();
    }

    @Override
    public void showError(int code) {
        // Code 81 gets its own device-already-used message; every other code shows the generic
        // failure text.
        if (code == 81) {
            ToastUtils.showToast(getString(R.string.register_device_used));
        } else {
            ToastUtils.showToast(getString(R.string.registrationfailed));
        }
    }

    @Override
    public void onBackPressed() {
        // Like backToEntrance, the system back key clears the stack and opens the entrance screen,
        // and it also finishes this activity itself.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_matching:
                submitRegistration();
                break;
            case R.id.iv_maleHeaderImg:
                selectMale();
                break;
            case R.id.iv_femaleHeaderImg:
                selectFemale();
                break;
            case R.id.iv_backUp:
                backToEntrance();
                break;
            default:
                break;
        }
    }
}
