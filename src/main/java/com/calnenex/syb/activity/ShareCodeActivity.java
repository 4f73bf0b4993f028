/*
 * Builds a promotion image and offers two ways to pass it on. A background drawable is loaded with
 * Glide, scaled, and a QR code for the user's share link is drawn on top in a background
 * AsyncTask. The result is shown in imgCode and kept in qrBitmap. Long-pressing the image saves
 * that bitmap to the public Pictures directory once storage permission is granted. The toolbar's
 * right action opens a share popup that sends the same link to WeChat as a web page, either to a
 * chat or to the timeline. userInfo and loadingDialog are set in initWidget before loadBackground
 * starts the task that reads both.
 */
package com.calnenex.syb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.widget.LoadingDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.calnenex.syb.model.UserInfoBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.EditTextHelper;
import unnamed.QrCodeUtils;
import unnamed.SharePopup;

public class ShareCodeActivity extends BaseActivity {
    /**
     * One dialog is shared by composing and saving: it is shown in onPreExecute and in the
     * permission callback, and dismissed in showResult and saveBitmap.
     */
    LoadingDialog loadingDialog;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_code)
    ImageView imgCode;
    private SharePopup sharePopup;
    private UserInfoBean userInfo;
    /**
     * Stays null until a composition succeeds; while it is null, a long press on the image does
     * nothing.
     */
    public Bitmap qrBitmap;

    @Override
    public void initActionBar() {
        super.initActionBar();
        tvTitle.setText("我要推广");
        tvRight.setText("分享");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        userInfo = MyApplication.getInstance().getUserInfo();
        loadingDialog = new LoadingDialog(aty);
        // Returning false leaves the long click unconsumed, so the view's own long-click handling
        // can still run after this listener.
        imgCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (qrBitmap != null) {
                    // Only the granted path acts; a denial is silently ignored and nothing is
                    // saved.
                    PermissionRequest.with(aty).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(new PermissionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // The dialog is skipped while the activity is finishing, since showing
                            // a dialog over a closing window can fail; the save itself still runs.
                            if (!isFinishing()) {
                                loadingDialog.show();
                            }
                            saveBitmap(aty, qrBitmap);

                        }
                    }).onDenied(new PermissionCallback<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {

                        }
                    }).start();

                }
                return false;
            }
        });
        loadBackground();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Writes the bitmap as a JPEG into a subfolder of the public Pictures directory, named by the
     * current epoch milliseconds plus .jpg, then reports the outcome with a toast.
     */
    public void saveBitmap(Context context, Bitmap mBitmap) {

        //获取系统时间戳
        long times = System.currentTimeMillis();

        //保存至/sdcard/Pictures/新建文件夹目录下
        File fDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File sdCardDir = new File(fDir, "新建文件夹");
        // The folder and any missing parents are created on the first save and reused afterwards.
        if (!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        String fileName = times + ".jpg";
        File f = new File(sdCardDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting, so the composed image is stored with the
            // least compression loss.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The dialog is dismissed here whether writing succeeded or threw, so it never stays
            // up after an I/O error.
            loadingDialog.dismiss();
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                loadingDialog.dismiss();
                e.printStackTrace();
            }
        }
        // Asks the media scanner to index the new file so it appears in gallery apps; the
        // broadcast is sent whatever the write outcome.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
        // Success is judged only by the file existing; opening the FileOutputStream already
        // creates it, so any save that got past opening the stream reports success.
        if (f.exists()) {
            loadingDialog.dismiss();
            Toast.show(aty, "保存成功！");
        } else {
            loadingDialog.dismiss();
            Toast.show(aty, "保存失败！");
        }
    }

    /**
     * Glide decodes the drawable as a Bitmap and delivers it to the SimpleTarget on the main
     * thread, where ComposeTask is started with it as its single parameter.
     */
    private void loadBackground() {
        Glide.with(aty).load(com.calnenex.syb.R.drawable.icon_code_bg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (resource != null) {
                    new ComposeTask().execute(resource);
                } else {
                    Toast.show(aty, "图片加载失败！");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_code;
    }


    @OnClick(R.id.linear_right)
    public void onViewClicked() {
        showSharePopup();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The popup is built once and reused. Type 1 maps to scene 0 (chat) and type 2 to scene 1
     * (timeline); any other type only dismisses the popup. The window is dimmed after showing and
     * brightened again by the dismiss listener.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            sharePopup = new SharePopup(aty);
            sharePopup.setOnShareListener(new SharePopup.ShareListener() {
                @Override
                public void onShare(int type) {
                    switch (type) {
                        case 1:
                            shareToWechat(0);
                            break;
                        case 2:
                            shareToWechat(1);
                            break;
                        default:
                            break;
                    }
                    sharePopup.dismiss();
                }
            });
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    makeWindowLight();
                }
            });
        }
        sharePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        makeWindowDark();
    }

    /**
     * Shares the registration link for the current username as a WeChat web page. Type 0 sends to
     * a chat session and any other value to the timeline. The thumbnail is the launcher icon
     * rescaled with filtering to 150 by 260 pixels.
     */
    private void shareToWechat(int type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://cloud.payapp.example/CreditCard/appReg/share.html?ShareMobile=" + userInfo.getUsername();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 260, true);
        msg.setThumbImage(thumbBmp);
        msg.title = "扫一扫，即可快速注册！";
        msg.description = "收款，还卡就选示例钱包，分享创收益";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string identifies this request in the response the SDK delivers back to
        // the app.
        req.transaction = "url";
        req.message = msg;
        req.scene = type == 0 ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.getWxApi().sendReq(req);
    }

    /**
     * Inner, non-static task that reads the activity's fields. onPreExecute shows the dialog on
     * the UI thread, doInBackground composes on a worker thread, and onPostExecute hands the
     * result to showResult back on the UI thread.
     */
    class ComposeTask extends AsyncTask<Bitmap, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return composeBitmap(bitmaps);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showResult(bitmap);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            handleProgress(values);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }

        /**
         * Draws the scaled background at the origin with an identity matrix, then draws a 290 by
         * 290 QR code carrying the launcher logo with its top-left corner at (231, 392). The code
         * therefore covers x 231 to 521 and y 392 to 682 of the canvas. Any exception yields null,
         * which showResult turns into a failure toast.
         */
        protected Bitmap composeBitmap(Bitmap... params) {
            Bitmap parentBitmap = params[0];
            Bitmap resultBitmap;
            try {
                Bitmap scaledBitmap = EditTextHelper.scaleBitmap(parentBitmap, 750, 1334);
                // The canvas takes its size from the scaled image but its pixel config from the
                // original background.
                resultBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), parentBitmap.getConfig());
                Canvas canvas = new Canvas(resultBitmap);
                Paint paint = new Paint();
                paint.setColor(0xFF000000);
                canvas.drawBitmap(scaledBitmap, new Matrix(), paint);
                Bitmap logoBitmap = BitmapFactory.decodeResource(aty.getResources(), R.mipmap.ic_launcher);
                // 创建二维码对象
                Bitmap qr = QrCodeUtils.createQrCode("https://cloud.payapp.example/CreditCard/appReg/share.html?ShareMobile=" + userInfo.getUsername(), 290, 290, logoBitmap);
                Matrix mx = new Matrix();
                mx.postTranslate(231, 392);
                canvas.drawBitmap(qr, mx, paint);
            } catch (Exception e) {
                e.printStackTrace();
                resultBitmap = null;
            }
            return resultBitmap;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


        protected void handleProgress(Integer... progress) {
            super.onProgressUpdate(progress);
        }


        /**
         * Closes the loading dialog. On success it stores the bitmap in qrBitmap, which enables
         * the long-press save, and displays it.
         */
        protected void showResult(Bitmap resultBitmap) {
            super.onPostExecute(resultBitmap);
            loadingDialog.dismiss();
            if (resultBitmap == null) {
                Toast.show(aty, "图片合成失败！");
            } else {
                qrBitmap = resultBitmap;
                imgCode.setImageBitmap(qrBitmap);

            }
        }


    }
}
