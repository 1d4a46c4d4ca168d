/*
 * Runs the sign-up step where the user picks a gender and an age before registering. Tapping one
 * of the two head images toggles a checked marker and sets the gender code, and the year wheel
 * maps the chosen index to an age. The matching button sends both values to the presenter, and a
 * successful login clears the activity stack and opens the main screen. Back or the back icon
 * clears the stack and returns to the entrance screen instead.
 */
package com.renlera.me.android.base.base7.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base7.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.core.ActivityStack;
import app.core.ToastUtils;

import app.binding2.ActivityRegistrationBinding;

import navigation.ActivityNavigator;

import register2.RegisterContract;
import register2.RegisterPresenterImpl;

import request.RegistrationRequest;

import app.util.TextBuilder;

import wheel.WheelItem;

public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegisterContract.RegisterPresenter>
        implements RegisterContract.RegisterView,
        View.OnClickListener,
        WheelView.OnWheelSelectedListener {

    /**
     * The bounds 19 and 99 give 81 ages, which is why setupAgeWheel builds 81 wheel items.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    /**
     * 1 for male and 2 for female; afterInitView defaults it to 1, and it is sent as the string
     * "1" or "2".
     */
    public int gender;
    /**
     * Only changes when the wheel reports a selection through updateAge.
     */
    public int selectedAge;
    public ImageView avatarImageView;
    public ImageView coverImageView;
    public ImageView maleHeaderImage;
    public ImageView femaleHeaderImage;

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, RegistrationActivity.class);
    }

    @Override
    public void afterInitView() {
        new RegisterPresenterImpl(this);
        this.gender = 1;
    }

    @Override
    public void initData(Bundle bundle) {
        ((ActivityRegistrationBinding) this.binding).matchingText.setOnClickListener(this);
        ((ActivityRegistrationBinding) this.binding).yearWheel.setOnSelectedListener(this);
        ((ActivityRegistrationBinding) this.binding).backUpImage.setOnClickListener(this);
        setupAgeWheel();
        // The tappable head images are kept in the avatar and cover fields, while the male and
        // female header fields hold the checked markers that selectMale and selectFemale show or
        // hide.
        this.avatarImageView = ((ActivityRegistrationBinding) this.binding).maleHeaderImage;
        this.coverImageView = ((ActivityRegistrationBinding) this.binding).femaleHeaderImage;
        this.maleHeaderImage = ((ActivityRegistrationBinding) this.binding).maleCheckedImage;
        this.femaleHeaderImage = ((ActivityRegistrationBinding) this.binding).femaleCheckedImage;
        this.avatarImageView.setOnClickListener(this);
        this.coverImageView.setOnClickListener(this);
    }

    @Override
    public void onWheelSelected(Context context, int n, WheelView v) {
        if (v.getId() == R.id.wheel_view_year) {
            this.updateAge(n);
        }
    }

    @Override
    public void onRegisterFailed() {
        ToastUtils.showToast(getString(R.string.registrationfailed));
    }

    /**
     * The stack is cleared before the entrance screen opens; navigateToMain does the two steps in
     * the opposite order.
     */
    public final void navigateToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void navigateToMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onLoginSucceeded() {
        this.hideLoading();
        navigateToMain();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void setupAgeWheel() {
        int i;
        // One item per wheel index from 0 to 80; the wheel then starts at index 6, which updateAge
        // maps to age 25.
        WheelItem[] items = new WheelItem[80 + 1];
        for (i = 0; i <= 80; ++i) {
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, minAge, new StringBuilder(), ""));
        }

        ((ActivityRegistrationBinding) this.binding).yearWheel.setItems(items);
        ((ActivityRegistrationBinding) this.binding).yearWheel.setSelectedIndex(6);
    }

    public final void submitRegistration() {
        showLoading();
        // Concatenating with an empty string turns the gender code into "1" or "2".
        presenter.register(new RegistrationRequest(selectedAge, gender + ""));
    }

    public final void selectFemale() {
        this.maleHeaderImage.setVisibility(View.GONE);
        this.femaleHeaderImage.setVisibility(View.VISIBLE);
        this.gender = 2;
    }

    public final void selectMale() {
        this.maleHeaderImage.setVisibility(View.VISIBLE);
        this.femaleHeaderImage.setVisibility(View.GONE);
        this.gender = 1;
    }

    public final void updateAge(int age) {
        // The wheel index is offset by the minimum age, for example index 0 gives 19 and index 80
        // gives 99.
        this.selectedAge = age + 19;
    }

    @Override
    public void onBackPressed() {
        // Back leaves registration entirely, returning to the entrance screen with the rest of the
        // stack cleared.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_backUp: {
                this.navigateToEntrance();
                break;
            }
            case R.id.iv_maleHeaderImg: {
                this.selectMale();
                break;
            }
            case R.id.iv_femaleHeaderImg: {
                this.selectFemale();
                break;
            }
            // As the last case, it needs no break.
            case R.id.bt_matching: {
                this.submitRegistration();
            }
        }
    }
}
