// Stand-in for the Hisign UVC camera input (com.hisign.matching.UvcInputAPI, native, not served by
// any registry). No UVC camera is attached; the YUV to RGB conversion is done in Java.
package com.hisign.matching;

public class UvcInputAPI {
    public static boolean uvcEnabled = false;

    /** Converts an NV21 frame to packed RGB, 3 bytes per pixel. */
    public static void UVCYuvtoRgb(int width, int height, byte[] yuv, byte[] rgb) {
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (yuv[j * width + i] & 0xff) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (yuv[uvp++] & 0xff) - 128;
                    u = (yuv[uvp++] & 0xff) - 128;
                }
                int y1192 = 1192 * y;
                int p = (j * width + i) * 3;
                rgb[p] = clamp((y1192 + 1634 * v) >> 10);
                rgb[p + 1] = clamp((y1192 - 833 * v - 400 * u) >> 10);
                rgb[p + 2] = clamp((y1192 + 2066 * u) >> 10);
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : value));
    }
}
