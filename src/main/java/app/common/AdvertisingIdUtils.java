/*
 * Holds the advertising id shared across the app, and provides the two pieces AdvertisingIdFetcher
 * needs to read it. ServiceWaiter hands the connected binder over to a waiting thread.
 * AdvertisingIdProxy then performs the binder call that returns the id.
 */
package app.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdUtils {

    public static String advertisingId = "";

    /**
     * Returns an empty string rather than null when no id has been stored, because
     * TextUtils.isEmpty treats null as empty too.
     */
    public static String getAdvertisingId() {
        if(!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        return "";
    }

    public static void setAdvertisingId(String id) {
        advertisingId = id;
    }
    public static class AdvertisingIdProxy implements IInterface {
        public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

        public IBinder remote;

        public AdvertisingIdProxy(IBinder remote) {
            this.remote = remote;
        }

        /**
         * Any remote exception recorded in the reply is rethrown by readException before the
         * string is read. Both parcels go back to the pool in finally, even when transact or
         * readException throws.
         */
        public String getId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // transaction 1 returns the advertising id
                remote.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

    }

    public static class ServiceWaiter implements ServiceConnection {
        /**
         * Capacity one: a single connection delivers at most one binder for the waiting thread.
         */
        public final LinkedBlockingQueue<IBinder> binderQueue;
        public boolean bound;

        public ServiceWaiter() {
            this.bound = false;
            this.binderQueue = new LinkedBlockingQueue<>(1);
        }

        /**
         * Blocks the caller until onServiceConnected puts a binder in the queue. A second call on
         * the same instance throws IllegalStateException, so each waiter serves exactly one bind.
         */
        public IBinder waitForBinder() throws InterruptedException {
            if(this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.binderQueue.take();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            try {
                this.binderQueue.put(binder);
            } catch (InterruptedException e) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
