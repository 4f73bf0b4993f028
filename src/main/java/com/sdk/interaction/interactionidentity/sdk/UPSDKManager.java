/*
 * Runs the identity flows (initialisation, registration, authentication, update, deregistration,
 * registration lookup and card-to-face comparison) as chains of asynchronous server calls and SDK
 * pages joined by nested callbacks. Each public entry first runs preCheck, which validates the
 * caller's Bundle and adds deviceId, strategy and a fresh seed. That same Bundle then travels the
 * whole chain and collects reqId or ID images, facePic and password from the pages. Each network
 * request is built on the calling thread and sent on a pool thread, and its reply is posted to the
 * one shared ServerHandler, which hands it to whichever Callback was registered last. An entry
 * returns 0 once validation passes, and the outcome reaches the caller later through
 * IUPCallback.onSuccess or onError.
 */
package com.sdk.interaction.interactionidentity.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.utils.UPLog;
import com.sdk.interaction.interactionidentity.vo.AuthReq;
import com.sdk.interaction.interactionidentity.vo.BaseReq;
import com.sdk.interaction.interactionidentity.vo.CompareReq;
import com.sdk.interaction.interactionidentity.vo.GetInfoReq;
import com.sdk.interaction.interactionidentity.vo.InitReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.vo.PasswordRegisterReq;
import com.sdk.interaction.interactionidentity.vo.PasswordVerifyReq;
import com.sdk.interaction.interactionidentity.vo.RegisterReq;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyReq;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyRsp;
import com.sdk.interaction.interactionidentity.vo.UnregisterReq;
import com.sdk.interaction.interactionidentity.vo.UpdateReq;
import com.ulsee.sdk.actionlive.ULSeeActionLiveManager;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.utils.UPException;
import com.unionpay.fasteid.vo.EquipmentInformation;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;

import unnamed.ApiConstants;
import unnamed.LivenessModeUtils;
import unnamed.ResultCallbacks;
import unnamed.SignKeyProvider;

/**
 * Command numbers used throughout: 1 init, 2 register, 3 authenticate, 4 humanCardCompare, 5
 * update, 6 deReg, 7 getInfo. checkBundle stores the number in the bundle as strategy, and later
 * steps branch on it.
 */
public class UPSDKManager {

    public static final String TAG = "UPSDKManager";

    /**
     * The single Handler on the main looper that every TokenServer and UserServer call shares.
     * Each call replaces its callback before starting work, so a flow must wait for one reply
     * before starting the next request. If two requests overlapped, both replies would go to the
     * later callback.
     */
    public static final ServerHandler serverHandler = new ServerHandler(Looper.getMainLooper());


    /**
     * 后台认证
     *
     * @return 0 代表正常
     * -1代表必须参数为空
     * -4代表超出可设阀值范围
     */
    public static int authenticate(Context context, Bundle bundle, final IUPCallback callback) {
        // Command 3. preCheck validates the bundle, may set appId, and adds deviceId, strategy and
        // seed. A nonzero result, for example -4 for a threshold of 0.5, is returned and nothing
        // is sent.
        int result = preCheck(context, bundle, 3, callback);
        if (result != 0) {
            return result;
        }
        // The registration lookup runs before the token check. Its reply message holds the
        // registered mode, or -2 for an unregistered user and -1 when the stored user data failed
        // verification.
        UserServer.getInfo(bundle, new Callback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg msg) {
                // A non-success status from the lookup is passed on unchanged; only a 0000000
                // reply carries a lookup value.
                if (!"0000000".equals(msg.getStatus())) {
                    callback.onError(msg.getStatus(), msg.getMsg());
                } else {
                    // 用户未注册,则提示注册
                    String value = msg.getMsg();
                    if ("-2".equals(value)) {
                        callback.onError("0000010", "用户未注册");
                    } else if ("-1".equals(value)) {
                        callback.onError("0000017", "用户数据校验不通过，请检查设备是否被重置或更换");
                    } else if (!LivenessModeUtils.isModeMatched(value, bundle.getString("mode"))) {
                        // The mode passed in must match the mode returned by the lookup, as judged
                        // by LivenessModeUtils.isModeMatched.
                        callback.onError("0000025", "mode校验不通过");
                    } else {
                        // Only after the lookup checks pass is the token verified. TokenServer
                        // reports success as 10000, not the 0000000 that UserServer replies use.
                        TokenServer.verify(bundle, new Callback() {
                            @Override
                            public void onError(String code, String msg) {
                                callback.onError(code, msg);
                            }

                            @Override
                            public void onMsgReceived(Msg msg) {
                                if (Objects.equals(msg.getStatus(), TokenServer.STATUS_VERIFIED)) {
                                    // Authentication then runs the card page, face page, finger
                                    // page and password page. The auth request itself is sent from
                                    // PasswordCheckCallback, using the images and password
                                    // gathered in the bundle.
                                    startCardActivity(context, bundle, callback);
                                } else {
                                    callback.onError(msg.getStatus(), msg.getMsg());
                                }
                            }
                        });
                    }
                }
            }
        });
        // 0 only means the chain started. The outcome arrives later through callback, on the main
        // thread for server replies.
        return 0;
    }

    /**
     * 必须字段校验
     *
     * @return -1代表必须参数为空
     * -4代表超出可设阀值范围
     */
    public static int checkBundle(Bundle bundle, int command, final IUPCallback callback) {
        // Checks run in a fixed order and stop at the first failure: bundle, appId, token, userId,
        // the command 5 sub-command, mode, then threshold. Each failure is reported once through
        // callback: 0000014 for a missing value, 0000024 for an unknown sub-command, 0000025 for a
        // bad mode and 0000015 for a bad threshold. It returns -1, or -4 for the threshold. A null
        // or empty bundle fails first with 0000014.
        if (bundle == null || bundle.isEmpty()) {
            callback.onError("0000014", "缺少必需参数:bundle");
            return -1;
        }

        // Stored before any check, so it is set even when validation later fails. verifyPassword,
        // startFaceActivity and startFingerPwActivity read it back as the flow's command.
        bundle.putInt("strategy", command);

        // These flags are filled in by the switch below; a command 5 sub-command of 1 or 2 can
        // clear requiredMode again.
        boolean requiredMode = false;
        boolean requiredUserId = false;
        boolean requiredToken = false;
        boolean requiredCommand = false;
        boolean requiredThreshold = false;

        // Required fields per command: 1 needs token; 2 and 3 need token, userId, mode and
        // threshold; 4 needs token, mode and threshold; 5 needs all of these plus command; 6 and 7
        // need token and userId. Any other command requires nothing beyond appId.
        switch (command) {
            // token只初始化
            case 1:
                requiredToken = true;
                break;
            case 2:
            case 3:
                requiredToken = true;
                requiredUserId = true;
                requiredMode = true;
                requiredThreshold = true;
                break;
            case 4:
                requiredToken = true;
                requiredMode = true;
                requiredThreshold = true;
                break;
            case 5:
                requiredCommand = true;
                requiredMode = true;
                requiredThreshold = true;
                requiredToken = true;
                requiredUserId = true;
                break;
            case 6:
            case 7:
                requiredToken = true;
                requiredUserId = true;
                break;
            default:
                break;
        }

        String token = bundle.getString("token");
        String userId = bundle.getString("userId");
        String mode = bundle.getString("mode");
        String commandStr = bundle.getString("command");
        // Bundle.getFloat returns 0 when the key is absent, so 0 below stands for no threshold
        // given.
        Float threshold = bundle.getFloat("threshold");
        String appId = bundle.getString("appId");

        // Checked before the per-command fields, so a missing appId is reported even when token is
        // also missing.
        if (TextUtils.isEmpty(appId)) {
            callback.onError("0000014", "缺少必需参数:appId");
            return -1;
        }

        // Only emptiness is tested: a missing key (null) and an empty string both fail with
        // 0000014.
        if (requiredToken && TextUtils.isEmpty(token)) {
            callback.onError("0000014", "缺少必需参数:token");
            return -1;
        }

        if (requiredUserId && TextUtils.isEmpty(userId)) {
            callback.onError("0000014", "缺少必需参数:userId");
            return -1;
        }

        // Command 5 carries a sub-command string. 1 and 2 drop the mode requirement, and update
        // later forces the face-only mode for them. 3 needs a face option and a card option. 4
        // merges the given mode with the face mode. Any other value fails with 0000024.
        if (requiredCommand) {
            if (!TextUtils.isEmpty(commandStr)) {
                switch (commandStr) {
                    case "1":
                        requiredMode = false;
                        break;
                    case "2":
                        requiredMode = false;
                        break;
                    // Sub-command 3 applies the same face-and-card rule as registration, and the
                    // general mode checks below still run after it.
                    case "3":
                        if (requiredMode) {
                            if (!TextUtils.isEmpty(mode)) {
                                String binaryMode = LivenessModeUtils.toBinaryMode(mode);
                                if (!LivenessModeUtils.hasSilentFace(binaryMode) && !LivenessModeUtils.hasGuidedFace(binaryMode)) {
                                    callback.onError("0000025", "mode必须包含刷脸选项");
                                    return -1;
                                } else if (!LivenessModeUtils.hasNfc(binaryMode) && !LivenessModeUtils.hasOcr(binaryMode)) {
                                    callback.onError("0000025", "mode必须包含证件选项");
                                    return -1;
                                }
                            } else {
                                callback.onError("0000014", "缺少必需参数:mode");
                                return -1;
                            }
                        }
                        break;
                    case "4":
                        if (requiredMode) {
                            if (!TextUtils.isEmpty(mode)) {
                                // The merged mode is written back to the bundle, but the checks
                                // below work on the mode string read before the merge.
                                String finalMode = LivenessModeUtils.mergeMode(mode, ApiConstants.CheckMode.FACE);
                                bundle.putString("mode", finalMode);
                            } else {
                                callback.onError("0000014", "缺少必需参数:mode");
                                return -1;
                            }
                        }
                        break;
                    default:
                        callback.onError("0000024", "不支持的command参数");
                        return -1;
                }
            } else {
                callback.onError("0000014", "缺少必需参数:command");
                return -1;
            }
        }

        // This runs for commands 2, 3 and 4, and for 5 unless sub-command 1 or 2 cleared it. The
        // mode is converted to its binary form and checked: registration needs a face option and a
        // card option, and any mode may hold at most one of NFC and OCR and at most one of silent
        // and guided face.
        if (requiredMode) {
            if (!TextUtils.isEmpty(mode)) {
                String binaryMode = LivenessModeUtils.toBinaryMode(mode);
                UPLog.w("binaryMode:" + binaryMode);
                if (command == 2) {
                    // mode 必须选择其一刷脸和选择其一证件
                    if (!LivenessModeUtils.hasSilentFace(binaryMode) && !LivenessModeUtils.hasGuidedFace(binaryMode)) {
                        callback.onError("0000025", "mode必须包含刷脸选项");
                        return -1;
                    } else if (!LivenessModeUtils.hasNfc(binaryMode) && !LivenessModeUtils.hasOcr(binaryMode)) {
                        callback.onError("0000025", "mode必须包含证件选项");
                        return -1;
                    }
                }
                // mode ocr和NFC不能同时使用
                if (LivenessModeUtils.hasNfc(binaryMode) && LivenessModeUtils.hasOcr(binaryMode)) {
                    callback.onError("0000025", "mode参数中NFC和OCR选项不能重复");
                    return -1;
                }
                // mode 静默和引导不能同时存在
                if (LivenessModeUtils.hasSilentFace(binaryMode) && LivenessModeUtils.hasGuidedFace(binaryMode)) {
                    callback.onError("0000025", "mode参数中静默和引导检测选项不能重复");
                    return -1;
                }
            } else {
                callback.onError("0000014", "缺少必需参数:mode");
                return -1;
            }
        }

        if (requiredThreshold) {
            // Worked cases: 0 (absent) becomes the default 0.7; 0.6 and 1.0 are accepted as
            // inclusive bounds; 0.5 or 1.2 fail with 0000015 and return -4.
            if (threshold == 0) {
                threshold = 0.7F;
            } else if (threshold >= 0.6F && threshold <= 1.0F) {
                // do nothing
            } else {
                callback.onError("0000015", "所设阈值不合法");
                return -4;
            }
            // The default or accepted value is written back, so later requests send it as the
            // threshold string.
            bundle.putFloat("threshold", threshold);
        }

        // 0 means every required field passed. The bundle now holds strategy, plus a possibly
        // defaulted threshold and a possibly merged mode.
        return 0;
    }

    /**
     * 用户撤销
     */
    public static int deReg(final Context context, final Bundle bundle, final IUPCallback callback) {
        // Command 6 needs token and userId. Unlike authenticate, the token is verified before the
        // registration lookup.
        int result = preCheck(context, bundle, 6, callback);
        if (result != 0) {
            return result;
        }

        TokenServer.verify(bundle, new Callback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg msg) {
                if (Objects.equals(msg.getStatus(), TokenServer.STATUS_VERIFIED)) {
                    // The lookup runs only after a 10000 token status; any other status is
                    // returned to the caller unchanged.
                    UserServer.getInfo(bundle, new Callback() {
                        @Override
                        public void onError(String code, String msg) {
                            callback.onError(code, msg);
                        }

                        @Override
                        public void onMsgReceived(Msg msg) {
                            if (!"0000000".equals(msg.getStatus())) {
                                callback.onError(msg.getStatus(), msg.getMsg());
                            } else {
                                String value = msg.getMsg();

                                // -2 and -1 end the flow with the same codes authenticate uses;
                                // any other value is a registered mode, and deregistration
                                // continues.
                                if ("-2".equals(value)) {
                                    callback.onError("0000010", "用户未注册");
                                } else if ("-1".equals(value)) {
                                    callback.onError("0000017", "用户数据校验不通过，请检查设备是否被重置或更换");
                                } else {
                                    // Any mode given is replaced with the face-only mode and the
                                    // card page is skipped, so startFaceActivity goes straight
                                    // from the face result to the unregister request for command
                                    // 6.
                                    bundle.putString("mode", ApiConstants.CheckMode.FACE);
                                    startFaceActivity(context, bundle, callback);
                                }
                            }
                        }
                    });

                } else {
                    callback.onError(msg.getStatus(), msg.getMsg());
                }
            }
        });
        return 0;
    }

    /**
     * 生成随机数种子，用于生成AES密钥
     */
    public static int generateSeed(Bundle bundle, IUPCallback callback) {
        // A null or empty bundle returns -1 without calling callback; inside preCheck, checkBundle
        // has already reported that case.
        if (bundle == null || bundle.isEmpty()) {
            return -1;
        }
        // Generated fresh on every preCheck, so each flow gets a new seed and, with it, a new AES
        // key for all of its requests.
        String seed = AesUtil.generateSeed();
        if (!TextUtils.isEmpty(seed)) {
            // Each UserServer request derives its AES key from this seed and also sends the seed
            // RSA-encrypted.
            bundle.putString("seed", seed);
            return 0;
        } else {
            callback.onError("0000024", "种子生成失败");
        }
        // Reached only when seed generation gave an empty string, after the 0000024 error.
        return -1;
    }

    /**
     * 鉴权服务端
     */
    public static class TokenServer {
        /**
         * Success code of token verification; this service uses it instead of 0000000, so callers
         * compare against it.
         */
        public static final String STATUS_VERIFIED = "10000";

        public static void verify(final Bundle bundle, final Callback callback) {
            // Registered before the request is sent, so that the reply posted from the pool thread
            // reaches this callback.
            serverHandler.setCallback(callback);
            TokenVerifyReq req = new TokenVerifyReq();
            req.setAppId(bundle.getString("appId"));
            req.setToken(bundle.getString("token"));
            req.setDeviceId(bundle.getString("deviceId"));
            // The token request is sent as plain JSON of appId, token and deviceId, not wrapped
            // and signed by generateBaseReq.
            final String reqData = JSON.toJSONString(req);
            UPLog.w("==== tokenVerify 请求的数据为:" + reqData + "====");
            // The HTTP call runs on a pool thread. Results come back only through serverHandler,
            // so callback always runs on the main thread.
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.tokenVerifyUrl, reqData);
                        TokenVerifyRsp resultMsg = JSONObject.parseObject(result, TokenVerifyRsp.class);

                        UPLog.w("==== tokenVerify result:" + result + "====");
                        Msg msg = new Msg();
                        // respCode and respMsg are copied into a Msg so that callers check the
                        // status the same way as any other reply.
                        msg.setStatus(resultMsg.getRespCode());
                        msg.setMsg(resultMsg.getRespMsg());
                        serverHandler.sendReceivedMsg(msg);

                    } catch (IOException e) {
                        // IOException maps to 0000011 with a fixed network message. Any other
                        // exception, such as a JSON parse failure, maps to 9999999 with the
                        // exception's message.
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * 用户服务端
     */
    public static class UserServer {
        /**
         * 初始化请求
         */
        public static void init(final Bundle bundle, final Callback callback) {
            // Building runs on the calling thread. Errors there go straight to callback without
            // passing through serverHandler, and no request is sent.
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            // The AES key for the encrypted fields is derived from the seed that preCheck stored,
            // so the seed must be in the bundle before any UserServer call.
            final String key = AesUtil.generateKey(seed);

            InitReq req = new InitReq();
            final String reqData;
            try {
                // The seed itself goes into the request RSA-encrypted with the embedded key
                // string; each UserServer request repeats this step with the same string.
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                // devicePubKey is read from the bundle and AES-encrypted. init() calls this method
                // right after SignKeyProvider.generateDeviceKeys, on the same bundle.
                req.setDevicePubKey(AesUtil.encrypt(bundle.getString("devicePubKey"), key));
                req.setDeviceId(bundle.getString("deviceId"));

                req.setDeviceModel(DeviceUtils.getDeviceModel());
                req.setAppId(bundle.getString("appId"));
                req.setBrhId(bundle.getString("brhId"));
                // brhId and ivParam are copied as given and are null when the caller did not put
                // them in the bundle.
                req.setIvParam(bundle.getString("ivParam"));
                // No user id is passed, so generateBaseReq signs with the device key.
                reqData = generateBaseReq(req, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== init 请求的数据为:" + reqData + "====");
            // Same reply path as TokenServer.verify: the pool thread posts the parsed Msg, or an
            // error code, to serverHandler, which calls callback on the main thread.
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.initUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 认证请求
         */
        public static void auth(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            // The binary form of mode only decides which fields go into the request; the caller's
            // plain mode string is what is sent.
            final String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            String userId = bundle.getString("userId");
            AuthReq req = new AuthReq();
            final String reqData;
            try {
                // userId is AES-encrypted in the body and is also passed in plain form to
                // generateBaseReq to pick the signing key.
                req.setUserId(AesUtil.encrypt(userId, key));
                // facePic is included only for a silent or guided face mode, password only for a
                // password mode, ID images only for OCR and reqId only for NFC. userId, images and
                // password are AES-encrypted with the seed key, while reqId is sent as it is.
                if (LivenessModeUtils.hasSilentFace(mode) || LivenessModeUtils.hasGuidedFace(mode)) {
                    req.setFacePic(AesUtil.encrypt(bundle.getString("facePic"), key));
                }
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                if (LivenessModeUtils.hasPassword(mode)) {
                    req.setPassword(AesUtil.encrypt(bundle.getString("password"), key));
                }
                if (LivenessModeUtils.hasOcr(mode)) {
                    req.setIdFront(AesUtil.encrypt(bundle.getString("idFront"), key));
                    req.setIdBack(AesUtil.encrypt(bundle.getString("idBack"), key));
                }
                if (LivenessModeUtils.hasNfc(mode)) {
                    req.setReqId(bundle.getString("reqId"));
                }
                req.setDeviceId(bundle.getString("deviceId"));
                req.setAppId(bundle.getString("appId"));
                req.setMode(bundle.getString("mode"));
                // The float becomes its string form; for example, the default 0.7 is sent as
                // "0.7".
                req.setThreshold(String.valueOf(bundle.getFloat("threshold")));
                // Passing userId makes generateBaseReq sign with that user's key rather than the
                // device key.
                reqData = generateBaseReq(req, userId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== auth 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.authUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 注册请求
         */
        public static void register(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            final String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            RegisterReq req = new RegisterReq();
            String userId = bundle.getString("userId");
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                req.setUserId(AesUtil.encrypt(userId, key));
                // Face and ID images follow the mode as in auth, but register sends no password
                // field.
                if (LivenessModeUtils.hasSilentFace(mode) || LivenessModeUtils.hasGuidedFace(mode)) {
                    req.setFacePic(AesUtil.encrypt(bundle.getString("facePic"), key));
                }
                if (LivenessModeUtils.hasOcr(mode)) {
                    req.setIdFront(AesUtil.encrypt(bundle.getString("idFront"), key));
                    req.setIdBack(AesUtil.encrypt(bundle.getString("idBack"), key));
                }
                req.setDeviceId(bundle.getString("deviceId"));
                // reqId is set whatever the mode, and is null unless the card page stored one for
                // an NFC mode.
                req.setReqId(bundle.getString("reqId"));
                req.setThreshold(String.valueOf(bundle.getFloat("threshold")));
                req.setMode(bundle.getString("mode"));
                req.setAppId(bundle.getString("appId"));
                // Registration is signed with the device key, since no user id is passed.
                reqData = generateBaseReq(req, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== register 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.registerUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 录入口令
         */
        public static void registerPassword(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            PasswordRegisterReq req = new PasswordRegisterReq();
            String userId = bundle.getString("userId");
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                // The password is included only when the mode has a password option; userId and
                // userPubKey are always sent AES-encrypted.
                if (LivenessModeUtils.hasPassword(mode)) {
                    req.setPassword(AesUtil.encrypt(bundle.getString("password"), key));
                }
                req.setUserId(AesUtil.encrypt(userId, key));
                String userPubKey = bundle.getString("userPubKey");
                req.setUsrPubKey(AesUtil.encrypt((userPubKey), key));
                // The plain userPubKey is signed with the device sign key, while the request as a
                // whole is signed with the user key in generateBaseReq.
                req.setUsrPubKeySign(NewRSAUtils.sign(userPubKey, SignKeyProvider.getDeviceSignKey()));
                req.setMode(bundle.getString("mode"));
                req.setDeviceId(bundle.getString("deviceId"));
                req.setAppId(bundle.getString("appId"));
                reqData = generateBaseReq(req, userId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== registerPassword 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.registerPasswordUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 校验口令
         * mode不含口令或为注册、更新流程时不实际请求，直接返回成功
         */
        public static void verifyPassword(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            // strategy was stored by checkBundle; it decides below whether a server check happens
            // at all.
            int command = bundle.getInt("strategy");
            // With no password option in the mode, or for command 2 or 5, a success Msg goes to
            // callback directly, on this thread and without any request, so PasswordCheckCallback
            // moves on at once. Example: strategy 3 with a face-only mode never calls the server
            // here.
            if (!LivenessModeUtils.hasPassword(mode) || 2 == command || 5 == command) {
                Msg msg = new Msg();
                msg.setStatus("0000000");
                callback.onMsgReceived(msg);
                return;
            }
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            PasswordVerifyReq req = new PasswordVerifyReq();
            final String reqData;
            try {
                // In the flows that reach this method only command 3 with a password mode gets
                // this far; the password typed on the password page is read from the bundle.
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                req.setPassword(AesUtil.encrypt(bundle.getString("password"), key));
                req.setUserId(AesUtil.encrypt(bundle.getString("userId"), key));
                req.setDeviceId(bundle.getString("deviceId"));
                req.setAppId(bundle.getString("appId"));
                // This request is plain JSON of its fields, not wrapped and signed by
                // generateBaseReq.
                reqData = JSON.toJSONString(req);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== verifyPassword 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.verifyPasswordUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 人证比对请求
         */
        public static void compare(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            final String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            final String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            bundle.getInt("strategy");

            CompareReq req = new CompareReq();
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                // Fields follow the mode as in auth; compare sends no userId or password and is
                // signed with the device key.
                if (LivenessModeUtils.hasSilentFace(mode) || LivenessModeUtils.hasGuidedFace(mode)) {
                    req.setFacePic(AesUtil.encrypt(bundle.getString("facePic"), key));
                }
                if (LivenessModeUtils.hasOcr(mode)) {
                    req.setIdFront(AesUtil.encrypt(bundle.getString("idFront"), key));
                    req.setIdBack(AesUtil.encrypt(bundle.getString("idBack"), key));
                }
                if (LivenessModeUtils.hasNfc(mode)) {
                    req.setReqId(bundle.getString("reqId"));
                }
                req.setDeviceId(bundle.getString("deviceId"));
                req.setThreshold(String.valueOf(bundle.getFloat("threshold")));
                req.setMode(bundle.getString("mode"));
                reqData = generateBaseReq(req, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== compare 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.compareUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 注销（用户撤销）请求
         */
        public static void unregister(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            UnregisterReq req = new UnregisterReq();
            String userId = bundle.getString("userId");
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                req.setUserId(AesUtil.encrypt(userId, key));
                req.setDeviceId(bundle.getString("deviceId"));
                req.setAppId(bundle.getString("appId"));
                // facePic is always sent here; deReg reaches this request through the face page,
                // which stores it in the bundle.
                req.setFacePic(AesUtil.encrypt(bundle.getString("facePic"), key));
                // Signed with the user key for userId.
                reqData = generateBaseReq(req, userId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== unregister 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.unregisterUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 更新请求
         */
        public static void update(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            String userId = bundle.getString("userId");
            UpdateReq req = new UpdateReq();
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                req.setUserId(AesUtil.encrypt(userId, key));
                if (LivenessModeUtils.hasSilentFace(mode) || LivenessModeUtils.hasGuidedFace(mode)) {
                    req.setFacePic(AesUtil.encrypt(bundle.getString("facePic"), key));
                }
                if (LivenessModeUtils.hasOcr(mode)) {
                    req.setIdFront(AesUtil.encrypt(bundle.getString("idFront"), key));
                    req.setIdBack(AesUtil.encrypt(bundle.getString("idBack"), key));
                }
                // As in auth, the image and password fields follow the mode. update also always
                // sends the encrypted userPubKey, its signature, reqId and the sub-command string.
                if (LivenessModeUtils.hasPassword(mode)) {
                    req.setPassword(AesUtil.encrypt(bundle.getString("password"), key));
                }
                String userPubKey = bundle.getString("userPubKey");
                req.setUsrPubKey(AesUtil.encrypt(userPubKey, key));
                // As in registerPassword, the plain userPubKey is signed with the device key and
                // also sent AES-encrypted.
                req.setUsrPubKeySign(NewRSAUtils.sign(userPubKey, SignKeyProvider.getDeviceSignKey()));
                req.setDeviceId(bundle.getString("deviceId"));
                req.setReqId(bundle.getString("reqId"));
                req.setThreshold(String.valueOf(bundle.getFloat("threshold")));
                req.setMode(bundle.getString("mode"));
                req.setAppId(bundle.getString("appId"));
                // The sub-command that checkBundle validated is passed to the server as given.
                req.setCommand(bundle.getString("command"));
                // Signed with the user key for userId, as auth, registerPassword and unregister
                // are.
                reqData = generateBaseReq(req, userId);
                UPLog.w("update usrPubKey:" + userPubKey);
                UPLog.w("update enPubKey:" + req.getUsrPubKey());
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== update 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.updateUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 活体请求
         */
        public static void liveCheck(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            final String key = AesUtil.generateKey(seed);
            final String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
            bundle.getInt("strategy");

            CompareReq req = new CompareReq();
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                // A mode without a face option throws UPException here. The catch below turns it
                // into a 0000025 error on callback, so no request is sent.
                if (!(LivenessModeUtils.hasSilentFace(mode) || LivenessModeUtils.hasGuidedFace(mode))) {
                    throw new UPException("0000025", "mode必须包含刷脸参数");
                }
                req.setFacePic(AesUtil.encrypt(bundle.getString("facePic"), key));
                req.setDeviceId(bundle.getString("deviceId"));
                req.setReqId(bundle.getString("reqId"));
                req.setMode(bundle.getString("mode"));
                reqData = generateBaseReq(req, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== liveCheck 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The reply comes from compareUrl, the same endpoint as compare, with a
                        // request holding only seed, face, deviceId, reqId and mode.
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.compareUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * 获取信息，用来判断用户是否注册和获取注册时的mode
         * 回调的msg：-2是未注册，-1是数据校验不通过，其他即为注册时的mode
         */
        public static void getInfo(final Bundle bundle, final Callback callback) {
            serverHandler.setCallback(callback);
            String seed = bundle.getString("seed");
            String userId = bundle.getString("userId");
            final String key = AesUtil.generateKey(seed);
            GetInfoReq req = new GetInfoReq();
            final String reqData;
            try {
                req.setSeed(NewRSAUtils.encrypt(seed,
                        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkC0e3znDKDyLTUJ/Vqt41jk9N0EHIghzgefoak84r5NeMDMgfHC+D/74at66dW2fevUOUm9pXhWqG34/RA2K33SWHqI/gLO/HCEr+AZ7x6ITh2RaAJSN0ZYu9Vj3a4agmeWehRxCj6fLGZ3kPnqg5Wlw/nV6mG5F3CkxLuOf5AZKAVg4H36TnVxvAC4FQajpg6VyeRIbio31u9o4bhadx4K3jwnSW52z4XPhbRIl5e0GJCWEQbVdqVEOKXiBIiy0yPmQGwibAvsvMyrDtVIqwW1Hwc101iGnBa/qVsLkVOWiGJmExxZm1W3NJ5iJCsRZV6YkwTDR4PFbMYFjV1NNUQIDAQAB"));
                req.setUserId(AesUtil.encrypt(userId, key));
                // userPubKey stays null if the lookup throws UPException; other exceptions fall to
                // the outer catches and stop the request.
                String userPubKey = null;
                try {
                    userPubKey = SignKeyProvider.getUserPublicKey(userId);
                } catch (UPException e) {
                    // 取不到公钥时使用占位值
                }
                // An empty or missing user public key is replaced by a fixed placeholder string,
                // so the field is always filled before encryption.
                req.setUserPubKey(AesUtil.encrypt(TextUtils.isEmpty(userPubKey) ? "fakePubKey" : userPubKey, key));
                req.setDeviceId(bundle.getString("deviceId"));
                req.setAppId(bundle.getString("appId"));
                // Sent as plain JSON, not through generateBaseReq, so this lookup carries no
                // signature.
                reqData = JSON.toJSONString(req);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                return;
            }
            UPLog.w("==== getInfo 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(ApiConstants.ApiEndpoints.getInfoUrl, reqData);
                        Msg resultMsg = JSONObject.parseObject(result, Msg.class);
                        serverHandler.sendReceivedMsg(resultMsg);
                    } catch (IOException e) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e.getMessage());
                    }
                }
            });

        }

        /**
         * Wraps a request for sending: the JSON of req is signed with RSA, and the envelope
         * carries that signature, the same JSON as msg, and a fixed version string. Key and
         * signing failures are thrown; callers report UPException with its own status and anything
         * else as 9999999.
         */
        public static String generateBaseReq(Object req, String targetUserId) throws UPException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
            String msg = JSON.toJSONString(req);
            BaseReq baseReq = new BaseReq();
            // 传了用户id时使用用户相关key签名，否则使用设备相关key
            String sign = NewRSAUtils.sign(msg, TextUtils.isEmpty(targetUserId) ? SignKeyProvider.getDeviceSignKey() : SignKeyProvider.getUserSignKey(targetUserId));
            // sign and msg come from the same string, so the signature covers exactly the text
            // placed in msg.
            baseReq.setSign(sign);
            baseReq.setMsg(msg);
            // The version string is fixed and is sent with every signed request.
            baseReq.setVersion("1.1.0.1-special-example");
            return JSON.toJSONString(baseReq);
        }
    }

    /**
     * 回调接口
     */
    public interface Callback {
        /**
         * 当出现异常时的回调
         */
        void onError(String code, String msg);

        /**
         * 有需要返回的信息时调用
         */
        void onMsgReceived(Msg msg);
    }

    /**
     * server端消息处理器
     */
    public static final class ServerHandler extends Handler {
        /**
         * The what codes: 1 carries a server reply Msg, and 2 carries an error that sendErrorMsg
         * packed into a Msg.
         */
        public static final int ACTION_RECEIVED = 1;
        public static final int ACTION_ERROR = 2;

        /**
         * Set by every server call before its request. It is a single slot, so only the most
         * recently set callback receives replies.
         */
        public UPSDKManager.Callback callback;

        /**
         * serverHandler is built on the main looper, so handleMessage runs on the main thread.
         */
        public ServerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both cases cast obj to Msg; for errors, the status holds the code and msg holds the
            // text.
            switch (msg.what) {
                case ACTION_RECEIVED:
                    callback.onMsgReceived((Msg) msg.obj);
                    break;
                case ACTION_ERROR:
                    Msg msgObj = (Msg) msg.obj;
                    callback.onError(msgObj.getStatus(), msgObj.getMsg());
                    break;
                default:
                    // 走不到这里
                    callback.onError("0000024", "serverHandler action error");
            }
        }

        public void setCallback(UPSDKManager.Callback callback) {
            this.callback = callback;
        }

        /**
         * Called from pool threads; sendMessage queues the reply on the main looper.
         */
        public void sendReceivedMsg(Msg msgObj) {
            Message message = new Message();
            message.what = ACTION_RECEIVED;
            message.obj = msgObj;
            sendMessage(message);
        }

        /**
         * Packs code and text into a Msg so that handleMessage can unpack them for onError.
         */
        public void sendErrorMsg(String code, String msg) {
            Message message = new Message();
            message.what = ACTION_ERROR;
            Msg msgObj = new Msg();
            msgObj.setStatus(code);
            msgObj.setMsg(msg);
            message.obj = msgObj;
            sendMessage(message);
        }
    }

    /**
     * 进入证件识别页面，此处判断识别结果，再后续操作
     */
    public static void startCardActivity(final Context context, final Bundle bundle, final IUPCallback callback) {
        // Opens the card page. Its result uses 0000 for success, and any other code goes to
        // onError with the page's message.
        ResultCallbacks.startCardActivity(context, bundle, new FastEidSDK.FastEidCallback() {
            @Override
            public void onResult(String result, EquipmentInformation equipmentInformation) {
                if (!result.equals("0000")) {
                    callback.onError(result, equipmentInformation.getResMsg());
                } else {
                    // 根据是否要进行证件活体校验判断获取的数据
                    String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
                    // With NFC only reqId is stored, even if OCR is also set; with OCR alone the
                    // front and back images are stored; with neither, nothing is stored.
                    if (LivenessModeUtils.hasNfc(mode)) {
                        bundle.putString("reqId", equipmentInformation.getReqId());
                    } else if (LivenessModeUtils.hasOcr(mode)) {
                        String front = equipmentInformation.getPositive();
                        String back = equipmentInformation.getThe_other_side();
                        bundle.putString("idFront", front);
                        bundle.putString("idBack", back);
                    }
                    // Every successful card result continues to the face page with the enriched
                    // bundle.
                    startFaceActivity(context, bundle, callback);
                }
            }
        });
    }


    /**
     * 进入人脸识别页面
     */
    public static void startFaceActivity(final Context context, final Bundle bundle, final IUPCallback callback) {
        // command and mode are read once when the page opens; later changes to the bundle do not
        // affect the branching below.
        final int command = bundle.getInt("strategy");
        final String mode = LivenessModeUtils.toBinaryMode(bundle.getString("mode"));
        ResultCallbacks.startFaceActivity(context, bundle, new ResultCallbacks.ResultCallback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg srcMsg) {
                // The face page passes back its Activity. For every command except registration it
                // is closed as soon as a result arrives, while registration keeps it open until
                // the register reply below.
                final Activity activity = srcMsg.getActivity();
                if (2 != command && activity != null) {
                    activity.finish();
                }
                // A failed face step ends the flow with the page's own status and text.
                if (!"0000000".equals(srcMsg.getStatus())) {
                    callback.onError(srcMsg.getStatus(), srcMsg.getMsg());
                } else {
                    // On success the result text is the face image, stored for register, compare
                    // and unregister and for the later auth or update request.
                    bundle.putString("facePic", srcMsg.getMsg());
                    // Handles the replies from register, compare and unregister. It closes the
                    // face page if one was passed, then branches on command.
                    Callback tempCallBack = new Callback() {
                        @Override
                        public void onError(String code, String msg) {
                            callback.onError(code, msg);
                        }

                        @Override
                        public void onMsgReceived(Msg msg) {
                            // For registration this is the only close of the face page; for the
                            // other commands it was already closed when the face result arrived.
                            if (activity != null) {
                                activity.finish();
                            }
                            if (!"0000000".equals(msg.getStatus())) {
                                callback.onError(msg.getStatus(), msg.getMsg());
                            } else {
                                // Only commands 2, 4 and 6 send a request through tempCallBack;
                                // any other value gives 0000024.
                                switch (command) {
                                    // Registration does not end here. The register reply is stored
                                    // as tempResult, and the flow goes on to the finger and
                                    // password pages, where registerPassword completes it.
                                    case 2:
                                        bundle.putString("tempResult", msg.getMsg());
                                        startFingerPwActivity(context, bundle, callback);
                                        break;
                                    case 4:
                                        // 含证件或不含刷脸时直接返回
                                        if (LivenessModeUtils.hasNfc(mode) || LivenessModeUtils.hasOcr(mode) || (!LivenessModeUtils.hasSilentFace(mode) && !LivenessModeUtils.hasGuidedFace(mode))) {
                                            callback.onSuccess(msg.getMsg());
                                        } else {
                                            // 只刷脸时返回人脸图片
                                            String face = bundle.getString("facePic");
                                            JSONObject object = new JSONObject();
                                            object.put("face", face);
                                            callback.onSuccess(object.toString());
                                        }
                                        break;
                                    case 6:
                                        callback.onSuccess(msg.getMsg());
                                        break;
                                    default:
                                        // 走不到这里
                                        callback.onError("0000024", "指令参数错误");
                                }
                            }

                        }
                    };
                    // Commands 3 and 5 send nothing at this point. Authentication and update are
                    // sent from PasswordCheckCallback after the finger and password pages, using
                    // the facePic now in the bundle.
                    switch (command) {
                        case 2:
                            UserServer.register(bundle, tempCallBack);
                            break;
                        // Authentication goes straight from the face result to the finger page,
                        // with no server call between them.
                        case 3:
                            startFingerPwActivity(context, bundle, callback);
                            break;
                        case 4:
                            UserServer.compare(bundle, tempCallBack);
                            break;
                        case 5:
                            startFingerPwActivity(context, bundle, callback);
                            break;
                        case 6:
                            UserServer.unregister(bundle, tempCallBack);
                            break;
                        default:
                            // 走不到这里
                            callback.onError("0000024", "指令参数错误");
                    }
                }

            }
        });
    }

    /**
     * 进入输入口令页面
     */
    public static void startFingerPwActivity(final Context context, final Bundle bundle, final IUPCallback callback) {
        bundle.getString("mode");
        // The strategy read here is fixed into the FingerStepCallback for the rest of the flow.
        final int command = bundle.getInt("strategy");
        // FingerStepCallback carries the caller, context, bundle and command through the password
        // page to PasswordCheckCallback.
        ResultCallbacks.startFingerActivity(context, bundle, new FingerStepCallback(callback, context, bundle, command));

    }

    // 外层的校验
    public static int preCheck(Context context, Bundle bundle, int command, IUPCallback callback) {
        // appId is overwritten with the package name for every caller except the one listed
        // package; only that package keeps the appId it put in the bundle.
        if (!"com.unionpay.mobileposservice".equals(context.getPackageName())) {
            bundle.putString("appId", context.getPackageName());
        }
        // deviceId is overwritten on every call with the value from DeviceUtils.
        bundle.putString("deviceId", DeviceUtils.getDeviceId(context));
        int result = 0;
        // Results are combined with bitwise OR, and generateSeed runs even when checkBundle fails.
        // For example, 0|0 = 0, -4|0 = -4 and -4|-1 = -1, so any failure stays nonzero and -1
        // takes precedence over -4.
        result |= checkBundle(bundle, command, callback);
        // 生成种子
        result |= generateSeed(bundle, callback);
        // Each entry returns this value unchanged when it is nonzero.
        return result;
    }

    /**
     * 用户注册
     *
     * @return 0代表正常
     * -1代表必须参数为空
     * -4代表超出可设阀值范围
     */
    public static int register(final Context context, final Bundle bundle, final IUPCallback callback) {
        int result = preCheck(context, bundle, 2, callback);
        if (result != 0) {
            return result;
        }
        // Command 2: the registration lookup comes first, and only an unregistered user (-2)
        // reaches token verification. Any other value from a 0000000 lookup, a stored mode or -1,
        // is reported as 0000009.
        UserServer.getInfo(bundle, new Callback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg msg) {
                if (!"0000000".equals(msg.getStatus())) {
                    callback.onError(msg.getStatus(), msg.getMsg());
                } else {
                    // 用户未注册,则进入注册流程
                    if ("-2".equals(msg.getMsg())) {
                        TokenServer.verify(bundle, new Callback() {
                            @Override
                            public void onError(String code, String msg) {
                                callback.onError(code, msg);
                            }

                            @Override
                            public void onMsgReceived(Msg msg) {
                                if (Objects.equals(msg.getStatus(), TokenServer.STATUS_VERIFIED)) {
                                    // Registration runs the card page, face page and register
                                    // request, then the finger and password pages and
                                    // registerPassword.
                                    startCardActivity(context, bundle, callback);
                                } else {
                                    callback.onError(msg.getStatus(), msg.getMsg());
                                }
                            }
                        });
                    } else {
                        // 用户已注册,则强制提示不能重复注册
                        callback.onError("0000009", "用户已注册");
                    }
                }
            }
        });
        return 0;
    }

    /**
     * 系统初始化
     */
    public static int init(final Context context, final Bundle bundle, final IUPCallback callback) {
        int result = preCheck(context, bundle, 1, callback);
        if (result != 0) {
            return result;
        }
        // 初始化必须成功
        ULSeeActionLiveManager manager = new ULSeeActionLiveManager(context.getApplicationContext());
        // The key for the face SDK comes from a string resource and is passed unchanged to each
        // attempt.
        String sdkInitKey = context.getString(R.string.sdk_init_key);
        // Up to three init attempts, stopping at the first that returns true. If all three fail,
        // 0000024 is reported and init still returns 0.
        if (manager.init(sdkInitKey) || manager.init(sdkInitKey) || manager.init(sdkInitKey)) {
            TokenServer.verify(bundle, new Callback() {
                @Override
                public void onError(String code, String msg) {
                    callback.onError(code, msg);
                }

                @Override
                public void onMsgReceived(Msg msg) {
                    // Init continues only on 10000 and needs no user lookup, since command 1
                    // requires only the token.
                    if (!TokenServer.STATUS_VERIFIED.equals(msg.getStatus())) {
                        callback.onError(msg.getStatus(), msg.getMsg());
                    } else {
                        // 生成签名公钥和私钥
                        try {
                            // Device keys are generated after the token check and before the init
                            // request, which reads devicePubKey from the same bundle.
                            SignKeyProvider.generateDeviceKeys(context, bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Key generation failure has its own code, 0000018, and stops the flow
                            // before the init request.
                            callback.onError("0000018", e.getMessage());
                            return;
                        }
                        UserServer.init(bundle, new Callback() {
                            @Override
                            public void onError(String code, String msg) {
                                callback.onError(code, msg);
                            }

                            @Override
                            public void onMsgReceived(Msg msg) {
                                // The init reply's message is passed to onSuccess as it is.
                                if ("0000000".equals(msg.getStatus())) {
                                    callback.onSuccess(msg.getMsg());
                                } else {
                                    callback.onError(msg.getStatus(), msg.getMsg());
                                }
                            }
                        });
                    }
                }
            });

        } else {
            callback.onError("0000024", "人脸检测算法初始化失败");
        }
        // 0 is returned even when the face SDK failed to initialise; that failure is reported only
        // through callback.
        return 0;
    }

    /**
     * 用户信息更新
     */

    public static int update(final Context context, final Bundle bundle, final IUPCallback callback) {
        int result = preCheck(context, bundle, 5, callback);
        if (result != 0) {
            return result;
        }
        // 更新也需要验证用户是否注册
        UserServer.getInfo(bundle, new Callback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg msg) {
                if (!"0000000".equals(msg.getStatus())) {
                    callback.onError(msg.getStatus(), msg.getMsg());
                } else {
                    String value = msg.getMsg();
                    // Only -2 stops the update here; the sub-command was already validated by
                    // checkBundle.
                    if ("-2".equals(value)) {
                        callback.onError("0000010", "用户未注册");
                    } else {
                        // command为1或2时只做刷脸
                        String command = bundle.getString("command");
                        // The face-only mode is set before token verification, so the card and
                        // face pages and the update request all see it.
                        if ("1".equals(command) || "2".equals(command)) {
                            bundle.putString("mode", ApiConstants.CheckMode.FACE);
                        }
                        TokenServer.verify(bundle, new Callback() {
                            @Override
                            public void onError(String code, String msg) {
                                callback.onError(code, msg);
                            }

                            @Override
                            public void onMsgReceived(Msg msg) {
                                if (Objects.equals(msg.getStatus(), TokenServer.STATUS_VERIFIED)) {
                                    // Update runs the card page, face page, finger and password
                                    // pages, then the update request from PasswordCheckCallback.
                                    startCardActivity(context, bundle, callback);
                                } else {
                                    callback.onError(msg.getStatus(), msg.getMsg());
                                }
                            }
                        });
                    }
                }
            }
        });

        return 0;
    }

    /**
    * 查询是否已经注册了。
    */
    
    public static int getInfo(final Context context, final Bundle bundle, final IUPCallback callback) {
        int result = preCheck(context, bundle, 7, callback);
        if (result != 0) {
            return result;
        }
        // Command 7: the token is verified first, then the registration lookup.
        TokenServer.verify(bundle, new Callback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg msg) {
                if (!Objects.equals(msg.getStatus(), TokenServer.STATUS_VERIFIED)) {
                    callback.onError(msg.getStatus(), msg.getMsg());
                } else {
                    // The lookup is sent only after a 10000 token status.
                    UserServer.getInfo(bundle, new Callback() {
                        @Override
                        public void onError(String code, String msg) {
                            callback.onError(code, msg);
                        }

                        @Override
                        public void onMsgReceived(Msg msg) {
                            if (!"0000000".equals(msg.getStatus())) {
                                callback.onError(msg.getStatus(), msg.getMsg());
                            } else {
                                String value = msg.getMsg();
                                // The raw lookup value is wrapped as {"mode": value}, so the
                                // caller also receives -2 or -1 this way; for example,
                                // {"mode":"-2"} for an unregistered user.
                                JSONObject object = new JSONObject();
                                object.put("mode", value);
                                callback.onSuccess(object.toString());
                            }
                        }
                    });
                }
            }
        });

        return 0;
    }

    /**
    * 比对时需要鉴权
    */

    public static int humanCardCompare(final Context context, final Bundle bundle, final IUPCallback callback) {
        int result = preCheck(context, bundle, 4, callback);
        if (result != 0) {
            return result;
        }
        // 比对需要鉴权
        TokenServer.verify(bundle, new Callback() {
            @Override
            public void onError(String code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onMsgReceived(Msg msg) {
                // Command 4 needs no userId and no lookup. After the token check, card page and
                // face page, startFaceActivity sends compare and returns its result.
                if (Objects.equals(msg.getStatus(), TokenServer.STATUS_VERIFIED)) {
                    startCardActivity(context, bundle, callback);
                } else {
                    callback.onError(msg.getStatus(), msg.getMsg());
                }
            }
        });

        return 0;
    }


}
