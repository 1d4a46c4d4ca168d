/*
 * Runs the entry screen of the login flow: it wires click handlers for Facebook and Google
 * sign-in, for moving to the login and registration screens, and for opening the user agreement
 * and privacy policy pages. Facebook results arrive through LoginCallback, which initData
 * registers with the FacebookLogin holder and onDestroy unregisters. Google results come back
 * through onActivityResult under googleSignInRequestCode. Both paths end in a presenter call with
 * the credentials they obtained. The presenter answers through the LoginView methods, which go to
 * the main screen, go to profile completion or show a failure toast.
 */
package com.renlera.me.android.base.base5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import navigation.ActivityNavigator;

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

import auth.LoginContract;
import auth.LoginPresenterImpl;

import app.core.ActivityStack;
import app.core.GsonUtils;
import core.ToastHelper;

import app.binding2.EntranceBinding;

import app.facebook.FacebookLogin;
import app.facebook.LoginListener;

import java.lang.ref.WeakReference;

import logging.Logger;

import app.model2.ActionResult;
import app.model2.Settings;

import app.batch.a_2;
import app.batch.q_2;
import app.batch.x_2;

import app.request.DeviceBody;
import app.request.SignInRequest;

import toast.ToastUtils;

import u7.j0_2;

/**
 * 登录
 */
public class EntranceActivity extends BaseMvpActivity<EntranceBinding, LoginContract.LoginPresenter> implements View.OnClickListener, LoginContract.LoginView {
    public long lastClickTime = 0;
    public LoginCallback loginCallback;

    public static void start(Context context) {
        ActivityNavigator.start(context, EntranceActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        // The new presenter is not assigned here; later calls go through the inherited presenter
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
        // The callback must exist before it is registered with the Facebook holder, and onDestroy
        // relies on this field being set.
        loginCallback = new LoginCallback(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);

    }

    @Override
    public EntranceBinding createBinding() {
        return EntranceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_FB: {
                startFacebookLogin();
                break;
            }
            case R.id.ll_registration: {
                navigateToRegistration();
                break;
            }
            case R.id.tv_signIn: {
                navigateToLogin();
                break;
            }
            case R.id.tv_PrivacyAgreement: {
                // Both legal links open in an in-app web view, titled with a localized string.
                MiloWebViewActivity.start(this, "https://docs.example/legal/user_service_agreement.html", getString(R.string.User_Agreement));
                break;
            }
            case R.id.tv_PrivacyPolicy: {
                MiloWebViewActivity.start(this, "https://docs.example/legal/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            }
            case R.id.ll_GG:
                startGoogleSignIn();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the weak reference first makes any late Facebook result stop at its activity
        // check, and unregistering detaches the callback from the holder before the activity goes
        // away.
        loginCallback.clearReference();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each sign-in button is disabled when its flow starts; the sign-in screen covering this
        // one pauses it, so both buttons are usable again when the user comes back.
        binding.ggLayout.setEnabled(true);
        binding.fbLayout.setEnabled(true);

    }

    public final void startFacebookLogin() {
        // Disabling the button stops a second tap from starting another Facebook login while one
        // is already running.
        binding.fbLayout.setEnabled(false);
        FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);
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
        ToastHelper.show(getString(R.string.loginFailed));
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        navigateToMain();
    }

    @Override
    public void onAddUserInfo(Settings settings) {
        // The settings are handed on as a JSON string built with the Gson instance from GsonUtils.
        AddUserInfoActivity.start(this, GsonUtils.Holder.get().toJson(settings));
    }

    @Override
    public void onActionResult(ActionResult result) {

    }

    /**
     * Holds the activity only through a WeakReference, so a pending Facebook result does not keep
     * a finished activity reachable through this field.
     */
    public class LoginCallback implements LoginListener {
        public WeakReference<EntranceActivity> activityRef;

        public LoginCallback(EntranceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(j0_2 loginResponse) {
            // A null response or a null user field counts as a failure: the user sees a toast and
            // no presenter call is made.
            if (loginResponse == null || loginResponse.a == null) {
                ToastUtils.show(R.string.loginFailed);
                return;
            }
            a_2 user = loginResponse.a;
            // The Facebook session is logged out when user.e is non-empty, and this runs before
            // the activity check, so it happens even if the screen is already gone.
            if (!TextUtils.isEmpty(user.e)) {
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            }

            // activityRef is null after clearReference, and its target is null once the activity
            // has been collected; either way the result is dropped.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SignInRequest req = new SignInRequest(user.e, user.i);
            presenter.loginByFacebook(req);
        }

        @Override
        public void onError(x_2 error) {
            ToastUtils.show(R.string.loginFailed);
            // Every error shows the failure toast; the Facebook logout happens only for a q_2
            // error, and only when a_2.i() returns non-null.
            if (error instanceof q_2
                    && a_2.i() != null) {
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.show(R.string.loginFailed);
        }

        /**
         * Call this at most once: it leaves activityRef null, and a second call would invoke
         * clear() on null.
         */
        public void clearReference() {
            activityRef.clear();
            activityRef = null;
        }
    }


    public GoogleSignInClient googleSignInClient;
    /**
     * onActivityResult matches this request code to pick the Google sign-in result out from other
     * results.
     */
    public final int googleSignInRequestCode = 110;

    public final void startGoogleSignIn() {
        binding.ggLayout.setEnabled(false);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
                .requestEmail()
                .build();
        // A new client is built on each tap and replaces the previous one; signOutGoogle uses
        // whichever client was built last.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    /**
     * Needs googleSignInClient to be non-null, which onActivityResult checks before calling; the
     * listener is tied to this activity, so the Tasks API drops it if the activity stops first.
     */
    public final void signOutGoogle() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public final void loginWithIdToken(String idToken) {
        // Wraps the Google ID token in a DeviceBody for the presenter's Google login.
        DeviceBody deviceBody = new DeviceBody(idToken);
        presenter.loginByGoogle(deviceBody);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook holder first, whatever its request code, so that the
        // holder can finish its own login flow.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode) {
            try {
                // getResult throws ApiException when sign-in fails or is cancelled; the catch
                // below turns that into a toast and a report.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String idToken = account.getIdToken();
                // An empty token is shown as a failure, reported with code 1018, and goes no
                // further.
                if (TextUtils.isEmpty(idToken)) {
                    ToastUtils.show(R.string.loginFailed);
                    ChatLogger.report(EntranceActivity.class.getSimpleName(),
                            "google login", 1018,
                            "google Id Token is null");
                } else {
                    // The token is already in hand, so signing the Google client out does not
                    // affect the login call that follows.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithIdToken(idToken);
                }
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                ToastUtils.show(R.string.loginFailed);
                // A null or empty exception message becomes "", so the report always gets a
                // non-null string.
                String message = TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage();
                ChatLogger.report(EntranceActivity.class.getSimpleName(),
                        "google login", 1018,
                        message);
            }
        }
    }

    public final void navigateToLogin() {
        // Finishing here keeps the entry screen out of the back stack behind the login screen.
        LoginActivity.start(this);
        finish();
    }

    public final void navigateToMain() {
        // Every activity tracked by ActivityStack is finished before MainActivity starts, and this
        // activity is finished as well.
        ActivityStack.getInstance().finishAll();
        com.renlera.me.android.MainActivity.start(this);
        finish();
    }

    public final void navigateToRegistration() {
        RegistrationActivity.start(this);
        finish();
    }
}
