package com.veltefen.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcB;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.veltefen.idocr.sdk.VelteFenReadCardCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import unnamed.SdPacketBuilder;
import unnamed.HexUtil2;
import unnamed.ResultStore;
import unnamed.LogUtil;

/**
 * One instance holds the state of one read at a time: the transport choice, the open NfcB link,
 * the server socket and the per-read identifiers are all public fields that the entry points, mHan
 * and the worker thread overwrite.
 */
public class EIDReadCardJNI {
  /**
   * Receives READ_CARD_START, READ_CARD_SUCCESS and READ_CARD_FAILED messages. The constructor
   * throws when it is null.
   */
  public Handler mHandler;
    
    /**
     * mHan handles this code by calling readCard. Entry points post it only after the card link or
     * callback is ready.
     */
    public  final int BUILD_SECURIT_CHANNEL_SUCCESS = 200; //发起读卡流程
    /**
     * mHan handles this code by storing the resolved address string from msg.obj into mip.
     */
    public  final int SET_IP                         = 2001;  // 域名解析完成，拿到IP
    /**
     * When true, apduFun sends commands through isodep. When false, it sends them through
     * mcallback. Each entry point sets it again.
     */
    public boolean    readFlag                       = true;//读卡方式，默认NFC读
    public NfcB       isodep                         = null;  //nfc
    /**
     * eidSendOUT fills this buffer from a single socket read, so any one server reply it uses is
     * at most 1423 bytes.
     */
    public byte[]     recv_buf                       = new byte[1423];  //返回数据 
    
    /**
     * Opened for each attempt by tcpInit and closed by closeTcpsocket. eidSendOUT shares it and
     * both of its streams.
     */
    public Socket     msocket;
    public OutputStream socketOut                    = null;
    public InputStream  socketIn                     = null;
    public byte[]       ipport                       = new byte[6];
    public int          testPort                     = 0;
    public int          imgType                      = 1;
    public int          idData                       = 0;
    public boolean      socketType                   = true;

    public boolean      scFlag                       = true;
    public int          jnilog                       = 0;
    public int          readtimes                    = 1;
    /**
     * Maximum number of attempts the worker loop in readCard makes before it reports the last
     * result.
     */
    public int          mreadtimes                   = 1;
    /**
     * Counts the attempts finished in the current readCard run. It is reset to 0 when each worker
     * starts.
     */
    public int          readnum                      = 0;

    public final int    CLIENT_HELLO_ERROR           = 6000;
   
    public Context      thiscontext;
    /**
     * 0 when the constructor arguments passed validation, otherwise a negative code. The NFC entry
     * points report this code instead of reading. InetResolveThread sets it to -13010 when name
     * lookup fails.
     */
    public int          initCode                     = 0;

    /**
     * Set to 1 or 0 by splitReqID. It is passed to readCardJNI, SdPacketBuilder and busydata,
     * whose packet gets it as two characters.
     */
    public int          didflag                      = 0;
    /**
     * Filled from decrypted server or stored data by splitDIDFirstData and splitReqID, and sent on
     * to the native reader and to busydata.
     */
    public String       didTime                      = "";
    /**
     * What codes posted to mHandler. A failure carries its code in arg1, and a success carries the
     * request id in obj.
     */
    public static final int READ_CARD_START          = 10000001; 
    public static final int READ_CARD_SUCCESS        = 30000003; 
    public static final int READ_CARD_FAILED         = 90000009; 
    
    public VelteFenReadCardCallBack  mcallback;
    /**
     * 1 selects Type B and 2 selects Type A for callback transceives. It also chooses readCardJNI
     * for 1 and readEC for 2 in the worker. 0 means detection failed.
     */
    public int          mIdocrCardType;
    /**
     * Set by hanStart and cleared by the failure helpers or at the end of the worker. ReadCard
     * returns at once while it is true.
     */
    public boolean      reading                      = false;

    /**
     * Twenty-character serial prepared by ReadCardBT and passed to readCardJNI. The NFC entry
     * points clear it so that an NFC read sends an empty one.
     */
    public String       btSN                         = "";

    public int          getReadData;
    public int          receiveDataLen;
    
    public Activity     mActivity;
    public NfcAdapter   mNfcAdapter;
    /**
     * Polls every listed technology, but both NfcReadCard overloads go on only for tags whose tech
     * list includes NfcB.
     */
    public static int    READER_FLAGS                = NfcAdapter.FLAG_READER_NFC_A
                                                           | NfcAdapter.FLAG_READER_NFC_B
                                                           | NfcAdapter.FLAG_READER_NFC_F
                                                           | NfcAdapter.FLAG_READER_NFC_V
                                                           | NfcAdapter.FLAG_READER_NFC_BARCODE;
    static {
        // Loads the native library behind the three native methods when the class is first
        // initialised, before any instance exists.
        System.loadLibrary("");
    }
    
    /**
     * Called with type 1 to encrypt sendSD report packets, type 2 to produce the PIN hash for
     * busydata, and type 3 to wrap the decrypted DID data stored by splitDIDFirstData.
     */
    public native String encryptJNI(String cardapp, int type, int envIdCode);
    /**
     * The worker treats a positive return as success and anything else as a failure code to
     * report.
     */
    public native int readCardJNI(String cid, String imeiStr, String reqIDStr, int len, long time, int jnilog, int type,int protocal,String dtime,int envIdCode,String snsn);
    /**
     * Decrypts a hex string to raw bytes. Mode 0 is used on a server reply payload, and mode 1 on
     * the stored request id and seid.
     */
    public native byte[] SM4DecryptJNI(String cardapp, int type);

    /**
     * Validates in order: context, then handler (both throw), then ip, port, cid length (exactly
     * 7), and readtimes above 0. Only a port error is reported straight away; the other argument
     * errors fall through to the report at the end. With valid arguments, an address that matches
     * the literal pattern goes straight into mip. Any other address is resolved on a separate
     * thread, so mip may still be null when the constructor returns.
     */
    public EIDReadCardJNI(Context contexts, Handler handler, String ip, int port, String cid,int readtimes,int envIdCode) throws Exception {
        super();
        if(contexts == null){
            throw new Exception("-53007");
        }
        if(handler == null){
            throw new Exception("-53008");
        }
        
        thiscontext   = contexts;
        mHandler      = handler;
        if (TextUtils.isEmpty(ip)) {
            initCode = -53009;
        } else {
            // Rejects ports outside 1..65535, for example 0 or 70000, and reports the error right
            // away.
            if(port <= 0 || port >65535){
                initCode = -53010;
                hanFailedN(initCode);
                return;
            }
            if(TextUtils.isEmpty(cid)){
                initCode = -13001;
                
            }else if(cid.length() != 7){
                initCode = -13003;
            }else{
                if(readtimes <=0){
                    initCode = -13011;
                    
                }else{
                    String  newIp = ip.substring(0, ip.length());
                    initCode = 0;
                    Pattern pattern = null;
                    boolean ii = false;
                    // The test passes for any non-empty address, and ip is known to be non-empty
                    // here, so the pattern is always tried.
                    if (newIp != null && !"".endsWith(newIp)) {
                        pattern = Pattern
                                .compile("");
                        ii = pattern.matcher(newIp).matches();
                    }
                    if (ii) {
                        mip = newIp;
                        LogUtil.newBuilder("").append(mip).toString();
                    } else {
                        // The lookup finishes later and sets mip on the main looper through
                        // SET_IP. Until then mip is null, and NFC reads fail with -13010.
                        new InetResolveThread(newIp).start();
                    }
                    
                    LogUtil.newBuilder("").append(mip).toString();
                    mcid        = cid;
                    mport       = port;
                    imgType     = 1;
                    idData      = 0; 
                    mreadtimes  = readtimes;
                    menvIdCode  = envIdCode;
                    // Returning here skips the failure report below, because initCode is 0 on this
                    // path.
                    return;
                }
            }
        }
        // Reached for -53009, -13001, -13003 and -13011. A port error has already been reported
        // and has returned.
        if(initCode < 0){
            hanFailedN(initCode);
        }
    }
    
 
    /**
     * Opening request of the Java Type A read. It concatenates a version, the native PIN hash, a
     * fixed key field, hex text of the three identifiers, a timestamp, flag characters, didTime
     * and didflag, then sends the result as bytes. A "000000" reply gives 0. Any other reply is
     * parsed as an integer error code. A non-numeric reply throws NumberFormatException, and
     * readEC turns that into -13012.
     */
    private int busydata(String clientHelloData, String ranData, String pub_key,
            long dtime) throws UnsupportedEncodingException {
        int curErrn = -1;
        StringBuffer sb = new StringBuffer();
        String version = "04";
        String pinHash = encryptJNI("", 2,menvIdCode);
        String desKey = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
        String clientKeyLen = "22";
                                                             
        sb.append(version)
          .append(pinHash)
          .append(desKey)
          .append(HexUtil2.textToHex(clientHelloData + ranData + pub_key))
          .append(new SimpleDateFormat("").format(new Date(System.currentTimeMillis())))
          .append("0").append("0")
          .append("")
          .append(clientKeyLen)
          .append("0000")
          .append(didTime)
          .append(didflag + "0");
       
        byte[] inb = HexUtil2.fromHex(sb.toString());
        String retu = eidSendOUT(inb);
        // eidSendOUT has already run this step. A plain "000000" passes through unchanged, because
        // the payload branch needs more than six characters.
        retu = splitDIDFirstData(retu);
        if (!TextUtils.isEmpty(retu) && retu.equals("000000")) {
            curErrn = 0;
        } else {
            if (retu.equals("22003")
                    || retu.equals("20002")) {
                retu = "-" + retu;
            }
            curErrn = Integer.parseInt(retu.replaceAll("", "-"));
        }
        return curErrn;
    }
    
    /**
     * A reply that starts with "000000" and has more after it carries an encrypted DID payload.
     * Mode-0 decryption turns that payload into hex, whose first 17 characters become mdid and
     * whose remainder, minus the final character, becomes didTime. The native-encrypted form is
     * stored in ResultStore. The caller then sees only "000000". Any other reply is returned
     * unchanged.
     */
    private String splitDIDFirstData(String data) {
        if(!TextUtils.isEmpty(data) && (data.startsWith("000000")) && (data.length()>6)){ 
            String temp =data.substring(6);
            byte[] decData = SM4DecryptJNI(temp, 0);
            LogUtil.newBuilder("").append(decData.toString()).toString();
            data = HexUtil2.toHex(decData);
            String desDecStr = data.substring(0, data.length());
            String tempdata = encryptJNI(desDecStr, 3,menvIdCode);
            try {
    
              // If the decrypted hex is shorter than 17 characters, the exception is caught and
              // mdid and didTime keep their previous values.
              mdid = desDecStr.substring(0, 17);
    
              // Drops the last character. For example, 20 decrypted characters leave didTime as
              // characters 17 and 18.
              didTime = desDecStr.substring(17, desDecStr.length()-1);
              ResultStore.setDidData(tempdata);
            } catch (Exception e) {
                  e.printStackTrace();
            }
            // Keeps the first 8 characters of mreqid and swaps the old tail for mdid.
            // String.replace changes every match of that tail. A null mreqid throws outside the
            // try, and eidSendOUT turns that into an empty reply.
            mreqid = mreqid.replace(mreqid.substring(8), mdid);
            LogUtil.newBuilder("    splitDIDFirstData mreqid  ").append(mreqid).toString();

            return "000000";
        }else{
              return data;
        }
    }

    /**
     * Masks each byte to 0..255 so that a signed byte such as -64 prints as 192.
     */
    private String BytesToIp(byte[] src) {
        return (src[0] & 0xff) + "." + (src[1] & 0xff) + "." + (src[2] & 0xff) + "." + (src[3] & 0xff);
    }

    /**
     * Sends one command over NfcB in NFC mode, or through the callback's Type B or Type A method.
     * A null callback result or any exception becomes 10 zero bytes, so the caller's 0x90 status
     * check fails. If the card type is neither 1 nor 2, the 260-byte zero buffer is returned.
     */
    private byte[] apduFun(byte[] contral) {
        byte[] out = new byte[260];
        try {
            Arrays.fill(out, (byte) 0);
            if(readFlag){
                   out = isodep.transceive(contral);
            }else{
                 if(mIdocrCardType == 1){
                     out = mcallback.transceiveTypeB(contral);
                   }else if(mIdocrCardType ==2){
                     out = mcallback.transceiveTypeA(contral);
                   }
                if(out == null){
                    out = new byte[10];
                    Arrays.fill(out, (byte) 0);
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            out = new byte[10];
            Arrays.fill(out, (byte) 0);
        }
        return out;
    }
    

    /**
     * Sends two fixed commands. The second returns the cipher length in its first two bytes, read
     * as unsigned big-endian; for example, 0x01 0x2C becomes "012C" and then 300. That length is
     * passed to getData. A failed status on either command, or any exception, gives -13012.
     */
    private int getCipherData() {
        try {
            byte[] random    = {};
            byte[] cipherLen = {};

            byte[] datarandom = apduFun(random);
            // -112 is the byte 0x90 that starts the 90 00 status word. A reply passes when 0x90 is
            // either second-to-last or third-to-last.
            if(datarandom[datarandom.length-2] != -112 && datarandom[datarandom.length-3] != -112){//错误处理
                return -13012;
            }
            byte[] datalensn = apduFun(cipherLen);
            if(datalensn[datalensn.length-2] != -112 && datalensn[datalensn.length-3] != -112){//错误处理
                return -13012;
            }else{
                byte[] b_lensn = new byte[2];
                System.arraycopy(datalensn, 0, b_lensn, 0, 2);
                int idatalen = Integer.parseInt(HexUtil2.toHex(b_lensn),16);
               return getData(idatalen);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -13012;
        }
    }

    /**
     * Reads mcipherlen bytes from the card in chunks of up to 128, with offsets starting at 2. It
     * then sends innerData plus the Base64 card data to the server in two halves and parses the
     * final reply as a result code. A length of 2 or less reads no chunk, because the loop
     * condition is false from the start.
     */
    private int getData(int mcipherlen) throws UnsupportedEncodingException {
      byte[]   recv_data     = new byte[mcipherlen];
     
      // The index of the last packet, so a length of exactly 128 or 256 reads no empty packet.
      int     mpacketnum     = (mcipherlen - 1)/128;
      // Example with mcipherlen 300: mpacketnum is 2, so the loop runs for i = 0, 1 and 2 at
      // offsets 2, 130 and 258. The last chunk asks for 300 - 258 + 2 = 44 bytes, which land at
      // index 256 and fill the buffer exactly.
      byte[]  out            = {}; 
      int     num            = 0;  
      int mrointstance =0;
     // 每包最多读取128字节
     for(int i=num; 2 < mcipherlen ;i++){
        // The loop condition never changes, so the loop ends only through the break on the packet
        // count or a failed chunk's return.
        mrointstance = 2+ i * 128;
        if((mcipherlen -( 2+ i * 128)) < 128){
            // Size of the final, shorter read. It is built from the hex offset followed by the hex
            // length, and the length is padded to two digits when it has one.
            int last = mcipherlen-mrointstance+2;
            String  instance = Integer.toHexString(mrointstance);
            String  llast = Integer.toHexString(last);
            String  inits = "";
            if(llast.length() == 1){
                inits = "" + instance + "0" + Integer.toHexString(last);
            }else{
                  inits = "" + instance + Integer.toHexString(last);
            }
            
            out = apduFun(HexUtil2.fromHex(inits));
            LogUtil.newBuilder("").append(HexUtil2.toHex(out)).toString();
            if(HexUtil2.toHex(out).contains("")){
                System.arraycopy(out,0, recv_data, i * 128, out.length-3);
            }else if(HexUtil2.toHex(out).contains("9000")){
                // Strips the two status bytes and copies the chunk to index i * 128.
                System.arraycopy(out,0, recv_data, i * 128, out.length-2);
            }else{
                return -13012;
            }
        }else{
                String  inits = "";
                String  instance = Integer.toHexString(mrointstance);
                if(instance.length() == 1){
                      inits = "" + instance +"80";    
                }else if(instance.length() == 3){
                      inits = "" + instance +"80";  
                }else{
                       inits = "" + instance +"80";  
                }
                // A full chunk asks for 0x80, which is 128 bytes, at the current offset.
                out = apduFun(HexUtil2.fromHex(inits));
                
            if(HexUtil2.toHex(out).contains("")){
              System.arraycopy(out,0, recv_data, i * 128, out.length-3);
          }else if(HexUtil2.toHex(out).contains("9000")){
              System.arraycopy(out,0, recv_data, i * 128, out.length-2);
          }else{
                return -13012;
          }
        }
        num = num + 1;
        // Stops after mpacketnum + 1 chunks; with mcipherlen 300 that is after the third.
        if(mpacketnum<num){
            break;
        }
        }
     
        String resultStr = "";
        int flag = -1;
            
        // innerData comes from getINorOUT. Base64 flag 2 (NO_WRAP) keeps line breaks out of the
        // combined text.
        String contral = innerData + ";" + Base64.encodeToString(recv_data, 2);
        // Splits the text in half. An odd length such as 11 sends 5 characters first and 6 second.
        String passinfo = contral.substring(0, contral.length() / 2);
        String pass2Info = contral.substring(contral.length() / 2);
        String scStr = HexUtil2.textToHex(passinfo);
        byte[] inb = HexUtil2.fromHex(scStr);
        String retu = HexUtil2.hexToText(eidSendOUT(inb));
        // 数据分两段发送
        if (!TextUtils.isEmpty(retu) && retu.equals("000000")) {
            String scStr1 = HexUtil2.textToHex(pass2Info);
            byte[] inb2 = HexUtil2.fromHex(scStr1);
            String retu1 = eidSendOUT(inb2);
            resultStr = HexUtil2.hexToText(retu1);
            if (!TextUtils.isEmpty(resultStr) && resultStr.equals("")) {
                return 999;
            }
        } else {
            resultStr = retu;
            if (resultStr.equals("22003")
                    || resultStr.equals("20002")) {
                resultStr = "-" + resultStr;
            }
        }
        // A non-numeric reply throws here, and readEC's catch turns it into -13012.
        flag = Integer.parseInt(resultStr.replaceAll(
                "",
                "-"));
        return flag;
    }
    
    
    
    /**
     * Handles a server reply of the form "A;B", where each part is Base64 of hex command text. B
     * is sent to the card first and must return 0x90 before A is sent. A's response, minus its
     * status word, is kept in innerData as Base64 for getData. The read then continues with
     * getCipherData.
     */
    private int getINorOUT(String contral) throws UnsupportedEncodingException {
      // A reply without a ';' throws ArrayIndexOutOfBoundsException, which readEC catches and
      // turns into -13012.
      String[] all      = contral.split(";");
      String   str      = all[0].toString();
      String   incmd    = all[1].toString();
      incmd             = "" + incmd;
      byte[]   instr    = Base64.decode(incmd, 2);//获取apdu指令
      LogUtil.newBuilder("").append(HexUtil2.toHex(instr)).toString();
      // The decoded bytes are hex text rather than a raw command, so they are read as a UTF-8
      // string and then parsed with fromHex.
      incmd = new String(instr, "UTF-8"); //转utf8
      incmd = "" + incmd;
      byte[] input = apduFun(HexUtil2.fromHex(incmd));
      LogUtil.newBuilder("").append(HexUtil2.toHex(input)).toString();
      if(input[input.length-2] != -112 && input[input.length-3] != -112){//错误处理
         return -33001;
      }
      instr    = Base64.decode(str, 2);//获取apdu指令
      LogUtil.newBuilder("").append(HexUtil2.toHex(instr)).toString();
      str = new String(instr, "UTF-8");
      input = apduFun(HexUtil2.fromHex(str));
      LogUtil.newBuilder("").append(HexUtil2.toHex(input)).toString();
      String resultStr1    = HexUtil2.toHex(input);
      String endCode;
      if(resultStr1.contains("")){
          endCode = "";
      }else if(resultStr1.contains("")){
          endCode = "";
      }else if(resultStr1.contains("9000")){
          endCode = "9000";
      }else{
          return -13012;//错误处理
      }
      // Only the trailing status word goes; the same digits inside the data stay.
      resultStr1 = resultStr1.substring(0, resultStr1.lastIndexOf(endCode));
      resultStr1 = "" + resultStr1;
      // getData prepends this value to the card data, so this call must come before getCipherData.
      innerData = Base64.encodeToString(HexUtil2.fromHex(resultStr1), 2);
      return getCipherData();
    }
    

    /**
     * Asks the callback to send a Type A probe. A reply longer than 5 bytes gives 2, and a null or
     * shorter reply gives 1. An exception gives 0, which makes ReadCard report -1.
     */
    private int isCardType() {
        try {
            byte[] contral = {};
            byte[] input = mcallback.transceiveTypeA(contral);
            new StringBuilder().append("isCardType     ").append(HexUtil2.toHex(input)).toString();
            // TypeA 应答超过5字节视为TypeA卡
            if(input != null && input.length> 5){
                return 2;
            }
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 10000001 开始读卡事件；
    // 30000003 读卡成功事件; 成功返回reqid;
    // 90000009 事件 读卡失败
    private void hanFailed(int reqid) {
        try {
            reading = false;
            if(readFlag){
               if (isodep.isConnected()) {
                   isodep.close();
               } else if (isodep != null) {
                   isodep = null;
               }
             }
          }catch(Exception e){
              
          }
        Message msg = new Message();
        msg.what = READ_CARD_FAILED;
        msg.arg1 = reqid;
        mHandler.sendMessage(msg);
        
    }
    
    /**
     * Does the same as hanFailed: it clears reading, closes or drops the NFC link, and posts the
     * failure code in arg1.
     */
    private void hanFailedN(int reqid) {
        try {
            reading = false;
            if(readFlag){
               if (isodep.isConnected()) {
                   isodep.close();
               } else if (isodep != null) {
                   isodep = null;
               }
             }
          }catch(Exception e){
              
          }
        Message msg = new Message();
        msg.what = READ_CARD_FAILED;
        msg.arg1 = reqid;
        mHandler.sendMessage(msg);
        
    }

    /**
     * Setting reading here makes ReadCard calls return early until the failure helpers or the
     * worker clear it.
     */
    private void hanStart() {
        reading = true;
        Message msg = new Message();
        msg.what = READ_CARD_START;
        mHandler.sendMessage(msg);
    }

    /**
     * Leaves reading alone; the worker clears it after its cleanup.
     */
    private void hanSuccess(String reqid) {
        Message msg = new Message();
        msg.what = READ_CARD_SUCCESS;
        msg.obj = reqid;
        mHandler.sendMessage(msg);
       
    }

    /**
     * Sends one command through apduFun and returns the reply as hex. An exception in the
     * conversion gives an empty string.
     */
    public String eidApdu(byte[] input) {
        try {
            new StringBuilder().append("").append(HexUtil2.toHex(input)).append("     ").append(isodep).toString();
            byte[] out = apduFun(input);
            return HexUtil2.toHex(out);
        } catch (Exception e) {
            LogUtil.newBuilder("    apdu   Exception :    ").append(e.toString()).toString();
            return "";
        }
    }

    /**
     * Writes the request, waits up to 5 seconds for one read, and returns the reply as hex after
     * any DID payload is consumed. A SocketException gives the hex of the ASCII text "20002". Any
     * other IOException, including a read timeout, gives the hex of "22003". Other exceptions give
     * an empty string.
     */
    public String eidSendOUT(byte[] input) {
        String st = "";
        try {
            new StringBuilder().append("    eidSendOUT   in    ").append(HexUtil2.toHex(input)).toString();
              int relen = -1;
              Arrays.fill(recv_buf, (byte) 0);
              // sendcardtran swallows write errors, so a failed write shows up only as a read
              // error or timeout.
              sendcardtran(socketOut, input);
                msocket.setSoTimeout(5000);
                relen = socketIn.read(recv_buf);
                // At end of stream read returns -1, and the negative array size throws into the
                // generic catch, which gives an empty reply.
                byte[] start = new byte[relen];
                System.arraycopy(recv_buf, 0, start, 0, start.length);
                st = HexUtil2.toHex(start);
                st = splitDIDFirstData(st);
        }catch(SocketException s){
            st = HexUtil2.toHex("20002".getBytes());
        } catch (IOException e) {
            st = HexUtil2.toHex("22003".getBytes());
        }catch (Exception e) {
            st = "";
        }
        return st;
    }

    /**
     * Reports each attempt to the server. The packet carries the request id, the start time, the
     * elapsed time, the result code and the path marker ic: "0" for the native read and "2" for
     * readEC. A result of 999 is reported as 0. The packet is encrypted with encryptJNI type 1.
     * Exceptions are swallowed, and the worker ignores the returned reply.
     */
    private String sendSD(int flag, String ic) {
        String str = "";
        try {
            // Elapsed milliseconds since the entry point recorded starttime.
            endtime = System.currentTimeMillis() - starttime;
            flag = flag ==999 ? 0 :flag;
            String packet = SdPacketBuilder.build(thiscontext, mcid, mreqid, starttime, flag,endtime, ic,didflag);
            
            if("0".equals(ic)){
                packet = encryptJNI("" + HexUtil2.textToHex(packet), 1,menvIdCode);
            }else{
                packet = "" + encryptJNI(HexUtil2.textToHex(packet), 1,menvIdCode);
            }
            str = eidSendOUT(HexUtil2.fromHex(packet));
             } catch (Exception e) {
               e.printStackTrace();
            }
        return str;
    }



    /**
     * Set by getINorOUT and read by getData within the same readEC exchange.
     */
    public String innerData;
    /**
     * Rebuilt by splitReqID at each attempt, and its tail is rewritten by splitDIDFirstData when
     * the server returns a DID payload.
     */
    public String mreqid;
    public String mimei = "";
    /**
     * Set from a server DID payload and passed to HexUtil2.requestId and HexUtil2.seid on later
     * reads.
     */
    public String mdid = "";
    public String dataStr;
  
    /**
     * Computed by ReadCard from splitDIDSeid and sent to busydata as its third identifier.
     */
    public String mseid;
    public int mlen;
    public String mcid;
    public int mport;
    public String mip;
    public int  menvIdCode;
    
    /**
     * Checks in order: mip is set, initCode is not negative, no NfcB link is open, and the tag is
     * not null. It then posts START and continues only if the tag lists NfcB. A tag without NfcB
     * therefore gets START followed by FAILED -93002. A connect error gives -53002.
     */
    @SuppressLint("MissingPermission")
    public void NfcReadCard(Tag tag) {
        try {
            btSN = "";
            readFlag = true;
            int flag = -1;
 
            String ip = mip;
            if (TextUtils.isEmpty(ip)) {
                hanFailedN(-13010);
                return;
                
            } else {
                if (initCode < 0) {
                    if (mHandler == null) {
                        return;
                    } else {
                        flag = initCode;
                        hanFailedN(flag);
                        return;
                    }
                } else {
                    // A tag that arrives while the earlier link is still open is ignored, and no
                    // message is posted.
                    if (isodep != null && isodep.isConnected()) {//错误
                        return;                
                    }
                    if (tag == null) {
                        hanFailedN(-53006);
                        return;
                    }
                    hanStart();
                    boolean isRight = false;
                    for (int i = 0; i < tag.getTechList().length; i++) { 
                        String gettech = tag.getTechList()[i];
                        if(gettech.equals(NfcB.class.getName())){
                            isRight  = true;
                        }
                    }
                    if(isRight){
                        // Start time for the elapsed value that sendSD reports.
                        starttime = System.currentTimeMillis(); 

                        isodep = NfcB.get(tag);
                        isodep.connect();             
                        mlen = 128;
                        
                        mHan.sendEmptyMessage(BUILD_SECURIT_CHANNEL_SUCCESS);
                  }else{
                      flag = -93002;
                      hanFailedN(flag);
                      return;
                  }
                  
                }
            }
        } catch (SecurityException e) {
            LogUtil.newBuilder(" SecurityException : ").append(e.toString()).toString();
            hanFailed(-13002);
        } catch (Exception e) {
            hanFailedN(-53002);
        }
    }

    /**
     * Runs on the main looper. readCard starts its own thread, so this handler returns quickly,
     * and mip updates from InetResolveThread are applied on this thread.
     */
    public final Handler mHan = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case BUILD_SECURIT_CHANNEL_SUCCESS:
                LogUtil.newBuilder("Handler 开始readCard ").append(mip).toString();
                readCard();
                break;
            case SET_IP:
                mip = (String) msg.obj;
                break;
            default:
                break;
            }
        }
    };
    
    /**
     * Callback read path. It needs a non-null callback and a card type of 0, 1 or 2; type 0 is
     * detected with isCardType. Unlike the NFC entry points it does not check mip or initCode, so
     * a null address shows up later as -20001 from tcpInit. Exceptions other than
     * SecurityException are swallowed without a message.
     */
    public void ReadCard(int mcardType, VelteFenReadCardCallBack callBack) {
        // A read that is still running keeps its callback, mode and card type.
        if(reading){
         return;
        }
        // The callback and callback mode are stored before validation, so a rejected call still
        // replaces the previous callback.
        this.mcallback      = callBack;
        readFlag            = false;
        int cardType        = mcardType;
        try {
                if (callBack  == null) {
                    hanFailedN(-53020);
                    return;
                }
                if(cardType != 0 && cardType != 1 && cardType != 2){
                    hanFailedN(-13009);
                    return;
                }
                mIdocrCardType      = 0;

                mIdocrCardType = cardType ==0 ? isCardType() : cardType;
                if(mIdocrCardType != 0){
                    hanStart();
                    // The seid is fetched here, once per read, and not per attempt like the
                    // request id.
                    mseid = splitDIDSeid(thiscontext);
                    mlen = 128;
                                    
                    starttime =System.currentTimeMillis();
                    mHan.sendEmptyMessage(BUILD_SECURIT_CHANNEL_SUCCESS);
                }else{
                    //错误
                    hanFailedN(-1);
                }
            
        } catch (SecurityException e) {
            LogUtil.newBuilder(" SecurityException : ").append(e.toString()).toString();
            hanFailed(-13002);
        } catch (Exception e) {
           
        }
    }
    
    public long  starttime ;
    public long  endtime;
    public long  time;
    
    /**
     * Starts the worker. Each attempt opens a new socket, builds a request id, reads, reports and
     * closes the socket. The loop stops on a positive result or after mreadtimes attempts. For
     * example, with mreadtimes 3 and results -13012, -13012 and 5, it posts success after the
     * third attempt.
     */
    private void readCard() {
        LogUtil.newBuilder("").append(mip).toString();
        new Thread(new Runnable() {
                    public void run() {
                    int flag = 0;
                    readnum = 0;

                    // 读卡失败时按 mreadtimes 重试
                    while (true) {
                        if (flag > 0) {
                            break;
                        }
                        try {
                            int sockconnect = tcpInit(mip, mport);
                            if (sockconnect != 0) {
                                // A connection failure ends the whole read with tcpInit's code; no
                                // further attempt is made.
                                hanFailed(sockconnect);
                                closeNFC();
                                return;
                            }
                            time =  System.currentTimeMillis();
                            mreqid = splitReqID(thiscontext);
                            if (readFlag) {
                                // In NFC mode and for Type B callbacks the native reader drives
                                // the card. Type A callbacks use the Java readEC exchange.
                                flag = readCardJNI(mcid, mimei, mreqid, mlen, time, jnilog,1,didflag,didTime,menvIdCode,btSN);
                                sendSD(flag,"0");
                            } else {
                                if (mIdocrCardType == 1) {
                                    flag = readCardJNI(mcid, mimei, mreqid, mlen, time, jnilog,1,didflag,didTime,menvIdCode,btSN);
                                    sendSD(flag,"0");
                                } else {
                                    flag = readEC(mcid, mreqid, mseid, time);
                                    sendSD(flag,"2");
                                }
                            }
                            closeTcpsocket();
                            readnum = readnum + 1;

                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception in any attempt ends the read with -1.
                            hanFailed(-1);
                            return;

                        }
                        if (readnum >= mreadtimes) {
                            break;
                        }

                    }

                    // 999 from getData counts as success here, while sendSD reports it as 0.
                    if (flag > 0) {
                        hanSuccess(mreqid);
                    } else {
                        hanFailed(flag);
                    }
                    try {
                        closeNFC();
                        closeTcpsocket();
                    } catch (Exception e) {
                        // A cleanup error posts -54003 after the result message already sent.
                        hanFailed(-54003);
                    }
                    reading = false;
                }
        }).start();// 开启线程
    }
   
    /**
     * Hex-encodes the first hdrlen bytes in lowercase and compares the text with instrc; 0 means
     * equal. For example, bytes 0x0A 0xFF give "0aff", so instrc must be lowercase. hdrlen must be
     * positive, or outstr stays null.
     */
    private int checkcommbuf(byte[] inb, String instrc, int hdrlen) {
         String outstr = null;
         byte[] comm = new byte[hdrlen];
         System.arraycopy(inb, 0, comm, 0, comm.length);// 数组copy
         StringBuilder sb = new StringBuilder("");
         if (comm.length > 0) {
         for (int i = 0; i < comm.length; i++) {
         int v = comm[i]&0xFF;
         String hv = Integer.toHexString(v);
         if (hv.length() < 2) {
         sb.append(0);
         }
         sb.append(hv);
         }
         outstr = sb.toString();
         }
         return outstr.compareTo(instrc);
        
    }
    
    /**
     * Java Type A read. It opens with busydata, then checks the card serial and two certificate
     * commands. It then sends 8 bytes of the second certificate as Base64, plus 16 random bytes as
     * hex, to the server. A reply longer than 10 characters is a command pair for getINorOUT, and
     * a shorter one is an error code.
     */
    private int readEC(String cid,String reqid,String readID,long time){
        byte[]   head        = {};
        byte[]   start       = {};
        byte[]   random      = {};
        
        int      flag         = -1;
        try {
            flag = busydata(cid,reqid,readID,time);            
            if(flag == 0){
                byte[] cardSn  =  apduFun(head);
                // The length check guards the status index. The 10-byte zero reply passes it but
                // still fails the 0x90 test.
                if(cardSn.length > 4 && (cardSn[cardSn.length-2] == -112 || cardSn[cardSn.length-3] == -112)){
                  byte[] certificate1 =  apduFun(start);
                  if(certificate1[certificate1.length-2] != -112 && certificate1[certificate1.length-3] != -112){//错误处理
                     return -13012;
                  }
                  byte[] certificate2 =  apduFun(random);
                  if(certificate2[certificate2.length-2] != -112 && certificate2[certificate2.length-3] != -112){//错误处理
                     return -13012;
                  }
                  byte[] cipherData = new byte[8];
                  // Needs at least 8 bytes, which holds because a reply has passed the status
                  // check with 0x90 near its end.
                  System.arraycopy(certificate2, 0, cipherData, 0, 8);
                  String pklStr = Base64.encodeToString(cipherData, 2);

                  
                  byte[] randomdata =  apduFun(random);
                  if(randomdata[randomdata.length-2] != -112 && randomdata[randomdata.length-3] != -112){//错误处理
                      return -13012;
                   }
                            
                  byte[] recv_random = new byte[16];
                  System.arraycopy(randomdata, 0, recv_random, 0, 16);
                  String randomStr = HexUtil2.toHex(recv_random);
                      

                  String instr = pklStr+";"+randomStr;
              
                  String scStr = HexUtil2.textToHex(instr);
                  byte[] inb = HexUtil2.fromHex(scStr);
                  String resultStr = eidSendOUT(inb);


                  resultStr = HexUtil2.hexToText(resultStr);
                  // More than 10 characters separates a "A;B" command pair from short codes such
                  // as "22003".
                  if (!TextUtils.isEmpty(resultStr) && resultStr.length() > 10) {
                      return getINorOUT(resultStr);
                  } else {
                      if (resultStr.equals("22003")
                              || resultStr
                                      .equals("20002")) {
                          resultStr = "-" + resultStr;
                      }
                      return Integer.parseInt(resultStr.replaceAll(
                              "",
                              "-"));
                  } 
                }else{
                  return -13012;
                }
            } else {
               return flag;
            }
          } catch(Exception e){
              e.printStackTrace();
              return -13012;
          }
        }

    /**
     * Resolves the host name off the main thread. On success it posts SET_IP so that mip is set on
     * the main looper. On UnknownHostException it stores -13010 in initCode, so later NFC reads
     * report that code, and it posts the failure at once.
     */
    public class InetResolveThread extends Thread{
        public String hostName;
        public InetResolveThread(String hostName){
            this.hostName = hostName;
        }
        @Override
        public void run() {
            super.run();
          String str = this.hostName;
            try {
                InetAddress mip = InetAddress.getByName(str);
                String   ip   = mip.getHostAddress();
                Message msg = new Message();
                msg.what      = SET_IP;
                msg.obj       = ip;
                mHan.sendMessage(msg);  
              }catch(UnknownHostException unkownHostException){
                  initCode = -13010;
                  hanFailedN(initCode);
                  return;
              }

        }  
    }
    
    /**
     * Checks the adapter and the activity, then enables reader mode with a 300 ms presence-check
     * delay. Each discovered tag is passed to NfcReadCard(Tag) on the thread that delivers it.
     */
    public void enableReaderMode(NfcAdapter mnfc, Activity mActivity) {
        this.mNfcAdapter = mnfc;
        this.mActivity = mActivity;
        // Sets NFC mode before validation, so even a rejected call switches apduFun to isodep.
        readFlag = true;
        int flag =-1;
        if(mnfc == null){
            flag = -53012;
            hanFailedN(flag);
            return;
        }
        if(mActivity == null){
            flag = -53013;
            hanFailedN(flag);
            return;
        }
        Bundle bb = new Bundle();
        bb.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
          
        if (mNfcAdapter != null) {
            mNfcAdapter.enableReaderMode(mActivity, new NfcAdapter.ReaderCallback() {

                        @Override
                        public void onTagDiscovered(Tag tag) {
                            LogUtil.newBuilder("   enableReaderMode  onTagDiscovered   ip ").append(mip).toString();
                            NfcReadCard(tag);

                        }

                    },
                  READER_FLAGS,bb);
        }
    }
    
    /**
     * Does nothing if enableReaderMode was never given an adapter.
     */
    public void disableReaderMode() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableReaderMode(mActivity);

        }
    }
    
  /**
   * Intent read path. Its gate matches the Tag overload, but it reports through hanFailed and does
   * not stop early on a non-NfcB tag. NfcB.get then returns null, and connect throws, which gives
   * -93002 because isRight is false. A missing tag extra fails the same way. A connect error on an
   * NfcB tag gives -53002.
   */
  @SuppressLint("MissingPermission")
  public void NfcReadCard(Intent intent) {
      // The latest intent is kept in mIntent. starttime is also set before any check.
      mIntent = intent;
      readFlag = true;
      int flag = -1;
      btSN = "";
      boolean isRight = false;
      try {
          starttime = System.currentTimeMillis();
          String ip = mip;
          if (TextUtils.isEmpty(ip)) {
              hanFailed(-13010);
              return;
          } else {
              if (initCode < 0) {
                  if (mHandler == null) {
                      return;
                  } else {
                      flag = initCode;
                      hanFailed(flag);
                      return;
                  }
              } else {
                  if (isodep != null && isodep.isConnected()) {// 错误
                      return;
                  }
                  if (intent == null) {
                    
                      hanFailed(-53006);
                      return;
                  }
                  hanStart();
                  Tag t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                    for (int i = 0; i < t.getTechList().length; i++) {
                        String gettech = t.getTechList()[i];
                        if (gettech.equals(NfcB.class.getName())) {
                            isRight = true;
                        }
                    }
                    isodep = NfcB.get(t);
                    isodep.connect();// 链接
                    mlen = 128;
                                   
                  mHan.sendEmptyMessage(BUILD_SECURIT_CHANNEL_SUCCESS);
              }
          }
      }catch (SecurityException e) {
          LogUtil.newBuilder(" SecurityException : ").append(e.toString()).toString();
          hanFailed(-13002);
      } catch (Exception e) {
          hanFailed(isRight ? -53002 : -93002);
          return;
      }
  }


  
  /**
   * Normalises the serial to 20 characters before starting a callback read. A longer serial keeps
   * its last 20 characters; for example, 25 characters keep characters 5 to 24. A shorter one is
   * padded with lost / 3 group pieces plus one extra piece chosen by lost % 3; for example, 14
   * characters give lost 6, two groups and remainder 0. A null or empty serial leaves btSN empty.
   */
  public void ReadCardBT( int mcardType, VelteFenReadCardCallBack callBack, String serialsn) { 
      String sn ="";
           if(!TextUtils.isEmpty(serialsn)){
              // 序列号超过20位取后20位
              if(serialsn.length() >20){
                 String realstr = serialsn.substring(serialsn.length()-20);
                 sn = realstr;
              }else{
                 StringBuilder tempstr = new StringBuilder("");
                 tempstr.append(serialsn);
                 int lost = 20-serialsn.length();
                 int num = lost/3;
                 int mo = lost%3;
                 StringBuilder bulidstr = new StringBuilder();
                 for(int i=0;i<num;i++){
                   bulidstr.append("");
                 }
                 String temp = "";
                 if(mo == 1){
                   temp ="";
                 }else if(mo == 2){
                   temp ="";
                 }
                 bulidstr.append(temp);
                 tempstr.append(bulidstr.toString());
                 sn = tempstr.toString();
              }
              
          }  
         
          btSN = sn;
          LogUtil.newBuilder("").append(btSN).toString();
          ReadCard(mcardType, callBack);
      
  }
   
   /**
    * Closes the NfcB link only in NFC mode. In callback mode the link belongs to the caller.
    */
   private void closeNFC() throws IOException {
       if(isodep != null && readFlag){
           isodep.close();
        }
       
   }
   
   /**
    * Closes the input stream, then the output stream, then the socket. The fields keep their
    * objects after closing.
    */
   private void closeTcpsocket() throws IOException {
       if(socketIn != null){
           socketIn.close();
       }
       if(socketOut != null){
           socketOut.close();
       }
       if(msocket != null){
           msocket.close();
       }
       
   }
   
  /**
   * Last intent handed to NfcReadCard(Intent).
   */
  public Intent mIntent;

  /**
   * Builds the request id for each attempt from HexUtil2.requestId. When the id is longer than 25
   * characters, its first 8 are kept as a prefix and the rest is decrypted. The first 17 decrypted
   * hex characters become mimei and the request id becomes prefix plus mimei. didTime becomes the
   * remainder minus its last character, and didflag becomes 1. An empty result leaves mreqid
   * unchanged, and any exception sets it to an empty string.
   */
  private String splitReqID(Context context) {
        try {
            String data =  HexUtil2.requestId(context, mdid);
            if (!TextUtils.isEmpty(data)) {
              if (data.length() > 25) {
                didflag = 1;
                String mdataStr = HexUtil2.toHex(SM4DecryptJNI(data.substring(8), 1));
                mimei = mdataStr.substring(0, 17);
                mreqid = data.substring(0, 8) + mimei;
                didTime = mdataStr.substring(17,mdataStr.length()-1);
              }else{
                if(data.contains("")){
                  mreqid = data;
                  mimei ="";
                  didflag = 1;
                  didTime = "";
                }else{
                    didflag = 0;
                    if(TextUtils.isEmpty(mdid)){
                      didTime = "";
                    }
                    mreqid = data;
                    // mimei becomes everything after the 8-character prefix.
                    mimei = mreqid.substring(8);  
                }
              }
              
          }
        } catch (Exception e) {
            mreqid = "";
            e.printStackTrace();
        }
        return mreqid;
    }


    /**
     * Builds the seid from HexUtil2.seid. When it is longer than 32 characters, a 2-character
     * prefix is kept and the rest is decrypted. The first 17 hex characters become mimei, followed
     * by zero padding of 30 minus mimei's length, which is 13 when mimei has 17 characters. An
     * exception sets mseid to an empty string.
     */
    private String splitDIDSeid(Context context) {
        try {
            String data =  HexUtil2.seid(context, mdid);
            if (!TextUtils.isEmpty(data)) {
              if (data.length() > 32) {
                String mdataStr = HexUtil2.toHex(SM4DecryptJNI(data.substring(2), 1));
                mimei = mdataStr.substring(0, 17);
                String last = HexUtil2.zeros(30-mimei.length());
                mseid = data.substring(0, 2) + mimei + last;
              } else {
                  mseid = data;
                }
              }
        } catch (Exception e) {
            mseid = "";
            e.printStackTrace();
        }
        return mseid;
    }
    
    /**
     * Connects with a 3-second timeout, then sets a 5-second read timeout and TCP_NODELAY and
     * stores both streams. ConnectException, a subclass of SocketException, is caught first and
     * gives -20001. Other SocketExceptions give -20002. Timeouts and other errors give -20001.
     */
    private int tcpInit(String sip, int sport) {
        try {
          msocket = new Socket();
           msocket.connect(new InetSocketAddress(sip, sport),3000);//设置超时时间
          if(!msocket.isConnected()){
              msocket.connect(new InetSocketAddress(sip, sport),2000);//设置超时时间
          }
          msocket.setSoTimeout(5000);
          msocket.setTcpNoDelay(true);
          socketOut     = msocket.getOutputStream();
          socketIn      = msocket.getInputStream();  

          return (0); 
        }catch (ConnectException e) {
            return -20001;
        } catch (SocketException sExce) {
            return -20002;
        } catch (UnknownHostException e) {
            return -20001;
        }catch (Exception e){
            LogUtil.newBuilder("  tcp init Exception： ").append(e.toString()).toString();
            return -20001;
    }
}
 

    /**
     * Writes and flushes the whole request. A null stream or null input sends nothing, and write
     * errors are swallowed.
     */
    private void sendcardtran(OutputStream nfcout, byte[] input) {
        if (input != null && nfcout != null) {
          
            try {
                nfcout.write(input, 0, input.length);
                nfcout.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
          
        }
  
    }
  
}
