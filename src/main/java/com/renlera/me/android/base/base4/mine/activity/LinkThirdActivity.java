/*
 * Links a Facebook or Google account to the current profile. Tapping either button disables it and
 * starts that provider's sign-in. The Google result comes back through onActivityResult as an ID
 * token sent to presenter.loadSettings, while GoogleLoginCallback, handed to the Facebook login
 * holder, sends a SignInRequest to presenter.saveProfile. The presenter answers through View2:
 * showToast counts as success and closes the screen, onDataEmpty as failure. Buttons are enabled
 * again on pause, on failure and when a Google result arrives.
 */
package com.renlera.me.android.base.base4.mine.activity;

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

import b8.ActivityNavigator;

import androidx.annotation.NonNull;

import presenter.LoginPresenter;
import presenter.ProfileSettingsContract;

import kj.Logger;

import app.core.ToastUtils;

import app.common2.Toaster;

import app.request.DeviceBody;
import app.request.SignInRequest;

import app.batch.x_2;

import app.binding2.LinkThirdBinding;

import app.model2.Toggle;

import app.facebook.FacebookLogin;
import app.facebook.LoginListener;

import u7.j0_2;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinkThirdActivity extends BaseMvpActivity<LinkThirdBinding, ProfileSettingsContract.Presenter> implements ProfileSettingsContract.View2 {
    /**
     * Matched in onActivityResult to pick out the Google sign-in result from the other results
     * forwarded to this screen.
     */
    public final int REQUEST_SIGN_IN = 110;
    /**
     * Built again on each Google tap and used to sign out once a token has been read.
     */
    public GoogleSignInClient signInClient;
    public GoogleLoginCallback googleCallback;

    public static void start(Context context) {
        ActivityNavigator.start(context, LinkThirdActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public LinkThirdBinding createBinding() {
        return LinkThirdBinding.inflate(getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.facebookLayout.setOnClickListener(v -> {
            // Stays disabled until onPause, onDataEmpty or a result enables it again, so repeated
            // taps do not start a second flow.
            binding.facebookLayout.setEnabled(false);
            FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(LinkThirdActivity.this);
        });

        binding.googleLayout.setOnClickListener(v -> {
            binding.googleLayout.setEnabled(false);
            String webClientId = "";
            GoogleSignInOptions gso = new GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(webClientId)//申请id_token
                    .requestEmail()//申请Email
                    .build();
            signInClient = GoogleSignIn.getClient(this, gso);
            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, REQUEST_SIGN_IN);
        });
        // Created once per activity and released in onDestroy, together with unregistering from
        // the Facebook holder.
        googleCallback = new GoogleLoginCallback(this);
        FacebookLogin.FacebookLoginHolder.getInstance().login(googleCallback);
        binding.backUpImage.setOnClickListener(v -> finish());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Launching a sign-in screen pauses this activity, so both buttons are already enabled
        // again when the user returns, whether or not a result arrives.
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

    @Override
    public void showFriendList(List<Toggle> toggles) {

    }

    @Override
    public void onDataEmpty() {
        ToastUtils.showToast(R.string.link_failed);
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * The message is ignored; any call is reported as a successful link and closes the screen.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(R.string.link_success);
        finish();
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
    public void showErrorMessage(String errMsg) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook holder before the Google request code is checked.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN) {
            //获取登陆结果
            binding.googleLayout.setEnabled(true);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, and any
                // exception here, including a null account, ends in the catch below with
                // loginFailed.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String token = account.getIdToken();
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    Toaster.show(R.string.loginFailed);
                } else {
                    // Sign-out runs asynchronously while the token read above is still sent for
                    // linking.
                    if (signInClient != null) {
                        signOutGoogle();
                    }
                    loginWithGoogle(new DeviceBody(token));
                }


                Logger.log("LockUGoogleLoginUtils", "onSignInResult");

            } catch (Exception e) {
                hideLoading();
                Toaster.show(R.string.loginFailed);

            }
        }
    }

    public final void loginWithGoogle(DeviceBody body) {
        presenter.loadSettings(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the callback clears its activity reference, so a later Facebook result skips
        // the linking request.
        googleCallback.release();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }

    /**
     * Signs out of the Google sign-in client.
     */
    public final void signOutGoogle() {
        // The listener is bound to this activity's lifecycle and only logs when sign-out
        // completes.
        signInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");

            }
        });
    }

    /**
     * Receives login outcomes from the Facebook holder; it keeps a weak reference to the activity
     * and calls the outer activity's presenter once the reference still resolves.
     */
    public class GoogleLoginCallback implements LoginListener {
        public WeakReference<LinkThirdActivity> activityRef;

        public GoogleLoginCallback(LinkThirdActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onSuccess(j0_2 response) {
            // A missing response or missing a field counts as a failed login.
            if (response != null && response.a != null) {
                r6.a_2 userInfo = response.a;
                // When e is non-empty the Facebook session is logged out before linking; e and i
                // are sent together in the SignInRequest.
                if (!TextUtils.isEmpty(userInfo.e)) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
                if (activityRef != null) {
                    LinkThirdActivity loginActivity = activityRef.get();
                    if (loginActivity != null) {
                        SignInRequest request = new SignInRequest(userInfo.e, userInfo.i);
                        presenter.saveProfile(request);
                    }
                }
            } else {
                Toaster.show(R.string.loginFailed);
            }
        }


        @Override
        public void onError(x_2 e) {
            Toaster.show(R.string.loginFailed);
            // Logs out of Facebook only for an r6.q_2 error while r6.a_2.i() returns non-null.
            if (e instanceof r6.q_2 && r6.a_2.i() != null) {
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            }
        }

        @Override
        public void onCancel() {
            Toaster.show(R.string.loginFailed);

        }


        /**
         * Sets the reference to null after clearing it, so onSuccess skips linking, while error
         * and cancel still show the failure toast.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;

        }
    }
}
