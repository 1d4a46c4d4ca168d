package request;

/**
 * Body of the label query.
 */
public class ProfileQuery {
}
