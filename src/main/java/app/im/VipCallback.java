package app.im;

/**
 * 校验VIP callback
 */
public interface VipCallback {
    /**
     * 校验成功
     * @param index VIP状态
     */
    void onResult(int index);


    /**
     * 校验失败
     */
    void onFailed();
}
