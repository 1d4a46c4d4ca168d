package app.model2;

/**
 * A created store order: the server order id, the store product id and, for web payment, its URL.
 */
public class AvailabilityInfo {
    public String orderId;
    public String productId;
    public String paymentUrl;
}
