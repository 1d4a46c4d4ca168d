package app.rtc;

import android.content.Context;

import java.io.File;

/**
 * Where the RTC engine writes its log: agora/agorasdk.log under the app's files directory.
 */
public class AgoraLogPaths {

    public static String getRtcLogPath(Context context) {
        File dir = new File(context.getFilesDir(), "agora");
        dir.mkdirs();
        return new File(dir, "agorasdk.log").getAbsolutePath();
    }
}
