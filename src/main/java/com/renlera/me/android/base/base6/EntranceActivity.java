/*
 * Runs the entry screen for signing up or signing in. Its buttons lead to registration, the
 * sign-in screen, two agreement web pages, or third-party login through Facebook or Google. Both
 * third-party paths end at the presenter: a Facebook success sends a SignInRequest built from the
 * returned user token and id, and a Google result sends the ID token wrapped in a DeviceBody. The
 * presenter answers through the view callbacks, which show loading, show a failure toast, open the
 * add-user-info screen, or clear the activity stack and open the main screen. The Facebook and
 * Google buttons are disabled while their flow runs and enabled again in onPause.
 */
package com.renlera.me.android.base.base6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.binding2.EntranceBinding;
import common.ToastUtils;
import app.core.ActivityStack;
import app.core.GsonUtils;
import utils.ToastHelper;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import app.model2.ActionResult;
import app.model2.Settings;
import app.request.DeviceBody;
import app.request.SignInRequest;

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

import navigation.ActivityNavigator;

import result.LoginResponse;

import entrance.EntranceContract;
import entrance.LoginPresenterImpl;

public class EntranceActivity extends BaseMvpActivity<EntranceBinding, EntranceContract.LoginPresenter>
        implements View.OnClickListener, EntranceContract.LoginView {
    /**
     * Kept so onDestroy can release its weak reference before the Facebook callback is
     * unregistered.
     */
    public LoginCallback loginCallback;
    public long lastBackPressTime = 0;

    public GoogleSignInClient googleSignInClient;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent and matched
     * again in onActivityResult.
     */
    public final int googleSignInRequestCode = 110 ;

    @Override
    public void onActionResult(ActionResult actionResult) {
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, EntranceActivity.class);
    }

    @Override
    public void afterInitView() {
        //登录注册入口的Presenter实现EntranceContract的LoginPresenter接口，并传入登录注册入口的view实现的事件回调
        new LoginPresenterImpl(this);
    }

    @Override
    public void initData(Bundle bundle) {
        //控件的点击事件回调，在onClick方法中实现
        binding.fbLayout.setOnClickListener(this);
        binding.registrationLayout.setOnClickListener(this);
        binding.signInText.setOnClickListener(this);
        binding.privacyAgreementText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.ggLayout.setOnClickListener(this);

        //初始化FB的login事件回调
        loginCallback = new LoginCallback(this);
        // The callback is registered once per activity instance; onDestroy unregisters it.
        FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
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
    public void navigateToAddUserInfo(Settings s) {
        //布局AddUserInfoActivity,并把Setting以json形式传过去
        AddUserInfoActivity.start(this, GsonUtils.GsonHolder.getGson().toJson(s));
    }


    @Override
    public void onClick(View v) {
        // Branches on the clicked control's view id; an id with no branch does nothing.
        int id = v.getId() ;
        if (id == R.ViewIds.ll_FB){
            startFacebookLogin() ;
        } else if (id == R.ViewIds.ll_registration){
            navigateToRegistration() ;
        } else if (id == R.ViewIds.tv_signIn) {
            navigateToLogin() ;
        } else if (id == R.ViewIds.tv_PrivacyAgreement) {
            MiloWebViewActivity.start(this, "https://docs.example/user_service_agreement.html", getString(R.string.User_Agreement));
        } else if (id == R.ViewIds.tv_PrivacyPolicy) {
            MiloWebViewActivity.start(this, "https://docs.example/privacy_policy.html", getString(R.string.Privacy_Policy));
        } else if (id == R.ViewIds.ll_GG) {
            startGoogleSignIn() ;
        }
    }


    public final void startFacebookLogin() {
        // Stays disabled until onPause enables it again, so a second tap cannot start another
        // Facebook login while the first is running.
        binding.fbLayout.setEnabled(false) ;
        FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(this);
    }

    @Override
    public EntranceBinding createBinding() {
        return EntranceBinding.inflate(getLayoutInflater());
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook login helper sees every result first, whatever the request code; the Google
        // branch below handles only its own code.
        FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == googleSignInRequestCode) {
            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled, which
                // lands in the catch block.
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                String googleIdToken = account.getIdToken();
                if ( TextUtils.isEmpty(googleIdToken) ) {
                    ToastUtils.show(R.string.loginFailed);
                    ChatLogger.report("EntranceActivity", "google login", 1018, "google Id Token is null");
                } else {
                    // Signs the local Google client out once the token is in hand; the backend
                    // login below uses only that token.
                    if ( googleSignInClient != null ) {
                        signOutGoogle() ;
                    }
                    loginWithGoogleToken(googleIdToken) ;
                }
                Logger.debug("LockUGoogleLoginUtils",
                        TextUtils.isEmpty(googleIdToken) ? "google id token empty" : "google id token received");
            } catch (Exception e) {
                ToastUtils.show(R.string.loginFailed);
                // A null or empty exception message is reported as an empty string, so the report
                // never gets a null message.
                if ( !TextUtils.isEmpty(e.getMessage()) ) {
                    ChatLogger.report("EntranceActivity", "google login", 1018, e.getMessage());
                } else {
                    ChatLogger.report("EntranceActivity", "google login", 1018, "");
                }
            }
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Undoes the disabling done in startFacebookLogin and startGoogleSignIn; when a sign-in
        // screen covers this activity it pauses, so the buttons are usable again when the user
        // returns.
        binding.ggLayout.setEnabled(true) ;
        binding.fbLayout.setEnabled(true);
    }

    @Override public void onDestroy() {
        // After release, onSuccess stops before sending a sign-in request because activityRef is
        // null.
        loginCallback.release();
        FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    /**
     * Being a non-static inner class, it reaches the activity's presenter directly; activityRef
     * only decides whether onSuccess goes on to sign in.
     */
    public class LoginCallback implements LoginListener {

        public WeakReference<EntranceActivity> activityRef;

        public LoginCallback(EntranceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            if (response != null) {
                UserInfo2  user = response.user;
                if (user != null) {
                    // The Facebook session is logged out as soon as a token is present, before the
                    // activity check, so this happens even if the activity is gone.
                    if (!TextUtils.isEmpty(user.token)) {
                        FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                    }

                    if (activityRef == null || activityRef.get() == null) return;
                    //如果在FBCallback里面可以请求 就在这一步进行网络请求
                    SignInRequest signInRequest = new SignInRequest(user.token, user.userId);
                    // Passes the token and user id from the Facebook login response on to the
                    // presenter's sign-in request.
                    presenter.signIn(signInRequest);
                } else {
                    ToastUtils.show(R.string.loginFailed);
                }
            } else {
                ToastUtils.show(R.string.loginFailed);
            }
        }

        @Override
        public void onError(FacebookException error) {
            ToastUtils.show(R.string.loginFailed);
            // Logs out only on authorization errors, and only when a current user exists.
            if (error instanceof FacebookAuthorizationException) {
                if (UserInfo2.getCurrent() != null) {
                    FacebookLogin.FacebookLoginHolder.getInstance().logOut();
                }
            }
        }

        @Override
        public void onCancel() {
            ToastUtils.show(R.string.loginFailed);
        }

        /**
         * Clears and then nulls the reference, so release must be called at most once.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;
        }
    }


    /*提示登陆失败*/
    @Override
    public void onLoginFailed() {
        ToastHelper.showToast(this.getString(R.string.loginFailed));
    }

    // 此处为云信登录成功时执行的流程。点击去 MainActivity
    @Override
    public void onLoginSuccess(LoginInfo data) {
        navigateToMain();
    }

    //跳转到Main
    public final void navigateToMain() {
        // Finishes every activity the stack tracks, starts the main screen, then finishes this one
        // as well.
        ActivityStack.getInstance().finishAll();
        com.renlera.me.android.MainActivity.start(this);
        finish();
    }

    //跳转到登录
    public final void navigateToLogin() {
        // Each navigation method finishes this screen, so Back on the next screen does not return
        // here.
        LoginActivity.start(this);
        finish();
    }

    //跳转到注册
    public final void navigateToRegistration() {
        RegistrationActivity.start(this);
        finish();
    }


    public final void loginWithGoogleToken(String token) {
        // The Google ID token is the only value given to DeviceBody.
        DeviceBody body = new DeviceBody(token);
        presenter.loginWithGoogle(body) ;
    }


    public final void startGoogleSignIn() {
        // Stays disabled until onPause; new options and a new client are built on every tap.
        binding.ggLayout.setEnabled(false);
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID")
                        .requestEmail()
                        .build();
        // Stored so onActivityResult can sign out of this client once a token arrives.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    //登出
    public final void signOutGoogle() {
        // The listener is tied to this activity, so it is dropped if the activity stops first; it
        // only writes a log line.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
             @Override
             public void onComplete(@NonNull Task<Void> task) {
                 Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
             }
        });
    }
}
