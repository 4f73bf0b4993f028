/*
 * Writes stream data out in two ways. encryptToStream passes one fixed-size block through
 * FaceLiveDetect.EncData and writes the result. writeFileWithHeader copies a file while inserting
 * a JPEG comment segment after its first 20 bytes. Both methods print failures instead of
 * throwing.
 */
package unnamed;

import com.hisign.FaceSDK.FaceLiveDetect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncryptor {

    public static void encryptToStream(InputStream in, OutputStream out, int sdkindex, String pwd) {
        encryptBlock(in, out, sdkindex, pwd);
    }


    /**
     * Copies the first 20 bytes, then the FF FE marker, a two-byte big-endian length, the given
     * bytes, and the rest of inputStream. The input stream is closed only when every step
     * succeeds.
     */
    public static void writeFileWithHeader(InputStream inputStream, byte[] date, String outputPath) {
        byte[] pad = new byte[20];
        int siglen = date.length;
        byte[] bytes = new byte[1024];
        File f = null;
        FileOutputStream out = null;

        try {
            f = new File(outputPath);
            out = new FileOutputStream(f);

            inputStream.read(pad, 0, pad.length);
            out.write(pad);

            // insert a JPEG comment segment (0xFFFE) carrying the given bytes
            out.write(255);
            out.write(254);

            // The JPEG segment length counts its own two length bytes, so 100 payload bytes give
            // 102, written as 0x00 and 0x66.
            int siglenPad = siglen + 2;

            out.write(siglenPad / 256 & 0xFF);
            out.write(siglenPad & 0xFF);

            out.write(date);

            int realpad;
            while ((realpad = inputStream.read(bytes)) != -1) {
                out.write(bytes, 0, realpad);
            }

            out.flush();
            out.close();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reads one block of sdkindex bytes and encrypts it only when the first read fills the block
     * exactly; a short read writes nothing. The output buffer holds sdkindex + 976 bytes, and only
     * the first pad bytes reported by EncData are written.
     */
    private static void encryptBlock(InputStream inputStream, OutputStream out, int sdkindex, String pwd) {
        int cnt = sdkindex;
        int paddCnt = sdkindex + 256 + 720;
        byte[] bytes = new byte[cnt];

        byte[] padBuffer = new byte[paddCnt];
        int read = 0;
        int pad = 0;

        try {
            read = inputStream.read(bytes);
            if (read == sdkindex) {
                pad = FaceLiveDetect.EncData(bytes, bytes.length, pwd.getBytes(), padBuffer);
                if (pad > 0) {
                    out.write(padBuffer, 0, pad);
                    out.flush();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
