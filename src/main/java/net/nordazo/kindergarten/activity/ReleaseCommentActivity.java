/*
 * Lets the user write a comment with optional photos and posts it to one of two server endpoints,
 * chosen by the "task" intent extra. The BaseActivity hooks read the extras, set the photo grid's
 * delegate and set the title. The grid's delegate callbacks open the picker or the previewer and
 * keep selectedPhotos in step with the grid's order. On submit, upComment builds an ordered form
 * map, compresses and encodes each photo, and posts the map. A reply code of 1 broadcasts a
 * RefreshList over EventBus and closes the screen.
 */
package net.nordazo.kindergarten.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.leo.click.SingleClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.yanzhenjie.permission.AndPermission;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class ReleaseCommentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout photoLayout;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Storage write and camera are requested together in startPhoto before the picker can open; a
     * denial leads to the onDenied toast instead.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Holds the photo paths in the grid's order. upComment reads photo i from here, so it must be
     * reassigned whenever the grid's data changes, which each delegate callback below does.
     */
    private ArrayList<String> selectedPhotos;

    /**
     * These are filled from intent extras in initUI, and a missing extra gives 0 or false. When
     * task is true only taskId is sent; otherwise only resId is sent.
     */
    private int resId;
    private int taskId;
    private boolean task;

    @Override
    public int bindLayout() {
        return R.layout.activity_release_bbs;
    }

    @Override
    public void initUI() {
        resId = getIntent().getIntExtra("resId", 0);
        taskId = getIntent().getIntExtra("taskId", 0);
        task = getIntent().getBooleanExtra("task", false);
    }

    @Override
    public void initEvent() {
        photoLayout.setDelegate(this);
    }

    @Override
    public void initData() {
        activityTitle.setText("评论");
    }

    @OnClick({R.id.activity_back, R.id.btn_submit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;

            case R.id.btn_submit:
                // Blank or whitespace-only text is rejected here, so photos alone are not enough
                // to submit.
                if (etContent.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入内容");
                } else {
                    upComment();
                }
                break;
        }
    }

    private void startPhoto() {
        // Opens the picker only after the runtime permissions are granted. The picker is seeded
        // with the grid's current paths and capped at the grid's maximum, so its result replaces
        // the whole selection rather than adding to it.
        AndPermission.with(ReleaseCommentActivity.this)
                .runtime()
                .permission(perms)
                .onDenied(permissions -> {
                    ToastUtils.show("请打开相关权限！");
                })
                .onGranted(permissions -> {
                    // Photos taken with the camera are saved under a "system" folder in external
                    // storage.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(ReleaseCommentActivity.this)
                            .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                            .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                            .selectedPhotos(photoLayout.getData()) // 当前已选中的图片路径集合
                            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                            .build();
                    startActivityForResult(photoPickerIntent, Common.RC_CHOOSE_PHOTO);
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result is applied only with RESULT_OK, while a preview result is applied for
        // any result code. In both cases the returned list replaces the grid's data and
        // selectedPhotos.
        if (resultCode == Activity.RESULT_OK && requestCode == Common.RC_CHOOSE_PHOTO) {
            selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            photoLayout.setData(selectedPhotos);
        } else if (requestCode == Common.RC_PHOTO_PREVIEW) {
            selectedPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            photoLayout.setData(selectedPhotos);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        startPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // The item is removed from the grid first, and the delegate's list is then kept as the new
        // selection.
        photoLayout.removeItem(i);
        selectedPhotos = arrayList;
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Previews the whole current list starting at the tapped position i. Its result comes back
        // through onActivityResult under RC_PHOTO_PREVIEW.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(arrayList)
                .selectedPhotos(arrayList)
                .maxChooseCount(photoLayout.getMaxItemCount())
                .currentPosition(i)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, Common.RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {
        // Drag reordering changes the upload order, because the pic numbers follow the list index.
        selectedPhotos = arrayList;
    }

    private void upComment() {
        // The wait dialog must be dismissed on every exit, which happens either on a compression
        // failure below or in the reply callback.
        WaitDialog.show(this, "加载中...");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        String url;
        // Example: task=true with taskId=7 sends id=7 to insertTaskFeed.do, while task=false with
        // resId=3 sends resId=3 to insertSchoolResourceFeed.do.
        if (task) {
            map.put("id", String.valueOf(taskId));
            url = "insertTaskFeed.do";
        } else {
            map.put("resId", String.valueOf(resId));
            url = "insertSchoolResourceFeed.do";
        }
        map.put("info", etContent.getText().toString().trim());
        // Photos are sent as pic1, pic2, ..., numbered by layout position. A photo whose
        // compression throws stops the post and is told to the user.
        for (int i = 0; i < photoLayout.getData().size(); i++) {
            Bitmap bitmap = null;
            try {
                Compressor compressor = new Compressor(this);
                // Each photo is compressed, then turned into a string by Common.bitmapToString.
                // With three photos the map gains pic1, pic2 and pic3 after info.
                bitmap = compressor.compressToBitmap(new File(selectedPhotos.get(i)));
                map.put("pic" + (i + 1), Common.bitmapToString(bitmap));
            } catch (IOException ioException) {
                ioException.printStackTrace();
                WaitDialog.dismiss();
                ToastUtils.show("图片压缩失败");
                return;
            }
        }
        new OkHttpUtils(map, url, json -> {
            WaitDialog.dismiss();
            Gson gson = new Gson();
            HttpResponse<String> response = gson.fromJson(json, new TypeToken<HttpResponse<String>>() {
            }.getType());
            // Only code 1 refreshes the lists and closes the screen. The server's message is
            // toasted in either case, so a failure keeps the screen open with its input.
            if (response.getCode() == 1) {
                RefreshList refreshList = new RefreshList();
                if (task) {
                    // The flag tells listeners which list to reload: task comments or resource
                    // comments.
                    refreshList.setTaskComment(true);
                } else {
                    refreshList.setBBSComment(true);
                }
                EventBus.getDefault().post(refreshList);
                finish();
            }
            ToastUtils.show(response.getMsg());
        }).post();

    }
}
