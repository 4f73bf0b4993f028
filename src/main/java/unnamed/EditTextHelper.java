/*
 * Groups unrelated Android helpers: choosing a storage directory, scaling a bitmap, blocking space
 * and newline input in an EditText, and turning location error codes into Chinese messages. The
 * methods share no state and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.io.File;

/**
 * 通用工具类
 *
 */
public class EditTextHelper {

    /**
     * 获取存储目录
     */
    public static File getStorageDir(Context context) {
        // External storage is used only when it is mounted and writable; otherwise the app's
        // private files directory is returned.
        return isSdCardWritable() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
    }



    /**
     * sd卡是否可写
     *
     * @return 如果可写返回true, 否则返回false
     */
    public static boolean isSdCardWritable() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.canWrite();
        }

        return false;
    }


    /**
     *  缩放到指定宽高
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Width and height scale independently, so the aspect ratio is not kept: 200x100 to
        // 100x100 gives factors 0.5 and 1.0.
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例

        // The bitmap is redrawn through the matrix with filtering on, producing a new bitmap of
        // roughly newWidth by newHeight.
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);

        return resizeBitmap;
    }


    /**
     * Disable spaces and line breaks in edittext
     *
     * @param editText The editText
     */
    public static void blockSpacesAndNewlines(EditText editText) {
        // setFilters replaces the whole filter array, so any filter set earlier on this EditText,
        // such as a length limit, is removed.
        editText.setFilters(new InputFilter[] { new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                // The filter runs per edit on the inserted text. Only text that is exactly one
                // space or one newline is replaced with nothing, and null keeps the input, so a
                // paste containing spaces passes through.
                if (src.equals(" ") || src.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        } });
    }

    /**
     * 获取错误信息
     */
    public static String getErrorMessage(int locErrorCode) {
        String cityErrorMessage = "";
        // Codes 66 and 67 share one message that includes the code; any unlisted code gives the
        // generic city-failure text.
        switch (locErrorCode) {
            case 505:
                cityErrorMessage = "AK不存在或者非法";
                break;
            case 162:
                cityErrorMessage = "SO文件加载失败";
                break;
            case 167:
                cityErrorMessage = "请您检查是否禁用获取位置信息权限";
                break;
            case 62:
                cityErrorMessage = "无法获取有效定位，请检查定位服务或GPS是否开启";
                break;
            case 63:
                cityErrorMessage = "请确认当前手机网络是否通畅";
                break;
            case 66:
            case 67:
                cityErrorMessage = "离线定位结果:" + locErrorCode;
                break;
            default:
                cityErrorMessage = "城市获取失败";
                break;
        }
        return cityErrorMessage;
    }

}
