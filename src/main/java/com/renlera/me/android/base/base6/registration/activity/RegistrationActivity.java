/*
 * Collects the new user's gender and age and submits them as a registration request. Tapping an
 * avatar sets gender to 1 (male) or 2 (female) and moves the check mark. The age wheel stores the
 * age it reports, and the submit button sends both values to the presenter. A successful
 * registration replaces the whole task with the main screen, and going back clears it and returns
 * to the entrance screen.
 */
package com.renlera.me.android.base.base6.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.binding2.ActivityRegistrationBinding;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base6.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.core.ActivityStack;
import app.core.ToastUtils;

import navigation.ActivityNavigator;

import app.register.RegisterContract;
import app.register.RegisterPresenterImpl;

import app.request.ResultBody;

import wheel.WheelItem;

public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegisterContract.RegisterPresenter>
        implements RegisterContract.RegisterView, WheelView.OnWheelSelectedListener, View.OnClickListener {

    public ImageView maleHeaderView;
    public ImageView femaleHeaderView;
    public ImageView maleSelectedImg;
    public ImageView femaleSelectedImg;

    /**
     * The age wheel covers 19 to 99, both ends included.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    public int age;
    /**
     * 1 means male and 2 means female; submitRegistration sends it as the string "1" or "2".
     */
    public int gender;

    public static void start(Context context) {
        ActivityNavigator.open(context, RegistrationActivity.class);
    }

    @Override
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new RegisterPresenterImpl(this);
        // Male is the gender selected when the screen opens.
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.matchingText.setOnClickListener(this);
        binding.yearWheel.setOnSelectedListener(this);
        binding.backUpImage.setOnClickListener(this);

        initAgeWheel();
        maleHeaderView = binding.maleHeaderImage;
        femaleHeaderView = binding.femaleHeaderImage;
        maleSelectedImg = binding.maleCheckedImage;
        femaleSelectedImg = binding.femaleCheckedImage;

        maleHeaderView.setOnClickListener(this);
        femaleHeaderView.setOnClickListener(this);
    }

    public final void initAgeWheel() {
        // Holds one entry per age: 99 - 19 + 1 = 81 items, with index i showing the label i + 19.
        WheelItem[] wheelArray = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i <= maxAge - minAge; ++i) {
            wheelArray[i] = new WheelItem(i + minAge + "");
        }
        binding.yearWheel.setItems(wheelArray);
        // Index 6 is the label 25 (6 + 19).
        binding.yearWheel.setSelectedIndex(6);
    }

    public final void submitRegistration() {
        showLoading();
        // age is only written by setAge, which only onWheelSelected calls.
        presenter.register(new ResultBody(age, gender + ""));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onWheelSelected(Context context, int selectedIndex, WheelView wheelView) {
        switch (wheelView.getId()) {
            // Only selections from the year wheel change the age; other wheels are ignored.
            case R.id.wheel_view_year:
                setAge(selectedIndex);
                break;
            default:
                // do nothing
        }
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

    public final void setAge(int position) {
        // Turns a wheel index back into the age shown at that index, for example 6 + 19 = 25 and
        // 80 + 19 = 99.
        age = position + minAge;
    }

    @Override
    public void onRegisterSuccess() {
        hideLoading();
        goToMain();
    }

    @Override
    public void onRegisterFailed() {
        // The loading dialog from submitRegistration is not closed on this path.
        ToastUtils.showToast(getString(R.string.registrationfailed));
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; the task's activities are cleared and the
        // entrance screen starts.
        backToEntrance();
        finish();
    }

    public final void backToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void goToMain() {
        // The main screen is started before ActivityStack clears the task.
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                backToEntrance();
                break;
            case R.id.iv_maleHeaderImg:
                selectMale();
                break;
            case R.id.iv_femaleHeaderImg:
                selectFemale();
                break;
            case R.id.bt_matching:
                submitRegistration();
                break;
            default:
                // do nothing
        }
    }
}
