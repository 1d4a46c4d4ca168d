package app.event;

/**
 * Tells the chat screens that the VIP state changed, so VIP-gated rows and banners reload.
 */
public class VipRefreshEvent {
}
