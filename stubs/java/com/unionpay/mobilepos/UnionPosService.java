// Stand-in for the AIDL interface of the UnionPay POS service app (com.unionpay.mobilepos, a
// service that lives on the vendor's POS devices and is not served by any registry). No such
// service is installed here, so nothing binds and nothing answers; Stub only covers binders in
// this process (there is no remote proxy).
package com.unionpay.mobilepos;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UnionPosService extends IInterface {

    abstract class Stub extends Binder implements UnionPosService {
        private static final String DESCRIPTOR = "com.unionpay.mobilepos.UnionPosService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static UnionPosService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof UnionPosService ? (UnionPosService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void registerCallback(UnionPosServiceCallback callback) throws RemoteException;

    void unregisterCallback(UnionPosServiceCallback callback) throws RemoteException;

    int initialize() throws RemoteException;

    int initBlueKey(boolean log) throws RemoteException;

    int getBlueKeyStatus() throws RemoteException;

    int openLocation() throws RemoteException;

    int sendLog() throws RemoteException;

    int sendMail() throws RemoteException;

    int polymeric_consume(String transData, String customData, String reservedData) throws RemoteException;

    int sendData(String data, String apiName) throws RemoteException;

    int init(String data) throws RemoteException;

    int initH5(String data) throws RemoteException;

    int merchantRegister(String data) throws RemoteException;

    int merchantRegisterSmsReq(String data) throws RemoteException;

    int merchantRegisterH5(String data) throws RemoteException;

    int merchantBindingSmsReq(String data) throws RemoteException;

    int merchantInfoVerify(String data) throws RemoteException;

    int merchantInfoQuery(String data) throws RemoteException;

    int imageUpload(String data) throws RemoteException;

    int imgUpload2(String data) throws RemoteException;

    int imgUpload3(String data) throws RemoteException;

    int consumeQuery(String data) throws RemoteException;

    int consumeSettleQuery(String data) throws RemoteException;

    int consume_carddetect(String data) throws RemoteException;

    int consume_safe(String data) throws RemoteException;

    int consume_trace(String data) throws RemoteException;

    int merchantInfoAdd(String data) throws RemoteException;

    int stockMerReg(String data) throws RemoteException;

    int deleteMer(String data) throws RemoteException;

    int merchantInfoReset(String data) throws RemoteException;

    int merchanInfoUpdate(String data) throws RemoteException;

    int qrCodeBuilder(String data) throws RemoteException;

    int qrCodeConsumeReturn(String data) throws RemoteException;

    int qrCodeConsumeCancel(String data) throws RemoteException;

    int qrCodeConsumeQuery(String data) throws RemoteException;

    int qrCodeScan(String data) throws RemoteException;

    int qPbocConsume(String data) throws RemoteException;

    int merchantLevelUpdate(String data) throws RemoteException;

    int merchantAmtLimit(String data) throws RemoteException;

    int acqIns_QRConsume(String data) throws RemoteException;

    int acqIns_init(String data) throws RemoteException;

    int acqIns_QRRefund(String data) throws RemoteException;

    int acqIns_QRLoad(String data) throws RemoteException;

    int acqIns_QRGen(String data) throws RemoteException;

    int acqInsBankQuery(String data) throws RemoteException;

    int acqIns_sign(String data) throws RemoteException;

    int acqIns_qpbocComsume(String data) throws RemoteException;

    int signNameUpload(String data) throws RemoteException;

    int acqIns_bankCardConsumeCancel(String data) throws RemoteException;

    int acqIns_bankCardReturn(String data) throws RemoteException;

    int qPbocConsumeStyle(String data) throws RemoteException;

    int qPbocConsumeCancel(String data) throws RemoteException;

    int qPbocConsumeQuery(String data) throws RemoteException;

    int qPbocConsumeReturn(String data) throws RemoteException;

    int ownerBinding(String data) throws RemoteException;

    int operatorBinding(String data) throws RemoteException;

    int operatorAdd(String data) throws RemoteException;

    int operatorDelete(String data) throws RemoteException;

    int operatorQuery(String data) throws RemoteException;

    int uatRegistry(String data) throws RemoteException;

    int uatMerBind(String data) throws RemoteException;

    int uatQRConsume(String data) throws RemoteException;

    int uatRefund(String data) throws RemoteException;

    int uatQueryDetail(String data) throws RemoteException;

    int uatQRLoad(String data) throws RemoteException;

    int uatQRGen(String data) throws RemoteException;

    int consumeQueryDaily(String data) throws RemoteException;

    int getInfo(String data) throws RemoteException;

    int startOnlineCardPay(String data) throws RemoteException;

    int termPositonActivate(String data) throws RemoteException;

    int getTermID(String data) throws RemoteException;

    int getTermPositon(String data) throws RemoteException;

    int ownerUnbind(String data) throws RemoteException;

    int getDeviceID(String data) throws RemoteException;
}
