/*
 * Popup offering two choices, an OCR text and an NFC row. Each choice calls the listener
 * registered through its setter and then dismisses the popup. The constructor checks for an NFC
 * adapter: without one, the NFC row is hidden and the OCR text is relabelled; with one, the row is
 * shown and NfcHelper.init() is called. Listeners can be set after construction because the click
 * handlers read the fields at click time, and a missing listener simply dismisses the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yuntian.commom.widget.BasePopupWindow;
import com.calnenex.syb.R;

public class NfcOcrPopupWindow extends BasePopupWindow {

    private View.OnClickListener nfcClickListener,ocrClickListener;
    private TextView ocrView;
    LinearLayout nfcView;
    public NfcOcrPopupWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.ppp_face_compar, null);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ocrView=view.findViewById(R.id.tv_ocr);
        ocrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is skipped, so the click only closes the popup.
                if (ocrClickListener!=null){
                    ocrClickListener.onClick(view);
                }
                dismiss();
            }
        });

        nfcView=view.findViewById(R.id.linear_nfc);
        nfcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nfcClickListener!=null){
                    nfcClickListener.onClick(view);
                }
                dismiss();
            }
        });
        // getDefaultAdapter returns null on devices without NFC hardware, which selects the
        // OCR-only layout below.
        NfcAdapter nfcAdapter= NfcAdapter.getDefaultAdapter(context);
        if(nfcAdapter==null){//不支持nfc
            nfcView.setVisibility(View.GONE);
            ocrView.setText("立即实名认证");
        }else{
            int version=Build.VERSION.SDK_INT;
            NfcHelper.init();

            nfcView.setVisibility(View.VISIBLE);
        }

        // The popup spans the full width, and its height wraps the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        //使其聚集，要想监听菜单里控件的事件就必须要调用此方法
        setFocusable(true);
        //设置该属性，否则无触发点击事件
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setOnNFCClickListener(View.OnClickListener nfcClickListener){
        this.nfcClickListener=nfcClickListener;
    }

    public void setOnOCRClickListener(View.OnClickListener ocrClickListener){
        this.ocrClickListener=ocrClickListener;
    }
}
