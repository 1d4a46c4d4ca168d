/*
 * Entry screen that offers Facebook sign-in, Google sign-in, registration, the existing login
 * screen and the agreement pages. For Facebook, initData registers a LoginCallback with the shared
 * FacebookLogin holder, the button starts a permissions login, and onActivityResult forwards the
 * result to the holder, whose callback passes the token and user id to presenter.loginByFacebook.
 * For Google, startGoogleSignIn starts the client's sign-in intent with request code 110, and
 * onActivityResult reads the ID token and passes it to presenter.loginByGoogle. The presenter,
 * created in afterInitView, reports back through the LoginView methods, and onLoginSuccess
 * replaces every tracked activity with the main screen. Sign-in buttons are disabled while a login
 * is under way and are enabled again in onPause.
 */
package com.renlera.me.android.base.base2;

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

import contract.LoginContract;
import contract.LoginPresenterImpl;

import result.LoginResponse;

import util.ToastHelper;

import navigation.ActivityNavigator;

public class EntranceActivity extends BaseMvpActivity<EntranceBinding, LoginContract.LoginPresenter>
        implements View.OnClickListener, LoginContract.LoginView {

    public long lastClickTime = 0;

    public GoogleSignInClient googleSignInClient;
    public LoginCallback loginCallback;
    /**
     * Matches the literal 110 that startGoogleSignIn and onActivityResult use directly, so all
     * three must stay equal.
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
    public void initData(Bundle savedInstanceState) {
        binding.fbLayout.setOnClickListener(this);
        binding.registrationLayout.setOnClickListener(this);
        binding.signInText.setOnClickListener(this);
        binding.privacyAgreementText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.ggLayout.setOnClickListener(this);

        // The callback is registered before any button press so the holder can deliver the result
        // once the Facebook login returns.
        loginCallback = new LoginCallback(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);
    }

    @Override
    public void afterInitView() {
        // Creates the presenter with this activity as its view; the Facebook and Google paths both
        // call it.
        new LoginPresenterImpl(this);
    }

    @Override
    public EntranceBinding createBinding() {
        return EntranceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one action; the two agreement links open a web page titled with a
        // localized string, and unknown ids do nothing.
        switch (v.getId()) {
            case R.ViewIds.ll_FB: {
                startFacebookLogin();
                break;
            }

            case R.ViewIds.ll_registration: {
                openRegistration();
                break;
            }

            case R.ViewIds.tv_signIn: {
                openLogin();
                break;
            }

            case R.ViewIds.tv_PrivacyAgreement: { // 用户协议
                MiloWebViewActivity.start(this,
                        "https://files.example/docs/user_service_agreement.html",
                        getString(R.string.User_Agreement));
                break;
            }

            case R.ViewIds.tv_PrivacyPolicy: { // 隐私协议
                MiloWebViewActivity.start(this,
                        "https://files.example/docs/privacy_policy.html",
                        getString(R.string.Privacy_Policy));
                break;
            }
            case R.ViewIds.ll_GG: { // Google 登录
                startGoogleSignIn();
                break;
            }

            default: {
                break;
            }
        }
    }

    public final void startFacebookLogin() {
        // Disabled to block repeated taps while the Facebook login UI is open; onPause enables it
        // again.
        binding.fbLayout.setEnabled(false);
        FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook holder receives every result first, whatever the request code; only code
        // 110 goes on to the Google branch.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            try {
                // getResult throws ApiException when sign-in failed; the catch below turns that
                // and any other exception into a failure toast and a report with code 1018.
                GoogleSignInAccount signInAccount = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String idToken = signInAccount.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    ToastHelper.show(R.string.loginFailed);
                    ChatLogger.report("EntranceActivity", "google login", 1018, "google Id Token is null");
                } else {
                    // Signs the Google client out without waiting for it to finish, then sends the
                    // token to the backend.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithIdToken(idToken);
                }
                // Logs only whether a token was present, never the token itself.
                Logger.debug("LockUGoogleLoginUtils", "idToken present: " + !TextUtils.isEmpty(idToken));
            } catch (Exception e) {
                ToastHelper.show(R.string.loginFailed);
                ChatLogger.report("EntranceActivity", "google login", 1018,
                        !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        }
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public void toAddUserInfo(Settings settings) {
        // Settings are passed to the next screen as a JSON string.
        AddUserInfoActivity.start(this, GsonUtils.Holder.getInstance().toJson(settings));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * 登录信息回调监听
     */
    public class LoginCallback implements LoginListener {
        /**
         * Cleared and set to null by clearActivityRef in onDestroy; onSuccess skips the presenter
         * call once it is null or the activity has been collected.
         */
        public WeakReference<EntranceActivity> activityRef;

        public LoginCallback(EntranceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * 登录成功
         *
         * @param loginResponse 登录详细信息
         */
        @Override
        public void onSuccess(LoginResponse loginResponse) {
            // A null response or null user info only shows a failure toast. A non-empty token also
            // logs out of the Facebook session, and the token and user id go to the presenter
            // while the activity is still referenced.
            if (loginResponse != null) {
                UserInfo2 userInfo = loginResponse.userInfo;
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.token)) {
                        FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                    }
                    if (activityRef != null && activityRef.get() != null) {
                        SignInRequest signInRequest = new SignInRequest(userInfo.token, userInfo.userId);
                        presenter.loginByFacebook(signInRequest);
                    }
                } else {
                    ToastHelper.show(R.string.loginFailed);
                }
            } else {
                ToastHelper.show(R.string.loginFailed);
            }
        }

        /**
         * 登录取消
         */
        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        /**
         * 登录出错
         *
         * @param error 异常信息
         */
        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // Logs out only for authorization errors, and only when a current user exists.
            if (error instanceof FacebookAuthorizationException && UserInfo2.getCurrent() != null) {
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            }
        }

        public void clearActivityRef() {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }

    /**
     * 使用token去登录
     */
    public final void loginWithIdToken(String token) {
        // Wraps the Google ID token in a DeviceBody for the presenter.
        presenter.loginByGoogle(new DeviceBody(token));
    }

    // 点击Google登录按钮
    public final void startGoogleSignIn() {
        binding.ggLayout.setEnabled(false);
        // A new client is built on every tap and kept in googleSignInClient so onActivityResult
        // can sign it out after reading the token.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 110);
    }

    // 退出google账号
    public final void signOutGoogle() {
        // Requires googleSignInClient to be set; the listener is tied to this activity and only
        // logs when sign-out completes.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public final void openMainActivity() {
        // Finishes every tracked activity first, then starts the main screen and closes this one.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void openRegistration() {
        // Finishes this screen so it is not left behind the registration screen.
        RegistrationActivity.start(this);
        finish();
    }

    public final void openLogin() {
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops the callback's activity reference and unregisters it from the shared holder before
        // the base teardown.
        loginCallback.clearActivityRef();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Opening a sign-in UI pauses this activity, so the buttons disabled in the start methods
        // are enabled again here.
        binding.ggLayout.setEnabled(true);
        binding.fbLayout.setEnabled(true);
    }

    @Override
    public void onLoginSuccess(LoginInfo info) {
        // The LoginInfo is not used; success always goes to the main screen.
        openMainActivity();
    }

    @Override
    public void onActionResult(ActionResult actionResult) {

    }
}
