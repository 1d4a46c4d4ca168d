package app.dto;

/**
 * The user's bind settings: whether binding is supported, and the bound WeChat id.
 */
public class ChatSettingsResult {
    public boolean supportBind;
    public String wechatId;
}
