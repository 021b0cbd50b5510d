/*
 * Binder interface the remote service uses to call back into a client process. Its one method,
 * callClient, carries a handler name plus six typed arrays and returns a string. HDAIDLClient
 * implements the Stub and passes it through HDAidlInterface.link, and the service side holds Proxy
 * objects for it. The layout mirrors HDAidlInterface: the Proxy writes the token, name and arrays
 * in order, and onTransact reads them in that order, calls the implementation, and writes the
 * result and the arrays back.
 */
package com.alrebex.rooban.tools.aidl;

public interface HDAidlInterfaceClient extends android.os.IInterface {
    String callClient(String clientName, int[] dataInt, long[] dataLong, boolean[] dataBoolean, float[] dataFloat,
                      double[] dataDouble, java.lang.String[] dataString) throws android.os.RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements com.alrebex.rooban.tools.aidl
            .HDAidlInterfaceClient {
        /**
         * Token checked on each incoming call; it differs from HDAidlInterface's token, so each
         * Stub refuses a binder of the other type.
         */
        private static final java.lang.String DESCRIPTOR = "com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient";
        /**
         * The only transaction code; any other code falls through to Binder.onTransact.
         */
        static final int TRANSACTION_callClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient interface,
         * generating a proxy if needed.
         */
        public static HDAidlInterfaceClient asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Same-process binders resolve to the Stub itself, so a client calling its own
            // callback skips the parcel round trip.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof HDAidlInterfaceClient))) {
                return ((HDAidlInterfaceClient) iin);
            }
            return new Proxy(obj);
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_callClient: {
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
                    // The implementation runs on a binder thread of the client process, and its
                    // changes to the arrays are sent back after the string result.
                    String _result = this.callClient(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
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
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.alrebex.rooban.tools.aidl.HDAidlInterfaceClient {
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
            public String callClient(java.lang.String clientName, int[] dataInt, long[] dataLong, boolean[]
                    dataBoolean, float[] dataFloat, double[] dataDouble, java.lang.String[] dataString) throws android
                    .os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clientName);
                    _data.writeIntArray(dataInt);
                    _data.writeLongArray(dataLong);
                    _data.writeBooleanArray(dataBoolean);
                    _data.writeFloatArray(dataFloat);
                    _data.writeDoubleArray(dataDouble);
                    _data.writeStringArray(dataString);
                    // Blocks until the client process returns, since the flags are 0 rather than
                    // one-way.
                    mRemote.transact(HDAidlInterfaceClient.Stub.TRANSACTION_callClient, _data, _reply, 0);
                    // Rethrows any exception the client wrote; a normal reply holds the string
                    // result and then the six arrays in call order.
                    _reply.readException();
                    _result = _reply.readString();
                    // Copies the returned elements into the caller's arrays; the reader throws if
                    // the sent and returned lengths differ.
                    _reply.readIntArray(dataInt);
                    _reply.readLongArray(dataLong);
                    _reply.readBooleanArray(dataBoolean);
                    _reply.readFloatArray(dataFloat);
                    _reply.readDoubleArray(dataDouble);
                    _reply.readStringArray(dataString);
                } finally {
                    // Both pooled parcels are recycled on every path, including a thrown
                    // RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
