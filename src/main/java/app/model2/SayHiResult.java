package app.model2;

/**
 * The answer to a greeting.
 */
public class SayHiResult {
}
