/*
 * Wraps a bound Android service from the separate POS service app behind one process-wide
 * instance. getInstance stores the context, bind resolves and binds the service on a background
 * thread, and the request methods forward calls over the AIDL interface. Each request stores its
 * IUPCallback in pendingCallbacks under a BusinessType key before the remote call. serviceCallback
 * later routes progress, errors and results back by that key. Most request bundles are flattened
 * and 3DES-encrypted with a key built from the package name (or appId) and Build fields, and most
 * results are decrypted with that same key.
 */
package com.unionpay.pos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.unionpay.mobilepos.UnionPosService;
import com.unionpay.mobilepos.UnionPosServiceCallback;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Return convention shared by the request methods: -2 when a request of the same BusinessType is
 * still pending, -1 when the service is absent or the remote call throws, otherwise the int the
 * service returns.
 */
public class UPPosAddon {
	/**
	 * Action put on the bind intent together with an explicit component inside POS_PACKAGE_NAME.
	 */
	public final static String OPENAPI_ACTION = "com.unionpay.mobilepos.UPPosService.START";
	/**
	 * Package of the POS service app; buildKey also compares the host package against it to decide
	 * whether appId replaces the package name in the key.
	 */
	public final static String POS_PACKAGE_NAME = "com.unionpay.mobileposservice";
	private final static String TAG = "UPPosAddon";
	private static final String VERSION = "0.17";
	/**
	 * Compile-time switch for the verbose logs; it is false, so only the unguarded Log.e calls
	 * (bind start, callType in onResult) print.
	 */
	private static final Boolean DEBUG = false;
	/**
	 * Receives onConnected and onDisconnected; replaced by addConnectionListener and by every bind
	 * call, and reused when request methods start bind themselves.
	 */
	public UPPosConnectionListener mUPPosConnectionListener;
	/**
	 * AIDL proxy: null until onServiceConnected runs, and null again after a disconnect or unbind.
	 * Request methods test it to choose between the remote call and the unavailable error.
	 */
	private UnionPosService posService = null;
	/**
	 * Single instance, created once under the class lock; contexts passed to later getInstance
	 * calls are ignored.
	 */
	private static UPPosAddon _INSTANCE;
	/**
	 * Static context taken from the first getInstance call; used for the package name, the package
	 * manager and binding.
	 */
	private static Context appContext;
	/**
	 * Guards the bind handshake: the bind thread waits on this monitor until serviceReady is true,
	 * and both ServiceConnection callbacks set serviceReady and call notifyAll while holding it.
	 */
	private static Object serviceLock = new Object();
	/**
	 * Cleared by the bind thread before it waits and by unbind. Set true on connect and on
	 * disconnect alike, so a lost connection also releases a waiting bind thread.
	 */
	private static boolean serviceReady = false;

	// 绑定的设备id
	private static String imei = "868144039472334";
	private static String cachedKey;
	// 应用id
	private String appId = "";
	Map<String, String> extraParams = null;

	// 注册监听集合
	private ConcurrentHashMap<Integer, IUPCallback> pendingCallbacks = new ConcurrentHashMap<Integer, IUPCallback>();
	private boolean unbound = false;
	/**
	 * Tracks the ServiceConnection state rather than posService; request methods call bind only
	 * while it is false.
	 */
	private Boolean connected = false;

	/**
	 * Error code given to callbacks when the service is missing, when a result cannot be decrypted
	 * or parsed, or when commonCall is called twice.
	 */
	private static final String ERR_SERVICE_UNAVAILABLE = "CA00C1";
	/**
	 * Error code sendData reports when apiName is missing or empty.
	 */
	private static final String ERR_INVALID_PARAM = "CA6060";
	/**
	 * Last apiName accepted by sendData; it is passed to the service as a separate argument next
	 * to the encrypted data.
	 */
	private String apiName = "";

	/**
	 * Android delivers these callbacks on the main thread; they take serviceLock so that their
	 * updates pair with the bind thread's wait loop.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			if (DEBUG)
				Log.e(TAG, "=== onServiceConnected");
			// Set before the lock is taken, so request methods stop starting new binds as soon as
			// the connection exists.
			connected = true;
			synchronized (serviceLock) {
				posService = UnionPosService.Stub.asInterface(service);
				try {
					// Registers serviceCallback so that results of later requests come back
					// through pendingCallbacks. If this throws, the listener hears onDisconnected,
					// yet the code below still marks the service ready and reports onConnected.
					posService.registerCallback(serviceCallback);
				} catch (RemoteException e) {
					e.printStackTrace();
					if (mUPPosConnectionListener != null)
						mUPPosConnectionListener.onDisconnected();
				}
				serviceReady = true;
				// Wakes the bind thread parked in serviceLock.wait(); without notifyAll it would
				// stay blocked.
				serviceLock.notifyAll();
				if (DEBUG)
					Log.e(TAG, "=== onConnected");

				if (mUPPosConnectionListener != null)
					mUPPosConnectionListener.onConnected();

			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			if (DEBUG)
				Log.e(TAG, "=== onServiceDisConnected");
			connected = false;
			synchronized (serviceLock) {
				// With the proxy dropped, every request method takes the unavailable branch until
				// a new connection arrives.
				posService = null;
				// Set true here as well so that a bind thread that is still waiting is released.
				serviceReady = true;
				serviceLock.notifyAll();
				if (mUPPosConnectionListener != null)
					mUPPosConnectionListener.onDisconnected();
				// Outstanding callbacks are discarded, so requests in flight never reach onSuccess
				// or onError.
				pendingCallbacks.clear();

			}
		}
	};

	/**
	 * Binder stub the service calls back on. Each method scans pendingCallbacks for the entry
	 * whose key equals callType; since the map holds one callback per key, at most one callback
	 * matches.
	 */
	private UnionPosServiceCallback serviceCallback = new UnionPosServiceCallback.Stub() {

		@Override
		public void onError(int callType, String code, String error)
				throws RemoteException {
			if (DEBUG)
				Log.e(TAG, "====callType= " + callType + "errorCode" + code
						+ "progress" + error);
			for (Map.Entry<Integer, IUPCallback> entry : pendingCallbacks
					.entrySet()) {
				// The Integer key is unboxed against the int callType, so this compares values,
				// not references.
				if (entry.getKey() == callType) {
					if (DEBUG)
						Log.e(TAG, "====onError= ");
					// Removed before notifying, so the caller can start a new request of the same
					// type from inside onError. ConcurrentHashMap allows removal while its entry
					// set is being iterated.
					pendingCallbacks.remove(entry.getKey());
					entry.getValue().onError(code, new String(error));
				}
			}

		}

		@Override
		public void onProgress(int callType, String progress)
				throws RemoteException {
			for (Map.Entry<Integer, IUPCallback> entry : pendingCallbacks
					.entrySet()) {
				if (entry.getKey() == callType) {
					// Progress leaves the entry in place; only onError or onResult end a request.
					entry.getValue().onProgress(progress);
				}
			}
		}

		@Override
		public void onResult(int callType, String result)
				throws RemoteException {
			if (DEBUG)
				Log.e(TAG, "====callType= " + callType);
			// Both start empty: a null or empty result skips decryption, and onSuccess then
			// receives an empty Bundle.
			byte[] Dresult = new byte[0];
			Bundle bundle = new Bundle();
			for (Map.Entry<Integer, IUPCallback> entry : pendingCallbacks
					.entrySet()) {
				if (entry.getKey() == callType) {
					if (!TextUtils.isEmpty(result)) {
						// 解密
						String keb = buildKey();
						try {
							// Blue-key status results are parsed as plain text. Every other type
							// is treated as ciphertext: the key string and the result both pass
							// through StringUtil.StrToHex, are decrypted, and are parsed into a
							// Bundle.
							if (callType != BusinessType.APP_BLUE_KEYSTATUS) {
								Dresult = tripleDesCrypt(StringUtil.StrToHex(keb), StringUtil.StrToHex(result), false);
								bundle = StringUtil.StringToBundle(new String(Dresult));
							} else {
								bundle = StringUtil.StringToBundle(result);
							}
							if (DEBUG)
								Log.e(TAG, "===== Dresult==" + new String(Dresult));
						} catch (Exception e) {
							// Any failure in decryption or parsing ends the request with
							// ERR_SERVICE_UNAVAILABLE and an empty message; the continue skips the
							// success path for this entry.
							e.printStackTrace();
							pendingCallbacks.remove(entry.getKey());
							entry.getValue().onError(ERR_SERVICE_UNAVAILABLE, "");
							continue;
						}
					}
					// Logged without the DEBUG guard, so it prints on every delivered result.
					Log.e(TAG, "callType: " + callType);
					// Removed before onSuccess, so a follow-up request of the same type started
					// inside the callback is not rejected with -2.
					pendingCallbacks.remove(entry.getKey());
					entry.getValue().onSuccess(bundle);
				}
			}

		}
	};

	/**
	 * Private, so instances come only from getInstance; each construction overwrites the static
	 * appContext.
	 */
	private UPPosAddon(Context context) {
		appContext = context;
	}

	// 密文返回运行程序
	private String encryptBundle(Bundle bundle) {
		// The key is built first, which also refreshes the static device string. If
		// StringUtil.BundleToString yields empty text, an empty string is returned and nothing is
		// encrypted.
		String keb = buildKey();
		String data = StringUtil.BundleToString(bundle);
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		byte[] enData = null;
		try {
			// Encrypts the default-charset bytes of the flattened text. PKCS5 padding always adds
			// 1 to 8 bytes: for example, 20 bytes become 24, and 16 bytes also become 24. The
			// ciphertext is turned back into text by StringUtil.HexTostr.
			enData = tripleDesCrypt(StringUtil.StrToHex(keb), data.getBytes(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (StringUtil.HexTostr(enData));
	}

	// 3DES 加解密
	private byte[] tripleDesCrypt(byte key[], byte value[], boolean enc) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException if fewer
		// are given.
		DESedeKeySpec spec = new DESedeKeySpec(key);
		javax.crypto.SecretKeyFactory keyFactory = javax.crypto.SecretKeyFactory
				.getInstance("desede");
		javax.crypto.SecretKey generateSecret = keyFactory.generateSecret(spec);
		// Encryption and decryption both use this one transformation. Input to decrypt whose
		// length is not a multiple of 8 bytes raises IllegalBlockSizeException, and a wrong key
		// usually shows up as BadPaddingException.
		Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
		cipher.init(enc ? javax.crypto.Cipher.ENCRYPT_MODE
				: javax.crypto.Cipher.DECRYPT_MODE, generateSecret);
		return cipher.doFinal(value);
	}

	// 解析唯一匹配的服务 Intent，找不到或不唯一时返回 null
	private static Intent resolveServiceIntent(Context paramContext,
			Intent paramIntent) {
		// Queries with flags 0 and accepts only a single match; zero or several matches return
		// null, which makes bind report onDisconnected.
		List<ResolveInfo> list = paramContext.getPackageManager()
				.queryIntentServices(paramIntent, 0);
		if ((list != null) && (list.size() == 1)) {
			ResolveInfo resolveinfo = (ResolveInfo) list.get(0);
			String packageName = resolveinfo.serviceInfo.packageName;
			String serviceName = resolveinfo.serviceInfo.name;
			ComponentName component = new ComponentName(packageName, serviceName);
			// The returned copy keeps the action and other fields of the input intent and pins the
			// component of the single match.
			Intent intent1 = new Intent(paramIntent);
			intent1.setComponent(component);
			return intent1;
		} else {

			return null;
		}
	}

	/**
	 * Plain flattening without encryption, used by init(Bundle), imageUpload3 and initH5.
	 */
	private String bundleToString(Bundle data) {

		return StringUtil.BundleToString(data);

	}

	private String buildKey() {
		String data = appContext.getPackageName();
		// The key is normally derived from the host package name. Only when the host is the POS
		// service package itself and initH5 has stored a non-empty appId does appId take its
		// place.
		if (data.equalsIgnoreCase(POS_PACKAGE_NAME)) {
			if (!TextUtils.isEmpty(appId)) {
				data = appId;
			}
		}
		String strdata = data;
		// Overwrites the static imei with the computed device string on every call, so that
		// field's initial value never reaches the key.
		imei = buildDeviceId();
		if (DEBUG)
			Log.e(TAG, "===imei" + imei);
		// Both strings pass through KeyEncoder.encode and are combined by StringUtil.XORFoc.
		// substring keeps the first 48 characters and throws StringIndexOutOfBoundsException if
		// the combined string is shorter.
		strdata = StringUtil.XORFoc(KeyEncoder.encode(data), KeyEncoder.encode(imei)).substring(0, 48);
		return strdata;
	}

	private String buildDeviceId() {
		StringBuilder deviceId = new StringBuilder();
		// Builds twelve decimal digits, one per Build field, each being that field's length modulo
		// 10. For example, a 13-character BOARD gives 3 and a 7-character BRAND gives 7. The same
		// device and firmware give the same string on every call.
		deviceId.append("").append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10)
				.append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10)
				.append(Build.TYPE.length() % 10).append(Build.USER.length() % 10);
		return deviceId.toString();
	}

	/**
	 * Double-checked creation under the class lock; the context from the first call is kept
	 * statically for the life of the process.
	 */
	public static UPPosAddon getInstance(Context context) {
		if (null == _INSTANCE) {
			synchronized (UPPosAddon.class) {
				if (null == _INSTANCE) {
					_INSTANCE = new UPPosAddon(context);
				}
			}
		}

		return _INSTANCE;
	}

	/**
	 * Notified from the ServiceConnection callbacks, from bind when the service is already
	 * connected, and from the bind thread when binding fails.
	 */
	public interface UPPosConnectionListener {
		public void onConnected();

		public void onDisconnected();
	}

	/**
	 * Per-request callback: onProgress may fire several times, then onError or onSuccess once,
	 * after which the entry is removed. It also receives onError directly from a request method
	 * when the service is absent.
	 */
	public interface IUPCallback {
		void onError(String arg0, String arg1);

		void onProgress(String arg0);

		void onSuccess(Bundle arg0);
	}

	/**
	 * Only replaces the listener; it neither binds nor reports the current state.
	 */
	public void addConnectionListener(UPPosConnectionListener connectionListener) {
		mUPPosConnectionListener = connectionListener;
	}

	// 绑定service
	public void bind(UPPosConnectionListener upPosConnectionListener) {
		// The listener is stored even when the service is already connected, so later automatic
		// binds reuse it.
		mUPPosConnectionListener = upPosConnectionListener;
		// 解绑标志
		unbound = false;
		// Already bound: onConnected is reported immediately on the caller's thread and no
		// background thread is started.
		if (posService != null) {
			// 已连接
			if (upPosConnectionListener != null)
				upPosConnectionListener.onConnected();
			return;
		}

		// Binding runs on a new thread because the wait loop below blocks until the connection
		// callback arrives; every bind call made before the connection exists starts another
		// thread.
		new Thread(new Runnable() {

			@Override
			public void run() {

				// 密钥
				buildKey();
				// 接口是否已启动标志重置
				serviceReady = false;
				// 互斥锁
				synchronized (serviceLock) {
					Log.e(TAG, "bind start");
					if (DEBUG)
						Log.e(TAG, "=== initNfcService enter" + "  mUnionpayService=" + posService);

					Intent serviceIntent;
					Intent intent;
					// Checked again under the lock, because an earlier bind thread's connection
					// may already have set the proxy.
					if (posService == null) {
						intent = new Intent(OPENAPI_ACTION);
						intent.setPackage(appContext.getPackageName());
						intent.setPackage(appContext.getPackageName());
						// The explicit component names the POS service class inside
						// POS_PACKAGE_NAME; resolveServiceIntent then requires exactly one service
						// to match.
						intent.setComponent(new ComponentName(POS_PACKAGE_NAME, "com.unionpay.mobilepos.UPPosService"));
						serviceIntent = resolveServiceIntent(appContext, intent);
						try {
							// no POS service app installed (or not one alone): binding fails
							boolean flag = serviceIntent != null && appContext.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
							if (DEBUG)
								Log.e(TAG, "=== initNfcService enter bindservice   ret=" + flag);
							// On failure the proxy is cleared and the listener passed to bind
							// hears onDisconnected.
							if (!flag) {
								posService = null;
								if (upPosConnectionListener != null)
									upPosConnectionListener.onDisconnected();
							}
						} catch (Exception exception) {
							exception.printStackTrace();
							posService = null;
						}

					}
					// 如果服务没有启动成功，需要在这里等待，直到接口回调执行成功
					while (!serviceReady) {
						if (DEBUG)
							Log.e(TAG, "=== lock wait begin");
						try {
							// wait releases serviceLock, which onServiceConnected needs in order
							// to run. The loop exits once serviceReady is true, or through the
							// break on interrupt.
							serviceLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}

				}
			}

		}).start();
	}

	// 是否连接
	public boolean getServiceExist() {
		// Reports the proxy, not the connected flag, so it is false after unbind or disconnect and
		// before the first connection completes.
		return null != posService;
	}

	// 商户注册
	public int merchantRegister(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantRegister");

		// bind only starts the connection asynchronously, and posService is read right after it. A
		// call made before onServiceConnected runs therefore usually takes the unavailable branch
		// and has to be repeated.
		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				// One request per BusinessType: while an entry is pending this call returns -2 and
				// the callback is not invoked.
				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_REGISTER)) {

					return -2;
				} else {
					// Registered before the remote call so that a result delivered quickly on a
					// binder thread finds its callback.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_REGISTER, callback);
					return posService.merchantRegister(encryptBundle(data));
				}
			} else {
				// Unavailable service: the callback hears ERR_SERVICE_UNAVAILABLE synchronously
				// and nothing is registered.
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			// A RemoteException from the remote call is only printed, and the method falls through
			// to -1.
			e.printStackTrace();
		}
		return -1;
	}

	// 注册短信验证码请求
	public int merchantRegisterSmsReq(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== smsRegisterCode");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				// Uses its own key, APP_MERCHANT_REGISTER_SMS_CODE, so it can be pending at the
				// same time as merchantRegister.
				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_REGISTER_SMS_CODE)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_MERCHANT_REGISTER_SMS_CODE, callback);
					return posService.merchantRegisterSmsReq(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// H5 商户注册
	public int merchantRegisterH5(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantRegisterH5");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				// H5 registration has a separate key and encrypts its data like merchantRegister.
				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_REGISTER_H5)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_MERCHANT_REGISTER_H5, callback);
					return posService.merchantRegisterH5(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 初始化，参数以明文传输
	public int init(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== init");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_INIT)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_INIT, callback);
					// Unlike most requests, the bundle is sent as plain text through
					// bundleToString, while the result is still decrypted in onResult.
					return posService.init(bundleToString(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Shares APP_INIT with init(Bundle, ...), so either overload returns -2 while the other is
	 * pending; this form sends no data.
	 */
	public int init(IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== init");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_INIT)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_INIT, callback);
					return posService.initialize();
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 商户绑定短信验证
	public int merchantBindingSmsReq(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantBindingSmsReq");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OWNER_BINDING_SMS)) {
					return -2;
				} else {
					// Keyed as APP_OWNER_BINDING_SMS, separate from the APP_OWNER_BINDING key used
					// by ownerBinding.
					pendingCallbacks.put(BusinessType.APP_OWNER_BINDING_SMS, callback);

					return posService.merchantBindingSmsReq(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 商户信息校验
	public int merchantInfoVerify(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantInfoVerify");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_INFO_VERIFY)) {
					return -2;
				} else {
					// Same flow as the other encrypted requests: register under
					// APP_MERCHANT_INFO_VERIFY, encrypt, and return the service's int.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_INFO_VERIFY, callback);
					return posService.merchantInfoVerify(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 商户查询
	public int merchantInfoQuery(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantInfoQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_INFO_QUERY)) {
					return -2;
				} else {
					// The query result arrives later through onSuccess as a decrypted Bundle; the
					// int returned here is only the service's immediate answer.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_INFO_QUERY, callback);
					return posService.merchantInfoQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 图片上传
	public int imageUpload(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== uploadImage");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_UPLOAD_IAMGE)) {
					return -2;
				} else {
					// Keyed separately from imageUpload3 and imgUpload2, so the three uploads can
					// be pending together.
					pendingCallbacks.put(BusinessType.APP_UPLOAD_IAMGE, callback);
					return posService.imageUpload(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 补传3张图片，参数以明文传输
	public int imageUpload3(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== imageUpload3");
		if (!connected) {
			bind(mUPPosConnectionListener);
		}

		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UPLOAD_IAMGE3)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_UPLOAD_IAMGE3, callback);

					// Sent unencrypted through bundleToString, unlike the two-image upload below.
					return posService.imgUpload3(bundleToString(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 补传2张图片
	public int imgUpload2(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== imgUpload2");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UPLOAD_IMAGE2)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_UPLOAD_IMAGE2, callback);
					// Encrypted like most requests, although imageUpload3 above sends plain text.
					return posService.imgUpload2(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 初始化H5接口，appId 之后参与密钥计算
	public int initH5(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== initH5");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		// appId is stored before any check, so even a rejected or failed call changes the key
		// buildKey derives when the host is the POS service package. A missing key leaves appId
		// null, which TextUtils.isEmpty treats as empty.
		appId = data.getString("appId");
		// The duplicate check comes before the posService check here, so a duplicate returns -2
		// even when the service is gone.
		if (pendingCallbacks.containsKey(BusinessType.APP_INIT_H5)) {
			return -2;
		}
		try {
			if (posService != null) {
				pendingCallbacks.put(BusinessType.APP_INIT_H5, callback);
				// The init data, appId included, is sent unencrypted.
				return posService.initH5(bundleToString(data));
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 解绑服务
	public void unbind() {
		// Pending callbacks are dropped first, so requests in flight never complete for their
		// callers.
		pendingCallbacks.clear();
		try {
			if (DEBUG)
				Log.i(TAG, "unbind start");
			// If posService is already null this throws; the catch path still clears posService,
			// and unbindService is skipped.
			posService.unregisterCallback(serviceCallback);
			if (DEBUG)
				Log.i(TAG, "unbind unregisterCallback end");
			// Android does not call onServiceDisconnected for an explicit unbind, so connected
			// keeps its value and the listener is not notified here.
			appContext.unbindService(serviceConnection);
			if (DEBUG)
				Log.i(TAG, "unbind unbindService end");
			posService = null;
			unbound = true;
		} catch (Exception exception) {
			exception.printStackTrace();
			posService = null;
			if (DEBUG)
				Log.i(TAG, "Exception:" + exception.toString());
		}
		// Reset so that the next bind thread waits for a fresh connection event.
		serviceReady = false;
		if (DEBUG)
			Log.i(TAG, "unbind finish");
	}

	// 交易查询
	public int consumeQuery(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== consumeQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_CONSUME_QUERY)) {
					return -2;
				} else {
					// Registered under APP_CONSUME_QUERY; the daily query further down uses a
					// separate key, so both can run together.
					pendingCallbacks.put(BusinessType.APP_CONSUME_QUERY, callback);

					return posService.consumeQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 交易结算查询
	public int consumeSettleQuery(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== consumeSettleQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_CONSUME_SETTLE_QUERY)) {
					return -2;
				} else {
					// Settlement query with its own key; its result is decrypted in onResult like
					// any non-status type.
					pendingCallbacks.put(BusinessType.APP_CONSUME_SETTLE_QUERY, callback);
					return posService.consumeSettleQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 刷卡检测
	public int consume_card_detect(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== consume_card_detect");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.CONSUME_CARD_DETECT)) {
					return -2;
				} else {
					// Keyed CONSUME_CARD_DETECT and sent through the service method
					// consume_carddetect.
					pendingCallbacks.put(BusinessType.CONSUME_CARD_DETECT, callback);
					return posService.consume_carddetect(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 消费
	public int consume_safe(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== consume_safe");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.CONSUME_SAFE)) {
					return -2;
				} else {
					// Payment request keyed CONSUME_SAFE; a second payment returns -2 until the
					// first one ends with onSuccess or onError.
					pendingCallbacks.put(BusinessType.CONSUME_SAFE, callback);
					return posService.consume_safe(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 消费追踪
	public int consume_trace(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== consume_trace");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.CONSUME_TRACE)) {
					return -2;
				} else {
					// Trace request keyed CONSUME_TRACE, independent of the payment key.
					pendingCallbacks.put(BusinessType.CONSUME_TRACE, callback);
					return posService.consume_trace(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 商户信息录入
	public int merchantInfoAdd(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchanInfoAdd");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_INFO_ADD)) {
					return -2;
				} else {
					// Merchant entry keyed APP_MERCHANT_INFO_ADD, separate from the update and
					// reset keys.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_INFO_ADD, callback);
					return posService.merchantInfoAdd(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 通用调用，走 stockMerReg 接口
	public int commonCall(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== commonCall");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_ESCROW_BINDING)) {
					// Unlike the other methods, a duplicate also reports ERR_SERVICE_UNAVAILABLE
					// with a message to the callback before returning -2.
					callback.onError(ERR_SERVICE_UNAVAILABLE, "重复调用");
					return -2;
				} else {
					// commonCall and stockMerReg both register APP_ESCROW_BINDING and call
					// stockMerReg remotely, so either one blocks the other while pending.
					pendingCallbacks.put(BusinessType.APP_ESCROW_BINDING, callback);
					return posService.stockMerReg(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	// 商户管理函数组
	public int stockMerReg(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== stockMerReg");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ESCROW_BINDING)) {
					return -2;
				} else {
					// Same key and remote call as commonCall, but a duplicate returns -2 silently.
					pendingCallbacks.put(BusinessType.APP_ESCROW_BINDING, callback);
					return posService.stockMerReg(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 删除商户信息
	public int deleteMer(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== deleteMer");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_DELETE)) {
					return -2;
				} else {
					// Merchant deletion under APP_MERCHANT_DELETE; the encrypted bundle goes to
					// deleteMer.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_DELETE, callback);
					return posService.deleteMer(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 重置商户信息
	public int merchantInfoReset(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantInfoReset");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_INFO_RESET)) {
					return -2;
				} else {
					// Reset under APP_MERCHANT_INFO_RESET, separate from add and update.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_INFO_RESET, callback);
					return posService.merchantInfoReset(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 初始化蓝牙密钥
	public int initBlueKey(boolean isLog, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "isLog===== initBlueKey");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_INIT_BLUE_KEY)) {
					return -2;
				} else {
					// initBlueKey and disConnectBlueKey share APP_INIT_BLUE_KEY; only the isLog
					// flag is sent, with no bundle.
					pendingCallbacks.put(BusinessType.APP_INIT_BLUE_KEY, callback);
					return posService.initBlueKey(isLog);
				}

			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 断开蓝牙密钥
	public int disConnectBlueKey(IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== disconnectBlueKey");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_INIT_BLUE_KEY)) {
					return -2;
				} else {
					// Disconnecting is initBlueKey(false) on the service under the same key, so it
					// returns -2 while an initBlueKey call is pending.
					pendingCallbacks.put(BusinessType.APP_INIT_BLUE_KEY, callback);
					return posService.initBlueKey(false);
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 获取蓝牙密钥状态，结果不加密
	public int getBlueKeyStatus(IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== getBlueKeyStatus");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_BLUE_KEYSTATUS)) {
					return -2;
				} else {
					// Its result is the only type that onResult parses without decryption.
					pendingCallbacks.put(BusinessType.APP_BLUE_KEYSTATUS, callback);
					return posService.getBlueKeyStatus();
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	// 打开定位
	public int openLocation(IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== openLocation");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_OPEN_LOCATION)) {
					return -2;
				} else {
					// Sends no data; the result still goes through decryption in onResult.
					pendingCallbacks.put(BusinessType.APP_OPEN_LOCATION, callback);
					return posService.openLocation();
				}
			} else {

				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public int merchantInfoUpdate(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== merchanInfoUpdate");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_INFO_UPDATE)) {
					return -2;
				} else {
					// Update under APP_MERCHANT_INFO_UPDATE, sent to the service method
					// merchanInfoUpdate.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_INFO_UPDATE, callback);
					return posService.merchanInfoUpdate(encryptBundle(data));

				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int polymericConsume(Bundle transData, Bundle customData, Bundle reservedData, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== polymericConsume");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.POLYMERIC_CONSUME)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.POLYMERIC_CONSUME, callback);
					// Each of the three bundles is encrypted separately with the same key; a
					// bundle that flattens to empty text is sent as an empty string.
					return posService.polymeric_consume(encryptBundle(transData), encryptBundle(customData), encryptBundle(reservedData));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int qrCodeBuilder(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qrcodeBuilder");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QRCODE_BUILDER)) {
					return -2;
				} else {
					// QR generation under APP_QRCODE_BUILDER, separate from the QR consume keys
					// below.
					pendingCallbacks.put(BusinessType.APP_QRCODE_BUILDER, callback);
					return posService.qrCodeBuilder(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int qrcodeConsumeReturn(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qrcodeConsumeReturn");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_QRCODE_CONSUME_RETURN)) {
					return -2;
				} else {
					// Return and cancel (next method) have separate keys, so both can be pending
					// for different transactions.
					pendingCallbacks.put(BusinessType.APP_QRCODE_CONSUME_RETURN, callback);
					return posService.qrCodeConsumeReturn(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;

	}

	public int qrcodeConsumeCancel(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qrcodeConsumeCancel");
		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QRCODE_CONSUME_CANCEL)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_QRCODE_CONSUME_CANCEL, callback);
					return posService.qrCodeConsumeCancel(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int qrCodeConsumeQuery(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qrCodeConsumeQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QRCODE_CONSUME_QUERY)) {
					return -2;
				} else {
					// Query under APP_QRCODE_CONSUME_QUERY; the result is decrypted and parsed
					// before onSuccess.
					pendingCallbacks.put(BusinessType.APP_QRCODE_CONSUME_QUERY, callback);
					return posService.qrCodeConsumeQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int qrCodeScan(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qrCodeScan");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QRCODE_SCAN)) {
					return -2;
				} else {
					// Scan request keyed APP_QRCODE_SCAN.
					pendingCallbacks.put(BusinessType.APP_QRCODE_SCAN, callback);
					return posService.qrCodeScan(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;

	}

	public int qPbocConsume(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qPbocConsume");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QPBOC_CONSUME)) {
					return -2;
				} else {
					// Shares APP_QPBOC_CONSUME with qPbocConsumeStyle, so the two block each other
					// while pending.
					pendingCallbacks.put(BusinessType.APP_QPBOC_CONSUME, callback);
					return posService.qPbocConsume(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 商户等级更新
	public int merchantLevelUpdate(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantLevelUpdate");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_LEVEL_UPDATE)) {
					return -2;
				} else {
					// Level update under APP_MERCHANT_LEVEL_UPDATE.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_LEVEL_UPDATE, callback);
					return posService.merchantLevelUpdate(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;

	}

	// 商户金额限制
	public int merchantAmtLimit(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== merchantAmtLimit");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_MERCHANT_AMT_LIMIT)) {
					return -2;
				} else {
					// Amount-limit request under APP_MERCHANT_AMT_LIMIT.
					pendingCallbacks.put(BusinessType.APP_MERCHANT_AMT_LIMIT, callback);
					return posService.merchantAmtLimit(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;

	}

	// 获取jar包版本
	public String getJarVersion() {
		// Built from two literals; it does not read the VERSION constant.
		return "0.27" + ".1";
	}

	public int acqInsQRConsume(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsQRConsume");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_QRCONSUM)) {
					return -2;
				} else {
					// The acqIns requests from here on use the same pattern, each with its own
					// BusinessType key and an encrypted bundle.
					pendingCallbacks.put(BusinessType.APP_ACQINS_QRCONSUM, callback);
					return posService.acqIns_QRConsume(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public int acqInsInit(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsInit");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_INIT)) {
					return -2;
				} else {
					// Keyed APP_ACQINS_INIT; it does not affect appId, unlike initH5.
					pendingCallbacks.put(BusinessType.APP_ACQINS_INIT, callback);
					return posService.acqIns_init(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public int acqInsQRRefund(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsQRRefund");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_QRREFUND)) {

					return -2;
				} else {
					// Refund under APP_ACQINS_QRREFUND.
					pendingCallbacks.put(BusinessType.APP_ACQINS_QRREFUND, callback);
					return posService.acqIns_QRRefund(encryptBundle(data));
				}

			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsQRLoad(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsQRLoad");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_QRLOAD)) {
					return -2;
				} else {
					// Load request under APP_ACQINS_QRLOAD.
					pendingCallbacks.put(BusinessType.APP_ACQINS_QRLOAD, callback);
					return posService.acqIns_QRLoad(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsQRGen(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsQRGen");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_QRGEN)) {
					return -2;
				} else {
					// Generation under APP_ACQINS_QRGEN, separate from APP_QRCODE_BUILDER.
					pendingCallbacks.put(BusinessType.APP_ACQINS_QRGEN, callback);
					return posService.acqIns_QRGen(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsBankQuery(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsBankQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_ACQINSBANKQUERY)) {
					return -2;
				} else {

					// Bank query under APP_ACQINS_ACQINSBANKQUERY.
					pendingCallbacks.put(BusinessType.APP_ACQINS_ACQINSBANKQUERY, callback);
					return posService.acqInsBankQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsSign(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsSign");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_SIGN)) {
					return -2;
				} else {
					// Sign-in under APP_ACQINS_SIGN, separate from signature upload
					// (APP_SIGNATURE).
					pendingCallbacks.put(BusinessType.APP_ACQINS_SIGN, callback);
					return posService.acqIns_sign(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsQpbocComsume(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsQpbocComsume");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_QPBOCCOMSUME)) {
					return -2;
				} else {
					// Keyed APP_ACQINS_QPBOCCOMSUME, separate from APP_QPBOC_CONSUME.
					pendingCallbacks.put(BusinessType.APP_ACQINS_QPBOCCOMSUME, callback);
					return posService.acqIns_qpbocComsume(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int signNameUpload(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== signNameUpload");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_SIGNATURE)) {
					return -2;
				} else {
					// Signature upload under APP_SIGNATURE; the bundle is encrypted like any
					// other.
					pendingCallbacks.put(BusinessType.APP_SIGNATURE, callback);
					return posService.signNameUpload(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int sendLog(IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== saveLogFile");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_SEND_LOG)) {
					return -2;
				} else {
					// Sends no data; sendLog and sendMail use separate keys and can be pending
					// together.
					pendingCallbacks.put(BusinessType.APP_SEND_LOG, callback);
					return posService.sendLog();
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int sendMail(IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== saveLogFile");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_SEND_MAIL)) {
					return -2;
				} else {
					// Mail request without data, keyed APP_SEND_MAIL.
					pendingCallbacks.put(BusinessType.APP_SEND_MAIL, callback);
					return posService.sendMail();
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsBankCardConsumeCancel(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== acqInsBankCardConsumeCancel");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_BANK_CARDCONSUMCANCE)) {
					return -2;
				} else {
					// Card cancel under APP_ACQINS_BANK_CARDCONSUMCANCE.
					pendingCallbacks.put(BusinessType.APP_ACQINS_BANK_CARDCONSUMCANCE, callback);
					return posService.acqIns_bankCardConsumeCancel(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");

				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int acqInsBankCardReturn(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== acqInsBankCardReturn");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_BANK_CARDRETURN)) {
					return -2;
				} else {
					// Card return under APP_ACQINS_BANK_CARDRETURN.
					pendingCallbacks.put(BusinessType.APP_ACQINS_BANK_CARDRETURN, callback);
					return posService.acqIns_bankCardReturn(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int qPbocConsumeStyle(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== qPbocConsumeStyle");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QPBOC_CONSUME)) {
					return -2;
				} else {
					// Registers the same APP_QPBOC_CONSUME key as qPbocConsume but calls
					// qPbocConsumeStyle remotely.
					pendingCallbacks.put(BusinessType.APP_QPBOC_CONSUME, callback);
					return posService.qPbocConsumeStyle(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// QPBOC 撤销
	public int qPbocConsumeCancel(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== qPbocConsumeCancel");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QPBOC_CONSUME_CANCEL)) {
					return -2;
				} else {
					// Cancel under APP_QPBOC_CONSUME_CANCEL, independent of the consume key.
					pendingCallbacks.put(BusinessType.APP_QPBOC_CONSUME_CANCEL, callback);
					return posService.qPbocConsumeCancel(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int qPbocConsumeQuery(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== qPbocConsumeQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_QPBOC_CONSUME_QUERY)) {
					return -2;
				} else {
					// Query under APP_QPBOC_CONSUME_QUERY.
					pendingCallbacks.put(BusinessType.APP_QPBOC_CONSUME_QUERY, callback);
					return posService.qPbocConsumeQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int qPbocConsumeReturn(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== qPbocConsumeReturn");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_QPBOC_CONSUME_RETURN)) {
					return -2;
				} else {
					// Return under APP_QPBOC_CONSUME_RETURN.
					pendingCallbacks.put(BusinessType.APP_QPBOC_CONSUME_RETURN, callback);
					return posService.qPbocConsumeReturn(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	public int ownerBinding(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== ownerBinding");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OWNER_BINDING)) {
					return -2;
				} else {
					// Owner binding under APP_OWNER_BINDING; the device unbind at the end of the
					// class uses APP_OWNER_UNBIND.
					pendingCallbacks.put(BusinessType.APP_OWNER_BINDING, callback);
					return posService.ownerBinding(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 操作员绑定
	public int opBinding(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== operatorBinding");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OPERATOR_BINDING)) {
					return -2;
				} else {
					// The public name opBinding maps to the remote operatorBinding under
					// APP_OPERATOR_BINDING.
					pendingCallbacks.put(BusinessType.APP_OPERATOR_BINDING, callback);
					return posService.operatorBinding(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 操作员添加

	public int operatorAdd(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== operatorAdd");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OPRATOR_ADD)) {
					return -2;
				} else {
					// Operator addition under APP_OPRATOR_ADD.
					pendingCallbacks.put(BusinessType.APP_OPRATOR_ADD, callback);
					return posService.operatorAdd(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 操作员删除
	public int operatorDelete(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== operatorDelete");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OPERATOR__DELETE)) {
					return -2;
				} else {
					// Operator deletion under APP_OPERATOR__DELETE.
					pendingCallbacks.put(BusinessType.APP_OPERATOR__DELETE, callback);
					return posService.operatorDelete(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 操作员查询
	public int operatorQuery(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== operatorQuery");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OPRATOR_QUERY)) {
					return -2;
				} else {
					// Operator query under APP_OPRATOR_QUERY.
					pendingCallbacks.put(BusinessType.APP_OPRATOR_QUERY, callback);
					return posService.operatorQuery(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 活动注册

	public int uatRegistry(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatRegistry");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_REGISTRY)) {
					return -2;
				} else {
					// The uat requests from here on each have their own key and an encrypted
					// bundle.
					pendingCallbacks.put(BusinessType.APP_UAT_REGISTRY, callback);
					return posService.uatRegistry(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 活动商户绑定
	public int uatMerBind(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatMerBind");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_MER_BIND)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_UAT_MER_BIND, callback);
					return posService.uatMerBind(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 活动二维码消费
	public int uatQRConsume(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatQRConsume");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_QR_CONSUME)) {
					return -2;
				} else {
					// QR consume under APP_UAT_QR_CONSUME, separate from the refund key below.
					pendingCallbacks.put(BusinessType.APP_UAT_QR_CONSUME, callback);
					return posService.uatQRConsume(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 活动二维码撤销退货
	public int uatRefund(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatRefund");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_REFUND)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_UAT_REFUND, callback);
					return posService.uatRefund(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 活动二维码消费记录查询
	public int uatQueryDetail(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatQueryDetail");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_QUERY_DETAIL)) {
					return -2;
				} else {
					// Detail query under APP_UAT_QUERY_DETAIL.
					pendingCallbacks.put(BusinessType.APP_UAT_QUERY_DETAIL, callback);
					return posService.uatQueryDetail(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int uatQRLoad(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatQRLoad");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_QR_LOAD)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_UAT_QR_LOAD, callback);
					return posService.uatQRLoad(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int uatQRGen(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== uatQRGen");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_UAT_QR_GEN)) {
					return -2;
				} else {
					// Generation under APP_UAT_QR_GEN.
					pendingCallbacks.put(BusinessType.APP_UAT_QR_GEN, callback);
					return posService.uatQRGen(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	// 按 apiName 发送数据
	public int sendData(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== sendData");
		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		// Validation happens before the service check and before any registration, so a missing
		// apiName reports ERR_INVALID_PARAM and returns -1 without touching pendingCallbacks.
		if (!data.containsKey("apiName")) {
			callback.onError(ERR_INVALID_PARAM, "apiName字段不存在");
			return -1;
		} else {
			apiName = data.get("apiName") == "" ? "" : data.get("apiName").toString();
			// A value whose string form is empty is rejected in the same way.
			if (apiName.isEmpty()) {
				callback.onError(ERR_INVALID_PARAM, "apiName为空");
				return -1;
			}
		}
		// The bundle returned by StringUtil.BundleData replaces data and is what gets encrypted;
		// apiName travels as its own argument.
		data = StringUtil.BundleData(data);
		try {
			if (posService != null) {
				// Every apiName shares APP_QRCODE_SENDDATA, so only one sendData call of any api
				// can be pending at a time.
				if (pendingCallbacks.containsKey(BusinessType.APP_QRCODE_SENDDATA)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_QRCODE_SENDDATA, callback);
					return posService.sendData(encryptBundle(data), apiName);
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}

	// 当日交易查询
	public int consumeQueryDaily(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== consumeQueryDaily");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_CONSUME_QUERYDAILY)) {
					return -2;
				} else {
					// Daily query under APP_CONSUME_QUERYDAILY, separate from consumeQuery.
					pendingCallbacks.put(BusinessType.APP_CONSUME_QUERYDAILY, callback);
					return posService.consumeQueryDaily(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int getInfo(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== getInfo");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_GET_INFO)) {
					return -2;
				} else {
					// Info request under APP_GET_INFO.
					pendingCallbacks.put(BusinessType.APP_GET_INFO, callback);
					return posService.getInfo(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	public int startOnlineCardPay(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== startOnlineCardPay");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.START_ONLINE_CARD_PAY)) {
					return -2;
				} else {
					// Online card payment under START_ONLINE_CARD_PAY, separate from the
					// CONSUME_SAFE key.
					pendingCallbacks.put(BusinessType.START_ONLINE_CARD_PAY, callback);
					return posService.startOnlineCardPay(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	/*
	 * 终端信息激活
	 */
	public int termPositonActivate(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== termPositonActivate");
		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_TERMSCEPEACTIVATE)) {
					return -2;
				} else {
					// Activation under APP_TERMSCEPEACTIVATE.
					pendingCallbacks.put(BusinessType.APP_TERMSCEPEACTIVATE, callback);
					return posService.termPositonActivate(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/*
	 * 终端号获取
	 */
	public int getTermID(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== getTermID");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_TERMID)) {
					return -2;
				} else {
					// Terminal id request under APP_TERMID.
					pendingCallbacks.put(BusinessType.APP_TERMID, callback);
					return posService.getTermID(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/*
	 * 终端信息获取
	 */
	public int getTermPositon(Bundle data, IUPCallback callback) {
		if (DEBUG)
			Log.e(TAG, "===== getTermPositon");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_TERMPOSITON)) {
					return -2;
				} else {
					// Position request under APP_TERMPOSITON.
					pendingCallbacks.put(BusinessType.APP_TERMPOSITON, callback);
					return posService.getTermPositon(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}

	/*
	 * 设备解绑
	 */
	public int deviceUnbind(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== deviceUnbind");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {

				if (pendingCallbacks.containsKey(BusinessType.APP_OWNER_UNBIND)) {
					return -2;
				} else {
					pendingCallbacks.put(BusinessType.APP_OWNER_UNBIND, callback);
					// Maps to the remote ownerUnbind under APP_OWNER_UNBIND; it does not release
					// the Android service connection, which only unbind() does.
					return posService.ownerUnbind(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;

	}

	/*
	 * 获取设备标识
	 */
	public int getDeviceID(Bundle data, IUPCallback callback) {

		if (DEBUG)
			Log.e(TAG, "===== getDeviceID");

		if (!connected) {
			bind(mUPPosConnectionListener);
		}
		try {
			if (posService != null) {
				if (pendingCallbacks.containsKey(BusinessType.APP_ACQINS_DEVICEID)) {
					return -2;
				} else {
					// Keyed APP_ACQINS_DEVICEID; the id arrives through onSuccess and is unrelated
					// to the local string from buildDeviceId that goes into the key.
					pendingCallbacks.put(BusinessType.APP_ACQINS_DEVICEID, callback);
					return posService.getDeviceID(encryptBundle(data));
				}
			} else {
				callback.onError(ERR_SERVICE_UNAVAILABLE, "");
				return -1;

			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return -1;
	}
}
