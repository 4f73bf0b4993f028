/*
 * Shows the signed-in user's profile and lets them replace the head image. On start, loadUserInfo
 * fetches the user record with a signed GET, caches it in MyApplication, shows the name and head
 * image, and decrypts the data field into the shop name and code. Tapping the head row opens the
 * album picker, whose picks go to a square cropper. The crop result returns through
 * onActivityResult, is compressed and Base64-encoded, then posted by postHeadImg. Each request
 * clears and rebuilds the shared params map.
 */
package com.calnenex.syb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.durban.Controller;
import com.yuntian.commom.utils.TimeUtils;
import com.yuntian.commom.utils.Toast;
import com.yuntian.commom.utils.sharepreferences.SharedPreferencesUtil;
import com.yuntian.commom.widget.CircleImageView;
import com.yuntian.commom.widget.LoadingDialog;
import com.calnenex.syb.MyApplication;
import com.calnenex.syb.R;
import com.yuntian.commom.model.AccountBean;
import com.calnenex.syb.model.ApplyNetInfoBean;
import com.calnenex.syb.model.UserInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.AlbumBuilder;
import unnamed.AlbumResultAction;
import unnamed.CryptoHelper;
import unnamed.EditTextHelper;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.ImageCompressListener;
import unnamed.ImageCompressor;
import unnamed.ImageCropper;
import com.bumptech.glide.Glide;
import unnamed.ResponseCallback;
import unnamed.SignUtil;

public class PersonalInfoActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_shop_code)
    TextView tvShopCode;
    @BindView(R.id.btn_save)
    Button btnSave;

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText("个人资料");
        // When push is enabled in MyApplication the save button is hidden, which also removes the
        // only path in this screen to CancellationAccountActivity.
        if(MyApplication.getInstance().isPushEnabled()){
            btnSave.setVisibility(View.GONE);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Fetches the profile as soon as the widgets are set up; the views it fills must already
        // be bound by then.
        loadUserInfo();
    }

    /**
     * Request parameters shared by loadUserInfo and postHeadImg; each clears the map before
     * filling it, so entries from an earlier request are never carried into the next one.
     */
    private Map<String ,String> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler through the generated
        // PersonalInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Handles the two bound click targets: the head-photo row starts image selection, and the save
     * button opens CancellationAccountActivity.
     */
    @OnClick({R.id.linear_head_photo, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_head_photo:
                AlbumResultAction<ArrayList<AlbumFile>> getAlbumResultAction = new AlbumResultAction<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Turns the picked files into a path list for cropImages; the picker
                        // allows several picks, so the list may hold more than one path.
                        ArrayList<String> pathList = new ArrayList<>();
                        for (AlbumFile albumFile : result) {
                            pathList.add(albumFile.a());
                        }
                        cropImages(pathList);
                    }
                };

                // Opens the picker in multiple-choice mode with the camera entry enabled and a
                // two-column grid; the chosen files come back to getAlbumResultAction.
                AlbumBuilder.image(this).multipleChoice().widget(Widget.a(aty).a("图片").a(getResources().getColor(R.color.color_theme)).b(getResources().getColor(R.color.color_theme)).c(Color.WHITE).a(Color.GRAY, Color.RED).b(Color.RED, Color.YELLOW).a()).camera(true).columnCount(2).onResult(getAlbumResultAction).start();
                break;
            case R.id.btn_save:
                startActivity(new Intent(aty,CancellationAccountActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 300 is the request code of the crop started in cropImages()
        if(requestCode == 300){
            if(data != null){
                // A null intent does nothing; several images may have been cropped, but only the
                // first result path is compressed and uploaded, and an empty list uploads nothing.
                ArrayList<String> pathList = ImageCropper.parseResult(data);
                if (pathList.size() > 0) {
                    String path = pathList.get(0);
                    compressAndUpload(path);
                }
            }
        }
    }

    /**
     * Sends every selected path to the cropper, which writes into the storage directory from
     * EditTextHelper, capped at 300 by 300 pixels with a fixed 1:1 aspect and quality 90; the
     * result returns to onActivityResult.
     */
    private void cropImages(ArrayList<String> mImagePathList) {
        String albumPath =  EditTextHelper.getStorageDir(this).getAbsolutePath() ;
        ImageCropper.with(aty)
                .statusBarColor(ContextCompat.getColor(this, R.color.color_theme))
                .toolbarColor(ContextCompat.getColor(this, R.color.color_theme))
                .navigationBarColor(ContextCompat.getColor(this, R.color.color_theme))
                .inputImagePaths(mImagePathList)
                .outputDirectory(albumPath)
                .maxWidthHeight(300, 300)
                .aspectRatio(1F, 1F)
                .compressFormat(0)
                .compressQuality(90)
                .gesture(3)
                .controller(Controller.a()
                        .a(false)
                        .b(true)
                        .c(true)
                        .d(true)
                        .e(true)
                        .a())

                .requestCode(300)
                .start();
    }


    private LoadingDialog loadingDialog;
    private String imagePath;

    /**
     * Compresses the cropped file and, on success, previews it, encodes it and uploads it. The
     * loading dialog is created once and reused, and it is shown only while the activity is not
     * finishing, so no dialog is opened for a screen that is going away.
     */
    private void compressAndUpload(final String path) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(aty);
        }
        imagePath = path;
        if (!isFinishing()) {
            loadingDialog.show();
        }
        final File file = new File(imagePath);
        file.length();

        ImageCompressor.with(this).load(file).setListener(new ImageCompressListener() {
            @Override
            public void onSuccess(File file) {
                // The new image is shown locally before the upload succeeds; headImgBase64 must be
                // set before postHeadImg runs, because that method reads it.
                Glide.with(aty).load(file).into(imgHead);
                byte[] bytes = SignUtil.readBytes(file);
                headImgBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                loadingDialog.dismiss();
                postHeadImg();
            }

            @Override
            public void onError(Throwable e) {
                // On failure nothing is uploaded, and headImgBase64 keeps whatever value it held
                // before.
                Toast.show(aty, "图片压缩失败，请重新拍照或者选择照片！");
                loadingDialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        }).start();
    }
    
    /**
     * Base64 text of the latest compressed head image; while it is null or empty, postHeadImg
     * sends no HeadImg field.
     */
    private String headImgBase64;

    /**
     * Posts the new head image. When the status is "1" it stores the returned value as the cached
     * user's head image, reports result code 200 to the caller and closes the screen; any other
     * status shows the server message.
     */
    private void postHeadImg() {
        params.clear();
        String timestr = TimeUtils.getCurrentTimeFull();
        String userId = SharedPreferencesUtil.getInstance().getId();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        // The sign covers timestr, IUID, user id and the random UUID, concatenated in that order,
        // so timestr, userid and random must be sent exactly as they were signed.
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        params.put("timestr", timestr);
        params.put("userid", userId);
        if (!TextUtils.isEmpty(headImgBase64)) {
            // The server receives a JPEG data URI rather than the bare Base64 text.
            params.put("HeadImg", "data:image/jpeg;base64," + headImgBase64);
        }
        HttpClient.post(aty, "https://api.payment.example/User/PostHeadInfo", params)
                .showLoading(true)
                .execute(AccountBean.class, new ResponseCallback<AccountBean>() {
                    @Override
                    public void onSuccess(HttpResponse<AccountBean> response) {
                        AccountBean accountBean = response.getBody();
                        if(accountBean.getStatus().equals("1")){
                            // Edits the cached user in place and writes it back, so later
                            // getUserInfo calls return the new head image value.
                            UserInfoBean  userInfoBean =  MyApplication.getInstance().getUserInfo();
                            userInfoBean.setHeadImg(accountBean.getData());
                            MyApplication.getInstance().setUserInfo(userInfoBean);
                            Toast.show(aty,"修改成功!");
                            setResult(200);
                            finish();
                        }else {
                            Toast.show(aty, accountBean.getMsg());
                        }
                    }
                });
    }

    public void loadUserInfo() {
        params.clear();
        String userId = SharedPreferencesUtil.getInstance().getId();
        String timestr = TimeUtils.getCurrentTimeFull();
        UUID uuid = UUID.randomUUID();
        params.put("random", uuid.toString());
        params.put("sign", SignUtil.sign(timestr + SharedPreferencesUtil.getInstance().getIUID() + userId + uuid.toString()));
        params.put("timestr", timestr);
        params.put("userid", userId);
        // Signed the same way as postHeadImg, but sent as a GET to the user endpoint.
        HttpClient.get(aty, "https://api.payment.example/User", params, true)
                .showLoading(true)
                .execute(UserInfoBean.class, new ResponseCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoBean> response) {
                        UserInfoBean accountBean = response.getBody();
                        if (accountBean.getStatus().equals("1")) {
                            // The whole response, status included, becomes the cached user that
                            // postHeadImg later edits.
                            MyApplication.getInstance().setUserInfo(accountBean);
                            tvUserName.setText(accountBean.getUsername());
                            // Starts as an empty string so Glide is always handed a string rather
                            // than null when the server sends no head image.
                            String headImg ="";
                            if (!TextUtils.isEmpty(accountBean.getHeadImg())) {
                                headImg = accountBean.getHeadImg();
                            }
                            Glide.with(aty).load(headImg.toLowerCase()).placeholder(R.drawable.person_touxiang).into(imgHead);
                            // The shop details arrive encrypted in the data field
                            String data = accountBean.getData();
                            String descrypted = CryptoHelper.getInstance().decryptWithSavedKey(data);
                            ApplyNetInfoBean infoBean = JSON.parseObject(descrypted, ApplyNetInfoBean.class);
                            // When parsing yields null, the shop name and code keep their previous
                            // text.
                            if (infoBean != null) {
                                tvShopCode.setText(infoBean.getShopCode());
                                tvShopName.setText(infoBean.getShopName());
                            }
                        } else {
                            Toast.show(aty, accountBean.getMsg());
                        }
                    }
                });
    }
}
