/*
 * Annotation type holding int constants for tiers one through seven.
 */
package app.session;

public @interface Tier {
    int TIER_1 = 1;
    int TIER_2 = 2;
    int TIER_3 = 3;
    int TIER_4 = 4;
    int TIER_5 = 5;
    int TIER_6 = 6;
    int TIER_7 = 7;
}
