/*
 * Collects gender and age to complete a profile. A JSON form of Settings arrives in a nested
 * Bundle, and the user picks gender with two images and age on a wheel. submitMatching sends both
 * through the presenter's verify. On success, onVerifySucceeded writes the result into the
 * Settings and saves it to UserSession. It then passes the updated JSON to
 * UpdateUserAvatarActivity. The back button clears the activity stack and returns to the entrance
 * screen.
 */
package com.renlera.me.android.base.base2.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding2.AddUserInfoBinding;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.account4.VerifyContract;
import app.account4.VerifyPresenter;
import app.model2.Account;
import app.model2.Settings;
import app.request.ResultBody;
import app.account2.UserSession;
import app.util.TextBuilder;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import wheel.WheelItem;

/**
 * 補全個人信息
 **/
public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, VerifyContract.VerifyPresenterApi> implements
        VerifyContract.VerifyView, View.OnClickListener, WheelView.OnWheelSelectedListener {

    /**
     * launch stores the JSON under this key inside a Bundle kept under SIGN_BUNDLE. initData reads
     * the same nesting.
     */
    public static final String SIGN_JSON = "signJson";
    public static final String SIGN_BUNDLE = "signBundle";

    public int age;
    /**
     * 1 is set by selectMale and 2 by selectFemale.
     */
    public int gender;
    /**
     * Age range is inclusive, so the wheel has 99 - 18 + 1 = 82 items.
     */
    public final int minAge = 18;
    public final int maxAge = 99;

    public Settings userInfo;

    public static void launch(Context context, String userInfoJson) {
        Intent intent = new Intent(context, AddUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SIGN_JSON, userInfoJson);
        intent.putExtra(SIGN_BUNDLE, bundle);
        context.startActivity(intent);
    }

    @Override
    public void afterInitView() {
        new VerifyPresenter(this);
        // Defaults to 1, the same value selectMale sets, so a submit without tapping either image
        // sends 1.
        gender = 1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 从前一个页面获取个人信息

        Intent intent = getIntent();
        // The activity must be started through launch. Without the nested Bundle this is null and
        // the next line throws.
        Bundle bundle = intent.getBundleExtra(SIGN_BUNDLE);
        String userInfoJson = bundle.getString(SIGN_JSON, "");
        // Gson returns null for an empty string, so userInfo is null if no JSON was passed.
        userInfo = GsonUtils.GsonHolder.getGson().fromJson(userInfoJson, Settings.class);

        // 年龄选择
        binding.yearWheelView.setOnSelectedListener(this);
        binding.backImage.setOnClickListener(this);
        // 初始化年龄选择滚轮
        initAgeWheel();
        // 提交个人信息
        binding.matchButton.setOnClickListener(this);

        // 性别选择
        binding.maleHeaderImage.setOnClickListener(this);
        binding.femaleHeaderImage.setOnClickListener(this);

    }

    @Override
    public AddUserInfoBinding createBinding() {
        return AddUserInfoBinding.inflate(getLayoutInflater());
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
    public void onVerifySucceeded(ResultBody user) {
        userInfo.visible = true;
        Account account = userInfo.detail;
        account.language = user.gender;
        account.level = user.age;
        // 保存用戶信息
        UserSession.getInstance().setProfileComplete(userInfo.visible);
        UserSession.getInstance().saveUserInfo(userInfo.detail);
        // The whole Settings, including the fields changed above, is serialized for the next
        // screen.
        String json = GsonUtils.GsonHolder.getGson().toJson(userInfo);
        UpdateUserAvatarActivity.launch(AddUserInfoActivity.this, json);
    }

    @Override
    public void onVerifyFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    /**
     * 点击监听
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_matching:
                submitMatching();
                break;
            case R.id.iv_maleHeaderImg:
                selectMale();
                break;
            case R.id.iv_femaleHeaderImg:
                selectFemale();
                break;
            case R.id.iv_backUp:
                navigateToEntrance();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWheelSelected(Context c, int selectedIndex, WheelView wheelView) {
        int id = wheelView.getId();
        switch (id) {
            case R.id.wheel_view_year:
                setAge(selectedIndex);
                break;
            default:
                break;
        }
    }

    /**
     * age is reset to minAge so it matches the first wheel item until the user scrolls. Each label
     * is built by TextBuilder from the index and minAge.
     */
    public final void initAgeWheel() {
        int totalItems = maxAge - minAge + 1;
        age = minAge;
        WheelItem items[] = new WheelItem[totalItems];
        for (int i = 0; i < totalItems; i++) {
            items[i] = new WheelItem(TextBuilder.appendAndGet(i, minAge, new StringBuilder(), ""));
        }
        binding.yearWheelView.setItems(items);
    }

    /**
     * Builds a ResultBody from the current age and from gender turned into text, then hands it to
     * the presenter.
     */
    public final void submitMatching() {
        // Age starts at the first wheel item, so a submit without scrolling sends the displayed minimum.
        ResultBody user = new ResultBody(age, android.support.v4.media.c_2.a(new StringBuilder(), gender, ""));
        presenter.verify(user);
    }

    public final void navigateToEntrance() {
        // Every activity on the stack is finished before the entrance screen starts, so back
        // cannot return to this form.
        ActivityStack.getInstance().finishAll();
        EntranceActivity.start(this);
    }

    public final void selectMale() {
        binding.maleCheckedIcon.setVisibility(View.VISIBLE);
        binding.femaleCheckedIcon.setVisibility(View.GONE);
        gender = 1;
    }


    public final void selectFemale() {
        binding.maleCheckedIcon.setVisibility(View.GONE);
        binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
        gender = 2;
    }


    /**
     * The wheel index maps onto the age range: index 0 gives 18 and index 81 gives 99.
     */
    public final void setAge(int index) {
        age = minAge + index;
    }


}
