package app.dto;

/**
 * Body of the notice query.
 */
public class SessionRequest {
}
