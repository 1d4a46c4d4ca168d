/*
 * Account-security screen that shows the signed-in account, a password row, and Facebook and
 * Google rows the user can link or unlink. The provider label text is the only record of link
 * state. The toggle list from the presenter sets it, clicks compare it with the link and unlink
 * strings, and the presenter's callbacks flip it after each attempt. Linking runs the provider's
 * own sign-in and then passes the token to the presenter. Unlinking passes only the provider key.
 * A row disabled while its sign-in is pending is re-enabled in onPause.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.account2.UserSession;
import app.binding2.ActivityUserInfomationBinding;
import core.ToastUtils;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import logging.Logger;
import app.model2.Toggle;
import navigation.ActivityNavigator;
import app.payment.AccountSecurityContract;
import app.payment.LoginPresenter;
import app.request.DeviceBody;
import app.request.SignInRequest;
import toast.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, AccountSecurityContract.AccountSecurityPresenterApi> implements AccountSecurityContract.AccountSecurityView, View.OnClickListener {
    /**
     * Rebuilt on each Google link tap and kept so the result handler can sign out after a token
     * arrives; null until the first tap, which is why onActivityResult checks it.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Registered with FacebookLogin in initView and released in onDestroy.
     */
    public LoginCallback loginCallback;

    /**
     * Request code for the Google sign-in activity; onActivityResult matches it with the literal
     * 110 because its parameter of the same name shadows this field.
     */
    public final int requestCode = 110;

    public UserInfoActivity() {
        super();
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }

    @Override
    public void showCodeSent(String bindType) {//绑定
        if ("facebook".equals(bindType)) {
            setUnlinkStyle(binding.tvLinkStateFb);
        } else if ("google".equals(bindType)) {
            setUnlinkStyle(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    @Override
    public void showVerifySuccess() {//解绑

        ToastUtils.showToast(R.string.unlink_failed);
    }


    @Override
    public void showPhoneError(String bindType) {//解绑
        if ("facebook".equals(bindType)) {
            setLinkStyle(binding.tvLinkStateFb);
        } else if ("google".equals(bindType)) {
            setLinkStyle(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    @Override
    public void showVerifyError() {//绑定
        ToastUtils.showToast(R.string.link_failed);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Shows Change password when the account already has one, otherwise Set password; onClick
        // makes the same check to choose the screen.
        if (UserSession.getInstance().hasPassword()){
            binding.tvPasswordState.setText(R.string.Change_password);
        }else {
            binding.tvPasswordState.setText(R.string.set_password);
        }
        binding.rlChangePassword.setOnClickListener(this);
        binding.ivBackUp.setOnClickListener(this);
        binding.rlFB.setOnClickListener(this);
        binding.rlGG.setOnClickListener(this);
        binding.rlPassword.setOnClickListener(this);
        binding.tvAccount.setText(UserSession.getInstance().getAccount());
        // The callback must be registered before the rl_FB row can start a Facebook login, since
        // that login's results are delivered to it.
        loginCallback = new UserInfoActivity.LoginCallback(this);
        //registerCallback
        FacebookLogin.Companion.getInstance().login(loginCallback);

        // A fixed mask is shown in place of any password value.
        binding.tvPassword.setText("......");
    }

    @Override
    public void afterInitView() {
        // Only the side effect of construction is used; the instance is not kept, and the next
        // line relies on presenter being available.
        new LoginPresenter(this);
        // Requests the provider toggles that set both link labels; until they arrive the labels
        // may be empty.
        presenter.loadRecommendList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backUp: {
                this.finish();
            }
            break;
            case R.id.rl_FB: {
                String bindState = binding.tvLinkStateFb.getText().toString();
                // An empty label means the link state was never set, so a network-error toast is
                // shown instead of guessing an action.
                if (TextUtils.isEmpty(bindState)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                // Label equals the link text: not linked, so start Facebook sign-in. The row is
                // disabled to block repeat taps until onPause re-enables it; the result arrives in
                // LoginCallback.
                if (bindState.equals(getResources().getString(R.string.link))) {
                    binding.rlFB.setEnabled(false);
                    FacebookLogin.Companion.getInstance().logInWithPermissions(this);
                } else if (bindState.equals(getResources().getString(R.string.unlink))) {
                    unbindAccount("facebook");
                }
            }
            break;
            case R.id.rl_GG: {
                String bindState = binding.tvLinkStateGg.getText().toString();
                if (TextUtils.isEmpty(bindState)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (bindState.equals(getResources().getString(R.string.link))) {
                    binding.rlGG.setEnabled(false);
                    // The client requests an ID token and email; the ID token is what
                    // onActivityResult forwards to the presenter.
                    GoogleSignInOptions gso = new GoogleSignInOptions
                            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_WEB_CLIENT_ID")
                            .requestEmail()
                            .build();
                    // Build a GoogleSignInClient with the options specified by gso.
                    googleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    // The result comes back to onActivityResult under request code 110, which
                    // re-enables the row before parsing.
                    startActivityForResult(signInIntent, requestCode);
                } else if (bindState.equals(getResources().getString(R.string.unlink))) {
                    unbindAccount("google");
                }
            }
            break;
            case R.id.rl_Change_password:
                // Same hasPassword check as initView, so the screen opened matches the label
                // shown.
                if (UserSession.getInstance().hasPassword()) {
                    openChangePassword();
                } else {
                    openSetPassword();
                }

                break;
        }
    }

    public final void openChangePassword() {
        ChangePasswordActivity.start(this);
    }

    /**
     * Marks the provider as not linked; because onClick compares this exact text, it also decides
     * that the next tap links.
     */
    public final void setLinkStyle(TextView tvLinkState) {
        tvLinkState.setText(getResources().getString(R.string.link));
        tvLinkState.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    /**
     * Marks the provider as linked; onClick then treats a tap as unlink.
     */
    public final void setUnlinkStyle(TextView tvLinkState) {
        tvLinkState.setText(getResources().getString(R.string.unlink));
        tvLinkState.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    /**
     * Unlinking sends only the provider key, facebook or google, to the presenter.
     */
    public final void unbindAccount(String type) {
        presenter.sendCode(type);
    }

    /**
     * Clears the local Google session once the ID token is in hand, so the next link tap starts a
     * fresh sign-in; completion is only logged. Callers must make sure googleSignInClient is
     * non-null.
     */
    public final void signOutGoogle() {
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first, for every request code, so the Facebook SDK can deliver its result to
        // LoginCallback.
        FacebookLogin.Companion.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // Re-enabled before parsing so a failure cannot leave the Google row disabled.
                binding.rlGG.setEnabled(true);
                try {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // Throws ApiException on cancel or failure, which the catch turns into a
                    // failed-login toast.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    String gToken = account.getIdToken();
                    // An account without an ID token counts as a failed login.
                    if (TextUtils.isEmpty(gToken)) {
                        hideLoading();
                        ToastHelper.show(R.string.loginFailed);
                    } else {
                        if (googleSignInClient != null) {
                            signOutGoogle();
                        }
                        // The Google token is wrapped in DeviceBody and sent through bindPhone,
                        // while Facebook goes through verifyCode instead.
                        loginWithThirdParty(new DeviceBody(gToken));
                    }
                    Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(gToken) ? "idToken empty" : "idToken received");
                } catch (Exception e) {
                    hideLoading();
                    ToastHelper.show(R.string.loginFailed);
                }
                break;
        }
    }

    public final void loginWithThirdParty(DeviceBody signInRequest) {
        presenter.bindPhone(signInRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the weak reference makes a late Facebook result skip the presenter call; the
        // callback is then detached from the FacebookLogin singleton.
        loginCallback.release();
        FacebookLogin.Companion.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rows disabled by a link tap are re-enabled whenever this screen pauses.
        binding.rlGG.setEnabled(true);
        binding.rlFB.setEnabled(true);
    }


    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void openSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    @Override
    public void showRecommendList(List<Toggle> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("facebook".equals(list.get(i).key)) {
                if (list.get(i).on) {
                    setUnlinkStyle(binding.tvLinkStateFb);
                } else {
                    setLinkStyle(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(list.get(i).key)) {
                if (list.get(i).on) {
                    setUnlinkStyle(binding.tvLinkStateGg);
                } else {
                    setLinkStyle(binding.tvLinkStateGg);
                }
            }
        }
    }

    @Override
    public void hideRecommendList() {
        // The toggles failed to load; labels keep their previous text, so empty labels keep giving
        // the network-error toast on tap.
        ToastUtils.showToast(R.string.Net_Error);
    }

    /**
     * Receives Facebook login results. It holds the activity weakly and release nulls the
     * reference, so a result arriving after onDestroy skips the presenter call.
     */
    public class LoginCallback implements LoginListener {
        public WeakReference<UserInfoActivity> activityRef;

        public LoginCallback(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResult response) {
            // A result with no access token is a failed login.
            if (response != null && response.getAccessToken() != null) {
                AccessToken user = response.getAccessToken();
                if (!TextUtils.isEmpty(user.getToken())) {
                    // Logs out of the Facebook SDK session once the token is read, so the next
                    // link tap signs in again; the token string is still sent below.
                    FacebookLogin.Companion.getInstance().logOut();
                }
                if (activityRef != null && activityRef.get() != null) {
                    // The token and the Facebook user id go to presenter.verifyCode as the link
                    // request.
                    SignInRequest request = new SignInRequest(user.getToken(), user.getUserId());
                    presenter.verifyCode(request);
                }
            } else {
                ToastHelper.show(R.string.loginFailed);
            }
        }

        @Override
        public void onError(FacebookException loginError) {
            ToastHelper.show(R.string.loginFailed);
            // After an authorization error while a token is still cached, logs out so the next
            // attempt starts without that session.
            if (loginError instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                FacebookLogin.Companion.getInstance().logOut();
            }
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        /**
         * Called from onDestroy; must run only once, since it dereferences activityRef before
         * nulling it.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;
        }
    }

}
