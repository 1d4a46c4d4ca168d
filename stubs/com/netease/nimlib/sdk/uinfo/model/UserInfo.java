/**
 * Stand-in for the NetEase IM SDK (no usable version is served): a user's profile as the SDK's
 * notifications show it. The app reads none of its fields.
 */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
}
