/**
 * Stand-in for a third-party payment gateway SDK (not served by any registry; a payment service can't be
 * had here): the parameters of one gateway payment, as the app's pay screen hands them over. See
 * {@link gateway.PaymentProcessor}.
 */
package gateway;

public class PaymentParams {
    public final String orderId;
    public final String merchantId;
    public final String txnToken;
    public final String amount;
    public final String currency;

    public PaymentParams(String orderId, String merchantId, String txnToken, String amount, String currency) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.txnToken = txnToken;
        this.amount = amount;
        this.currency = currency;
    }
}
