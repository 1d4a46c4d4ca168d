/*
 * An entrance screen that links to sign-in, registration and the legal pages, and runs Facebook
 * and Google sign-in. For Facebook, initData registers AuthCallback with the FacebookLogin
 * singleton, the button calls logInWithPermissions, and the result comes through onActivityResult
 * to AuthCallback.onSuccess, which passes the token and uid to presenter.signIn. For Google,
 * startGoogleSignIn launches the sign-in intent, and onActivityResult reads the ID token, signs
 * out of the Google client and passes the token to presenter.login. The presenter answers through
 * the LoginView methods. Both buttons are disabled while a flow runs and enabled again in onPause.
 */
package com.renlera.me.android.base.base4;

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
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.binding2.EntranceBinding;
import app.core.ActivityStack;
import app.core.GsonUtils;
import core.ToastUtils;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import logging.Logger;
import login.LoginContract;
import login.LoginPresenterImpl;
import app.model2.ActionResult;
import app.model2.Settings;
import navigation.ActivityNavigator;
import app.request.DeviceBody;
import app.request.SignInRequest;
import response.LoginResponse;
import toast.ToastHelper;

import java.lang.ref.WeakReference;

public class EntranceActivity extends BaseMvpActivity<EntranceBinding, LoginContract.LoginPresenter> implements View.OnClickListener, LoginContract.LoginView {

    /**
     * Marks the Google result in onActivityResult; other request codes are left to the Facebook
     * handler and super.
     */
    public final int requestCodeGoogleSignIn = 110;

    public long lastClickTime = 0;
    /**
     * Kept so that onDestroy can release its reference to this activity.
     */
    public AuthCallback loginListener;

    /**
     * Built anew on each startGoogleSignIn; null before the first one, which onActivityResult
     * checks before signing out.
     */
    public GoogleSignInClient googleSignInClient;

    public static void start(Context context) {
        ActivityNavigator.start(context, EntranceActivity.class);
    }

    @Override
    public void afterInitView() {
        // The new instance is not stored here; later calls go through the inherited presenter
        // field.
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

        loginListener = new AuthCallback(this);
        // Registered before any button tap, so a Facebook result reaching onActivityResult finds a
        // listener; onDestroy unregisters it.
        FacebookLogin.InstanceHolder.getInstance().login(loginListener);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    public final void loginWithFacebook() {
        // Disabled to block a second tap while the Facebook flow is open; the flow pauses this
        // activity, and onPause enables the button again.
        binding.fbLayout.setEnabled(false);
        FacebookLogin.InstanceHolder.getInstance().logInWithPermissions(this);
    }

    public final void loginWithToken(String token) {
        // Only the Google path uses login with a DeviceBody; the Facebook path goes through
        // signIn.
        presenter.login(new DeviceBody(token));
    }

    public final void startGoogleSignIn() {
        binding.ggLayout.setEnabled(false);
        String clientId = "YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com";
        // Asks for an ID token for the given client ID plus the email; without requestIdToken the
        // token is empty and the failure branch in onActivityResult runs.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, requestCodeGoogleSignIn);
    }

    public final void signOutGoogle() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.log("AppGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public final void goToLogin() {
        LoginActivity.start(this);
        finish();
    }

    public final void goToMain() {
        // Every tracked activity is finished before main starts, so going back does not return to
        // the sign-in screens.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void goToRegistration() {
        RegistrationActivity.start(this);
        finish();
    }

    @Override
    public EntranceBinding createBinding() {
        return EntranceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first for every request code so the Facebook SDK can take its own results; the
        // Google branch below reacts only to code 110.
        FacebookLogin.InstanceHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeGoogleSignIn) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when the user cancels or sign-in fails, and the
                // catch below shows the failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    ToastHelper.show(R.string.loginFailed);
                    ChatLogger.log("EntranceActivity", "google login", 1018, "google Id Token is null");
                } else {
                    if (googleSignInClient != null) {
                        // Signing out of the local client after reading the token means the next
                        // Google attempt does not silently reuse this account.
                        signOutGoogle();
                    }
                    loginWithToken(idToken);
                }
                Logger.log("AppGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "idToken is empty" : "idToken received");
            } catch (Exception e) {
                ToastHelper.show(R.string.loginFailed);
                // A null or empty exception message is logged as an empty string.
                ChatLogger.log("EntranceActivity", "google login", 1018, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // These IDs must match the views given this listener in initData; any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_signIn:
                goToLogin();
                break;
            case R.id.ll_registration:
                goToRegistration();
                break;
            case R.id.tv_PrivacyAgreement:
                MiloWebViewActivity.start(this, "https://files.example/app/user_service_agreement.html", getString(R.string.User_Agreement));
                break;
            case R.id.tv_PrivacyPolicy:
                MiloWebViewActivity.start(this, "https://files.example/app/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            case R.id.ll_FB:
                loginWithFacebook();
                break;
            case R.id.ll_GG:
                startGoogleSignIn();
                break;
        }
    }

    @Override
    public void onUserInfoRequired(Settings settings) {
        AddUserInfoActivity.start(this, GsonUtils.GsonHolder.getGson().toJson(settings));
    }

    @Override
    public void onActionResult(ActionResult result) {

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
    public void onLoginSuccess(LoginInfo info) {
        goToMain();
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving for the external sign-in UI pauses this activity, so the buttons can be used
        // again when the user comes back, whether or not the flow succeeded.
        binding.ggLayout.setEnabled(true);
        binding.fbLayout.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // release nulls the weak reference so a late Facebook success returns early, then the
        // singleton's callback is removed.
        loginListener.release();
        FacebookLogin.InstanceHolder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    public class AuthCallback implements LoginListener {

        /**
         * Weak, so a pending Facebook callback does not keep a finished activity alive.
         */
        public WeakReference<EntranceActivity> activityRef;

        public AuthCallback(EntranceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public void release() {
            activityRef.clear();
            activityRef = null;
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // On an authorization error while a local user exists, the Facebook session is logged
            // out before the next attempt.
            if (error instanceof FacebookAuthorizationException && UserInfo2.getCurrent() != null) {
                FacebookLogin.InstanceHolder.getInstance().logOut();
            }
        }

        @Override
        public void onSuccess(LoginResponse response) {
            if (response != null) {
                UserInfo2 user = response.userInfo;
                if (user != null) {
                    if (!TextUtils.isEmpty(user.token)) {
                        // Any non-empty token logs out of Facebook at once; the app's own sign-in
                        // goes on below with that token and uid.
                        FacebookLogin.InstanceHolder.getInstance().logOut();
                    }
                    // Returns early once release has run or the activity has been collected, so no
                    // sign-in request starts for a gone screen.
                    if (activityRef == null || activityRef.get() == null) {
                        return;
                    }

                    SignInRequest body = new SignInRequest(user.token, user.uid);
                    presenter.signIn(body);
                } else {
                    ToastHelper.show(R.string.loginFailed);
                }
            } else {
                ToastHelper.show(R.string.loginFailed);
            }
        }
    }
}
