/*
 * Fetches the device advertising id on a background thread and stores it in AdvertisingIdUtils. It
 * binds to the Play services identifier service and reads the id through AdvertisingIdUtils'
 * binder proxy. getAdvertisingId blocks in waitForBinder until the connection callback arrives, so
 * it has to run off the thread that delivers service callbacks, for example through start().
 */
package app.common;

import android.content.Context;
import android.content.Intent;

public class AdvertisingIdFetcher extends Thread {
    public static final String GMS_PACKAGE = "com.google.android.gms";
    public static String VENDING_PACKAGE = "com.android.vending";
    public static final String ADS_ID_SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";

    public Context context;
    public AdvertisingIdFetcher(Context context) {
        this.context = context;
    }

    public static String getAdvertisingId(Context context) throws Exception {
        // throws when the Play Store is not installed
        context.getPackageManager().getPackageInfo(VENDING_PACKAGE, 0);

        AdvertisingIdUtils.ServiceWaiter waiter = new AdvertisingIdUtils.ServiceWaiter();

        Intent intent = new Intent(ADS_ID_SERVICE_ACTION);
        intent.setPackage(GMS_PACKAGE);

        // If bindService returns false, no service matched and the method falls through to the
        // empty string. Unbinding in finally releases the connection even when the binder call
        // throws.
        if(context.bindService(intent, waiter, Context.BIND_AUTO_CREATE)) {
            try {
                AdvertisingIdUtils.AdvertisingIdProxy proxy = new AdvertisingIdUtils.AdvertisingIdProxy(waiter.waitForBinder());
                String id = proxy.getId();
                return id;
            } finally {
                context.unbindService(waiter);
            }
        }

        return "";
    }

    @Override
    public void run() {
        // Any failure, including a missing Play Store, is swallowed and leaves the stored id
        // unchanged.
        try {
            String advertisingId = getAdvertisingId(context);
            AdvertisingIdUtils.setAdvertisingId(advertisingId);
        } catch (Exception e) {

        }
    }
}
