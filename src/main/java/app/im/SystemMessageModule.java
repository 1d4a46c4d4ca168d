/*
 * Singleton subclass of VipCheckBase that stores the VIP result as 1, 0 or -1 and can post a
 * VipRefreshEvent on the default EventBus.
 */
package app.im;

import org.greenrobot.eventbus.EventBus;
import app.event.VipRefreshEvent;

/**
 * VIP状态
 */
public class SystemMessageModule extends VipCheckBase {

    // 静态内部类 Holder
    public static class ContactStore {
        public static final SystemMessageModule INSTANCE = new SystemMessageModule();

        public static SystemMessageModule getInstance() {
            return INSTANCE;
        }
    }

    public static SystemMessageModule getInstance() {
        return ContactStore.getInstance();
    }

    @Override
    public void setVipState(boolean isVip) {
        // True becomes 1 and false becomes 0, which leaves -1 to mean an unknown state.
        this.vipState = isVip ? 1 : 0;
    }

    @Override
    public void resetVipState() {
        this.vipState = -1;// 表示未知状态
    }

    public int getVipState() {
        return vipState;
    }

    // 发送VIP状态变化事件
    public void notifyVipChanged() {
        EventBus.getDefault().post(new VipRefreshEvent());
    }

    public void checkVip() {
        // Stores the pending callback under this object's toString() and reports errors with the
        // class's simple name. The callback does nothing, so only vipState changes.
        checkVip(toString(), SystemMessageModule.class.getSimpleName(), new VipCallback() {
            @Override
            public void onResult(int vipState) {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    public void clearVipState() {
        this.vipState = -1;
    }
}
