package app.im;

/**
 * 统一callback
 *
 * @param <T> Return类型
 */
public interface ResultCallback<T> {
    /**
     * Success
     * @param result 请求到的数据
     */
    void onSuccess(T result);

    /**
     * fail
     * @param code 异常code
     * @param message 异常message
     */
    void onFailed(int code, String message);

    /**
     * start执行
     */
    void onStart();
}
