package com.milero.michat.achat.ui.model;

import java.io.Serializable;

/**
 * The user an outgoing call goes to, handed to the call screen in its intent. raccId is set when the
 * server routes the call through another IM account (imAccid) on behalf of this user.
 */
public class UserModel implements Serializable {
    public String imAccid;
    public String nickname;
    public String targetNickName;
    public String avatar;
    public String countryFlagUrl;
    public int userId;
    public String raccId;
}
