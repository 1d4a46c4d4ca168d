/*
 * Links a Facebook or Google account to the current user. Each button disables itself and starts
 * that provider's sign-in. A Facebook token reaches ThirdPartyLoginCallback and is sent to
 * presenter.verifyCode. A Google ID token comes back through onActivityResult and is sent to
 * presenter.bindPhone. The presenter replies through showCodeSent, which shows success and closes
 * the screen, or showError, which shows failure and turns both buttons on again; onPause also
 * turns them back on.
 */
package com.renlera.me.android.base.base7.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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

import java.lang.ref.WeakReference;
import java.util.List;

import app.log.Logger;

import app.common2.ToastUtils;

import app.request.DeviceBody;
import app.request.SignInRequest;

import app.binding2.LinkThirdBinding;

import app.model2.Toggle;

import app.payment.AccountSecurityContract;
import app.payment.LoginPresenter;

import app.facebook.FacebookLogin;
import app.facebook.FacebookLoginCallback;

import app.navigation.ActivityNavigator;

public class LinkThirdActivity extends BaseMvpActivity<LinkThirdBinding, AccountSecurityContract.Presenter> implements AccountSecurityContract.View {

    @Override
    public void showPhoneError(String code) {
    }

    public static void start(Context context) {
        ActivityNavigator.open(context, LinkThirdActivity.class);
    }

    @Override
    public void afterInitView() {
        new LoginPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is unregistered from the shared FacebookLogin instance so it is not called
        // after this screen is gone.
        loginCallback.clearActivityRef();
        FacebookLogin.Holder.getInstance().unregisterCallback();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.facebookLayout.setOnClickListener(v -> {
            // The button stays off until showError, onPause or the Google result path turns it
            // back on, which blocks a second login from a double tap.
            binding.facebookLayout.setEnabled(false);
            FacebookLogin.Holder.getInstance().logInWithPermissions(LinkThirdActivity.this);
        });
        binding.googleLayout.setOnClickListener(v -> {
            binding.googleLayout.setEnabled(false);
            // Asks for an ID token and the email; the ID token is what onActivityResult sends on,
            // and the client is kept so signOutGoogle can use it.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("").requestEmail().build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, signInRequestCode);
        });
        // Registered once per creation; the matching unregister is in onDestroy.
        loginCallback = new ThirdPartyLoginCallback(this);
        FacebookLogin.Holder.getInstance().registerCallback(loginCallback);
        binding.backUpImage.setOnClickListener(v -> finish());
    }

    /**
     * Sends the Google ID token; success or failure comes back as showCodeSent or showError.
     */
    public final void loginWithToken(DeviceBody sendDeviceBody) {
        presenter.bindPhone(sendDeviceBody);
    }

    @Override
    public void showCodeSent(String successText) {
        // Reached after either provider's bind succeeds; the screen closes right after the toast.
        app.core.ToastUtils.showToast(R.string.link_success);
        finish();
    }

    @Override
    public void showRecommendList(List<Toggle> toggleInfoList) {
    }

    @Override
    public void showVerifySuccess() {

    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public LinkThirdBinding createBinding() {
        return LinkThirdBinding.inflate(getLayoutInflater());
    }


    /**
     * The request code that marks the Google sign-in result in onActivityResult.
     */
    public final int signInRequestCode = 110;
    /**
     * The Google sign in client.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * The Third party login callback.
     */
    public ThirdPartyLoginCallback loginCallback;


    /**
     * The type Third party login callback.
     */
    public class ThirdPartyLoginCallback implements FacebookLoginCallback {
        /**
         * Weak so the long-lived FacebookLogin instance holding this callback does not keep the
         * activity in memory.
         */
        public WeakReference<LinkThirdActivity> activityRef;

        /**
         * Instantiates a new Third party login callback.
         *
         * @param activity the activity
         */
        public ThirdPartyLoginCallback(LinkThirdActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(FacebookException error) {
            ToastUtils.showToast(R.string.loginFailed);

            // After an authorization error with a live token, logging out clears that session so
            // the next attempt starts fresh.
            if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                FacebookLogin.Holder.getInstance().logOut();
            }
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            if (loginResult != null) {
                AccessToken accessToken = loginResult.getAccessToken();
                if (accessToken != null) {
                    // The Facebook session is dropped once a non-empty token is in hand; the token
                    // string is still sent below.
                    if (!TextUtils.isEmpty(accessToken.getToken())) {
                        FacebookLogin.Holder.getInstance().logOut();
                    }

                    LinkThirdActivity activity = null;
                    if (activityRef != null) {
                        activity = activityRef.get();
                    }

                    if (activity == null) {
                        return;
                    }

                    // Sent through verifyCode with the token and Facebook user id; the reply
                    // arrives as showCodeSent or showError.
                    SignInRequest sendDeviceBody = new SignInRequest(accessToken.getToken(), accessToken.getUserId());
                    presenter.verifyCode(sendDeviceBody);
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

        /**
         * Clear activity ref.
         */
        public void clearActivityRef() {
            // Nulling the field after clearing makes later callbacks take the null-reference path
            // in onSuccess.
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


    public final void signOutGoogle() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.log("DemoGoogleLoginUtils", "loginOutSuccess");
            }
        });

    }

    @Override
    public void showError() {
        app.core.ToastUtils.showToast(R.string.link_failed);
        // Both buttons are turned on again so the user can retry with either provider.
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Facebook helper first, so Facebook's own sign-in results
        // also reach its callback through this method.
        FacebookLogin.Holder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google request code is handled here; its button is turned on whether sign-in
        // succeeded or not.
        if (requestCode == signInRequestCode) {
            binding.googleLayout.setEnabled(true);
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled, and
                // the catch below turns that into a failure toast.
                GoogleSignInAccount task = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String idToken = task.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    hideLoading();
                    ToastUtils.showToast(R.string.loginFailed);
                } else {
                    // Signs out of Google once the token is taken, so the next tap shows the
                    // account chooser again.
                    if (googleSignInClient != null) {
                        signOutGoogle();
                    }
                    DeviceBody sendDeviceBody = new DeviceBody(idToken);
                    loginWithToken(sendDeviceBody);
                }
                Logger.log("DemoGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastUtils.showToast(R.string.loginFailed);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets both buttons whenever the screen loses focus, for example while a provider's
        // sign-in screen is on top.
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

    @Override
    public void hideRecommendList() {

    }


}
