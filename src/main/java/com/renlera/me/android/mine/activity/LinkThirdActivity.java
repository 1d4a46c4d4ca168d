/*
 * Links a Facebook or Google account to the current user through a LoginContract presenter. A
 * Facebook tap starts login through the shared FacebookLogin holder. Its outcome reaches
 * LoginCallback, which sends the Facebook token and user id to presenter.loginWithFacebook. A
 * Google tap builds a sign-in client and launches its intent, and onActivityResult passes the
 * returned ID token to presenter.loginWithGoogle. Link outcomes arrive in onSocialLoginSucceeded,
 * which closes the screen, and onSocialLoginFailed; the buttons are disabled on tap and re-enabled
 * on failure, on pause and when the Google result arrives.
 */
package com.renlera.me.android.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config6.ActivityNavigator;

import app.account3.LoginContract;
import app.account3.LoginPresenter;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.binding2.LinkThirdBinding;
import app.core.ToastUtils;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

import com.renlera.me.android.R;
import com.renlera.me.android.base.MiloWebViewActivity;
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

import app.common2.Logger;

import app.login.LoginResponse;

public class LinkThirdActivity extends BaseMvpActivity<LinkThirdBinding, LoginContract.Presenter> implements LoginContract.View2 {
    /**
     * Registered with the Facebook login holder in initData; onDestroy clears its reference and
     * unregisters it.
     */
    public LoginCallback loginCallback;

    /**
     * Request code matched in onActivityResult to pick out the Google sign-in result.
     */
    public final int REQUEST_SIGN_IN = 110;

    /**
     * Set on each Google tap; signOutGoogle is only called when it is non-null.
     */
    public GoogleSignInClient signInClient;


    @Override
    public void onSmsCodeSent(String code) {

    }

    public static void start(Context Context) {
        ActivityNavigator.start(Context, LinkThirdActivity.class);
    }

    @Override
    public LinkThirdBinding createBinding() {
        return LinkThirdBinding.inflate(this.getLayoutInflater());
    }

    @Override
    public void afterInitView() {
        new LoginPresenter(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        binding.facebookLayout.setOnClickListener(view -> {
            // Stays disabled until onPause, a failure or a result re-enables it, so repeated taps
            // cannot start a second login.
            binding.facebookLayout.setEnabled(false);
            FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(LinkThirdActivity.this);
        });


        binding.googleLayout.setOnClickListener(view -> {
            binding.googleLayout.setEnabled(false);
            // Asks for an ID token and the email; the token is what onActivityResult forwards to
            // the presenter.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(LinkThirdActivity.this, gso);
            Intent signInIntent = signInClient.getSignInIntent();
            startActivityForResult(signInIntent, REQUEST_SIGN_IN);
        });
        loginCallback = new LoginCallback(this);
        // Facebook login outcomes reach loginCallback through this registration.
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);
        binding.backUpImage.setOnClickListener(v -> finish());

        // Both legal texts open an in-app web page titled with the matching string.
        binding.privacyAgreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                MiloWebViewActivity.start(LinkThirdActivity.this, "https://docs.example/app/user_service_agreement.html", getString(R.string.User_Agreement));
            }
        });

        binding.privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                MiloWebViewActivity.start(LinkThirdActivity.this, "https://docs.example/app/privacy_policy.html", getString(R.string.Privacy_Policy));
            }
        });
    }

    @Override
    public void showCountryList(List<Toggle> countries) {
    }

    @Override
    public void onCountryListFailed() {
    }

    /**
     * Holds the activity weakly and checks it before calling the presenter with the Facebook
     * result.
     */
    public class LoginCallback implements LoginListener {
        private WeakReference<LinkThirdActivity> activityRef;

        public LoginCallback(LinkThirdActivity homeActivity) {
            this.activityRef = new WeakReference<>(homeActivity);
        }

        @Override
        public void onError(FacebookException e) {
            ToastUtils.showToast(R.string.loginFailed);
            // An authorization error while UserInfo2 has a current user also logs Facebook out.
            if (e instanceof FacebookAuthorizationException && UserInfo2.getCurrent() != null)
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
        }

        @Override
        public void onSuccess(LoginResponse response) {
            // A missing response or user counts as a failed login.
            if (response == null || response.userInfo == null) {
                ToastUtils.showToast(R.string.loginFailed);
                return;
            }
            UserInfo2 user = response.userInfo;
            // Logs Facebook out once a token is present; only the token and user id go on to the
            // presenter as a SignInRequest.
            if (!TextUtils.isEmpty(user.token))
                FacebookLogin.FacebookLoginHolder.getInstance().logOut();
            LinkThirdActivity activity = null;
            if (activityRef != null) activity = activityRef.get();
            if (activity == null) return;
            SignInRequest body = new SignInRequest(user.token, user.userId);
            presenter.loginWithFacebook(body);
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(R.string.loginFailed);
        }

        /**
         * Nulls the reference after clearing it, so call it once only; onSuccess then treats the
         * activity as gone.
         */
        public void clearActivityRef() {
            activityRef.clear();
            activityRef = null;
        }
    }


    @Override
    public void showLoading() {
        this.showLoadingDialog();
    }

    @Override
    public void onSocialLoginSucceeded(String phone) {
        // Success closes the screen, while failure keeps it open and re-enables both buttons for
        // another try.
        ToastUtils.showToast(R.string.link_success);
        finish();
    }

    @Override
    public void onSmsFailed(int code) {
    }


    @Override
    public void onSocialLoginFailed() {
        ToastUtils.showToast(R.string.link_failed);
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

    @Override
    public boolean isTransparentStatusBar() {

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook holder first, since no Facebook request code is
        // checked here; the Google branch then handles only REQUEST_SIGN_IN.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN) {
            binding.googleLayout.setEnabled(true);
            // getResult throws ApiException when sign-in fails or is cancelled, and the catch,
            // which takes any Exception, turns it into a failure toast.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String token = account.getIdToken();
                if (TextUtils.isEmpty(token)) {
                    hideLoading();
                    ToastUtils.showToast(R.string.loginFailed);
                } else {
                    // Signs the Google account out once the token is read; the link request
                    // carries only the token in a DeviceBody.
                    if (signInClient != null) {
                        signOutGoogle();
                    }
                    loginWithToken(new DeviceBody(token));
                }
                // The log records only whether a token came back, never the token itself.
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(token) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastUtils.showToast(R.string.loginFailed);
            }
        }
    }

    public final void loginWithToken(DeviceBody body) {
        presenter.loginWithGoogle(body);
    }


    public final void signOutGoogle() {
        // Completion is only logged; nothing waits on the sign-out.
        signInClient.signOut()
                .addOnCompleteListener(
                        this,
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initData having set loginCallback.
        loginCallback.clearActivityRef();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Launching an external login screen pauses this activity, so buttons disabled on tap come
        // back here even when no result follows.
        binding.googleLayout.setEnabled(true);
        binding.facebookLayout.setEnabled(true);
    }

    @Override
    public void hideLoading() {
        this.dismissLoadingDialog();
    }
}
