/*
 * Changes the user's password after checking the form, then logs the user out. The current
 * password field is filled in from UserSession, and the save button runs submitPasswordChange.
 * That method stops with a toast at the first failed check; otherwise it sends a Credentials
 * request to the presenter. onChangeSuccess and onChangeFailed close the loading dialog and report
 * the result.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account2.UserSession;
import app.binding2.ChangePasswordBinding;
import app.common.KeyboardUtils;
import app.core.LogoutManager;
import app.core.ToastUtils;
import navigation.ActivityNavigator;
import presenter.ChangePasswordContract;
import presenter.ChangePasswordPresenter;
import request.Credentials;
import app.util.EditTextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordBinding,ChangePasswordContract.Presenter> implements ChangePasswordContract.View, View.OnClickListener {

    public static void start(Context context) {
        ActivityNavigator.launch(context, ChangePasswordActivity.class);
    }

    @Override
    public void afterInitView() {
        new ChangePasswordPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.backUpView.setOnClickListener(this);
        binding.saveView.setOnClickListener(this);

        // A stored password fills in the current-password field, so the user may only need to type
        // the new one twice.
        String password = UserSession.getInstance().getPassword();
        if(!TextUtils.isEmpty(password)){
            binding.currentPasswordEdit.setText(password);
        }
    }

    @Override
    public void onChangeSuccess() {
        KeyboardUtils.hideKeyboard(binding.rootLayout);
        dismissLoadingDialog();
        UserSession.getInstance().clearPassword();
        ToastUtils.showToast(getString(R.string.changepasswordsuccess));
        // The stored password is cleared and the user is logged out, so the next sign-in needs the
        // new password; this screen then finishes.
        LogoutManager.getInstance().logout(this);
        this.finish();
    }

    @Override
    public void onChangeFailed(int code) {
        dismissLoadingDialog();
        // Code 8 is reported as a wrong current password; every other code gets the generic
        // failure message.
        if(code == 8){
            ToastUtils.showToast(getString(R.string.oldPasswordError));
        }else{
            ToastUtils.showToast(getString(R.string.changePasswordFail));
        }
    }

    @Override
    public ChangePasswordBinding createBinding() {
        return ChangePasswordBinding.inflate(getLayoutInflater());
    }

    public final void submitPasswordChange() {
        String oldPort = EditTextUtils.getTrimmedText(binding.currentPasswordEdit);
        if(TextUtils.isEmpty(oldPort)) {
            ToastUtils.showToast(getString(R.string.please_enter_current_password));
            return;
        }
        String newPort = EditTextUtils.getTrimmedText(binding.newPasswordEdit);
        if(TextUtils.isEmpty(newPort)){
            ToastUtils.showToast(getString(R.string.please_enter_new_password));
            return;
        }
        // Length is counted after trimming, so "  abcde " counts 5 and is rejected, "abcdef"
        // counts 6 and passes, and 16 or more characters also fail.
        int newPortLength = binding.newPasswordEdit.getText().toString().trim().length();
        if(!(newPortLength >= 6 && newPortLength <= 15)){
            ToastUtils.showToast(R.string.pwb_rules);
            return;
        }
        String confirmNewPassword = EditTextUtils.getTrimmedText(binding.confirmEdit);
        if(TextUtils.isEmpty(confirmNewPassword)){
            ToastUtils.showToast(getString(R.string.please_confirm_new_password));
            return;
        }

        if (!TextUtils.equals(newPort,confirmNewPassword)) {
            ToastUtils.showToast(getString(R.string.notMatch));
            return;
        }
        // The dialog stays up until onChangeSuccess or onChangeFailed closes it;
        // confirmNewPassword equals the new password at this point and goes into Credentials
        // first, with the current password second.
        showLoadingDialog();

        //调用修改密码接口
        presenter.changePassword(new Credentials(confirmNewPassword, oldPort));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_save:
                submitPasswordChange();
                break;
            case R.id.iv_backUp:
                // Hides the keyboard before finishing, as onChangeSuccess also does.
                KeyboardUtils.hideKeyboard(binding.rootLayout);
                ChangePasswordActivity.this.finish();
                break;
        }
    }
}
