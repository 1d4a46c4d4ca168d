/*
 * Shows the signed-in account name and password state, and lets the user link or unlink Facebook
 * and Google sign-in. A LoginPresenter is created once the view is built and reports link states
 * through showAccounts, which writes link or unlink text into the two status labels. Those labels
 * also hold the state, because onClick compares their text to decide whether a tap starts a
 * sign-in flow or sends an unlink request. Facebook results arrive through the inner listener and
 * Google results through onActivityResult; both end in presenter calls whose outcomes come back as
 * toasts and label changes.
 */
package com.renlera.me.android.base.base3.mine.activity;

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

import presenter.LoginContract;
import app.presenter.LoginPresenter;

import app.account2.UserSession;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.binding2.ActivityUserInfomationBinding;
import toast.ToastUtils;
import tips.ToastHelper;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

import navigation.ActivityNavigator;

import annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.Logger;

import login.LoginResponse;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, LoginContract.Presenter> implements LoginContract.View2, View.OnClickListener {

    /**
     * Request code that marks the Google sign-in result in onActivityResult; results with other
     * codes still go to the Facebook helper and the superclass.
     */
    public final int googleSignInRequestCode = 110;
    /**
     * Created in onClick only when a Google link starts, so it is null until then;
     * onActivityResult checks for null before signing out.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Kept so onDestroy can clear its weak activity reference; it is created in initData, so
     * onDestroy relies on initData having run.
     */
    public UserInfoLoginListener loginListener;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }

    @Override
    public void afterInitView() {
        // Created before the account toggles are requested; their states come back through
        // showAccounts.
        new LoginPresenter(this);
        presenter.loadAccounts();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This label choice matches onClick, which makes the same hasPassword check to open either
        // the change-password screen or the set-password screen.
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
        loginListener = new UserInfoLoginListener(this);
        // Registers the listener with the shared Facebook helper; onDestroy unregisters it.
        FacebookLogin.Holder.getInstance().login(loginListener);
        // Shows fixed dots, not the real password text.
        binding.tvPassword.setText("......");
    }

    /**
     * The type string picks which label flips to unlink; any other type only shows the toast.
     */
    @Override
    public void onLoginSuccess(String type) {
        if ("facebook".equals(type)) {
            setUnlinkButton(binding.tvLinkStateFb);
        } else if ("google".equals(type)) {
            setUnlinkButton(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    @Override
    public void onRequestFailed() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    @Override
    public void onSocialLoginFailed() {
        ToastUtils.showToast(R.string.link_failed);
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(R.string.unlink_failed);
    }

    /**
     * Sets the label for the given type back to link and shows the unlink-success toast; an
     * unknown type only shows the toast.
     */
    @Override
    public void showError(String type) {
        if ("facebook".equals(type)) {
            setLinkButton(binding.tvLinkStateFb);
        } else if ("google".equals(type)) {
            setLinkButton(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    public final void openChangePassword() {
        ChangePasswordActivity.start(this);
    }

    public final void openSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Passes the Google ID token, wrapped in onActivityResult, to the presenter.
     */
    public final void loginWithGoogleToken(DeviceBody deviceBody) {
        presenter.loginWithGoogle(deviceBody);
    }

    /**
     * Signs the Google client out once its ID token has been taken. The result is only logged, so
     * a failed sign-out does not stop the token request.
     */
    public final void signOutGoogle() {
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
                    }
                });
    }

    @Override
    public void showAccounts(List<Toggle> socialToggles) {
        for (int i = 0; i < socialToggles.size(); i++) {
            if ("facebook".equals(socialToggles.get(i).key)) {
                if (socialToggles.get(i).on) {
                    setUnlinkButton(binding.tvLinkStateFb);
                } else {
                    setLinkButton(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(socialToggles.get(i).key)) {
                if (socialToggles.get(i).on) {
                    setUnlinkButton(binding.tvLinkStateGg);
                } else {
                    setLinkButton(binding.tvLinkStateGg);
                }
            }
        }
    }

    /**
     * The link and unlink texts are compared exactly in onClick, so these strings carry the state;
     * the colour is only visual.
     */
    public final void setLinkButton(TextView tv) {
        tv.setText(this.getResources().getString(R.string.link));
        tv.setTextColor(this.getResources().getColor(R.color.color_cc333333));
    }

    public final void setUnlinkButton(TextView tv) {
        tv.setText(this.getResources().getString(R.string.unlink));
        tv.setTextColor(this.getResources().getColor(R.color.color_cc999999));
    }

    /**
     * Unlinking goes through presenter.login with the provider type string, facebook or google.
     */
    public final void unlinkAccount(String type) {
        presenter.login(type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first for every request code, so the Facebook helper can handle its own
        // result.
        FacebookLogin.Holder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            // Re-enables the Google row that onClick disabled, whether sign-in succeeded, was
            // cancelled or failed.
            binding.rlGg.setEnabled(true);
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in fails or is cancelled; the catch
                // below turns that, or a null account, into the failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                // A token is present only because the options built in onClick request one.
                if (TextUtils.isEmpty(idToken)) {
                    hideLoading();
                    ToastHelper.show(R.string.loginFailed);
                } else {
                    // A client exists only after onClick started the Google flow in this instance.
                    if (googleSignInClient != null) signOutGoogle();

                    loginWithGoogleToken(new DeviceBody(idToken));
                }
            } catch (Exception exception) {
                hideLoading();
                ToastHelper.show(R.string.loginFailed);
            }
        }
    }

    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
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
                // The label text is the state. Empty text means showAccounts never set it, link
                // starts a Facebook sign-in, unlink sends an unlink request, and any other text
                // does nothing.
                String statusFb = binding.tvLinkStateFb.getText().toString();
                if (TextUtils.isEmpty(statusFb)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (statusFb.equals(this.getResources().getString(R.string.link))) {
                    // Disabled against repeat taps. onPause re-enables it, and onPause runs as
                    // soon as the sign-in screen covers this activity.
                    binding.rlFb.setEnabled(false);
                    FacebookLogin.Holder.getInstance().logInWithPermissions(this);
                } else if (statusFb.equals(this.getResources().getString(R.string.unlink))) {
                    unlinkAccount("facebook");
                }
                break;
            case R.id.rl_GG:
                String statusGg = binding.tvLinkStateGg.getText().toString();
                if (TextUtils.isEmpty(statusGg)) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }
                if (statusGg.equals(this.getResources().getString(R.string.link))) {
                    binding.rlGg.setEnabled(false);
                    // Requests an ID token for the client id given to the builder, plus the email;
                    // onActivityResult sends that token to the presenter.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_GOOGLE_CLIENT_ID")
                            .requestEmail()
                            .build();
                    googleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    // The result comes back to onActivityResult under googleSignInRequestCode.
                    startActivityForResult(signInIntent, googleSignInRequestCode);
                } else if (statusGg.equals(this.getResources().getString(R.string.unlink))) {
                    unlinkAccount("google");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whenever a sign-in screen opens over this activity, so the disabled state set in
        // onClick guards only the taps before that screen appears.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak reference before unregistering, so a late Facebook callback skips the
        // presenter call in onSuccess.
        loginListener.clearActivityRef();
        FacebookLogin.Holder.getInstance().unregisterCallback();
    }

    /**
     * Receives Facebook login outcomes. As an inner class it calls the outer presenter directly,
     * and the weak reference is checked only before that call.
     */
    public class UserInfoLoginListener implements LoginListener {
        public WeakReference<UserInfoActivity> activityRef;

        public UserInfoLoginListener(UserInfoActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse loginResponse) {
            if (loginResponse != null) {
                UserInfo2 userInfo = loginResponse.userInfo;
                if (userInfo != null) {
                    // Logs out of the Facebook session once a non-empty token is in hand, then
                    // still forwards the token and user id.
                    if (!TextUtils.isEmpty(userInfo.token)) {
                        FacebookLogin.Holder.getInstance().logOut();
                    }
                    // Skipped after clearActivityRef has nulled the reference, or once the
                    // activity is gone.
                    if (activityRef != null && activityRef.get() != null) {
                        SignInRequest signInRequest = new SignInRequest(userInfo.token, userInfo.userId);
                        presenter.loginWithFacebook(signInRequest);
                    }
                } else {
                    ToastHelper.show(R.string.loginFailed);
                }
            } else {
                ToastHelper.show(R.string.loginFailed);
            }
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // On an authorization error, logs out of Facebook only if a current user exists.
            if (error instanceof FacebookAuthorizationException) {
                if (UserInfo2.getCurrent() != null) {
                    FacebookLogin.Holder.getInstance().logOut();
                }
            }
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        public void clearActivityRef() {
            // Cleared, then nulled; onSuccess checks for null before using it.
            activityRef.clear();
            activityRef = null;
        }
    }
}
