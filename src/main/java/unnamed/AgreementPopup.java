/*
 * Shows the registration agreement in a popup built from the dialog_app_privacy layout: an HTML
 * title and message, two clickable document lines, and the refuse and agree buttons. The class
 * only sets texts and listeners; showing and closing are left to the caller through the
 * PopupWindow methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnenex.syb.R;
import com.yuntian.commom.widget.BasePopupWindow;

/**
 * The agreement shown at registration, as a popup: title, text (HTML), the two documents, and
 * refuse or agree. Like PrivacyDialog, whose layout it uses, no button closes it by itself.
 */
public class AgreementPopup extends BasePopupWindow {
    private final TextView titleView, msgView, article1View, article2View, noButton, yesButton;

    public AgreementPopup(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_app_privacy, null);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        article1View = (TextView) view.findViewById(R.id.tv_article1);
        article2View = (TextView) view.findViewById(R.id.tv_article2);
        noButton = (TextView) view.findViewById(R.id.btn_neg);
        yesButton = (TextView) view.findViewById(R.id.btn_pos);

        // 85% of the screen width, e.g. 918 px on a 1080 px screen; the height follows the
        // content.
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // With focus and a background drawable set, the back key can dismiss the popup.
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void setTitle(String title) {
        // A null or empty title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(Html.fromHtml(title));
        }
    }

    public void setMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            msgView.setText(Html.fromHtml(msg));
        }
    }

    public void setArticle1(String text, View.OnClickListener listener) {
        // Unlike the title and message, these texts are set as plain text, and they are set even
        // when empty.
        article1View.setText(text);
        article1View.setOnClickListener(listener);
    }

    public void setArticle2(String text, View.OnClickListener listener) {
        article2View.setText(text);
        article2View.setOnClickListener(listener);
    }

    public void setYesListener(View.OnClickListener listener) {
        // No button dismisses the popup on its own, so these listeners have to call dismiss().
        yesButton.setOnClickListener(listener);
    }

    public void setNoListener(View.OnClickListener listener) {
        noButton.setOnClickListener(listener);
    }
}
