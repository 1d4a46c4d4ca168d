/*
 * Collects age and gender after sign-up and submits them. On success it marks the profile
 * complete, saves the user details in UserSession and opens the avatar upload screen with the
 * updated account data as JSON. The account JSON arrives in a Bundle nested in the Intent, which
 * start builds. The age wheel lists 18 to 99 and its selected row index maps to age. The male and
 * female images switch gender between 1 and 2 before the match button sends both.
 */
package com.renlera.me.android.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

import login.SubmitContract;
import login.SubmitPresenterImpl;

import wheel.WheelItem;

public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, SubmitContract.SubmitPresenter>
        implements SubmitContract.SubmitView, View.OnClickListener, WheelView.OnWheelSelectedListener {
    /**
     * The JSON sits under EXTRA_SIGN_JSON inside a Bundle stored under EXTRA_SIGN_BUNDLE, and
     * initData reads both levels.
     */
    public final static String EXTRA_SIGN_BUNDLE = "signBundle";
    public final static String EXTRA_SIGN_JSON = "signJson";
    public Settings userInfo;

    /**
     * The age the wheel shows: 18 (its first row) until the user picks another.
     */
    public int age;
    /**
     * 1 for male and 2 for female. afterInitView starts it at 1, and submitMatching sends it as
     * the string "1" or "2".
     */
    public int gender;

    /**
     * Both bounds are inclusive, giving the wheel 82 rows.
     */
    public final int minAge = 18;
    public final int maxAge = 99;

    public static void start(Context context, String signJson) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SIGN_JSON, signJson);
        intent.putExtra(EXTRA_SIGN_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onSubmitFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void afterInitView() {
        new SubmitPresenterImpl(this);
        // 默认性别
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取上个界面的账号数据
        String signJson = getIntent().getBundleExtra(EXTRA_SIGN_BUNDLE).getString(EXTRA_SIGN_JSON, "");
        // Expects the nested Bundle put in by start. The parsed Settings object is what
        // onSubmitSuccess later updates and passes on.
        userInfo = GsonUtils.GsonHolder.getGson().fromJson(signJson, Settings.class);
        binding.yearWheelView.setOnSelectedListener(this);
        // 顶部控件
        binding.backImage.setOnClickListener(this);
        // 设置年龄数据
        setupAgeWheel();
        // 开始匹配
        binding.matchButton.setOnClickListener(this);
        binding.maleHeaderImage.setOnClickListener(this);
        binding.femaleHeaderImage.setOnClickListener(this);
    }

    @Override
    public void onSubmitSuccess(ResultBody result) {
        // The response's message and code are stored in the details' language and level fields.
        // The complete flag and the details are saved before the JSON goes to the next screen.
        userInfo.visible = true;
        userInfo.detail.language = result.message;
        userInfo.detail.level = result.code;
        UserSession.getInstance().setProfileComplete(userInfo.visible);
        UserSession.getInstance().saveUserInfo(userInfo.detail);
        // 进入上传头像界面（客制化启动）
        UpdateUserAvatarActivity.start(this, GsonUtils.GsonHolder.getGson().toJson(userInfo));
    }

    @Override
    public void onItemSelected(Context context, int index, WheelView wheelView) {
        // Only the year wheel changes age; selections from any other wheel are ignored.
        switch (wheelView.getId()) {
            case R.id.wheel_view_year:
                setAge(index);
                break;
            default:
                break;
        }
    }

    public final void backToEntrance() {
        // Finishes every activity in the stack, then opens the entrance screen.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    @Override
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void setupAgeWheel() {
        // maxAge - minAge + 1 = 99 - 18 + 1 = 82 rows, indexed 0 to 81.
        WheelItem[] wheelYearItems = new WheelItem[maxAge - minAge + 1];
        for (int i = 0; i <= maxAge - minAge; ++i) {
            wheelYearItems[i] = new WheelItem(TextBuilder.appendAndGet(i, minAge, new StringBuilder(), ""));
        }
        binding.yearWheelView.setItems(wheelYearItems);
        // Sets the age for row 0, so a value exists even if the user never turns the wheel.
        setAge(0);
    }

    public final void submitMatching() {
        ResultBody postBody = new ResultBody(age, gender + "");
        presenter.submit(postBody);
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

    public final void setAge(final int index) {
        // Adding 18 matches minAge, the first row's value: index 0 gives 18, and index 81 gives
        // 99.
        age = index + 18;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp:
                backToEntrance();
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
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }
}
