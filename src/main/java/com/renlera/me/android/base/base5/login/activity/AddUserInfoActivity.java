/*
 * Collects an age from a year wheel of 18 to 99 and a gender from two tappable images, then sends
 * both through the presenter. Sign-in data arrives as JSON inside a nested bundle and is parsed
 * into signInfo. On success, signInfo is updated with the returned gender and age, saved to the
 * session and passed on, re-serialized, to the avatar step. Gender starts as 1 in afterInitView
 * and selectedAge stays 0 until the wheel reports a selection.
 */
package com.renlera.me.android.base.base5.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.BindPhoneContract;
import account.BindPhonePresenter;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import app.account2.UserSession;
import app.binding2.AddUserInfoBinding;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.request.ResultBody;
import app.util.TextBuilder;
import wheel.WheelItem;

/**
 * Lets the user pick age and gender before matching.
 *
 */
public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, BindPhoneContract.BindPhonePresenterApi> implements BindPhoneContract.BindPhoneView, View.OnClickListener, WheelView.OnWheelSelectedListener {

    /**
     * The JSON is stored under this key inside a bundle that is itself stored under
     * SIGN_BUNDLE_KEY; launch and initData use the same two keys.
     */
    public static final String SIGN_JSON_KEY = "signJson";
    public static final String SIGN_BUNDLE_KEY = "signBundle";
    public Settings signInfo;
    public int selectedAge;
    public int selectedGender;
    public final int minAge = 18;
    public final int maxAge = 99;

    public static void launch(Context context, String signJson) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON_KEY, signJson);
        intent.putExtra(SIGN_BUNDLE_KEY, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onBindFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }


    @Override
    public void afterInitView() {

        new BindPhonePresenter(this);
        selectedGender = 1;

    }

    @Override
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the activity to have been started through launch, which supplies this bundle
        // extra.
        Bundle bundle = getIntent().getBundleExtra(SIGN_BUNDLE_KEY);
        String signInfoJson = bundle.getString(SIGN_JSON_KEY, "");
        signInfo = GsonUtils.GsonHolder.getGson().fromJson(signInfoJson, Settings.class);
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
    public void onBindSucceeded(ResultBody resultBody) {

        // The reply's gender and age are written into detail's language and level fields; then the
        // profile is marked complete and saved before moving on.
        signInfo.visible = true;
        signInfo.detail.language = resultBody.gender;
        signInfo.detail.level = resultBody.age;
        UserSession.getInstance().setProfileComplete(signInfo.visible);
        UserSession.getInstance().saveUserInfo(signInfo.detail);
        UpdateUserAvatarActivity.startWithSign(this, GsonUtils.GsonHolder.getGson().toJson(signInfo));
    }

    @Override
    public void onWheelItemSelected(Context context, int selectedIndex, WheelView view) {
        int i = view.getId();
        // Only the year wheel is handled; selections from any other wheel are ignored.
        if (i == R.id.wheel_view_year) {
            setSelectedAge(selectedIndex);
        }
    }

    public final void setupAgeWheel() {
        // 82 items: 99 - 18 + 1, one for each age from minAge to maxAge inclusive.
        int itemNum = maxAge - minAge + 1;
        WheelItem[] items = new WheelItem[itemNum];
        for (int i = 0; i <= itemNum - 1; i++) {
            // Item i is labelled from i together with minAge, which matches setSelectedAge mapping
            // index i back to age i + minAge.
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, minAge, new StringBuilder(), ""));
        }
        binding.yearWheelView.setItems(items);
    }

    public final void submitMatching() {
        // If the wheel never reported a selection, selectedAge is still 0. The gender code is sent
        // as text.
        presenter.bindPhone(new ResultBody(selectedAge, android.support.v4.media.c_2.a(new StringBuilder(), selectedGender, "")));
    }

    public final void selectFemale() {
        // Only one check icon is visible at a time; selectFemale stores 2 and selectMale stores 1.
        binding.maleCheckedIcon.setVisibility(View.GONE);
        binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
        selectedGender = 2;
    }

    public final void selectMale() {
        binding.maleCheckedIcon.setVisibility(View.VISIBLE);
        binding.femaleCheckedIcon.setVisibility(View.GONE);
        selectedGender = 1;
    }

    public final void setSelectedAge(int selectedIndex) {
        // Index 0 gives 18 and the last index, 81, gives 99.
        selectedAge = selectedIndex + minAge;
    }

    public final void exitToEntrance() {
        // Clears every activity on the stack before opening the entrance screen.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                exitToEntrance();
                break;
            case R.id.bt_matching:
                submitMatching();
                break;
            case R.id.iv_maleHeaderImg:
                selectMale();
                break;
            case R.id.iv_femaleHeaderImg:
                selectFemale();
                break;
            default:
                break;
        }
    }
}
