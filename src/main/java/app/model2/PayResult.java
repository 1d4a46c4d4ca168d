package app.model2;

/**
 * The user's store balance.
 */
public class PayResult {
    public int diamonds;
}
