package app.model2;

/**
 * The created order as the VIP presenter receives it; it is handed on as a DetailInfo.
 */
public class OrderInfo extends DetailInfo {
}
