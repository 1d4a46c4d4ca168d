/*
 * Entrance screen that offers Facebook and Google sign-in, plus links to registration, the login
 * screen and two web pages. Facebook sign-in runs through the FacebookLogin singleton, which
 * reports back to the inner LoginListener. Google sign-in starts an activity for result, and
 * onActivityResult reads the returned ID token. Both paths end in presenter calls, whose outcomes
 * come back through the LoginView callbacks onLoginSuccess, onLoginFailed, goToAddUserInfo and
 * updateActionState. Each sign-in button is disabled when tapped and re-enabled in onPause.
 */
package com.renlera.me.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;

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

import app.core.ToastUtils;

import contract.LoginContract;
import contract.LoginPresenterImpl;

import app.core.ActivityStack;
import app.core.GsonUtils;

import app.binding2.EntranceBinding;

import app.facebook.FacebookLogin;

import java.lang.ref.WeakReference;

import app.common2.Logger;

import app.model2.ActionResult;
import app.model2.Settings;

import app.config6.ActivityNavigator;

import app.request.DeviceBody;
import app.request.SignInRequest;

import app.login.LoginResponse;

public class EntranceActivity extends BaseMvpActivity<EntranceBinding, LoginContract.LoginPresenter>
        implements View.OnClickListener, LoginContract.LoginView {

    /**
     * Created in initData and released in onDestroy. It reaches the activity only through its own
     * WeakReference.
     */
    public LoginListener loginListener;

    public long lastClickTime = 0L;

    /**
     * Set only by startGoogleSignIn, so it stays null until the first Google tap; that is why
     * onActivityResult checks it before signing out.
     */
    public GoogleSignInClient googleSignInClient;

    /**
     * Request code that onActivityResult compares against to recognize the Google sign-in result.
     */
    public final int RC_GOOGLE_SIGN_IN = 110;

    public static void start(Context context) {
        ActivityNavigator.start(context, EntranceActivity.class);
    }

    @Override
    public void updateActionState(ActionResult state) {
        // Each provider button is shown only when its flag in the presenter's ActionResult is set.
        binding.ggLayout.setVisibility(state.ggVisible ? View.VISIBLE : View.GONE);
        binding.fbLayout.setVisibility(state.fbVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterInitView() {
        // The presenter registers itself with this view when constructed.
        new LoginPresenterImpl(this);
        // Both provider buttons start hidden and appear only when updateActionState shows them.
        binding.fbLayout.setVisibility(View.GONE);
        binding.ggLayout.setVisibility(View.GONE);
        presenter.release();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.fbLayout.setOnClickListener(this);
        binding.registrationLayout.setOnClickListener(this);
        binding.signInText.setOnClickListener(this);
        binding.privacyAgreementText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.ggLayout.setOnClickListener(this);
        // The listener is registered here, before any click can start loginWithFacebook, so
        // Facebook results have a receiver.
        loginListener = new LoginListener(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginListener);
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the FacebookLogin singleton first, before the request code is
        // checked, so every result passes through it, including the Google one.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled. The
                // catch below turns any exception into the failure toast and a log entry.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String idToken = account.getIdToken();
                // An account without an ID token counts as a failure because loginWithGoogleToken
                // would have nothing to send.
                if (TextUtils.isEmpty(idToken)) {
                    ToastUtils.showToast(R.string.loginFailed);
                    ChatLogger.log("EntranceActivity", "google login", 1018, "google Id Token is null");
                } else {
                    // Signs out of the Google client once the token has been taken, before the
                    // presenter call, so the client keeps no signed-in account.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    loginWithGoogleToken(idToken);
                }
                Logger.debug("LockUGoogleLoginUtils",
                        TextUtils.isEmpty(idToken) ? "google Id Token is null" : "google Id Token received");
            } catch (Exception e) {
                ToastUtils.showToast(R.string.loginFailed);
                // A null or empty exception message is logged as an empty string.
                ChatLogger.log("EntranceActivity", "google login", 1018, !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each listed view id maps to one action. Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.ll_FB:
                loginWithFacebook();
                break;
            case R.id.ll_registration:
                goToRegistration();
                break;
            case R.id.tv_signIn:
                goToLogin();
                break;
            case R.id.tv_PrivacyAgreement:
                MiloWebViewActivity.start(this, "https://files.example/docs/user_service_agreement.html", getString(R.string.User_Agreement));
                break;
            case R.id.tv_PrivacyPolicy:
                MiloWebViewActivity.start(this, "https://files.example/docs/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            case R.id.ll_GG:
                startGoogleSignIn();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The listener's reference is cleared and the Facebook callback unregistered before
        // super.onDestroy, so later Facebook results no longer reach this activity through the
        // listener.
        loginListener.release();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables the buttons that loginWithFacebook and startGoogleSignIn disabled. The
        // provider sign-in screens pause this activity, so the buttons are clickable again on
        // return.
        binding.ggLayout.setEnabled(true);
        binding.fbLayout.setEnabled(true);
    }


    /**
     * Receives Facebook login results. A success with user info becomes a SignInRequest for the
     * presenter, while errors, cancellation and empty responses only show the failure toast.
     */
    public class LoginListener implements app.facebook.LoginListener {
        public WeakReference<EntranceActivity> activityRef;

        public LoginListener(EntranceActivity loginActivity) {
            activityRef = new WeakReference<>(loginActivity);
        }

        @Override
        public void onError(FacebookException loginError) {
            ToastUtils.showToast(R.string.loginFailed);
            // On an authorization error while a current user exists, the Facebook session is also
            // logged out.
            if (loginError instanceof FacebookAuthorizationException) {
                if (UserInfo2.getCurrent() != null) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
            }
        }

        @Override
        public void onSuccess(LoginResponse loginResponse) {
            if (loginResponse == null) {
                ToastUtils.showToast(R.string.loginFailed);
                return;
            }
            final UserInfo2 info = loginResponse.userInfo;
            if (info != null) {
                // The Facebook session is logged out as soon as a token is present, but the token
                // itself is still passed to the presenter below.
                if (!TextUtils.isEmpty(info.token)) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
                // The sign-in runs only while the activity is still referenced. After release, or
                // after the activity is collected, a success is dropped without any message.
                if (activityRef != null) {
                    if (activityRef.get() != null) {
                        SignInRequest signInRequest = new SignInRequest(info.token, info.userId);
                        presenter.signIn(signInRequest);
                    }
                }
            } else {
                ToastUtils.showToast(R.string.loginFailed);
            }
        }

        /**
         * Called from onDestroy. Setting activityRef to null is what the null check in onSuccess
         * detects, so a late success is ignored.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(R.string.loginFailed);
        }
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        goToMain();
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
    public void goToAddUserInfo(Settings settings) {
        // Settings is passed as a JSON string built by the shared Gson instance, so
        // AddUserInfoActivity has to parse it back.
        AddUserInfoActivity.start(this, GsonUtils.GsonHolder.getGson().toJson(settings));
    }


    public final void loginWithFacebook() {
        // Disabled to block repeated taps while the Facebook flow runs. onPause re-enables it.
        binding.fbLayout.setEnabled(false);
        FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);
    }

    public final void loginWithGoogleToken(String idToken) {
        DeviceBody body = new DeviceBody(idToken);
        presenter.signInWithGoogle(body);
    }

    public final void startGoogleSignIn() {
        binding.ggLayout.setEnabled(false);
        // requestIdToken makes the sign-in result carry the ID token that onActivityResult reads.
        // A new client is built on every tap.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result comes back to onActivityResult under RC_GOOGLE_SIGN_IN.
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }



    public final void signOutGoogle() {
        // Sign-out runs asynchronously. Its completion, successful or not, is only logged.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    public final void goToLogin() {
        LoginActivity.start(this);
        // Each navigation method finishes this activity, so pressing Back on the next screen
        // doesn't return here.
        finish();
    }

    public final void goToMain() {
        // The activities tracked by ActivityStack are finished first, so MainActivity starts
        // without the earlier screens behind it.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void goToRegistration() {
        RegistrationActivity.start(this);
        finish();
    }
}
