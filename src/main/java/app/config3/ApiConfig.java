/*
 * Supplies the server root and fixed path strings for requests. getBaseUrl picks the root in a
 * fixed order: a non-empty system property wins, and otherwise the useTestServer flag chooses
 * between the test root and the production root. The flag and both roots are public static fields,
 * so any caller can change them, and the next getBaseUrl call sees the change.
 */
package app.config3;

public class ApiConfig {


    public static String testBaseUrl = "https://test-api.service.example";
    public  static String baseUrl = "https://api.service.example";

    /**
     * Path strings are kept exactly as given; these three are not final and can be reassigned at
     * run time, unlike the four below.
     */
    public static String encodedPathC = "/a5Mlk2ZZCEjuYTJEmuOQSA==/5DEuhTnF6QIbr1dpMe9E1yErcI8scepWDFxB2TZk3ME=";
    public static String encodedPathD = "/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=";
    public static String encodedPathE = "/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==";
    public static final String userAgreementUrl = "https://files.service.example/docs/user_service_agreement.html";
    public static final String privacyPolicyUrl = "https://files.service.example/docs/privacy_policy.html";

    public static final String encodedPathJ = "/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==";
    public static final String encodedPathK = "/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=";
    public static final String encodedPathL = "/qmTsiuPPBbKiT0GuxRKwIg==/0ocHBJYr9ctjgmYmN1zjLCErcI8scepWDFxB2TZk3ME=";
    public static final String encodedPathM = "/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==";


    /**
     * Starts true, so getBaseUrl returns the test root unless the system property is set or
     * setUseTestServer(false) has been called.
     */
    public static boolean useTestServer = true;

    /**
     * System property that, when set, is the base URL instead of either root above; the tests and the start
     * command set it to the backend stand-in's URL.
     */
    public static final String BASE_URL_PROPERTY = "app.baseUrl";

    public static String getBaseUrl(){
        String setting = System.getProperty(BASE_URL_PROPERTY);
        // An empty value counts as unset: a property set to nothing falls through to the flag
        // check.
        if (setting != null && !setting.isEmpty()) {
            return setting;
        }
        if(useTestServer){
            return testBaseUrl;
        }else {
            return  baseUrl;
        }
    }

    /**
     * Changes only the flag; a non-empty system property still takes precedence in getBaseUrl.
     */
    public static void setUseTestServer(boolean useServer){
        useTestServer  = useServer;
    }

    /**
     * 默认id
     */
    public static final int invalidId = -1;
}
