package request;

/**
 * Body of the detail query: the same fields as app.request.DetailInfo, which it extends.
 */
public class DetailRequest extends app.request.DetailInfo {
}
