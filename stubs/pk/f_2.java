package pk;

/**
 * Stand-in for SmartRefreshLayout's com.scwang.smart.refresh.layout.api.RefreshLayout under the
 * renamed name pk.f_2, the type the renamed refresh listeners (sk.*) receive the layout as;
 * refresh.SmartRefreshLayout is one. Callers call nothing on it.
 */
public interface f_2 {
}
