/**
 * Stand-in for the NetEase IM SDK (no usable version is served): options handed to {@link NIMClient#init}.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {

    /**
     * Names and avatars for the SDK's own status-bar notifications. The stand-in posts none (the app's
     * MessageNotifier does), so it only keeps the provider.
     */
    public UserInfoProvider userInfoProvider;
}
