/*
 * Collects age and gender for sign-up data that arrives as JSON in a nested Bundle and sends them
 * through the presenter. On success it marks the profile complete, saves it to the session and
 * passes the updated JSON on to the avatar screen. The age wheel lists ages 18 to 99, and a wheel
 * position becomes an age by adding minAge. Gender is held in genderMode as 1 or 2.
 */
package com.renlera.me.android.base.base3.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.account2.UserSession;
import app.binding2.AddUserInfoBinding;
import app.core.ActivityStack;
import app.core.GsonUtils;
import app.core.ToastUtils;
import app.model2.Settings;
import app.mvp.account.TokenLoginContract;
import app.mvp.account.TokenLoginPresenter;
import app.request.ResultBody;

import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.common.view.WheelView;

import wheel.WheelItem;

public class AddUserInfoActivity extends BaseMvpActivity<AddUserInfoBinding, TokenLoginContract.Presenter>
		implements TokenLoginContract.View2,View.OnClickListener,WheelView.OnWheelSelectedListener {

	/**
	 * 参数记录
	 */
	public static final String KEY_SIGN_BUNDLE = "signBundle";
	public static final String KEY_SIGN_JSON = "signJson";

	/**
	 * 注册数据
	 */
	public Settings userInfo;

	/**
	 * 几号模式
	 */
	public int genderMode;
	/**
	 * 年龄
	 */
	public int age;
	/**
	 * 最小年龄
	 */
	public final int minAge = 18;
	/**
	 * 最大年龄
	 */
	public final int maxAge = 99;

	/**
	 * 跳转进行信息完善页面
	 *
	 * @param context 上下文
	 * @param singJson 信息
	 */
	public static void start(Context context, String singJson) {
		Intent intent = new Intent(context, AddUserInfoActivity.class);
		Bundle bundle = new Bundle();
		// The JSON is wrapped in its own Bundle under KEY_SIGN_BUNDLE, which is where initData
		// reads it back.
		bundle.putString(KEY_SIGN_JSON, singJson);
		intent.putExtra(KEY_SIGN_BUNDLE, bundle);
		context.startActivity(intent);
	}

	@Override
	public void onTokenLoginFailed() {
		ToastUtils.showToast(R.string.networkerr);
	}

	@Override
	public void afterInitView() {
		new TokenLoginPresenter(this);
		// Male (1) is the default until selectFemale sets 2.
		genderMode = 1;

	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// getBundleExtra is read with no fallback, so this activity has to be opened through
		// start.
		String singJson = getIntent().getBundleExtra(KEY_SIGN_BUNDLE).getString(KEY_SIGN_JSON, "");
		userInfo = GsonUtils.GsonHolder.getGson().fromJson(singJson, Settings.class);
		binding.yearWheelView.setOnSelectedListener(this);
		binding.backImage.setOnClickListener(this);
		setupAgeWheel();
		binding.matchButton.setOnClickListener(this);
		binding.maleHeaderImage.setOnClickListener(this);
		binding.femaleHeaderImage.setOnClickListener(this);
	}

	@Override
	public void onTokenLoginSuccess(ResultBody result) {
		userInfo.visible = true;
		// The server's gender and age are written into the detail fields language and level, and
		// visible is set before being saved as the profile-complete flag.
		userInfo.detail.language = result.gender;
		userInfo.detail.level = result.age;
		UserSession.getInstance().setProfileComplete(userInfo.visible);
		UserSession.getInstance().saveUserInfo(userInfo.detail);
		// The whole updated object is serialized again and handed to the next screen.
		UpdateUserAvatarActivity.startWithSign(this, GsonUtils.GsonHolder.getGson().toJson(userInfo));
	}

	@Override
	public void onWheelItemSelected(Context context, int position, WheelView wheel) {
		int id = wheel.getId();
		int i = R.id.wheel_view_year;
		// Only the year wheel changes the age; selections from any other wheel are ignored.
		if (id == i) {
			setAge(position);
		}
	}

	public final void goToEntrance() {
		// Back finishes every tracked activity and then starts the entrance screen.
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

	/**
	 * 更新年龄轮
	 */
	public final void setupAgeWheel() {

		// ageRange is 81, so the array holds 82 items, labelled "18" through "99".
		int ageRange = maxAge - minAge;
		WheelItem[] ageItems = new WheelItem[ageRange + 1];
		for (int i = 0; i <= ageRange; i++) {
			// The label at index i is i + minAge, the same mapping setAge uses, so a selected
			// position always matches the age shown.
			ageItems[i] = new WheelItem((i + minAge) + "");
		}

		binding.yearWheelView.setItems(ageItems);
		setAge(0);

	}

	/**
	 * 提交匹配
	 */
	public final void submitMatch(){
		// If the wheel was never moved, onWheelItemSelected has not fired and age keeps the value
		// set in setupAgeWheel, which matches the first wheel item.
		presenter.loginWithToken(new ResultBody(age,genderMode+""));
	}

	/**
	 * 选择女性
	 */
	public final void selectFemale(){
		binding.maleCheckedIcon.setVisibility(View.GONE);
		binding.femaleCheckedIcon.setVisibility(View.VISIBLE);
		genderMode = 2;
	}

	/**
	 * 选择男性
	 */
	public final void selectMale(){
		binding.maleCheckedIcon.setVisibility(View.VISIBLE);
		binding.femaleCheckedIcon.setVisibility(View.GONE);
		genderMode = 1;
	}

	/**
	 * 设置年龄
	 * @param position 角标
	 */
	public final void setAge(int position){
		// For example, position 7 gives age 25.
		age = position + minAge;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_matching:
				submitMatch();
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
}
