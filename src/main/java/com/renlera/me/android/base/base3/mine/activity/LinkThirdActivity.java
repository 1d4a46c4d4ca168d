/*
 * Links a Facebook or Google account to the current user through the login presenter. Each button
 * disables itself and starts that provider's sign-in. Facebook results arrive through
 * LinkListener, registered in initData, and Google results arrive in onActivityResult under
 * request code 110. A token or user id is forwarded to loginWithFacebook or loginWithGoogle;
 * onLoginSuccess shows a toast and closes the screen, while onSocialLoginFailed and onPause
 * re-enable both buttons. onDestroy releases the listener and unregisters the Facebook callback.
 */
package com.renlera.me.android.base.base3.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import navigation.ActivityNavigator;

import annotation.NonNullParam;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import core.ToastUtils;
import app.binding2.LinkThirdBinding;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import login.LoginResponse;
import logging.Logger;
import app.model2.Toggle;
import presenter.LoginContract;
import app.presenter.LoginPresenter;
import app.request.DeviceBody;
import app.request.SignInRequest;
import toast.Toaster;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinkThirdActivity extends BaseMvpActivity<LinkThirdBinding, LoginContract.Presenter> implements LoginContract.View2 {

    public LinkListener linkListener;
    public final int requestCode = 110;
    public GoogleSignInClient googleSignInClient;

    public static void start(Context context) {
        ActivityNavigator.start(context, LinkThirdActivity.class);
    }

    @Override
    public LinkThirdBinding createBinding() {
        return LinkThirdBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.facebookLayout.setOnClickListener(v -> {
            // Disabled to block repeated taps while sign-in runs; onPause, onSocialLoginFailed and
            // onActivityResult turn it back on.
            binding.facebookLayout.setEnabled(false);
            FacebookLogin.Holder.getInstance().logInWithPermissions(this);
        });
        binding.googleLayout.setOnClickListener(v -> {
            binding.googleLayout.setEnabled(false);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("").requestEmail().build();
            // Stored in a field so that signOutGoogle can use the same client after the result
            // comes back.
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, requestCode);
        });
        // 初始化登录监听
        linkListener = new LinkListener(this);
        // Registered once per screen; onDestroy releases this listener and unregisters the
        // callback.
        FacebookLogin.Holder.getInstance().login(linkListener);
        binding.backUpImage.setOnClickListener(v -> finish());
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showAccounts(List<Toggle> list) {

    }

    @Override
    public void onLoginSuccess(String target) {
        ToastUtils.showToast(R.string.link_success);
        finish();
    }

    public final void requestGoogleLogin(DeviceBody deviceBody) {
        presenter.loginWithGoogle(deviceBody);
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onSocialLoginFailed() {
        ToastUtils.showToast(R.string.link_failed);
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook helper first, whatever its request code; only code 110
        // is then read as a Google sign-in.
        FacebookLogin.Holder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            binding.googleLayout.setEnabled(true);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // below shows the same toast as an empty token does.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String token = account.getIdToken();
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    Toaster.show(R.string.loginFailed);
                } else {
                    if (googleSignInClient != null) {
                        // The Google client is signed out after the token has been read; the token
                        // is still sent to the presenter on the next line.
                        signOutGoogle();
                    }
                    requestGoogleLogin(new DeviceBody(token));
                }
                // The log records only whether a token was present, never its value.
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(token) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                Toaster.show(R.string.loginFailed);
            }
        }
    }

    public final void signOutGoogle() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNullParam Task<Void> task) {
                Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public class LinkListener implements LoginListener {

        public WeakReference<LinkThirdActivity> activityRef;

        public LinkListener(LinkThirdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            // A null response or missing userInfo stops here with a failure toast and no presenter
            // call.
            if (response == null || response.userInfo == null) {
                Toaster.show(R.string.loginFailed);
                return;
            }
            UserInfo2 success = response.userInfo;
            if (!TextUtils.isEmpty(success.userId)) {
                // The Facebook session is logged out as soon as a user id arrives, before the link
                // request is sent.
                FacebookLogin.Holder.getInstance().logOut();
            }
            // The presenter is called only while the activity reference is still set and alive;
            // after release() the reference is null and no request is sent.
            if (activityRef != null && activityRef.get() != null) {
                SignInRequest request = new SignInRequest(success.userId, success.token);
                presenter.loginWithFacebook(request);
            }
        }

        @Override
        public void onError(FacebookException error) {
            Toaster.show(R.string.loginFailed);
            // Logs out of Facebook only for authorization errors, and only while
            // UserInfo2.getInstance() returns an instance.
            if (error instanceof FacebookAuthorizationException && UserInfo2.getInstance() != null) {
                FacebookLogin.Holder.getInstance().logOut();
            }
        }

        @Override
        public void onCancel() {
            Toaster.show(R.string.loginFailed);
        }

        /**
         * Clears and drops the reference, so later callbacks fail the null check in onSuccess.
         */
        public void release() {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        linkListener.release();
        FacebookLogin.Holder.getInstance().unregisterCallback();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Both buttons come back when the screen pauses, for example when the provider's sign-in
        // UI opens or the user leaves.
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

}
