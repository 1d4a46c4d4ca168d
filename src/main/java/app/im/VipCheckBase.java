/*
 * Template for a cached VIP check. checkVip asks the ChatApi for the status, lets the subclass
 * store it through setVipState or resetVipState, and then hands the stored state to the callback
 * kept under a per-call token. lastCheckTime is set only on success. isExpired and isUnknown let
 * callers decide whether to check again.
 */
package app.im;

import android.text.TextUtils;

import app.model4.AppConfig;
import util.StringUtils;

import java.util.HashMap;

/**
 * 校验VIP逻辑模板
 */
public abstract class VipCheckBase {
    /**
     * -1 means unknown until a subclass sets a state.
     */
    public int vipState = -1;
    /**
     * Stays zero until the first success, so isExpired is true before any check.
     */
    public long lastCheckTime;
    public HashMap<String, HashMap<Object, VipCallback>> callbacks = new HashMap<>();


    /**
     * clean callback
     */
    public void cancelCallbacks(String account) {
        if (TextUtils.isEmpty(account)) return;
        HashMap<Object, VipCallback> map = callbacks.get(account);
        if (map != null) {
            map.clear();
        }
        callbacks.remove(account); // 彻底清除key
    }

    /**
     * 请求VIP状态
     * @param callback 回调
     * @param type 上报标识
     * @param account 账号
     */
    public void checkVip(final String account, final String type, final VipCallback callback) {
        final Object tokenTemp = new Object();
        HashMap<Object, VipCallback> map = callbacks.get(account);
        if (map == null) {
            map = new HashMap<>();
            callbacks.put(account, map);
        }
        map.put(tokenTemp, callback);
        NetworkManager.ChatSdkInitializer.getInstance().getApi().fetchVipStatus(account, new ResultCallback<AppConfig>() {
            @Override
            public void onSuccess(AppConfig uploadToken) {
                // The state is stored before delivery, so the callback gets the value the subclass
                // just set, for example 1 for online true in SystemMessageModule.
                setVipState(uploadToken.online);
                if (callbacks != null && callbacks.get(account) != null && callbacks.get(account).get(tokenTemp) != null) {
                    callbacks.get(account).remove(tokenTemp).onResult(vipState);
                }
                // The timestamp is updated even when the callback was cancelled.
                lastCheckTime = System.currentTimeMillis();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailed(int code, String message) {
                // A failure makes the state unknown again but keeps lastCheckTime, so isExpired
                // still measures from the last success.
                resetVipState();
                if (callbacks != null && callbacks.get(account) != null && callbacks.get(account).get(tokenTemp) != null) {
                    callbacks.get(account).remove(tokenTemp).onFailed();
                }
                NetworkManager.reportError(type, "isVip", 3001, StringUtils.concat(code, ":", message));
            }
        });
    }

    /**
     * 判断缓存是否过期
     * @return boolean
     */
    public final boolean isExpired() {
        // The limit is 300000 ms. A check made 299 seconds ago is still fresh; one made 301
        // seconds ago has expired.
        return System.currentTimeMillis() - lastCheckTime > 300000L; // 5分钟过期
    }

    /**
     * 校验VIP状态是否未知
     * @return boolean
     */
    public final boolean isUnknown() {
        return vipState == -1;
    }

    /**
     * 由子类提供：VIP状态设置逻辑
     * @param isVip VIP
     */
    public abstract void setVipState(boolean isVip);

    public abstract void resetVipState();
}
