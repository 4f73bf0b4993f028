// Stand-in for the Hisign face detector (com.hisign.facedetectv1small.FaceDetect, native, not
// served by any registry). It converts RGBA to gray for real; detection finds no face.
package com.hisign.facedetectv1small;

import android.graphics.Rect;

public class FaceDetect {

    /** A face box: left a, top b, right c, bottom d. */
    public static class b {
        public int a;
        public int b;
        public int c;
        public int d;
    }

    /** Face information; c is the movement score. */
    public static class a_2 {
        public float c;
    }

    public FaceDetect() {
    }

    public int a() {
        return 0;
    }

    /** Detects faces in a gray frame; count[0] receives the number found (none here). */
    public int a(int mode, byte[] gray, int width, int height, Rect area, int minSize, int stride, b[] faces, int[] count) {
        count[0] = 0;
        return 0;
    }

    /** Fills info for the face in box; without a face the score stays 0. */
    public int a(byte[] frame, int[] box, a_2 info, int width, int height) {
        info.c = 0f;
        return 0;
    }

    /** Converts RGBA pixels to one gray byte per pixel. */
    public int a(byte[] rgba, byte[] gray, int width, int height) {
        int count = width * height;
        for (int i = 0; i < count; i++) {
            int r = rgba[i * 4] & 0xff;
            int g = rgba[i * 4 + 1] & 0xff;
            int bl = rgba[i * 4 + 2] & 0xff;
            gray[i] = (byte) ((r * 299 + g * 587 + bl * 114) / 1000);
        }
        return 0;
    }
}
