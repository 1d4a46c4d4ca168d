/*
 * Collects gender and age for sign-up. Gender starts at 1 in afterInitView and is switched by the
 * two header images, each of which also swaps the check icons. Age comes only from the year wheel,
 * whose rows cover minAge to maxAge. Submitting shows the loading dialog and sends ResultBody(age,
 * gender) to the presenter, which calls back onRegisterSuccess (opens MainActivity) or
 * onRegisterFailed. Both the back key and the back icon finish the activity stack and open
 * EntranceActivity.
 */
package com.renlera.me.android.base.base2.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.binding2.ActivityRegistrationBinding;
import app.core.ActivityStack;
import app.core.ToastUtils;
import app.navigation.ActivityNavigator;
import app.registration.RegistrationContract;
import app.registration.RegistrationPresenterImpl;
import app.request.ResultBody;
import app.util.TextBuilder;
import app.wheel.WheelItem;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base2.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegistrationContract.RegistrationPresenter> implements RegistrationContract.RegistrationView, View.OnClickListener, WheelView.OnWheelSelectedListener {

    /**
     * 1 or 2, set by selectMale and selectFemale.
     */
    public int gender;
    /**
     * Set only in setAge, from the wheel position; until a selection arrives it keeps its default
     * of 0.
     */
    public int age;
    /**
     * Inclusive bounds, which give the wheel 99 - 19 + 1 = 81 rows.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    public ImageView maleHeaderImage, femaleHeaderImage, maleCheckedIcon, femaleCheckedIcon;

    @Override
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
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
        setupYearWheel();
        maleHeaderImage = binding.maleHeaderImage;
        femaleHeaderImage = binding.femaleHeaderImage;
        maleCheckedIcon = binding.maleCheckedImage;
        femaleCheckedIcon = binding.femaleCheckedImage;
        maleHeaderImage.setOnClickListener(this);
        femaleHeaderImage.setOnClickListener(this);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onRegisterFailed() {
        hideLoading();
        ToastUtils.showToast(getString(R.string.registrationfailed));
    }

    @Override
    public void onRegisterSuccess() {
        hideLoading();
        gotoMain();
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
    public void onClick(View v) {
        // Dispatches clicks from the submit text, the two header images and the back image, all of
        // which use this class as their listener.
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
                gotoEntrance();
                break;
        }
    }

    public final void setupYearWheel() {
        // One item per age: index i is built by TextBuilder from i and minAge, so indexes 0 to 80
        // stand for ages 19 to 99.
        WheelItem[] items = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i <= maxAge - minAge; i++) {
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, minAge, new StringBuilder(), ""));
        }
        binding.yearWheel.setItems(items);
        // Starts the wheel at index 6, which setAge maps to 6 + 19 = 25.
        binding.yearWheel.setSelectedIndex(6);
    }

    public final void submitRegistration() {
        showLoading();
        // Gender is sent as a string ("1" or "2"). The dialog is closed by onRegisterSuccess and
        // by onRegisterFailed, which also shows a toast.
        presenter.submit(new ResultBody(age, gender + ""));
    }

    public final void selectFemale() {
        maleCheckedIcon.setVisibility(View.GONE);
        femaleCheckedIcon.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void selectMale() {
        maleCheckedIcon.setVisibility(View.VISIBLE);
        femaleCheckedIcon.setVisibility(View.GONE);
        gender = 1;
    }

    @Override
    public void onWheelSelected(Context context, int position, WheelView view) {
        switch (view.getId()) {
            case R.id.wheel_view_year:
                setAge(position);
                break;
        }
    }

    public final void setAge(int position) {
        // Turns a wheel index into an age: position 0 gives 19 and position 80 gives 99.
        age = position + minAge;
    }

    public static void start(Context mContext) {
        ActivityNavigator.start(mContext, RegistrationActivity.class);
    }

    /**
     * MainActivity is started first, and then every activity on the stack is finished.
     */
    public final void gotoMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    /**
     * Does not call super. It finishes the whole stack, opens EntranceActivity, and then finishes
     * this activity.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    /**
     * Same as onBackPressed, except that it does not call finish() on this activity directly.
     */
    public final void gotoEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }
}
