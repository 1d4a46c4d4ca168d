/*
 * Collects gender and age for a new account and submits them. gender starts at 1 and switches
 * between 1 and 2 as the two header images are tapped, with the matching check mark shown. Age
 * comes from a wheel of 19 to 99, mapped back from the wheel index by setSelectedAge. The confirm
 * button sends both through the presenter's register, and onLoginSuccess closes every activity and
 * opens MainActivity. Back and the back icon instead clear the stack and return to
 * EntranceActivity.
 */
package com.renlera.me.android.base.base4.registration.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.config6.ActivityNavigator;

import app.binding2.ActivityRegistrationBinding;
import app.core.ActivityStack;
import app.core.ToastUtils;
import app.request.ResultBody;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.MainActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import wheel.WheelItem;

import registration.RegistrationContract;
import registration.RegistrationPresenterImpl;

/**
 * 注册模块实现
 */
public class RegistrationActivity extends BaseMvpActivity<ActivityRegistrationBinding, RegistrationContract.RegistrationPresenter> implements RegistrationContract.RegistrationView, View.OnClickListener, WheelView.OnWheelSelectedListener {
    /**
     * Bounds of the age wheel, both inclusive.
     */
    public final int minAge = 19;
    public final int maxAge = 99;
    public ImageView maleHeaderView;
    public ImageView femaleHeaderView;
    public ImageView maleSelectedView;
    public ImageView femaleSelectedView;

    //1 => 男 2 => 女
    public int gender;

    /**
     * Age as shown on the wheel; it keeps its default of 0 until onWheelSelected has run.
     */
    public int selectedAge;

    /**
     * 启动Activity
     *
     * @param context Context
     */
    public static void start(Context context) {
        ActivityNavigator.start(context, RegistrationActivity.class);
    }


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
        initAgeWheel();
        // These views are only assigned here, so selectMale and selectFemale work only after
        // initData has run.
        this.maleHeaderView =binding.maleHeaderImage;
        this.femaleHeaderView =binding.femaleHeaderImage;
        this.maleSelectedView =binding.maleCheckedImage;
        this.femaleSelectedView =binding.femaleCheckedImage;
        maleHeaderView.setOnClickListener(this);
        femaleHeaderView.setOnClickListener(this);
    }


    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void onWheelSelected(Context context, int selectedIndex, WheelView view) {
        // Only the year wheel updates the age.
        if (view.getId() == R.id.wheel_view_year) {
            setSelectedAge(selectedIndex);
        }
    }

    public final void goToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    /**
     * MainActivity is started before finishAll, the reverse order from goToEntrance.
     */
    public final void goToMain() {
        MainActivity.start(this);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onLoginSuccess() {
        hideLoading();
        goToMain();
    }

    @Override
    public void onRegisterFailed() {
        ToastUtils.showToast(getString(R.string.registrationfailed));
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void initAgeWheel() {
        // One item per age: 99 - 19 + 1 = 81 items, item i labelled minAge + i, so index 0 is "19"
        // and index 80 is "99".
        WheelItem[] items = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i <= maxAge - minAge; i++) {
            items[i] = new WheelItem(new StringBuilder().append(minAge + i).append("").toString());
        }
        binding.yearWheel.setItems(items);
        //默认为这里的 25 岁
        binding.yearWheel.setSelectedIndex(6);

    }

    public final void submitRegistration() {
        showLoading();
        // Gender is sent as a string, "1" or "2".
        ResultBody params = new ResultBody(selectedAge, "" + gender);
        presenter.register(params);
    }


    public final void selectFemale() {
        maleSelectedView.setVisibility(View.GONE);
        femaleSelectedView.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void selectMale() {
        maleSelectedView.setVisibility(View.VISIBLE);
        femaleSelectedView.setVisibility(View.GONE);
        gender = 1;
    }


    public final void setSelectedAge(int index) {
        // Inverse of the wheel labels: index 6 gives 19 + 6 = 25.
        selectedAge = index + minAge;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the stack is cleared and EntranceActivity opened
        // instead, and finish ends this screen as well.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
        finish();
    }

    @Override
    public void onClick(View v) {
         // The ids belong to the views given this listener in initData.
         int id = v.getId();
        if (id == R.id.iv_femaleHeaderImg) {
            selectFemale();

        } else if (id == R.id.iv_maleHeaderImg) {
            selectMale();

        } else if (id == R.id.bt_matching) {
            submitRegistration();

        } else if (id == R.id.iv_backUp) {
            goToEntrance();

        }
    }
}
