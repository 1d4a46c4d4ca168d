/*
 * Collects gender and age after sign-up and submits them. launch puts the sign-up JSON inside a
 * nested Bundle. initData reads it back into a Settings object, wires the clicks and fills the age
 * wheel. Taps and wheel changes update the gender and selectedAge fields, which submitMatching
 * sends. On success, the language and level from the response are copied into the Settings object,
 * the session is saved, and the serialized object is passed to the avatar step.
 */
package com.renlera.me.android.base.base7.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding2.AddUserInfoBinding;
import app.model2.Settings;
import app.request.ResultBody;
import app.account2.UserSession;
import app.core.ActivityStack;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import login.AddUserInfoContract;
import login.AddUserInfoPresenter;

import app.core.GsonUtils;
import app.core.ToastUtils;

import wheel.WheelItem;

public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, AddUserInfoContract.Presenter>
        implements AddUserInfoContract.View, View.OnClickListener, WheelView.OnWheelSelectedListener {

    /**
     * Parsed in initData from the launch JSON; onSubmitSuccess writes into it and into its detail.
     */
    public Settings userInfo;

    // 1 for male, 2 for female
    public int gender;

    /**
     * Starts at minAge when the wheel is set up, matching its first item, until the wheel reports
     * a change.
     */
    public int selectedAge;
    /**
     * The inclusive range 18 to 99 gives 82 wheel items. onYearSelected maps index i to age 18+i,
     * so index 0 is 18 and index 81 is 99.
     */
    public final int minAge = 18;
    public final int maxAge = 99;

    /**
     * Keys shared by launch and initData: the JSON string sits under JSON_KEY inside a Bundle
     * stored under BUNDLE_KEY.
     */
    public static final String JSON_KEY = "signJson";
    public static final String BUNDLE_KEY = "signBundle";

    public static void launch(Context context, String signInfo) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(JSON_KEY, signInfo);
        intent.putExtra(BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new AddUserInfoPresenter(this);
        // Starts as 1 before any header tap; showMaleHeader sets 1 and showFemaleHeader sets 2.
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects both levels of extras written by launch.
        String json = getIntent().getBundleExtra(BUNDLE_KEY).getString(JSON_KEY, "");
        userInfo = GsonUtils.Companion.getGson().fromJson(json, Settings.class);

        binding.yearWheelView.setOnSelectedListener(this);
        binding.backImage.setOnClickListener(this);
        setupAgeWheel();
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
    public void showNetworkError() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onSubmitSuccess(ResultBody body) {
        // Copies the server's language and level in before saving, so both the session and the
        // JSON passed on carry them.
        userInfo.visible = true;
        userInfo.detail.language = body.language;
        userInfo.detail.level = body.level;

        UserSession.getInstance().setProfileComplete(userInfo.visible);
        UserSession.getInstance().saveUserInfo(userInfo.detail);

        UpdateUserAvatarActivity.startWithSign(AddUserInfoActivity.this,
                GsonUtils.Companion.getGson().toJson(userInfo));


    }

    @Override
    public void onWheelChanged(Context context, int newValue, WheelView wheelView) {
        // Only the year wheel is handled; changes from any other wheel id are ignored.
        switch (wheelView.getId()) {
            case R.id.wheel_view_year:
                this.onYearSelected(newValue);
                break;
        }
    }

    public final void goBack() {
        // Finishes every activity on the tracked stack, then opens the entrance screen.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void setupAgeWheel() {
        WheelItem[] items = new WheelItem[maxAge - minAge + 1];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= maxAge - minAge; ++i) {
            // Resets the builder on each pass, so item i is labelled with minAge+i alone; i=0
            // gives "18".
            sb.setLength(0);
            items[i] = new WheelItem(sb.append(minAge + i).append("").toString());
        }

        // Matches the wheel's first item, because the wheel only reports later changes.
        selectedAge = minAge;
        binding.yearWheelView.setItems(items);
    }

    public final void submitMatching() {
        // Gender is sent as the string "1" or "2".
        presenter.submitInfo(new ResultBody(selectedAge, gender + ""));
    }

    public final void showFemaleHeader() {
        binding.maleCheckedIcon.setVisibility(View.GONE);
        binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void showMaleHeader() {
        binding.maleCheckedIcon.setVisibility(View.VISIBLE);
        binding.femaleCheckedIcon.setVisibility(View.GONE);
        gender = 1;
    }

    public final void onYearSelected(int yearIndex) {
        selectedAge = yearIndex + minAge;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_backUp:
                goBack();
                break;

            case R.id.bt_matching:
                submitMatching();
                break;

            case R.id.iv_maleHeaderImg:
                showMaleHeader();
                break;

            case R.id.iv_femaleHeaderImg:
                showFemaleHeader();
                break;

            default:
                break;
        }
    }

}
