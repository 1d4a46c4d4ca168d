/*
 * Links a Facebook or Google account to the current user. Each button disables itself and starts
 * its sign-in flow. Facebook results reach GoogleLoginCallback, which builds a SignInRequest for
 * presenter.updateProfile. Google results come back in onActivityResult, where the ID token is
 * wrapped in a DeviceBody for presenter.updateCover. Of the presenter callbacks, onFieldError
 * shows a failure toast and re-enables the buttons, while showProfileError shows the success toast
 * and closes the screen.
 */
package com.renlera.me.android.base.base1.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import app.batch.UserInfo2;
import app.binding2.LinkThirdBinding;
import core.ToastUtils;
import app.facebook.FacebookLogin;
import app.facebook.LoginListener;
import app.model2.Toggle;
import app.request.DeviceBody;
import app.request.SignInRequest;
import app.vip.presenter.AccountBindPresenter;
import app.vip.presenter.ProfileContract;
import toast.ToastHelper;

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

import login.LoginResponse;

public class LinkThirdActivity extends BaseMvpActivity<LinkThirdBinding, ProfileContract.ProfilePresenter> implements ProfileContract.ProfileView {

	/**
	 * Request code that marks the Google sign-in result in onActivityResult.
	 */
	public final int requestCode = 110;
	/**
	 * Created on each Google button tap and null until then, which onActivityResult checks before
	 * signing out.
	 */
	public GoogleSignInClient googleSignInClient;
	public GoogleLoginCallback loginCallback;

	public static void start(Context context) {
		ActivityNavigator.startActivity(context, LinkThirdActivity.class);
	}

	@Override
	public void showProfileField(String state) {

	}

	@Override
	public void afterInitView() {
		new AccountBindPresenter(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		binding.h.setOnClickListener(v -> {
			// Stays disabled until onPause, onFieldError or, for Google, the activity result
			// re-enables it, which blocks repeated taps.
			binding.h.setEnabled(false);
			FacebookLogin.FacebookLoginHolder.getInstance().logInWithPermissions(LinkThirdActivity.this);
		});
		binding.i.setOnClickListener(v -> {
			binding.i.setEnabled(false);
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			  .requestIdToken("")
			  .requestEmail()
			  .build();
			googleSignInClient = GoogleSignIn.getClient(LinkThirdActivity.this, gso);
			startActivityForResult(googleSignInClient.getSignInIntent(), requestCode);
		});
		// The Facebook callback is registered once, before any tap; onDestroy clears it and
		// unregisters it.
		loginCallback = new GoogleLoginCallback(this);
		FacebookLogin.FacebookLoginHolder.getInstance().login(loginCallback);

		binding.c.setOnClickListener(v -> {
			finish();
		});
	}

	public final void signOutGoogle() {
		// The sign-out result is only logged and does not affect the link request.
		googleSignInClient.signOut()
		  .addOnCompleteListener(this, new OnCompleteListener<Void>() {
			  @Override
			  public void onComplete(@NonNull Task<Void> task) {
				  Logger.debug("LockUGoogleLoginUtils", "loginOutSuccess");
			  }
		  });
	}

	@Override
	public LinkThirdBinding createBinding() {
		return LinkThirdBinding.inflate(getLayoutInflater());
	}

	@Override
	public void showTags(List<Toggle> mData) {
	}

	@Override
	public void onFieldError() {
		ToastUtils.showToast(R.string.link_failed);
		binding.i.setEnabled(true);
		binding.h.setEnabled(true);
	}

	@Override
	public void onTagsError() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Facebook's handler sees every result first; only code 110 is then handled as the Google
		// sign-in.
		FacebookLogin.FacebookLoginHolder.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == this.requestCode) {
			// Re-enabled before parsing so the button works again whatever the outcome.
			binding.i.setEnabled(true);
			try {
				Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
				// getResult throws ApiException when sign-in failed or was cancelled; the catch
				// turns any exception into the failure toast.
				GoogleSignInAccount account = task.getResult(ApiException.class);
				String oAuthUserToken = account.getIdToken();
				// An account without an ID token is treated as a failed sign-in.
				if (TextUtils.isEmpty(oAuthUserToken)) {
					hideProfileLoading();
					ToastHelper.showToast(R.string.loginFailed);
				} else {
					if (googleSignInClient != null) {
						// The Google client is signed out once the token has been read; the token
						// is what gets sent.
						signOutGoogle();
					}
					DeviceBody body = new DeviceBody(oAuthUserToken);
					submitLink(body);
				}
			} catch (Exception e) {
				hideProfileLoading();
				ToastHelper.showToast(R.string.loginFailed);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// loginCallback is always set in initData; clearing it makes a late Facebook success
		// return early.
		loginCallback.clearActivityRef();
		FacebookLogin.FacebookLoginHolder.getInstance().unregisterCallback();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Both buttons are re-enabled on every pause, including leaving for a sign-in screen, so
		// the disabled state lasts only until the screen is covered.
		binding.i.setEnabled(true);
		binding.h.setEnabled(true);
	}

	public final void submitLink(DeviceBody body) {
		presenter.updateCover(body);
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
	public void hideProfileLoading() {
		dismissLoadingDialog();
	}

	@Override
	public void onProfileUpdated() {
	}

	@Override
	public void showProfileError(String state) {
		// This callback ends the flow as a successful link.
		ToastUtils.showToast(R.string.link_success);
		finish();
	}

	public class GoogleLoginCallback implements LoginListener {
		/**
		 * Checked in onSuccess; clearActivityRef clears it and sets it to null.
		 */
		public WeakReference<LinkThirdActivity> activityRef;

		public GoogleLoginCallback(LinkThirdActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onSuccess(LoginResponse response) {
			// A null response or missing userInfo ends with the failure toast and no request.
			if (response != null) {
				UserInfo2 userInfo = response.userInfo;
				if (userInfo == null) {
					ToastHelper.showToast(R.string.loginFailed);
					return;
				}
				// Logs out of Facebook once a token is present; the token already held in userInfo
				// is still sent below.
				if (!TextUtils.isEmpty(userInfo.accessToken)) {
					FacebookLogin.FacebookLoginHolder.getInstance().logOut();
				}
				LinkThirdActivity activity = null;
				if (activityRef != null) {
					activity = activityRef.get();
				}
				if (activity == null) {
					return;
				}
				// Goes through the outer activity's presenter, and only after confirming the
				// activity is still referenced.
				SignInRequest request = new SignInRequest(userInfo.accessToken, userInfo.userId);
				presenter.updateProfile(request);
			} else {
				ToastHelper.showToast(R.string.loginFailed);
			}
		}

		@Override
		public void onError(FacebookException error) {
			ToastHelper.showToast(R.string.loginFailed);
			// On an authorization error while a current user exists, that user is logged out of
			// Facebook.
			if (error instanceof FacebookAuthorizationException) {
				if (UserInfo2.getCurrent() != null) {
					FacebookLogin.FacebookLoginHolder.getInstance().logOut();
				}
			}
		}

		@Override
		public void onCancel() {
			ToastHelper.showToast(R.string.loginFailed);
		}

		public void clearActivityRef() {
			// Nulling the field as well makes onSuccess's reference check return early.
			activityRef.clear();
			activityRef = null;
		}
	}
}
