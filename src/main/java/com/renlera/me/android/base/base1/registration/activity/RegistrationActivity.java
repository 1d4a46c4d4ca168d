/*
 * Collects an age and a gender for a new account and submits them through the presenter. The age
 * comes from a wheel of labels from 19 to 99. The gender comes from tapping one of two avatars,
 * which moves the check mark. The submit button sends ResultBody(age, gender as a string) with a
 * loading dialog shown. Success opens the main page and finishes every stacked activity; failure
 * closes the dialog and shows a toast. Going back clears the stack and returns to the entrance
 * page.
 */
package com.renlera.me.android.base.base1.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import b8.ActivityNavigator;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base1.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.core.ActivityStack;
import app.core.ToastUtils;

import pg.WheelItem;

import app.request.ResultBody;

import app.binding2.ActivityRegistrationBinding;

import x8.RegistrationContract;
import x8.RegistrationPresenterImpl;

public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegistrationContract.RegistrationPresenter> implements RegistrationContract.RegistrationView, View.OnClickListener, WheelView.OnWheelSelectedListener {
    /**
     * minAge and maxAge bound the wheel: 99 - 19 + 1 = 81 entries.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    /**
     * 男性/女性
     */
    public int gender;
    /**
     * Only setAge assigns this, from onWheelSelected; if the wheel never reports a selection, it
     * is still 0 when submitted.
     */
    public int age;

    public ImageView maleIcon;

    public ImageView femaleIcon;

    public ImageView maleCheckIcon;

    public ImageView femaleCheckIcon;

    public RegistrationActivity() {

    }

    public static void start(Context context) {
        ActivityNavigator.startActivity(context, RegistrationActivity.class);
    }

    @Override
    public void afterInitView() {
        new RegistrationPresenterImpl(this);
        // The gender defaults to 1, the same value selectMale sets; the check icons are left as
        // the layout defines them.
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.matchingText.setOnClickListener(this);
        binding.yearWheel.setOnSelectedListener(this);
        binding.backUpImage.setOnClickListener(this);
        initWheelView();

        maleIcon = binding.maleHeaderImage;
        femaleIcon = binding.femaleHeaderImage;
        maleCheckIcon = binding.maleCheckedImage;
        femaleCheckIcon = binding.femaleCheckedImage;
        maleIcon.setOnClickListener(this);
        femaleIcon.setOnClickListener(this);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    public final void initWheelView() {
        // Index i holds the label i + minAge, so index 0 is "19" and index 80 is "99".
        WheelItem[] items = new WheelItem[maxAge - minAge + 1];
        int i = 0;

        while (i <= maxAge - minAge) {
            items[i] = new WheelItem((i + minAge) + "");
            i++;
        }
        binding.yearWheel.setItems(items);
        // Preselects index 6, which is age 6 + 19 = 25.
        binding.yearWheel.setSelectedIndex(6);
    }

    public final void selectFemale() {
        maleCheckIcon.setVisibility(View.GONE);
        femaleCheckIcon.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void selectMale() {
        maleCheckIcon.setVisibility(View.VISIBLE);
        femaleCheckIcon.setVisibility(View.GONE);
        gender = 1;
    }

    @Override
    public void onWheelSelected(Context context, int index, WheelView view) {
        // Only the year wheel sets the age; events from any other wheel are ignored.
        if (view.getId() == R.id.wheel_view_year) {
            setAge(index);
        }
    }

    public final void submitRegistration() {
        showLoading();
        // The gender is sent as the string "1" or "2".
        presenter.register(new ResultBody(age, gender + ""));
    }

    @Override
    public void onRegisterSuccess() {
        hideLoading();
        goToMain();
    }

    @Override
    public void onRegistrationError() {
        // The loading dialog from submitRegistration is dismissed before the toast.
        hideLoading();
        ToastUtils.showText(getString(R.string.registrationfailed));
    }


    /**
     * Clears the stack before opening the entrance page, whereas goToMain opens the main page
     * first and then clears.
     */
    public final void goToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void goToMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    public final void setAge(int index) {
        // Turns a wheel index back into the age shown on that wheel, for example 6 becomes 25.
        age = index + minAge;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_matching:
                submitRegistration();
                break;
            case R.id.iv_backUp:
                goToEntrance();
                break;
            case R.id.iv_maleHeaderImg:
                selectMale();
                break;
            case R.id.iv_femaleHeaderImg:
                selectFemale();
                break;
        }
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
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
    }

    /**
     * Does what goToEntrance does and then finishes this activity explicitly.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }
}
