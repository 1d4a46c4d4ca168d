/*
 * Entrance screen that offers registration, sign-in, Facebook and Google login, plus two web
 * pages. afterInitView builds LoginPresenterImpl with this activity as its view. initData wires
 * the click handlers and registers a LoginCallback with the Facebook holder. Both login results
 * come back through onActivityResult. Facebook results are forwarded to the holder, which calls
 * the callback, which in turn asks the presenter to log in. Google results are read here, and the
 * ID token goes to presenter.loginWithGoogle. The presenter replies through the LoginView methods,
 * which open the main screen, the user-info form, or a failure toast.
 */
package com.renlera.me.android.base.base3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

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

import java.lang.ref.WeakReference;

import b8.ActivityNavigator;

import kj.Logger;

import app.core.ActivityStack;
import app.core.GsonUtils.GsonHolder;
import app.core.ToastUtils;

import app.common2.ToastHelper;

import app.request.DeviceBody;
import app.request.SignInRequest;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;

import app.binding2.EntranceBinding;

import app.model2.ActionResult;
import app.model2.Settings;

import app.facebook.FacebookLogin.FacebookLoginHolder;
import app.facebook.LoginListener;

import u7.LoginResponse;

import ug.LoginContract;
import ug.LoginPresenterImpl;

/**
 * @description 开屏页2
 */

public class EntranceActivity extends BaseMvpActivity<EntranceBinding, LoginContract.LoginPresenter> implements View.OnClickListener,
        LoginContract.LoginView {

    public long lastClickTime = 0;
    public LoginCallback loginListener;

    /**
     * Request code that tells the Google sign-in result apart from the Facebook results in
     * onActivityResult.
     */
    public final int googleSignInRequestCode = 110;
    /**
     * Created anew on each Google attempt. signOutGoogle relies on it, so it is only called after
     * a null check.
     */
    public GoogleSignInClient mGoogleSignInClient;

    public static void start(Context context) {
        ActivityNavigator.start(context, EntranceActivity.class);
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void afterInitView() {
        new LoginPresenterImpl(this);
    }

    @Override
    public void initData(Bundle bundle) {
        binding.fbLayout.setOnClickListener(this);
        binding.registrationLayout.setOnClickListener(this);
        binding.signInText.setOnClickListener(this);
        binding.privacyAgreementText.setOnClickListener(this);
        binding.privacyPolicyText.setOnClickListener(this);
        binding.ggLayout.setOnClickListener(this);

        // Registered here so the Facebook holder has a listener before any login starts; onDestroy
        // releases and unregisters it.
        loginListener = new LoginCallback(this);
        FacebookLoginHolder.getInstance().login(loginListener);
    }

    public final void signInWithFacebook() {
        // The button stays disabled while the Facebook flow runs. onPause enables it again, so the
        // user can retry after coming back.
        binding.fbLayout.setEnabled(false);
        FacebookLoginHolder.getInstance().logInWithPermissions(this);
    }

    /**
     * 登录请求
     */
    public final void loginWithGoogleToken(String idToken) {
        presenter.loginWithGoogle(new DeviceBody(idToken));
    }

    public final void signInWithGoogle() {
        binding.ggLayout.setEnabled(false);
        // Asks for an ID token and the email. Only the token is sent to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this,gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result arrives in onActivityResult with googleSignInRequestCode.
        startActivityForResult(signInIntent, googleSignInRequestCode);
    }

    public final void signOutGoogle(){
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        Logger.log("LockUGoogleLoginUtils", "loginOutSuccess");
                    }
                });
    }

    public final void gotoLogin() {
        LoginActivity.start(this);
        finish();
    }

    public final void gotoMain() {
        // Clears every activity tracked by the stack before opening the main screen, so back does
        // not return to the login screens.
        ActivityStack.getInstance().finishAll();
        MainActivity.start(this);
        finish();
    }

    public final void gotoRegistration() {
        RegistrationActivity.start(this);
        finish();
    }

    @Override
    public EntranceBinding createBinding() {
        return EntranceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the Facebook holder first, whatever the request code; the
        // Google branch below handles only its own code.
        FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == googleSignInRequestCode){
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in failed or was cancelled, and the
                // catch below reports it as a login failure.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                if (TextUtils.isEmpty(idToken)){
                    ToastHelper.show(R.string.loginFailed);
                    ChatLogger.log("EntranceActivity",
                            "google login",
                            1018,
                            "google Id Token is null");
                }else {
                    // Signs out of the Google client once the token is in hand; the token is still
                    // sent to the server on the next line.
                    if (mGoogleSignInClient != null) signOutGoogle();
                    loginWithGoogleToken(idToken);
                }
                // Logs once per Google result, whether or not a token arrived.
                Logger.log("LockUGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "google Id Token is empty" : "google Id Token received");
            }catch (Exception e){
                ToastHelper.show(R.string.loginFailed);
                ChatLogger.log("EntranceActivity",
                        "google login",
                        1018,
                        !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_registration:
                gotoRegistration();
                break;
            case R.id.ll_FB:
                signInWithFacebook();
                break;
            case R.id.ll_GG:
                signInWithGoogle();
                break;
            case R.id.tv_signIn:
                gotoLogin();
                break;
            case R.id.tv_PrivacyAgreement:
                MiloWebViewActivity.start(this, "https://files.example/app/user_service_agreement.html", getString(R.string.User_Agreement));
                break;
            case R.id.tv_PrivacyPolicy:
                MiloWebViewActivity.start(this, "https://files.example/app/privacy_policy.html", getString(R.string.Privacy_Policy));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionResult(ActionResult result) {

    }

    @Override
    public void onNeedUserInfo(Settings userInfo) {
        // Passes the settings to the form as a JSON string.
        AddUserInfoActivity.start(this, GsonHolder.getGson().toJson(userInfo));
    }

    @Override
    public void onLoginSuccess(LoginInfo loginInfo) {
        // A successful server login always leads to the main screen, whichever provider was used.
        gotoMain();
    }

    @Override
    public void onLoginFailed() {
        ToastUtils.showToast(getString(R.string.loginFailed));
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
    public void onPause() {
        super.onPause();
        // Sign-in buttons are disabled when a provider flow starts; enabling them here lets the
        // user try again after that flow leaves this screen.
        binding.ggLayout.setEnabled(true);
        binding.fbLayout.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Drops the callback's activity reference before unregistering from the holder and before
        // the activity is torn down.
        loginListener.release();
        FacebookLoginHolder.getInstance().unregisterCallback();
        super.onDestroy();
    }

    /**
     * Receives Facebook login events from the holder. It holds the activity only weakly, so the
     * holder's reference to the listener does not keep a destroyed activity in memory.
     */
    public class LoginCallback implements LoginListener {
        public WeakReference<EntranceActivity> activityRef;

        public LoginCallback(EntranceActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCancel() {
            ToastHelper.show(R.string.loginFailed);
        }

        @Override
        public void onError(FacebookException error) {
            ToastHelper.show(R.string.loginFailed);
            // On an authorization error with a current user present, logs out of Facebook so the
            // next attempt starts a fresh session.
            if (error instanceof FacebookAuthorizationException){
                if (UserInfo2.getCurrent() != null){
                    FacebookLoginHolder.getInstance().logOut();
                }
            }
        }

        @Override
        public void onSuccess(LoginResponse loginResponse) {
            // A null response and a response without user info both end as a failure toast with no
            // server call.
            if (loginResponse == null) {
                ToastHelper.show(R.string.loginFailed);
                return;
            }

            UserInfo2 userInfo = loginResponse.userInfo;
            if (userInfo == null) {
                ToastHelper.show(R.string.loginFailed);
                return;
            }

            // A non-empty token means the Facebook step is done, so the Facebook session is closed
            // before the server login.
            if (!TextUtils.isEmpty(userInfo.token)) FacebookLoginHolder.getInstance().logOut();

            // Continues only while the activity is still reachable; after release, activityRef is
            // null and the login is skipped.
            if (activityRef != null && activityRef.get() != null) {
                SignInRequest request = new SignInRequest(userInfo.token, userInfo.userId);
                presenter.loginWithFacebook(request);
            }
        }

        /**
         * Called once from onDestroy. Afterwards activityRef is null, and a late onSuccess stops
         * at the reference check.
         */
        public void release() {
            this.activityRef.clear();
            this.activityRef = null;
        }
    }
}
