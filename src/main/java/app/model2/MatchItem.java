package app.model2;

/**
 * One match candidate.
 */
public class MatchItem {
}
