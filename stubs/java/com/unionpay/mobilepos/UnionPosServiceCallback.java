// Stand-in for the AIDL callback interface of the UnionPay POS service app
// (com.unionpay.mobilepos, device-side vendor service, not served by any registry). The app
// implements Stub; with no service installed, nothing calls it.
package com.unionpay.mobilepos;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UnionPosServiceCallback extends IInterface {

    /**
     * No onTransact, unlike AIDL stubs: binder calls never dispatch here.
     */
    abstract class Stub extends Binder implements UnionPosServiceCallback {
        private static final String DESCRIPTOR = "com.unionpay.mobilepos.UnionPosServiceCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void onError(int callType, String code, String error) throws RemoteException;

    void onProgress(int callType, String progress) throws RemoteException;

    void onResult(int callType, String result) throws RemoteException;
}
