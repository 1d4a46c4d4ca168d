/*
 * Collects age and gender after sign-up, before the avatar step. launch passes the account JSON in
 * a nested Bundle; initData parses it into userInfo and fills the age wheel. The wheel's callbacks
 * set selectedAge, and the two header images set gender. The match button sends both through the
 * presenter, and on success the values are stored in userInfo and the session, and the updated
 * JSON goes to UpdateUserAvatarActivity.
 */
package com.renlera.me.android.base.base4.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account5.CredentialPresenter;
import app.account5.LoginContract;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.binding2.AddUserInfoBinding;
import app.model2.Settings;
import app.request.ResultBody;
import app.account2.UserSession;
import app.util.TextBuilder;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import wheel.WheelItem;

public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, LoginContract.LoginCallbacks> implements LoginContract.LoginView, View.OnClickListener, WheelView.OnWheelSelectedListener {

    public static final String EXTRA_SIGN_BUNDLE = "signBundle";
    public static final String EXTRA_SIGN_JSON = "signJson";

    public Settings userInfo;

    /**
     * 1 for male and 2 for female; afterInitView sets 1, and submitUserInfo sends it as a string.
     */
    public int gender;

    public final int minAge = 18;
    public final int maxAge = 99;
    /**
     * Starts at minAge, matching the wheel's initial position, until the wheel reports a
     * selection.
     */
    public int selectedAge = minAge;

    /**
     * The JSON sits inside a Bundle stored under EXTRA_SIGN_BUNDLE; initData reads it back with
     * the same two keys.
     */
    public static void launch(Context caller, String credentialsJson) {
        Intent intent = new Intent(caller, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SIGN_JSON, credentialsJson);
        intent.putExtra(EXTRA_SIGN_BUNDLE, bundle);
        caller.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requires a start through launch: without the outer Bundle, getBundleExtra returns null
        // and this line throws.
        String accountJson = getIntent().getBundleExtra(EXTRA_SIGN_BUNDLE).getString(EXTRA_SIGN_JSON, "");
        userInfo = GsonUtils.GsonHolder.getGson().fromJson(accountJson, Settings.class);
        binding.yearWheelView.setOnSelectedListener(this);
        binding.backImage.setOnClickListener(this);
        setupAgeWheel();
        binding.matchButton.setOnClickListener(this);

        binding.maleHeaderImage.setOnClickListener(this);
        binding.femaleHeaderImage.setOnClickListener(this);
    }

    @Override
    public void afterInitView() {
        new CredentialPresenter(this);
        gender = 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_matching:
                submitUserInfo();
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
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
    }

    /**
     * Builds maxAge - minAge + 1 = 82 entries, one per age; setAge adds minAge back to the
     * reported index, so index 0 is 18 and index 81 is 99.
     */
    public final void setupAgeWheel() {
        WheelItem[] items = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, minAge, new StringBuilder(), ""));
        }
        binding.yearWheelView.setItems(items);
    }

    public final void submitUserInfo() {
        presenter.login(new ResultBody(selectedAge, gender + ""));
    }

    public final void selectFemale() {
        binding.maleCheckedIcon.setVisibility(View.GONE);
        binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
        gender = 2;
    }

    public final void selectMale() {
        binding.maleCheckedIcon.setVisibility(View.VISIBLE);
        binding.femaleCheckedIcon.setVisibility(View.GONE);
        gender = 1;
    }

    public final void setAge(int age) {
        selectedAge = age + minAge;
    }

    @Override
    public void onLoginSuccess(ResultBody result) {
        // visible is set before setProfileComplete reads it. The result's gender and age go into
        // the detail fields, which are saved to the session and carried in the JSON to the next
        // screen.
        userInfo.visible = true;
        userInfo.detail.language = result.gender;
        userInfo.detail.level = result.age;
        UserSession.getInstance().setProfileComplete(userInfo.visible);
        UserSession.getInstance().saveUserInfo(userInfo.detail);
        UpdateUserAvatarActivity.startWithSign(this, GsonUtils.GsonHolder.getGson().toJson(userInfo));
    }

    @Override
    public void onLoginFailed() {
        // Only a toast; the form stays filled, so the match button can be pressed again.
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onWheelChanged(Context context, int selectedValue, WheelView wheelView) {
        // Only the year wheel is handled; any other wheel id is ignored.
        switch (wheelView.getId()) {
            case R.id.wheel_view_year:
                setAge(selectedValue);
                break;
        }
    }

    public final void goToEntrance() {
        // Every activity tracked by ActivityStack is finished before the entrance screen starts.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(AddUserInfoActivity.this);
    }

}
