/*
 * Shows three buttons, each of which reports its type. When a listener is set, the click only goes
 * to it and the popup stays open until the listener dismisses it. With no listener, any button
 * just closes the popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.calnenex.syb.R;
import com.yuntian.commom.widget.BasePopupWindow;

/**
 * Bottom popup of the share screen: the listener gets 1 for a WeChat chat, 2 for Moments and 0
 * for cancel.
 */
public class SharePopup extends BasePopupWindow {

    public interface ShareListener {
        void onShare(int type);
    }

    /**
     * Null until setOnShareListener is called, and then clicks go to it.
     */
    private ShareListener shareListener;

    public SharePopup(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.unnamed_popup_share, null);
        bind(view, R.id.unnamed_share_wechat, 1);
        bind(view, R.id.unnamed_share_moments, 2);
        bind(view, R.id.unnamed_share_cancel, 0);

        // Full screen width, height of its content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // A focusable popup takes key input such as back while it is shown.
        setFocusable(true);
        setTouchable(true);
        // A background lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setOnShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private void bind(View root, int id, final int type) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare(type);
                } else {
                    dismiss();
                }
            }
        });
    }
}
