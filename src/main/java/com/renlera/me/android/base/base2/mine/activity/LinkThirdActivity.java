/*
 * Links the current account to Facebook or Google. Each button disables itself and starts a
 * sign-in. Facebook results reach the LoginCallback registered in initData, and Google results
 * reach onActivityResult under request code 110. Both paths hand a token to the presenter
 * (bindFacebook or bindGoogle), and onBindSuccess shows a toast and closes. onPause and
 * onUnbindFailed re-enable the buttons, and onDestroy releases the callback and unregisters from
 * FacebookLogin.
 */
package com.renlera.me.android.base.base2.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import logging.Logger;

import core.ToastUtils;

import toast.ToastHelper;

import app.request.SignInRequest;
import app.request.DeviceBody;

import app.batch.a_2;
import app.batch.q_2;
import app.batch.x_2;

import app.binding2.LinkThirdBinding;

import app.model2.Toggle;

import u7.j0_2;

import app.presenter6.SocialBindContract;
import app.presenter6.SocialBindPresenter;

import app.facebook.FacebookLogin;
import app.facebook.LoginListener;

/**
 * 第三方绑定
 */
public class LinkThirdActivity extends BaseMvpActivity<LinkThirdBinding, SocialBindContract.Presenter> implements SocialBindContract.View2 {

    /**
     * Used to launch the Google sign-in and to recognise its result in onActivityResult.
     */
    public final int requestCode = 110;
    public GoogleSignInClient googleSignInClient;
    public LoginCallback loginCallback;

    public static void start(Context context) {
        ActivityNavigator.open(context, LinkThirdActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        new SocialBindPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Disabled to block repeated taps; onPause, onActivityResult or onUnbindFailed turns it
        // back on.
        binding.facebookView.setOnClickListener(v -> {
            binding.facebookView.setEnabled(false);
            FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);
        });
        binding.googleView.setOnClickListener(v -> {
            binding.googleView.setEnabled(false);
            // Options are rebuilt on every tap, asking for an ID token and the email; the client
            // is kept so signOutGoogle can use it.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("")
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            Intent signInIntent = googleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, requestCode);
        });
        // Registered once per activity instance; onDestroy releases it and unregisters it.
        loginCallback = new LoginCallback(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);
        binding.backView.setOnClickListener(
                v -> finish());
    }

    @Override
    public LinkThirdBinding createBinding() {
        return LinkThirdBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showBindings(List<Toggle> toggleList) {

    }

    @Override
    public void onBindSuccess(String type) {
        ToastUtils.showToast(R.string.link_success);
        finish();
    }

    @Override
    public void onBindFailed(String type) {
    }

    @Override
    public void onBindError() {
    }

    /**
     * Shows the failure toast and re-enables both buttons so the user can try again.
     */
    @Override
    public void onUnbindFailed() {
        ToastUtils.showToast(R.string.link_failed);
        binding.googleView.setEnabled(true);
        binding.facebookView.setEnabled(true);
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onPause() {
        // Launching a sign-in screen pauses this activity, so the buttons are re-enabled as soon
        // as that screen opens.
        super.onPause();
        binding.googleView.setEnabled(true);
        binding.facebookView.setEnabled(true);
    }

    public class LoginCallback implements LoginListener {
        public WeakReference<LinkThirdActivity> activityRef;

        public LoginCallback(LinkThirdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(j0_2 response) {
            if (response != null && response.a != null) {
                final a_2 info = response.a;
                // When info.e is non-empty, the Facebook session is logged out before the bind
                // request is sent.
                if (!TextUtils.isEmpty(info.e)) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
                // The bind is sent only while the activity is still referenced.
                if (activityRef != null && activityRef.get() != null) {
                    SignInRequest request =
                            new SignInRequest(info.e, info.i);
                    presenter.bindFacebook(request);
                }
            } else {
                // A null response, or one without its a field, counts as a failed login.
                ToastHelper.show(R.string.loginFailed);
            }
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        @Override
        public void onError(x_2 e) {
            ToastHelper.show(R.string.loginFailed);
            // Every error shows the toast; a Facebook logout happens only for q_2 errors when
            // a_2.i() is non-null.
            if (e instanceof q_2 && a_2.i() != null) {
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            }
        }

        public void release() {
            // Called from onDestroy; it sets the field to null, so later callbacks skip the bind.
            activityRef.clear();
            activityRef = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to FacebookLogin first so its flow can finish; the Google branch runs
        // only for its own request code.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            binding.googleView.setEnabled(true);
            try {
                Task<GoogleSignInAccount> task =
                        GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount googleSignInAccount =
                        task.getResult(ApiException.class);
                String idToken = googleSignInAccount.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    hideLoading();
                    ToastHelper.show(R.string.loginFailed);
                } else {
                    //登出
                    if (googleSignInClient != null) {
                        // The token has already been read, so signing out here only clears the
                        // locally signed-in Google account.
                        signOutGoogle();
                    }
                    // The ID token is wrapped in a DeviceBody and sent to bindGoogle.
                    DeviceBody deviceBody = new DeviceBody(idToken);
                    linkAccount(deviceBody);
                }
                Logger.info("LockUGoogleLoginUtils", "idTokenEmpty=" + TextUtils.isEmpty(idToken));
            } catch (Exception e) {
                hideLoading();
                ToastHelper.show(R.string.loginFailed);
            }

        }

    }

    public final void linkAccount(DeviceBody deviceBody) {
        presenter.bindGoogle(deviceBody);
    }

    public final void signOutGoogle() {
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.info("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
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
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak reference and unregisters from the FacebookLogin singleton so it no
        // longer calls back into this instance.
        loginCallback.release();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }
}
