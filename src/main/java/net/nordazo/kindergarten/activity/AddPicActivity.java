/*
 * Lets a user choose photos for one album in a sortable nine-photo grid, then uploads them to
 * insertAlbumPic.do and finishes with RESULT_OK on success. The album id and title come from the
 * "id" and "name" extras. The grid's delegate callbacks drive the flow. Tapping the add cell
 * requests storage and camera permissions and opens the picker, and tapping a photo opens the
 * preview. Both return their selection through onActivityResult, which replaces the grid's data.
 * Submitting reads the grid's current list, so the grid is the one place the chosen file paths are
 * kept.
 */
package net.nordazo.kindergarten.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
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
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 老师往相册里上传照片，成功后返回 RESULT_OK 让相册重新加载
 */
public class AddPicActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout photoLayout;

    /**
     * Album id read from the "id" extra in initUI; it is sent as albId with the upload.
     */
    private String id;
    /**
     * Both permissions go in one runtime request, and the picker opens only from the granted
     * callback.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    public int bindLayout() {
        return R.layout.activity_add_pic;
    }

    @Override
    public void initUI() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initEvent() {
        // With this activity as delegate, the add, delete, tap and reorder events of the grid
        // reach the four callbacks below.
        photoLayout.setDelegate(this);
    }

    @Override
    public void initData() {
        activityTitle.setText(getIntent().getStringExtra("name"));
    }

    @OnClick({R.id.activity_back, R.id.btn_submit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_submit:
                // With no photos selected only a prompt is shown and no request is made.
                if (photoLayout.getData().isEmpty()) {
                    ToastUtils.show("请选择照片");
                } else {
                    upPic();
                }
                break;
        }
    }

    private void startPhoto() {
        AndPermission.with(this)
                .runtime()
                .permission(perms)
                .onDenied(permissions -> ToastUtils.show("请打开相关权限！"))
                .onGranted(permissions -> {
                    // Photos taken with the camera are written to a "system" folder at the
                    // external storage root.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(photoLayout.getMaxItemCount())
                            .selectedPhotos(photoLayout.getData())
                            .pauseOnScroll(false)
                            .build();
                    startActivityForResult(photoPickerIntent, Common.RC_CHOOSE_PHOTO);
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == Common.RC_CHOOSE_PHOTO) {
            // Replaces rather than appends, because the picker was seeded with the existing
            // selection.
            photoLayout.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == Common.RC_PHOTO_PREVIEW) {
            // The preview returns the list as left after any changes made there, and it becomes
            // the grid's data.
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        startPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // Removes by the position the grid reports for the tapped delete button.
        photoLayout.removeItem(i);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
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

    }

    private void upPic() {
        // The wait dialog is shown before compression starts, and both exits dismiss it: the
        // compression failure branch and the response callback.
        WaitDialog.show(this, "加载中...");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Credentials held in Common are sent as form fields with the request.
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("albId", id);
        ArrayList<String> photos = photoLayout.getData();
        // Keys are numbered from 1 in grid order. For example, three photos become pic1, pic2 and
        // pic3.
        for (int i = 0; i < photos.size(); i++) {
            try {
                // Each file is compressed to a bitmap and encoded by Common.bitmapToString. All
                // photos are encoded before any network call.
                map.put("pic" + (i + 1), Common.bitmapToString(new Compressor(this).compressToBitmap(new File(photos.get(i)))));
            } catch (IOException ioException) {
                ioException.printStackTrace();
                WaitDialog.dismiss();
                ToastUtils.show("图片压缩失败");
                // One failed compression abandons the whole upload, so nothing is sent.
                return;
            }
        }
        new OkHttpUtils(map, "insertAlbumPic.do", json -> {
            WaitDialog.dismiss();
            HttpResponse<String> response = new Gson().fromJson(json, new TypeToken<HttpResponse<String>>() {
            }.getType());
            // Code 1 is success. The server's message is toasted on both paths, after finish()
            // when the upload succeeded.
            if (response.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
            ToastUtils.show(response.getMsg());
        }).post();
    }
}
