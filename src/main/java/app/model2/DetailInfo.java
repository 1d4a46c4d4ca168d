package app.model2;

/**
 * A created payment order: the order id and either the SDK payment parameters (merchant, token,
 * amount, currency) or the pages to pay on (pay URL, UPI URI, redirect URL).
 */
public class DetailInfo {
    public String orderId;
    public boolean sdkPayment;
    public String merchantId;
    public String txnToken;
    public String amount;
    public String currency;
    public String payUrl;
    public String upiUri;
    public String redirectUrl;
}
