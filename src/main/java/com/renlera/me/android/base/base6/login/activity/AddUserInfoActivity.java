/*
 * Asks for gender and age for the settings passed in as JSON. start wraps that JSON in a Bundle
 * inside the Intent. initData parses it into userInfo, builds an age wheel from 18 to 99 and wires
 * the click listeners. The gender images and the wheel only update selectedGender and
 * selectedYear, and the match button sends both to presenter.verify. onSuccess writes the returned
 * gender and age into userInfo and UserSession, then opens the avatar screen with the updated
 * JSON. The back image clears the activity stack and returns to the entrance screen.
 */
package com.renlera.me.android.base.base6.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account2.VerifyContract;
import account2.VerifyPresenter;

import app.binding2.AddUserInfoBinding;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;

import app.model2.Settings;

import app.request.ResultBody;

import app.account2.UserSession;

import wheel.WheelItem;

/**
 * 选择性别与年龄
 */
public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, VerifyContract.Presenter> implements VerifyContract.View, View.OnClickListener, WheelView.OnWheelSelectedListener {
    /**
     * Key of the Bundle that start puts in the Intent. EXTRA_JSON is a key inside that Bundle, not
     * in the Intent's own extras.
     */
    public static final String EXTRA_BUNDLE = "signBundle";
    /**
     * 通过bundle传过来的json字符串 (signJson)
     */
    public static final String EXTRA_JSON = "signJson";
    /**
     * 年龄的最小值 18岁
     */
    public final int minAge = 18;
    /**
     * 年龄的最大值 99岁
     */
    public final int maxAge = 99;
    public Settings userInfo;
    /**
     * 1 for male and 2 for female, as set by selectMale and selectFemale. afterInitView starts it
     * at 1.
     */
    public int selectedGender; // 选择的性别
    /**
     * Holds the age itself, not the wheel index; setYear converts one to the other.
     */
    public int selectedYear; // 选择的年龄

    public static void start(Context context, String signJson) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_JSON, signJson);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new VerifyPresenter(this);
        selectedGender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires launch through start, because without the EXTRA_BUNDLE extra getBundleExtra
        // returns null.
        String signJson = getIntent().getBundleExtra(EXTRA_BUNDLE).getString(EXTRA_JSON, "");
        userInfo = GsonUtils.GsonHolder.get().fromJson(signJson, Settings.class);
        binding.yearWheelView.setOnSelectedListener(this);
        binding.backImage.setOnClickListener(this);
        initYearWheel();
        binding.matchButton.setOnClickListener(this);
        binding.maleHeaderImage.setOnClickListener(this);
        binding.femaleHeaderImage.setOnClickListener(this);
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
    public void onSuccess(ResultBody profileInfo) {
        userInfo.visible = true;
        // Gender and age are taken from the response passed to onSuccess, not from the local
        // selections.
        userInfo.detail.gender = profileInfo.gender;
        userInfo.detail.age = profileInfo.age;
        // The profile is marked complete and the detail saved before the next screen receives the
        // updated settings JSON.
        UserSession.getInstance().setProfileComplete(userInfo.visible);
        UserSession.getInstance().saveUserInfo(userInfo.detail);
        UpdateUserAvatarActivity.startWithSignJson(this, GsonUtils.GsonHolder.get().toJson(userInfo));
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onWheelChanged(Context context, int index, WheelView wheelView) {
        // Only the year wheel is handled, and changes from any other wheel are ignored.
        if (wheelView.getId() == R.id.wheel_view_year) {
            setYear(index);
        }

    }

    public final void logoutAndExit() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    /**
     * 初始化年龄的滚轮
     */
    public final void initYearWheel() {
        // One item per age: 99 - 18 + 1 = 82 items.
        WheelItem[] years = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i <= maxAge - minAge; i++) {
            // Index i shows age i + 18, so index 0 reads "18" and index 81 reads "99".
            years[i] = new WheelItem(new StringBuilder().append(i + minAge).toString());
        }
        binding.yearWheelView.setItems(years);
        setYear(0);
    }

    /**
     * 提交选择的年龄和性别
     */
    public final void submitMatching() {
        // selectedYear starts at the wheel's first item (minAge) until the wheel reports a change.
        // Gender is sent as a string.
        presenter.verify(new ResultBody(selectedYear, selectedGender + ""));
    }

    /**
     * 选择女性作为自己的性别
     */
    public final void selectFemale() {
        binding.maleCheckedIcon.setVisibility(View.GONE);
        binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
        selectedGender = 2;
    }

    /**
     * 选择男性作为自己的性别
     */
    public final void selectMale() {
        binding.maleCheckedIcon.setVisibility(View.VISIBLE);
        binding.femaleCheckedIcon.setVisibility(View.GONE);
        selectedGender = 1;

    }

    /**
     * 设置选择的年龄
     */
    public final void setYear(int index) {
        // Example: wheel index 7 gives an age of 25.
        selectedYear = index + minAge;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_maleHeaderImg) {
            selectMale();
        } else if (i == R.id.iv_femaleHeaderImg) {
            selectFemale();

        } else if (i == R.id.bt_matching) {
            submitMatching();

        } else if (i == R.id.iv_backUp) {
            // Back leaves this flow entirely: it clears the stack and opens the entrance screen
            // instead of returning to the previous screen.
            logoutAndExit();
        }
    }
}
