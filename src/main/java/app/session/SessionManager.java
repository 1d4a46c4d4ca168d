/*
 * Process-wide holder of one LabelledItem profile, null until setProfile runs. The nested holder
 * class delays creating the instance until getInstance is first called, and JVM class
 * initialization makes that happen once.
 */
package app.session;

import app.call.signal.LabelledItem;

public class SessionManager {
    public LabelledItem profile;

    public static class InstanceHolder {
        public static final SessionManager INSTANCE = new SessionManager();
    }

    public static SessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SessionManager() {}

    public LabelledItem getProfile() {
        return profile;
    }

    public void setProfile(LabelledItem profile) {
        this.profile = profile;
    }
}
