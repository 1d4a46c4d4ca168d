/*
 * Plain holder pairing an IM SDK RecentContact with a UserProfile, with no Gson mapping.
 */
package app.model;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactInfo {

    public RecentContact recentContact;

    public UserProfile userInfo;
}
