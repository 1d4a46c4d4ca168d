/*
 * Defines a Binder IPC contract with two calls: one returns an integer status for an engine
 * package name, the other sends a binder plus a package name and returns an integer.
 * KaraokeServiceStub is the receiving side, turning incoming transaction codes 1 and 2 into calls
 * of its abstract methods. asInterface gives callers either that local object or a
 * KaraokeServiceProxy that writes arguments into Parcels and sends them through the remote binder.
 * The proxy can fall back to one process-wide default implementation.
 */
package karaoke.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KaraokeService extends IInterface {
    int queryStatus(String enginePackageName) throws RemoteException;

    int attachSession(IBinder iBinder, String enginePackageName) throws RemoteException;

    public static abstract class KaraokeServiceStub extends Binder implements KaraokeService {
        /**
         * Both sides must use the same descriptor: the proxy writes it as the interface token, and
         * enforceInterface in onTransact rejects parcels carrying any other token.
         */
        public static final String DESCRIPTOR = "com.coloros.ocs.mediaunit.IKaraokeService";
        /**
         * These codes are part of the wire contract, but onTransact and the proxies use the
         * literals 1 and 2, so renumbering means changing all of those places together.
         */
        public static final int TRANSACTION_attachSession = 1;
        public static final int TRANSACTION_queryStatus = 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        public KaraokeServiceStub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the object
            // itself, which is how asInterface skips the proxy within one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it was registered locally as a
         * KaraokeService, and otherwise a new proxy on every call.
         */
        public static KaraokeService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof KaraokeService)) {
                return new KaraokeServiceProxy(obj);
            }
            return (KaraokeService) iin;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Parcel parcel = reply;
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(descriptor);
                    int _result = queryStatus(data.readString());
                    // The no-exception marker must come before the result, because the proxy calls
                    // readException before readInt.
                    parcel.writeNoException();
                    parcel.writeInt(_result);
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // Interface transaction: answer with the descriptor
                    parcel.writeString(descriptor);
                    return true;
                }
            } else {
                // Arguments are read in the order attachSession writes them, binder before package
                // name; swapping them would misread the parcel.
                data.enforceInterface(descriptor);
                int _result2 = attachSession(data.readStrongBinder(), data.readString());
                parcel.writeNoException();
                parcel.writeInt(_result2);
                return true;
            }
        }

        /**
         * Only the first non-null implementation is accepted; later calls and null arguments
         * return false and keep the stored one.
         */
        public static boolean setDefaultImpl(KaraokeService impl) {
            if (KaraokeServiceProxy.sDefaultImpl != null || impl == null) {
                return false;
            }
            KaraokeServiceProxy.sDefaultImpl = impl;
            return true;
        }

        public static KaraokeService getDefaultImpl() {
            return KaraokeServiceProxy.sDefaultImpl;
        }

        public static class KaraokeServiceProxy implements KaraokeService {
            /**
             * Shared by all proxies in the process; setDefaultImpl fills it once, though it is
             * public and can also be assigned directly.
             */
            public static KaraokeService sDefaultImpl;
            public IBinder mRemote;

            public KaraokeServiceProxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return KaraokeServiceStub.DESCRIPTOR;
            }

            @Override
            public int queryStatus(String enginePackageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(KaraokeServiceStub.DESCRIPTOR);
                    _data.writeString(enginePackageName);
                    // The default implementation answers only when transact returns false and a
                    // default is registered; otherwise the reply is parsed, and readException
                    // rethrows any exception the stub wrote before the int is read.
                    if (this.mRemote.transact(2, _data, _reply, 0) || KaraokeServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return sDefaultImpl.queryStatus(enginePackageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int attachSession(IBinder binder, String enginePackageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(KaraokeServiceStub.DESCRIPTOR);
                    _data.writeStrongBinder(binder);
                    _data.writeString(enginePackageName);
                    if (this.mRemote.transact(1, _data, _reply, 0) || KaraokeServiceStub.getDefaultImpl() == null) {
                        _reply.readException();
                        int _result = _reply.readInt();
                        return _result;
                    }
                    return sDefaultImpl.attachSession(binder, enginePackageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Has no binder and returns 0 from both calls without looking at the arguments.
     */
    public static class DefaultKaraokeService implements KaraokeService {
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int queryStatus(String enginePackageName) throws RemoteException {
            return 0;
        }

        @Override
        public int attachSession(IBinder binder, String enginePackageName) throws RemoteException {
            return 0;
        }
    }
}
