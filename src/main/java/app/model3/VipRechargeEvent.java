package app.model3;

/**
 * Posted after a VIP or diamond purchase went through, so the screens reload the user's state.
 */
public class VipRechargeEvent {
}
