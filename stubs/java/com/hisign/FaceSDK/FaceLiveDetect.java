// Stand-in for the Hisign face liveness engine (com.hisign.FaceSDK.FaceLiveDetect, a native JNI
// library not served by any registry). No engine runs here: every frame is answered as one with
// no face in it, and EncData does plain AES with a key derived from the password.
package com.hisign.FaceSDK;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.hisign.facedetectv1small.LiveDetect;

public class FaceLiveDetect {
    private static final int VERSION = 1;
    /** Result code of a frame without a face (index of "无人脸" in the callers' message table). */
    private static final int NO_FACE = 5;

    /** Processes one frame. io[0] is the request type: 1 asks for faces, 2 for the liveness state. */
    public static int a(byte[] frame, int[] io) {
        int type = io[0];
        if (type != 1) {
            io[0] = NO_FACE;
            io[1] = 0;
            io[3] = LiveDetect.c.NoFace.ordinal();
        }
        // io[2] is the face count for types 0 and 1 and the liveness state for type 2
        io[2] = type == 2 ? LiveDetect.c.NoFace.ordinal() : 0;
        return 0;
    }

    public static int a() {
        return VERSION;
    }

    public static int a(int channels, int threshold, int[] params) {
        return 0;
    }

    public static int THIDInitLiveDetectChannel(int channel, int[] params) {
        return 0;
    }

    public static int THIDSetMethod(int channel, int[] methods, int count) {
        return 0;
    }

    public static int jniLiveDetectProcess(byte[] frame, int[] io) {
        return a(frame, io);
    }

    /** Encrypts len bytes of data into out; returns the number of bytes written, or -1. */
    public static int EncData(byte[] data, int len, byte[] pwd, byte[] out) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(pwd);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] enc = cipher.doFinal(data, 0, len);
            if (enc.length > out.length) {
                return -1;
            }
            System.arraycopy(enc, 0, out, 0, enc.length);
            return enc.length;
        } catch (Exception e) {
            return -1;
        }
    }
}
