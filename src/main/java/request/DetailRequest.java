package request;

/**
 * Body of the detail query.
 */
public class DetailRequest {
}
