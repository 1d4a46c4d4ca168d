/*
 * Holds seven string constants, each equal to its own field name, usable as fixed keys that
 * compare equal by their text.
 */
package client;

public class ClientNames {
    public static final String CAMERA_CLIENT = "CAMERA_CLIENT";
    public static final String MEDIA_CLIENT = "MEDIA_CLIENT";
    public static final String LINK_BOOST_CLIENT = "LINK_BOOST_CLIENT";
    public static final String HYPER_BOOST_CLIENT = "HYPER_BOOST_CLIENT";
    public static final String AR_CLIENT = "AR_CLIENT";
    public static final String OAF_CLIENT = "OAF_CLIENT";
    public static final String AIRVIEW_CLIENT = "AIRVIEW_CLIENT";

}
