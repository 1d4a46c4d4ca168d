/*
 * Runnable that holds a list and a DispatchCallback; when run, it hands both to
 * ListDispatcher.ListUtil.dispatch on whatever thread runs it.
 */
package app.batch;

import java.util.ArrayList;

/**
 * 任务包装类
 */
public final class ListDispatchTask implements Runnable {
    public final DispatchCallback callback;
    public final ArrayList items;

    public ListDispatchTask(ArrayList items, DispatchCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ListDispatcher.ListUtil.dispatch(items, callback);
    }
}
