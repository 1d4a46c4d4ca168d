/*
 * Shows the signed-in account, its password row, and lets the user link or unlink Facebook and
 * Google sign-in. After the view is built, a SocialBindPresenter is created and started, and its
 * showBindings result writes the link or unlink text into each platform's state label. Clicks then
 * read that label back to decide whether to start a provider sign-in or call unlinkPlatform.
 * Google sign-in returns through onActivityResult with request code 110, and Facebook returns
 * through SocialLoginCallback; both hand the provider token to the presenter. The Google row is
 * re-enabled when its result arrives, and both rows are re-enabled in onPause.
 */
package com.renlera.me.android.base.base2.mine.activity;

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

import java.lang.ref.WeakReference;
import java.util.List;

import app.log.Logger;

import app.core.ToastUtils;
import app.account2.UserSession;
import app.binding2.ActivityUserInfomationBinding;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import app.model2.Toggle;
import app.presenter6.SocialBindContract;
import app.presenter6.SocialBindPresenter;
import app.request.DeviceBody;
import app.request.SignInRequest;
import app.widget.ToastHelper;

import app.navigation.ActivityNavigator;

public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, SocialBindContract.Presenter> implements SocialBindContract.View2, View.OnClickListener {


    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }

    @Override
    public void afterInitView() {
        // The new instance is not stored here, but the next line calls through the presenter
        // field, so the constructor must register itself with this view for that call to reach it.
        new SocialBindPresenter(this);
        presenter.start();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

            // The label depends on whether the session already has a password; the
            // rlChangePassword click makes the same check to choose between the change screen and
            // the set screen.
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

        // The shared Facebook holder keeps this callback until onDestroy unregisters it, and
        // release() clears the callback's activityRef at that point.
        loginCallback  = new SocialLoginCallback(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);

        //Display 6 dots as password placeholder
        binding.tvPassword.setText("......");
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
    public void onLoadFailed() {
        ToastUtils.showToast(R.string.Net_Error);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public final void openSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    public final void openChangePassword() {
        ChangePasswordActivity.start(this);
    }

    /**
     * Each Toggle keyed "facebook" or "google" sets that row's label: on (already linked) shows
     * the unlink text, and off shows the link text. Other keys are ignored. A platform missing
     * from the list keeps its current label; if that label is empty, clicks on the row only show a
     * network error toast.
     */
    @Override
    public void showBindings(List<Toggle> bindings) {
        for (int i = 0; i < bindings.size(); i++) {
            if ("facebook".equals(bindings.get(i).key)) {
                if ( bindings.get(i).on ) {
                    showUnlinkState(binding.tvLinkStateFb);
                } else {
                    showLinkState(binding.tvLinkStateFb);
                }
            }
            if ( "google".equals(bindings.get(i).key) ) {
                if ( bindings.get(i).on ) {
                    showUnlinkState(binding.tvLinkStateGg);
                } else {
                    showLinkState(binding.tvLinkStateGg);
                }
            }
        }
    }

    /**
     * The label text doubles as state: onClick compares it with R.string.link and R.string.unlink
     * to pick the action, so those two strings must differ.
     */
    public final void showLinkState(TextView textView) {
        textView.setText(getResources().getString(R.string.link));
        textView.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    public final void showUnlinkState(TextView textView) {
        textView.setText(getResources().getString(R.string.unlink));
        textView.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.iv_backUp:
                this.finish();
                break;

            case R.id.rl_Change_password:
                if (UserSession.getInstance().hasPassword()) {
                    openChangePassword();
                } else {
                    openSetPassword();
                }
                break;

            case R.id.rl_FB:
                // An empty label means bindings have not been shown yet, so neither linking nor
                // unlinking is attempted.
                if (TextUtils.isEmpty(binding.tvLinkStateFb.getText().toString())) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }

                if (binding.tvLinkStateFb.getText().toString().equals(getResources().getString(R.string.link))) {
                    // Disabled to block a second Facebook sign-in while one is running; onPause
                    // re-enables it.
                    binding.rlFb.setEnabled(false);
                    // The outcome reaches SocialLoginCallback, registered in initView, after
                    // onActivityResult forwards the activity result to the holder.
                    FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);
                } else if (binding.tvLinkStateFb.getText().toString().equals(getResources().getString(R.string.unlink))) {
                    unlinkPlatform("facebook");
                }


                break;

            case R.id.rl_GG:

                if (TextUtils.isEmpty(binding.tvLinkStateGg.getText().toString())) {
                    ToastUtils.showToast(R.string.networkerr);
                    return;
                }

                if (binding.tvLinkStateGg.getText().toString().equals(getResources().getString(R.string.link))) {
                    // Disabled until onActivityResult handles request code 110 or onPause
                    // re-enables it.
                    binding.rlGg.setEnabled(false);
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                            .requestEmail()
                            .build();
                    // Kept in a field so onActivityResult can sign this client out once a token
                    // has been obtained.
                    googleSignInClient = GoogleSignIn.getClient(this, gso);
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 110);
                } else if (binding.tvLinkStateGg.getText().toString().equals(getResources().getString(R.string.unlink))) {
                    unlinkPlatform("google");
                }
                break;

            default:
        }
    }

    public final void unlinkPlatform(String socialName) {
        // Unlinking goes through presenter.bindPhone with the same platform key ("facebook" or
        // "google") that showBindings reads.
        presenter.bindPhone(socialName);
    }


    public final int googleSignInRequestCode = 110;
    public GoogleSignInClient googleSignInClient;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook holder first so its login flow can finish; only
        // request code 110 is then handled here as the Google result.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            // Re-enabled before parsing, so the row is usable again whether sign-in succeeds,
            // returns no token or throws.
            binding.rlGg.setEnabled(true);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; that and any
                // other exception end in the catch block with a failure toast.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String idToken = account.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    hideLoading();
                    ToastHelper.show(R.string.loginFailed);
                } else {
                    if (googleSignInClient != null) {
                        // Sign-out runs asynchronously and the bind below does not wait for it,
                        // because the token is already held in idToken.
                        signOutGoogle();
                    }

                    bindGoogleAccount(new DeviceBody(idToken));
                }
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastHelper.show(R.string.loginFailed);
            }
        }
    }

    /**
     * 退出登录Google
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
    public void onDestroy() {
        super.onDestroy();
        // release() nulls activityRef, so a Facebook success delivered after this returns from
        // onSuccess before reaching the presenter.
        loginCallback.release();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Re-enables both rows in case the user leaves a sign-in screen without a result ever
        // re-enabling them.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }

    public SocialLoginCallback loginCallback;
    /**
     * Facebook登录回调类
     */
    public class SocialLoginCallback implements LoginListener {
        public WeakReference<UserInfoActivity> activityRef;

        public SocialLoginCallback(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResult t) {
            // A result without an access token counts as a failed login.
            if (t == null || t.getAccessToken() == null) {
                ToastHelper.show(R.string.loginFailed);
                return;
            }
            AccessToken accessToken = t.getAccessToken();

            // Ends the Facebook session once a token exists; the token and user ID are still read
            // below from the local accessToken.
            if (!TextUtils.isEmpty(accessToken.getToken())) {
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            }

            // Returns here once release() has run in onDestroy, so nothing is sent for a closed
            // screen.
            if (activityRef == null || activityRef.get() == null) return;

            SignInRequest requestBody = new SignInRequest(accessToken.getToken(), accessToken.getUserId());
            presenter.bindFacebook(requestBody);
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // An authorization error while a token is still present logs out, so the next attempt
            // does not start from that session.
            if (error instanceof FacebookAuthorizationException) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
            }
        }

        /**
         * Meant for a single call from onDestroy; a second call would hit the already-null
         * activityRef.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;
        }
    }

    public final void bindGoogleAccount(DeviceBody deviceBody) {
        presenter.bindGoogle(deviceBody);
    }

    @Override
    public void onBindError() {
        ToastUtils.showToast(R.string.unlink_failed);
    }

    /**
     * Puts the platform's label back to the link text, so the next click on that row starts
     * sign-in again.
     */
    @Override
    public void onBindFailed(String socialName) {
        if ("facebook".equals(socialName)) {
            showLinkState(binding.tvLinkStateFb);
        } else if ("google".equals(socialName)) {
            showLinkState(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.unlink_success);
    }

    /**
     * Marks the platform as linked, so the next click on its row unlinks instead.
     */
    @Override
    public void onBindSuccess(String socialName) {
        if ("facebook".equals(socialName)) {
            showUnlinkState(binding.tvLinkStateFb);
        } else if ("google".equals(socialName)) {
            showUnlinkState(binding.tvLinkStateGg);
        }
        ToastUtils.showToast(R.string.link_success);
    }

    @Override
    public void onUnbindFailed() {
        ToastUtils.showToast(R.string.link_failed);
    }
}
