/*
 * Account-binding screen: shows the account name and password state, and lets the user link or
 * unlink Facebook and Google sign-in. Each provider's label shows the action a click will take.
 * The label is set from the presenter's toggle list on entry, and changed after a link or unlink
 * succeeds. A click compares the label text with the "link" and "unlink" strings to choose between
 * starting the provider's sign-in flow and asking the presenter to unlink. The Facebook result
 * arrives through SocialLoginCallback, and the Google result arrives through onActivityResult;
 * both end in a presenter login call.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.config6.ActivityNavigator;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common2.Logger;

import app.core.ToastUtils;
import app.account3.LoginContract;
import app.account3.LoginPresenter;
import app.account2.UserSession;
import app.binding2.ActivityUserInfomationBinding;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.login.LoginResponse;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, LoginContract.Presenter>
        implements LoginContract.View2, View.OnClickListener {
    public SocialLoginCallback socialLoginCallback;

    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    public final int REQUEST_GOOGLE_SIGN_IN = 110;
    /**
     * Created on each Google link click, and signed out again after a token is received.
     */
    public GoogleSignInClient googleSignInClient;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }


    @Override
    public void onSmsCodeSent(String smsVerifyRef) {
        if ("facebook".equals(smsVerifyRef)) {//解绑Facebook
            showLinkedState(binding.tvLinkStateFb);
        } else if ("google".equals(smsVerifyRef)) {//解绑Google
            showLinkedState(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }


    @Override
    public void afterInitView() {
        new LoginPresenter(this);
        // Its result arrives in showCountryList, which sets both provider labels; until then the
        // labels are empty and clicks only show a network error.
        presenter.loadCountryList();//查谁绑定了Facebook和Google
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (UserSession.getInstance().hasPassword()) {
            binding.tvPasswordState.setText(R.string.Change_password);
        } else {
            binding.tvPasswordState.setText(R.string.set_password);
        }
        binding.rlChangePassword.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlFb.setOnClickListener(this);
        binding.rlGg.setOnClickListener(this);
        binding.rlPassword.setOnClickListener(this);
        binding.tvAccount.setText(UserSession.getInstance().getAccount());
        socialLoginCallback = new SocialLoginCallback(this);
        // Registers socialLoginCallback with the shared Facebook login holder. onDestroy
        // unregisters it.
        FacebookLogin.FacebookLoginHolder.getInstance().login(socialLoginCallback);
        binding.tvPassword.setText("......");
    }

    @Override
    public void onSocialLoginSucceeded(String smsVerifyRef) {
        if ("facebook".equals(smsVerifyRef)) {//绑定Facebook
            showUnlinkedState(binding.tvLinkStateFb);
        } else if ("google".equals(smsVerifyRef)) {//绑定Google
            showUnlinkedState(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    @Override
    public void onSocialLoginFailed() {
        ToastUtils.showToast(R.string.link_failed);
    }

    public final void openSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    public final void openChangePassword() {
        ChangePasswordActivity.start(this);
    }

    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
    }


    //用户如果已经绑定了其中的一个则不会调用这个，因此在进来的时候都要进行查询
    @Override
    public void showCountryList(List<Toggle> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("facebook".equals(list.get(i).key)) {
                if (list.get(i).on) {
                    showUnlinkedState(binding.tvLinkStateFb);
                } else{
                    showLinkedState(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(list.get(i).key)) {
                if (list.get(i).on) {
                    showUnlinkedState(binding.tvLinkStateGg);
                } else{
                    showLinkedState(binding.tvLinkStateGg);
                }
            }
        }

    }

    @Override
    public void onCountryListFailed() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    /**
     * The label text is what onClick compares against, so these two strings decide which action a
     * click takes.
     */
    public final void showLinkedState(TextView tv) {
        tv.setText(getResources().getString(R.string.link));
        tv.setTextColor(this.getResources().getColor(R.color.color_cc333333));
    }

    public final void showUnlinkedState(TextView tv) {
        tv.setText(getResources().getString(R.string.unlink));
        tv.setTextColor(this.getResources().getColor(R.color.color_cc999999));
    }

    //请求Facebook或Google的取消绑定
    public final void unlinkAccount(final String key) {
        presenter.requestSmsCode(key);
    }


    @Override
    public void onSmsFailed(int errorCode) {
        // Error code 63 gets its own hint message; every other code shows the generic unlink
        // failure.
        if (errorCode == 63) {
            ToastUtils.showToast(R.string.str_unbind_error_hint);
        } else {
            ToastUtils.showToast(R.string.unlink_failed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果先交给Facebook登录处理
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {
            // Re-enables the Google row that onClick disabled when it started the sign-in.
            binding.rlGg.setEnabled(true);
            try {
                Task<GoogleSignInAccount> task2 = GoogleSignIn.getSignedInAccountFromIntent(data);
                // Throws if sign-in failed or was cancelled, and the catch below reports this as a
                // login failure.
                GoogleSignInAccount googleSignInAccount = task2.getResult(ApiException.class);
                String token = googleSignInAccount.getIdToken();
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    ToastUtils.showToast(R.string.loginFailed);
                } else {
                    // The local Google session is signed out once the token is in hand, and the
                    // token is then sent to the presenter.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithGoogle(new DeviceBody(token));
                }
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(token) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastUtils.showToast(R.string.loginFailed);
            }

        }
    }

    public final void signOutGoogle() {
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
                    }
                });
    }

    public final void loginWithGoogle(DeviceBody deviceBody) {
        presenter.loginWithGoogle(deviceBody);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backUp:
                finish();
                break;
            case R.id.rl_Change_password:
                if (UserSession.getInstance().hasPassword()) {
                    openChangePassword();
                } else {
                    openSetPassword();
                }
                break;
            case R.id.rl_FB:
                // An empty label means the status query has not filled it yet, so there is nothing
                // to decide on.
                String linkedFb = binding.tvLinkStateFb.getText().toString();
                if (TextUtils.isEmpty(linkedFb)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (linkedFb.equals(getResources().getString(R.string.link))) {//绑定
                    // Disabled to block repeat taps while the Facebook flow runs; onPause enables
                    // it again.
                    binding.rlFb.setEnabled(false);
                    FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);

                } else if (linkedFb.equals(getResources().getString(R.string.unlink))) {
                    unlinkAccount("facebook");
                }
                break;

            case R.id.rl_GG:
                String linkedGg = binding.tvLinkStateGg.getText().toString();
                if (TextUtils.isEmpty(linkedGg)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (linkedGg.equals(getResources().getString(R.string.link))) {//绑定
                    binding.rlGg.setEnabled(false);
                    // Requests an ID token for the given server client ID, together with the
                    // user's email. The token is read in onActivityResult.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail()
                            .build();
                    googleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
                } else if (linkedGg.equals(getResources().getString(R.string.unlink))) {
                    unlinkAccount("google");
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // socialLoginCallback is set in initData, which this code expects to have run before
        // destruction.
        socialLoginCallback.clear();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both rows are enabled again whenever the screen is left, so a row disabled during a
        // sign-in flow cannot stay locked.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }

    /**
     * Receives the Facebook login result. It keeps a WeakReference to the activity, which clear()
     * drops in onDestroy.
     */
    public class SocialLoginCallback implements LoginListener {

        public WeakReference<UserInfoActivity> activityRef;

        public SocialLoginCallback(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            if (response != null) {
                app.batch.UserInfo2 userBean = response.userInfo;
                if (userBean != null) {
                    //如果当前绑定有token  就取消当前的
                    if (!TextUtils.isEmpty(userBean.token)) {
                        FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                    }

                    // The presenter call is skipped once the activity has been collected or
                    // clear() has run.
                    UserInfoActivity activity = activityRef != null ? activityRef.get() : null;
                    if (activity != null) {
                        SignInRequest requst = new SignInRequest(userBean.token, userBean.userId);
                        presenter.loginWithFacebook(requst);

                    }

                } else {
                    ToastUtils.showToast(R.string.loginFailed);
                }
            } else {
                ToastUtils.showToast(R.string.loginFailed);
            }

        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(R.string.loginFailed);
        }

        @Override
        public void onError(FacebookException error) {
            ToastUtils.showToast(R.string.loginFailed);
            // An authorization error with a current user logs Facebook out.
            if (error instanceof FacebookAuthorizationException) {
                if (app.batch.UserInfo2.getCurrent() != null) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
            }
        }

        public void clear() {
            // Throws if called twice, because activityRef is null after the first call.
            activityRef.clear();
            activityRef = null;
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

}
