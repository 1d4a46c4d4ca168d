/*
 * Screen for setting a new account password: the save button checks two trimmed fields and sends
 * the confirmed value through the ProfileEdit presenter. A successful save shows a toast, logs the
 * user out and closes the screen; a failure only shows a network-error toast.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

import app.core.LogoutManager;
import app.core.ToastUtils;

import app.request.PasswordBody;

import app.binding2.SetAccountPwbBinding;

import app.util.EditTextUtils;

import app.presenter6.ProfileEditContract;
import app.presenter6.ProfileEditPresenter;

public class SetAccountPWBActivity extends BaseMvpActivity<SetAccountPwbBinding, ProfileEditContract.Presenter> implements ProfileEditContract.View2, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.start(context, SetAccountPWBActivity.class);
    }

    @Override
    public SetAccountPwbBinding createBinding() {
        return SetAccountPwbBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // Nothing else here assigns presenter, so submitPassword depends on this construction with
        // the view.
        new ProfileEditPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpImage.setOnClickListener(this);
        binding.saveButton.setOnClickListener(this);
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
    public void onSaveSuccess() {
        ToastUtils.showToast(R.string.setPWBSuccess);
        // The session ends right after the new password is saved.
        LogoutManager.getInstance().logout(this);
        finish();
    }

    @Override
    public void onSaveFailed() {
        ToastUtils.showToast(R.string.networkerr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Matched against the layout ids of the back image and save button registered in initData.
        if (id == R.id.iv_backUp) {
            finish();
        } else if (id == R.id.bt_save) {
            submitPassword();
        }
    }

    /**
     * The checks run in order and stop at the first one that fails, each with its own toast: empty
     * new password, length, empty confirmation, mismatch.
     */
    public final void submitPassword() {
        String newPwd = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        int length = binding.newPasswordEdit.getText().toString().trim().length();
        // Bounds apply to the trimmed text and are inclusive: "  abc123 " trims to 6 characters
        // and passes, while 5 or 16 characters fail.
        if (length < 6 || length > 15) {
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }

        String confirm = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }
        // Both values are trimmed, so they only have to match after trimming.
        if (!TextUtils.equals(newPwd, confirm)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        showLoadingDialog();
        // At this point confirm equals newPwd, so sending either gives the same body.
        presenter.saveProfile(new PasswordBody(confirm));
    }
}
