package app.model2;

/**
 * The created order as the attention presenter receives it.
 */
public class CreateOrderResult extends DetailInfo {
}
