/*
 * Defines the cross-process calls of the analytics service and the Binder plumbing that carries
 * them. A caller turns an IBinder into an IAnalytics with Stub.asInterface. In the service's own
 * process it gets the Stub itself; elsewhere it gets a Proxy that writes the arguments into a
 * Parcel and transacts. The Stub's onTransact reads them back in the same order and calls the
 * implementing service. Both sides must agree on the descriptor, the transaction codes and the
 * argument order.
 */
package com.tortemex.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * 描述： FyAnalyticsService的远程接口(AIDL生成形式)
 */
public interface IAnalytics extends IInterface {

    void event(String type, String eventid, String address, String label, String extra, Map param, Map extraParam) throws RemoteException;

    void pushEvent() throws RemoteException;

    abstract class Stub extends Binder implements IAnalytics {
        private static final String DESCRIPTOR = "com.tortemex.analytics.IAnalytics";
        static final int TRANSACTION_event = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_pushEvent = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; queryLocalInterface finds the Stub only when the binder
         * lives in this process, which skips marshalling.
         */
        public static IAnalytics asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAnalytics) {
                return (IAnalytics) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Other codes go to Binder's own handling, which answers system transactions such as
            // the interface descriptor query.
            if (code == TRANSACTION_event || code == TRANSACTION_pushEvent) {
                // Checks the token written by writeInterfaceToken, so a parcel meant for another
                // interface is rejected.
                data.enforceInterface(DESCRIPTOR);
                if (code == TRANSACTION_event) {
                    // The maps are rebuilt with this class's loader so the classes of their values
                    // can be resolved.
                    ClassLoader cl = getClass().getClassLoader();
                    event(data.readString(), data.readString(), data.readString(), data.readString(), data.readString(),
                            data.readHashMap(cl), data.readHashMap(cl));
                } else {
                    pushEvent();
                }
                // Marks success for the Proxy's reply.readException; if event or pushEvent throws,
                // this line is not reached.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAnalytics {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void event(String type, String eventid, String address, String label, String extra, Map param, Map extraParam) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    data.writeString(eventid);
                    data.writeString(address);
                    data.writeString(label);
                    data.writeString(extra);
                    data.writeMap(param);
                    data.writeMap(extraParam);
                    // Flag 0 makes the call synchronous: the caller waits until the service has
                    // returned.
                    remote.transact(TRANSACTION_event, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pushEvent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_pushEvent, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
