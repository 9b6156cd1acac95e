/*
 * Defines a one-method binder interface, setPrefix, with a local Stub that receives calls and a
 * Proxy that sends them. A client wraps an IBinder with asInterface and gets either the local
 * object or a Proxy. The Proxy writes the interface token and the string into a Parcel, and
 * Stub.onTransact checks that token, reads the string and answers with an int.
 */
package com.fenrozo.android.scanning;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanService extends IInterface {
    int setPrefix(String prefix) throws RemoteException;

    abstract class Stub extends Binder implements IScanService {
        private static final String DESCRIPTOR = "com.fenrozo.android.scanning.IScanService";

        /**
         * This is the only call code. Proxy sends it and onTransact matches it, so both sides must
         * use this same value.
         */
        static final int TRANSACTION_setPrefix = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the local object when the binder lives in this
         * process and carries DESCRIPTOR. Otherwise it returns a Proxy that forwards calls across
         * processes.
         */
        public static IScanService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IScanService) {
                return (IScanService)iin;
            }
            return new IScanService.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_setPrefix: {
                    // Rejects parcels whose interface token is not DESCRIPTOR; Proxy writes that
                    // token first.
                    data.enforceInterface(DESCRIPTOR);
                    String pf = data.readString();
                    int result = this.setPrefix(pf);
                    // The reply order, status then int, must mirror Proxy.setPrefix, which reads
                    // the exception status before the result.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }

        }

        private static class Proxy implements IScanService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int setPrefix(String prefix) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(prefix);
                    // Flags 0 makes this a blocking call that returns only after the remote
                    // onTransact has filled the reply.
                    this.mRemote.transact(TRANSACTION_setPrefix, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally
                {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
