/*
 * Runs the account screen, which shows the account name, the password state and whether Facebook
 * and Google are linked, and starts linking or unlinking either one. afterInitView asks the
 * presenter for the link status, and showContacts turns the returned toggles into the text of the
 * two state labels. That label text is the only link state kept here: onClick reads it to choose
 * between starting a sign-in and calling unlinkAccount. A Facebook sign-in ends in LoginCallback,
 * which sends the token and user id to bindPhone. A Google sign-in ends in onActivityResult, which
 * sends the ID token to unbindPhone.
 */
package com.renlera.me.android.base.base5.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renlera.me.android.R;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.presenter3.PhoneBindContract;
import presenter.PhoneBindPresenterImpl;

import toast.ToastHelper;
import utils.ToastUtils;

import app.account2.UserSession;
import app.binding2.ActivityUserInfomationBinding;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.facebook.FacebookLogin.FacebookLoginHolder;
import app.facebook.LoginListener;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;

import navigation.ActivityNavigator;

import annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

import log.Logger;

import login.LoginResponse;

/**
 * 用户资料页
 */
public class UserInfoActivity extends BaseMvpActivity<ActivityUserInfomationBinding, PhoneBindContract.PhoneBindPresenter>
        implements PhoneBindContract.PhoneBindView,
        View.OnClickListener {

    /**
     * Request code for the Google sign-in activity; onActivityResult checks the same value as the
     * literal 110.
     */
    public final int requestCode = 110;

    /**
     * Stays null until the Google row is tapped in its link state; signOutGoogle needs it set, so
     * its caller checks for null first.
     */
    public GoogleSignInClient googleSignInClient;

    /**
     * Created in initData and released in onDestroy, so onDestroy needs initData to have run.
     */
    public LoginCallback loginListener;

    public static void start(Context context) {
        ActivityNavigator.start(context, UserInfoActivity.class);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The same hasPassword check picks the screen in onClick, so the label and the screen it
        // opens always match.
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

        loginListener = new LoginCallback(this);
        // Registers the callback before any tap, so the result of logInWithPermissions in onClick
        // reaches LoginCallback.
        FacebookLoginHolder.getInstance().login(loginListener);
        // Shows a fixed mask, never the real password.
        binding.tvPassword.setText("......");

    }

    /**
     * Receives Facebook login results. The activity is held only weakly, and release drops that
     * hold when the activity is destroyed.
     */
    public class LoginCallback implements LoginListener {

        public WeakReference<UserInfoActivity> activityRef;

        public LoginCallback(UserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(LoginResponse response) {
            // A missing response or missing user info counts as a failed login: a toast is shown
            // and nothing is sent.
            if (null == response) {
                ToastUtils.showToast(R.string.loginFailed);
                return;
            }

            UserInfo2 userInfo = response.userInfo;
            if (null == userInfo) {
                ToastUtils.showToast(R.string.loginFailed);
                return;
            }

            // Once a token has arrived, the Facebook session is closed at once; only the token and
            // user id are used afterwards.
            if (!TextUtils.isEmpty(userInfo.token)) {
                FacebookLoginHolder.getInstance().logOut();//直接退出登陆
            }

            //绑定手机号
            if (null != activityRef && null != activityRef.get()) {
                // Skipped after release, or once the activity has been collected, because
                // activityRef is then null or empty.
                SignInRequest request = new SignInRequest(userInfo.token, userInfo.userId);
                mPresenter.bindPhone(request);
            }

        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(R.string.loginFailed);
        }

        @Override
        public void onError(FacebookException error) {
            ToastUtils.showToast(R.string.loginFailed);

            //如果是取消授权，然后又已经登陆过，就要反注册
            if ((error instanceof FacebookAuthorizationException) && (UserInfo2.getCurrent() != null)) {
                FacebookLoginHolder.getInstance().logOut();
            }
        }

        /**
         * Called from onDestroy; afterwards activityRef is null, which the check in onSuccess
         * handles.
         */
        public void release() {
            activityRef.clear();
            activityRef = null;
        }
    }


    @Override
    public void afterInitView() {
        // Runs before verifyCode because mPresenter is read on the next line.
        new PhoneBindPresenterImpl(this);
        // Asks for the current link status; showContacts sets both labels from it.
        mPresenter.verifyCode();//查找绑定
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
    public void showError(String msg) {
        // The message names the provider. That provider's label goes back to the link style, and
        // the unlink success toast shows for any message, including unknown ones.
        if ("facebook".equals(msg)) {
            //fb解绑成功，把facebook绑定的状态变成绑定
            setLinkedStyle(binding.tvLinkStateFb);
        } else if ("google".equals(msg)) {
            //gg解绑成功，把google绑定的状态变成绑定
            setLinkedStyle(binding.tvLinkStateGg);

        }
        ToastHelper.show(R.string.unlink_success);
    }

    @Override
    public void showToast(String msg) {
        // Mirrors showError: the provider's label switches to the unlink style, and the link
        // success toast always shows.
        if ("facebook".equals(msg)) {
            //fb绑定成功，把facebook绑定的状态变成解绑
            setUnlinkedStyle(binding.tvLinkStateFb);
        } else if ("google".equals(msg)) {
            //gg绑定成功，把google绑定的状态变成解绑
            setUnlinkedStyle(binding.tvLinkStateGg);
        }
        ToastHelper.show(R.string.link_success);
    }

    @Override
    public void showContacts(List<Toggle> toggles) {
        //根据绑定情况初始化ui
        for (int i = 0; i < toggles.size(); i++) {
            // A toggle that is on gets the unlink style, and one that is off gets the link style.
            // Keys other than facebook and google are ignored. With an empty list the labels stay
            // blank, so a later tap only shows the network error toast.
            if ("facebook".equals(toggles.get(i).key)) {
                if (toggles.get(i).on) {
                    setUnlinkedStyle(binding.tvLinkStateFb);
                } else {
                    setLinkedStyle(binding.tvLinkStateFb);
                }
            }
            if ("google".equals(toggles.get(i).key)) {
                if (toggles.get(i).on) {
                    setUnlinkedStyle(binding.tvLinkStateGg);
                } else {
                    setLinkedStyle(binding.tvLinkStateGg);
                }
            }
        }
    }

    @Override
    public void onContactsFailed() {
        ToastHelper.show(R.string.Net_Error);
    }

    /**
     * Mapped to the unlink failure toast.
     */
    @Override
    public void onCodeSent() {
        ToastHelper.show(R.string.unlink_failed);
    }

    /**
     * Mapped to the link failure toast.
     */
    @Override
    public void onVerifyFailed() {
        ToastHelper.show(R.string.link_failed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.ViewIds.iv_backUp) {
            finish();
            return;
        }
        if (id == R.ViewIds.rl_Change_password) {
            if (UserSession.getInstance().hasPassword()) {
                openChangePassword();
            } else {
                openSetPassword();
            }
            return;
        }
        if (id == R.ViewIds.rl_FB) {
            // An empty label means the status was never loaded, so the tap only shows a network
            // error.
            String s = binding.tvLinkStateFb.getText().toString();
            if (TextUtils.isEmpty(s)) {
                ToastHelper.show(R.string.networkerr);
                return;
            }
            if (s.equals(getResources().getString(R.string.link))) {
                // Disabled so repeat taps can't start a second login. onPause enables it again.
                binding.rlFb.setEnabled(false);
                FacebookLoginHolder.getInstance().logInWithPermissions(this);
            } else if (s.equals(getResources().getString(R.string.unlink))) {
                //如果" 已绑定 "状态，那就是“ 解绑 ”
                unlinkAccount("facebook");
            }
            return;
        }
        if (id == R.ViewIds.rl_GG) {
            String s = binding.tvLinkStateGg.getText().toString();
            if (TextUtils.isEmpty(s)) {
                ToastHelper.show(R.string.networkerr);
                return;
            }
            if (s.equals(getResources().getString(R.string.link))) {

                binding.rlGg.setEnabled(false);
                // The ID token requested here is the value onActivityResult reads and sends on.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_SERVER_CLIENT_ID")
                        .requestEmail()
                        .build();
                googleSignInClient = GoogleSignIn.getClient(this, gso);
                // The result comes back to onActivityResult under requestCode.
                startActivityForResult(googleSignInClient.getSignInIntent(), requestCode);
            } else if (s.equals(getResources().getString(R.string.unlink))) {
                //如果" 已绑定 "状态，那就是“ 解绑 ”
                unlinkAccount("google");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook holder first, because the Facebook login result also
        // arrives through onActivityResult.
        FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            // Enabled again whatever the outcome, so a failed or cancelled sign-in doesn't leave
            // the row dead.
            binding.rlGg.setEnabled(true);
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // getResult throws ApiException when sign-in fails or is cancelled. The catch
                // below turns that into the failure toast.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    hideLoading();
                    ToastUtils.showToast(R.string.loginFailed);
                } else {
                    if (googleSignInClient != null) {
                        // Signs out of Google right after the token is read. The token is still
                        // sent on the next lines.
                        signOutGoogle();//登录成功，再退出google登录
                    }
                    DeviceBody deviceBody = new DeviceBody(idToken);
                    loginWithGoogleToken(deviceBody);
                }
                // Logs only whether a token came, never its value.
                Logger.d("LockUGoogleLoginUtils", TextUtils.isEmpty(idToken) ? "idToken empty" : "idToken received");
            } catch (Exception e) {
                hideLoading();
                ToastUtils.showToast(R.string.loginFailed);
            }
        }
    }

    public final void openChangePassword() {
        ChangePasswordActivity.start(this);
    }

    public final void openSetPassword() {
        SetAccountPWBActivity.start(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak reference and unregisters the Facebook callback, so the holder can't call
        // into a destroyed activity.
        loginListener.release();

        FacebookLoginHolder.getInstance().unregisterCallback();
    }

    // 设置绑定事件
    public final void setLinkedStyle(TextView tv) {
        tv.setText(getResources().getString(R.string.link));
        tv.setTextColor(getResources().getColor(R.color.color_cc333333));
    }

    // 设置解绑事件
    public final void setUnlinkedStyle(TextView tv) {
        tv.setText(getResources().getString(R.string.unlink)); // 改字
        tv.setTextColor(getResources().getColor(R.color.color_cc999999));
    }

    // 解绑接口
    public final void unlinkAccount(String type) {
        // type is "facebook" or "google", the same keys that showContacts, showToast and showError
        // compare against.
        mPresenter.sendCode(type);
    }

    // google 绑定，粘贴 idToken
    public final void loginWithGoogleToken(DeviceBody body) {
        // Sends the Google ID token, wrapped in a DeviceBody, through unbindPhone.
        mPresenter.unbindPhone(body);
    }


    public final void signOutGoogle() {
        // Passing the activity to addOnCompleteListener ties the listener to its lifecycle, so it
        // is removed when the activity stops.
        googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Logger.d("LockUGoogleLoginUtils", "loginOutSuccess");
            }
        });
    }

    @Override
    public ActivityUserInfomationBinding createBinding() {
        return ActivityUserInfomationBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onPause() {
        super.onPause();
        // Enables both rows whenever the screen leaves the foreground, such as while a login
        // screen is shown, so they are usable on return.
        binding.rlGg.setEnabled(true);
        binding.rlFb.setEnabled(true);
    }
}
