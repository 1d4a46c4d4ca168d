/*
 * Runs the entry screen, where the user picks Facebook or Google sign-in, registration, the login
 * screen, or one of two documents in a web view. Facebook results arrive through the LoginCallback
 * registered in initData, whose onSuccess passes the returned token and user id to the presenter's
 * signIn. Google results come back in onActivityResult, which sends the id token to the
 * presenter's login. The presenter then reports back through the LoginContract view methods, and
 * onLoginSuccess clears the activity stack and opens the main screen. Each sign-in button is
 * disabled when tapped and re-enabled in onPause.
 */
package com.renlera.me.android.base.base7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renlera.me.android.MainActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.base.MiloWebViewActivity;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.ChatLogger;
import com.renlera.me.android.login.activity.AddUserInfoActivity;
import com.renlera.me.android.login.activity.LoginActivity;
import com.renlera.me.android.registration.activity.RegistrationActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.netease.nimlib.sdk.auth.LoginInfo;

import annotation.NonNull;

import java.lang.ref.WeakReference;

import logging.Logger;

import app.core.ActivityStack;
import app.core.GsonUtils;
import core.ToastUtils;

import util.ToastHelper;

import app.request.DeviceBody;
import app.request.SignInRequest;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;

import app.binding2.EntranceBinding;

import app.model2.ActionResult;
import app.model2.Settings;

import app.facebook.FacebookLogin;
import app.facebook.LoginListener;

import login.LoginResponse;

import loginmvp.LoginContract;
import loginmvp.LoginPresenterImpl;

import navigation.ActivityNavigator;

/**
 * Entrance page
 */
public class EntranceActivity extends BaseMvpActivity<EntranceBinding, LoginContract.LoginPresenter> implements View.OnClickListener, LoginContract.LoginView {

    /**
     * Created in initData and cleared in onDestroy, which also unregisters the callback from
     * FacebookLogin.
     */
    public LoginCallback loginCallback;
    /**
     * Set only by startGoogleSignIn; signOutGoogle dereferences it, and onActivityResult checks it
     * for null before calling signOutGoogle.
     */
    public GoogleSignInClient googleSignInClient;
    public long lastClickTime = 0;

    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result from other
     * results.
     */
    public final int googleSignInRequestCode = 110;

    public static void start(Context context) {
        ActivityNavigator.start(context, EntranceActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public EntranceBinding createBinding() {
        return EntranceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        // Passes this activity as the presenter's view; the new instance is not stored here.
        new LoginPresenterImpl(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.fbLayout.setOnClickListener(this);
        binding.registrationLayout.setOnClickListener(this);
        binding.signInText.setOnClickListener(this);
        binding.privacyAgreementText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.ggLayout.setOnClickListener(this);
        loginCallback = new LoginCallback(this);
        // Registers the callback here so it is in place before signInWithFacebook can be tapped.
        FacebookLogin.Holder.getInstance().login(loginCallback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.ViewIds.ll_FB:
                signInWithFacebook();
                break;
            case R.ViewIds.ll_GG:
                startGoogleSignIn();
                break;
            case R.ViewIds.ll_registration:
                openRegistration();
                break;
            case R.ViewIds.tv_signIn:
                openLogin();
                break;
            case R.ViewIds.tv_PrivacyAgreement:
                MiloWebViewActivity.start(this, "https://docs.example/user_service_agreement.html", getString(R.string.User_Agreement));
                break;
            case R.ViewIds.tv_PrivacyPolicy:
                MiloWebViewActivity.start(this, "https://docs.example/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
        }
    }

    public final void signInWithFacebook() {
        // Disabled to block repeat taps while the login flow is open; onPause turns it back on.
        binding.fbLayout.setEnabled(false);
        FacebookLogin.Holder.getInstance().logInWithPermissions(this);
    }

    public final void startGoogleSignIn() {
        binding.ggLayout.setEnabled(false);
        // Requests an id token and the email; the id token is what onActivityResult passes to the
        // presenter's login.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result returns in onActivityResult under googleSignInRequestCode.
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    public final void signOutGoogle() {
        // Sign-out is asynchronous; its completion only logs, and its outcome does not affect the
        // login that follows.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public final void openLogin() {
        LoginActivity.start(this);
        finish();
    }

    public final void openMain() {
        // Finishes every activity held by ActivityStack before starting the main screen, then
        // finishes this one as well.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onActionResult(ActionResult actionResult) {
    }

    @Override
    public void onNeedUserInfo(Settings settings) {
        // Settings are passed to AddUserInfoActivity as a JSON string produced by Gson.
        String s = GsonUtils.Holder.getGson().toJson(settings);
        AddUserInfoActivity.start(this, s);
    }

    public final void loginWithToken(String token) {
        // Wraps the Google id token in a DeviceBody for the presenter's login call.
        DeviceBody body = new DeviceBody(token);
        presenter.login(body);
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        openMain();
    }

    public final void openRegistration() {
        RegistrationActivity.start(this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first and for every request code, so the Facebook SDK handles its own results
        // before the Google branch runs.
        FacebookLogin.Holder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // below turns any exception into a failure toast and a report.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idTokenString = account.getIdToken();
                if (TextUtils.isEmpty(idTokenString)) {
                    ToastHelper.show(R.string.loginFailed);
                    ChatLogger.report(EntranceActivity.class.getSimpleName(), "google login", 1018, "google Id Token is null");
                } else {
                    // Signs the Google client out before the token is sent; the token has already
                    // been read, so the login request still goes ahead.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithToken(idTokenString);
                }
            } catch (Exception e) {
                ToastHelper.show(R.string.loginFailed);
                // A null or empty exception message is reported as an empty string.
                ChatLogger.report(EntranceActivity.class.getSimpleName(), "google login", 1018, TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the callback's activity reference and unregisters it from FacebookLogin before the
        // activity is destroyed.
        loginCallback.clearActivity();
        FacebookLogin.Holder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables both sign-in buttons, which were disabled on tap, once another screen covers
        // this one.
        binding.ggLayout.setEnabled(true);
        binding.fbLayout.setEnabled(true);
    }

    public class LoginCallback implements LoginListener {

        /**
         * Cleared and set to null by clearActivity; onSuccess checks both the field and its
         * referent before calling the presenter.
         */
        public WeakReference<EntranceActivity> activityRef;

        public LoginCallback(EntranceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            // A null response, or one without user info, counts as a failure and only shows a
            // toast.
            if (response != null && response.userInfo != null) {
                UserInfo2 userInfo = response.userInfo;
                // With a token present, the Facebook session is logged out; the sign-in request
                // below is built even when the token is empty.
                if (!TextUtils.isEmpty(userInfo.token)) {
                    FacebookLogin.Holder.getInstance().logOut();
                }
                if (activityRef != null && activityRef.get() != null) {
                    SignInRequest signInRequest = new SignInRequest(userInfo.token, userInfo.userId);
                    presenter.signIn(signInRequest);
                }
            } else {
                ToastHelper.show(R.string.loginFailed);
            }
        }

        /**
         * After this call activityRef is null, so onSuccess skips the presenter call.
         */
        public void clearActivity() {
            activityRef.clear();
            activityRef = null;
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // Every error shows the failure toast, but only an authorization failure while a
            // current user exists also logs out of Facebook.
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
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }
}
