package app.request;

/**
 * Creates an order for a product with the chosen pay type; the advertising id goes along for
 * attribution.
 */
public class CreateOrderRequest {
    public String productId;
    public long payType;
    public String advertisingId;

    public CreateOrderRequest(String productId, long payType, String advertisingId) {
        this.productId = productId;
        this.payType = payType;
        this.advertisingId = advertisingId;
    }
}
