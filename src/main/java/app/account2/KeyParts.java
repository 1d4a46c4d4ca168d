/*
 * Builds a key string, with no state, by joining the tails of several constant fragments with one
 * literal. Each substring offset must stay within its fragment's length.
 */
package app.account2;

public class KeyParts {
    public static final String partA = "GcSsrsv";
    public static final String partB = "aqeloy";
    public static final String partC = "vnsltwY";
    public static final String partD = "fslkdjvc4zi";
    public static final String partE = "uT5Kddsbba";
    public static final String partF = "sfdnjskv1";

    public static final String buildKey() {
        return partB.substring(5) + partC.substring(5) + partD.substring(8) + "cSsruT5Kd" + partF.substring(8);
    }
}
