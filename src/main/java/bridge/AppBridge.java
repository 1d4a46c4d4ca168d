package bridge;

/**
 * Holds the app's Navigator for the chat and call modules.
 */
public class AppBridge {

    public static class Holder {
        public static final AppBridge INSTANCE = new AppBridge();

        public static AppBridge getInstance() {
            return INSTANCE;
        }
    }

    public Navigator navigator;

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }
}
