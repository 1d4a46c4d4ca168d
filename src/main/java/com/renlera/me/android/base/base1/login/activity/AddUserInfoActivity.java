/*
 * Collects age and gender after sign-up and submits them through the presenter. The settings
 * object arrives as JSON inside a bundle nested in the intent and is parsed in initData.
 * onSubmitSuccess updates it with the returned age and gender, saves it to UserSession and passes
 * it on as JSON to the avatar screen. Age comes from a wheel of years and gender from two header
 * images; each is kept in a field until the match button sends them.
 */
package com.renlera.me.android.base.base1.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding2.AddUserInfoBinding;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.account2.UserSession;
import app.model2.Account;
import app.model2.Settings;
import app.request.ResultBody;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.login.AddUserInfoContract;
import app.login.AddUserInfoPresenter;

import app.wheel.WheelItem;

public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, AddUserInfoContract.AddUserInfoPresenterApi>
        implements AddUserInfoContract.AddUserInfoView, View.OnClickListener, WheelView.OnWheelSelectedListener {

    public static final String SIGN_BUNDLE_KEY = "signBundle";
    public static final String SIGN_JSON_KEY = "signJson";
    /**
     * Writes the JSON under SIGN_JSON_KEY into a bundle stored under SIGN_BUNDLE_KEY. initData
     * reads it back the same way without a null check, so this activity should be started through
     * here.
     */
    public static void launch(Context context, String json) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON_KEY, json);
        intent.putExtra(SIGN_BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
    }

    public Settings settings;
    public int age; // 年龄
    public int gender; //性别
    /**
     * The wheel covers minAge to maxAge inclusive, which is 82 entries.
     */
    public final int minAge = 18;
    public final int maxAge = 99;

    @Override
    public void afterInitView() {
        new AddUserInfoPresenter(this);
        // Male is the starting gender, matching selectMale; the checked icons change only on a
        // click.
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String settingsJson = getIntent().getBundleExtra(SIGN_BUNDLE_KEY).getString(SIGN_JSON_KEY, "");
        settings = GsonUtils.GsonHolder.getGson().fromJson(settingsJson, Settings.class);
        binding.yearWheelView.setOnSelectedListener(this);
        binding.backImage.setOnClickListener(this);
        initYearWheel();
        binding.matchButton.setOnClickListener(this);
        binding.maleHeaderImage.setOnClickListener(this);
        binding.femaleHeaderImage.setOnClickListener(this);
    }
    public final void logoutAndGoToEntrance() {
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    /**
     * Takes a wheel position, not an age: position 0 gives 18 and position 81 gives 99.
     */
    public final void setAge(int age) {
        this.age = age + minAge;
    }

    @Override
    public void onWheelSelected(Context context, int position, WheelView wheelView) {
        switch (wheelView.getId()) {
            case R.ViewIds.wheel_view_year:
                setAge(position);
                break;
        }
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.ViewIds.iv_backUp:
                // The back image finishes every activity and opens the entrance screen instead of
                // just finishing this one.
                logoutAndGoToEntrance();
                break;
            case R.ViewIds.iv_maleHeaderImg:
                selectMale();
                break;
            case R.ViewIds.iv_femaleHeaderImg:
                selectFemale();
                break;
            case R.ViewIds.bt_matching:
                submitForm();
                break;
            default: break;
        }
    }


    //性别选择---男（显示勾号）
    public final void selectMale(){
        binding.maleCheckedIcon.setVisibility(View.VISIBLE);
        binding.femaleCheckedIcon.setVisibility(View.GONE);
        gender = 1;
    }
    //性别选择---女
    public final void selectFemale(){
        binding.maleCheckedIcon.setVisibility(View.GONE);
        binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
        gender = 2;
    }
    public final void submitForm() {
        // Gender is sent as the string "1" or "2"; age is whatever value setAge last stored from
        // the wheel.
        ResultBody userInfo = new ResultBody(age, gender + "");
        presenter.submitInfo(userInfo);

    }

    @Override
    public void onSubmitSuccess(ResultBody info) {
        settings.visible = true;
        Account detail = settings.detail;
        // The returned gender is stored in detail.language and the age in detail.level. The
        // profile-complete flag and the detail are saved before the avatar screen opens with the
        // updated settings JSON.
        detail.language = info.gender;
        detail.level = info.age;
        UserSession.getInstance().setProfileComplete(settings.visible);
        UserSession.getInstance().saveUserInfo(settings.detail);
        UpdateUserAvatarActivity.launch(this, GsonUtils.GsonHolder.getGson().toJson(settings));
    }

    /**
     * 初始化年龄选项滚轮
     */
    public final void initYearWheel() {
        // One item per age, labelled with the age as text, so position i shows i + 18, which
        // setAge reverses.
        WheelItem[] years = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = new WheelItem(i + minAge + "");
        }
        binding.yearWheelView.setItems(years);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

}
