package app.state;

import com.scwang.smart.refresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.constant.RefreshState under the
 * invented name app.state.LoadState: its constants are the real ones, so they compare equal to what
 * SmartRefreshLayout.getState() returns.
 */
public final class LoadState {

    public static final RefreshState LoadFinish = RefreshState.LoadFinish;

    public static final RefreshState RefreshFinish = RefreshState.RefreshFinish;
}
