/*
 * Pages through a list of notices in one non-cancelable dialog: init inflates the layout and shows
 * the first notice, and each press of the button moves to the next one until the press on the last
 * notice dismisses the dialog. Each notice shown has its count and time updated in the cached
 * list. init must run before the dialog is used, and the list must not be empty, since index 0 is
 * shown at once.
 */
package com.calnenex.syb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calnenex.syb.R;
import com.calnenex.syb.model.SysLocalEntiy;
import com.calnenex.syb.model.SysNoticeListBean;
import com.yuntian.commom.utils.ACache;
import com.yuntian.commom.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the key notices one after another and counts each showing in ACache "SysLocalEntiy",
 * which MainActivity reads to keep a notice to its PopCount per day.
 */
public class SystemNoteDialog extends Dialog {

    private final Activity activity;
    private final List<SysNoticeListBean.DataBean> notices;
    private int index;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvSure;

    public SystemNoteDialog(Activity activity, List<SysNoticeListBean.DataBean> notices) {
        super(activity, R.style.AlertDialogStyle);
        this.activity = activity;
        this.notices = notices;
    }

    public void init() {
        setContentView(R.layout.dialog_system_note);
        // Non-cancelable so that back or an outside touch cannot skip notices; only the button
        // closes the dialog.
        setCancelable(false);
        tvTitle = findViewById(R.id.tv_note_title);
        tvContent = findViewById(R.id.tv_note_content);
        tvSure = findViewById(R.id.tv_note_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 notices, the first two presses move index to 1 and then 2, and the third
                // press makes it 3 and dismisses.
                index++;
                if (index < notices.size()) {
                    showNotice();
                } else {
                    dismiss();
                }
            }
        });
        index = 0;
        showNotice();
    }

    private void showNotice() {
        SysNoticeListBean.DataBean notice = notices.get(index);
        tvTitle.setText(notice.getTitle());
        // A null content is shown as an empty text rather than passed to Html.fromHtml.
        tvContent.setText(Html.fromHtml(notice.getTheContent() == null ? "" : notice.getTheContent()));
        // Only the last notice gets the closing label; the others show the label for moving on.
        tvSure.setText(index < notices.size() - 1 ? "下一条" : "我知道了");
        countShown(notice);
    }

    @SuppressWarnings("unchecked")
    private void countShown(SysNoticeListBean.DataBean notice) {
        Object cached = ACache.get(activity).getAsObject("SysLocalEntiy");
        // Reads the whole list, changes one entry and writes the whole list back, so each showing
        // rewrites the cache file.
        List<SysLocalEntiy> shown = cached == null ? new ArrayList<SysLocalEntiy>() : (List<SysLocalEntiy>) cached;
        SysLocalEntiy entity = null;
        for (SysLocalEntiy e : shown) {
            if (e.getNoticeId() == notice.getId()) {
                entity = e;
                break;
            }
        }
        // A notice not yet in the list gets a fresh entry appended, which is then counted below
        // like any other.
        if (entity == null) {
            entity = new SysLocalEntiy();
            entity.setNoticeId(notice.getId());
            shown.add(entity);
        }
        entity.setNumber(entity.getNumber() + 1);
        entity.setShowTime(TimeUtils.getCurrentTimeFull());
        ACache.get(activity).put("SysLocalEntiy", (Serializable) shown);
    }
}
