/*
 * Collects the age and gender of a new user, submits them through the register presenter, and
 * moves to the main screen once login succeeds. A year wheel maps its selected index to an age,
 * and two header images switch the gender code and their check marks. Back navigation, from the
 * system button or the back icon, clears the activity stack and returns to EntranceActivity.
 */
package com.renlera.me.android.base.base5.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.config6.ActivityNavigator;

import app.core.ActivityStack;
import app.core.ToastUtils;

import app.request.ResultBody;

import app.binding2.ActivityRegistrationBinding;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base5.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import wheel.WheelItem;

import register.RegisterContract;
import register.RegisterPresenterImpl;

public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegisterContract.RegisterPresenter>
        implements RegisterContract.RegisterView, View.OnClickListener, WheelView.OnWheelSelectedListener{

    /**
     * Together with maxAge this bounds the wheel: 19 to 99 inclusive gives 81 entries.
     */
    public final int minAge = 19;
    /**
     * Set only from the wheel listener, as minAge plus the chosen index.
     */
    public int selectedAge;

    public final int maxAge = 99;

    public int gender; //1-male,2-female

    public ImageView maleHeaderBtn;
    public ImageView femaleHeaderBtn;

    public ImageView maleHeaderImg;
    public ImageView femaleHeaderImg;

    @Override
    public void onBackPressed() {
        // The whole stack is finished first so the entrance screen starts fresh, then this
        // activity finishes too.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, RegistrationActivity.class);
    }

    @Override
    public void afterInitView() {
        new RegisterPresenterImpl(this);
        // Male, code 1, is the default until a header image is tapped.
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.matchingText.setOnClickListener(this);
        binding.yearWheel.setOnSelectedListener(this);
        binding.backUpImage.setOnClickListener(this);

        initWheel();

        maleHeaderBtn = binding.maleHeaderImage;
        femaleHeaderBtn = binding.femaleHeaderImage;
        maleHeaderImg = binding.maleCheckedImage;
        femaleHeaderImg = binding.femaleCheckedImage;

        maleHeaderBtn.setOnClickListener(this);
        femaleHeaderBtn.setOnClickListener(this);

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
    public void onRegisterFailed() {
        ToastUtils.showToast(getString(R.string.registrationfailed));
    }

    @Override
    public void onLoginSucceeded() {
        // The loading dialog opened by submitRegistration is closed here before leaving for the
        // main screen.
        hideLoading();
        goToMain();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public ActivityRegistrationBinding createBinding() {
        return ActivityRegistrationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onWheelSelected(Context context, int selectedId, WheelView wheelView) {
        if (wheelView.getId() == R.id.wheel_view_year) {
            setAgeFromIndex(selectedId);
        }
    }

    /**
     * register
     */
    public final void submitRegistration() {
        showLoading();
        // Sends the chosen age and the gender code as a string, "1" or "2".
        presenter.registerUser(new ResultBody(selectedAge,gender+""));
    }

    /**
     * go to Entrance
     */
    public final void goToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    /**
     * go to Main
     */
    public final void goToMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    public final void initWheel() {
        // total is 99 - 19 = 80, so the array holds 81 items and index i is labelled with age i +
        // 19.
        int total = maxAge - minAge;
        WheelItem[] years = new WheelItem[total + 1];
        for (int i = 0; i <= total; i++) {
            years[i] = new WheelItem((i + minAge) + "");
        }
        binding.yearWheel.setItems(years);
        // Index 6 maps to 19 + 6 = 25.
        binding.yearWheel.setSelectedIndex(6); // 默认选25岁
    }

    public final void setAgeFromIndex(int index) {
        // Inverse of the wheel labels: index 0 gives 19, index 80 gives 99.
        selectedAge = minAge + index;
    }

    public final void selectMale() {
        maleHeaderImg.setVisibility(View.VISIBLE);
        femaleHeaderImg.setVisibility(View.GONE);
        gender = 1;
    }

    public final void selectFemale() {
        maleHeaderImg.setVisibility(View.GONE);
        femaleHeaderImg.setVisibility(View.VISIBLE);
        gender = 2;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One dispatcher serves every click listener registered in initData, matched by view id.
        if (id == R.id.bt_matching) {
            submitRegistration();
        } else if (id == R.id.iv_maleHeaderImg) {
            selectMale();
        } else if (id == R.id.iv_femaleHeaderImg) {
            selectFemale();
        } else if (id == R.id.iv_backUp) {
            goToEntrance();
        }
    }
}
