/*
 * Binder interface between client processes and the remote service, with a Stub that receives
 * transactions and a Proxy that sends them. A caller gets an instance from Stub.asInterface, which
 * returns the local object in the same process and a Proxy otherwise. callService sends a service
 * name plus six typed arrays and returns a string; link sends a client name with a callback binder
 * so the service can call back. The Proxy writes arguments in a fixed order and onTransact reads
 * them back in that same order, so both sides must change together.
 */
package com.alrebex.rooban.tools.aidl;

public interface HDAidlInterface extends android.os.IInterface {
    String callService(java.lang.String serviceName, int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[]
            dataFloat, double[] dataDouble, java.lang.String[] dataString) throws android.os.RemoteException;

    void link(String clientName, com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient cb) throws android.os
            .RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.alrebex.rooban.tools.aidl.HDAidlInterface {
        /**
         * Sent as the interface token on every call and checked by enforceInterface, so both sides
         * must use the same text.
         */
        private static final java.lang.String DESCRIPTOR = "com.alrebex.rooban.tools.aidl.HDAidlInterface";
        /**
         * Transaction codes pick the method in onTransact, and the Proxy must send the same
         * numbers.
         */
        static final int TRANSACTION_callService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_link = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface can find it
            // within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.alrebex.rooban.tools.aidl.HDAidlInterface interface,
         * generating a proxy if needed.
         */
        public static HDAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Finds the Stub object when the binder lives in this process, so calls skip
            // parcelling; a remote binder yields null and gets a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HDAidlInterface))) {
                return ((HDAidlInterface) iin);
            }
            return new HDAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws
                android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query with this interface's token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_callService: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int[] _arg1;
                    _arg1 = data.createIntArray();
                    long[] _arg2;
                    _arg2 = data.createLongArray();
                    boolean[] _arg3;
                    _arg3 = data.createBooleanArray();
                    float[] _arg4;
                    _arg4 = data.createFloatArray();
                    double[] _arg5;
                    _arg5 = data.createDoubleArray();
                    java.lang.String[] _arg6;
                    _arg6 = data.createStringArray();
                    // After the call the arrays are written back, so element changes made by the
                    // implementation reach the caller's arrays through the Proxy.
                    java.lang.String _result = this.callService(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
                    reply.writeNoException();
                    reply.writeString(_result);
                    reply.writeIntArray(_arg1);
                    reply.writeLongArray(_arg2);
                    reply.writeBooleanArray(_arg3);
                    reply.writeFloatArray(_arg4);
                    reply.writeDoubleArray(_arg5);
                    reply.writeStringArray(_arg6);
                    return true;
                }
                case TRANSACTION_link: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient _arg1;
                    // The caller's callback binder is wrapped as an HDAidlInterfaceClient, which
                    // is a Proxy when it comes from another process.
                    _arg1 = com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient.Stub.asInterface(data.readStrongBinder());
                    this.link(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling, which returns false for codes it does
            // not recognise.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.alrebex.rooban.tools.aidl.HDAidlInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String callService(java.lang.String serviceName, int[] dataInt, long[] dataLong,
                                                boolean[] dataBoolean, float[] dataFloat, double[] dataDouble, java
                                                                .lang.String[] dataString) throws android.os
                    .RemoteException {
                // Parcels come from the system pool and are recycled in finally, even if transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(serviceName);
                    _data.writeIntArray(dataInt);
                    _data.writeLongArray(dataLong);
                    _data.writeBooleanArray(dataBoolean);
                    _data.writeFloatArray(dataFloat);
                    _data.writeDoubleArray(dataDouble);
                    _data.writeStringArray(dataString);
                    mRemote.transact(HDAidlInterface.Stub.TRANSACTION_callService, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply; otherwise
                    // the reply holds the result and then the six arrays.
                    _reply.readException();
                    _result = _reply.readString();
                    // Reads into the caller's arrays in place; Parcel.readIntArray and its
                    // siblings throw when the returned length differs from the array length.
                    _reply.readIntArray(dataInt);
                    _reply.readLongArray(dataLong);
                    _reply.readBooleanArray(dataBoolean);
                    _reply.readFloatArray(dataFloat);
                    _reply.readDoubleArray(dataDouble);
                    _reply.readStringArray(dataString);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void link(java.lang.String clientName, com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient cb)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientName);
                    // A null callback is sent as a null binder, which the receiving Stub turns
                    // into a null client.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    mRemote.transact(HDAidlInterface.Stub.TRANSACTION_link, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
