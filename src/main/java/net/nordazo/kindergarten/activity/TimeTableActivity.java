/*
 * Lets a teacher view and replace eight timetable images, one for the week and one for each of
 * seven days. getInfo loads the stored image URLs and dataId. Tapping a slot records its number in
 * picIndex and asks for storage and camera permissions. It then opens a one-photo picker, and the
 * result is compressed, turned into a string and posted by modify. picIndex and dataId are shared
 * between these steps. After a successful upload, the slot shows the local file and a RefreshList
 * event with the timetable flag is posted.
 */
package net.nordazo.kindergarten.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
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
import net.nordazo.kindergarten.model.ModifyTable;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.greenrobot.eventbus.EventBus;

public class TimeTableActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.iv_week)
    ImageView ivWeek;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;
    @BindView(R.id.iv_4)
    ImageView iv4;
    @BindView(R.id.iv_5)
    ImageView iv5;
    @BindView(R.id.iv_6)
    ImageView iv6;
    @BindView(R.id.iv_7)
    ImageView iv7;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.iv_add_w)
    ImageView ivAddW;
    @BindView(R.id.iv_add_1)
    ImageView ivAdd1;
    @BindView(R.id.iv_add_2)
    ImageView ivAdd2;
    @BindView(R.id.iv_add_3)
    ImageView ivAdd3;
    @BindView(R.id.iv_add_4)
    ImageView ivAdd4;
    @BindView(R.id.iv_add_5)
    ImageView ivAdd5;
    @BindView(R.id.iv_add_6)
    ImageView ivAdd6;
    @BindView(R.id.iv_add_7)
    ImageView ivAdd7;
    @BindView(R.id.tv_add_w)
    TextView tvAddW;
    @BindView(R.id.tv_add_1)
    TextView tvAdd1;
    @BindView(R.id.tv_add_2)
    TextView tvAdd2;
    @BindView(R.id.tv_add_3)
    TextView tvAdd3;
    @BindView(R.id.tv_add_4)
    TextView tvAdd4;
    @BindView(R.id.tv_add_5)
    TextView tvAdd5;
    @BindView(R.id.tv_add_6)
    TextView tvAdd6;
    @BindView(R.id.tv_add_7)
    TextView tvAdd7;

    /**
     * Both permissions must be granted before the picker opens, because it can take a photo with
     * the camera and store it on external storage.
     */
    private String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Null until getInfo or a successful upload sets it; while it is null, modify sends no "id"
     * parameter.
     */
    private String dataId;

    /**
     * 1 to 7 stand for iv_1 to iv_7 and 8 for iv_week. It names the upload field, so tapping iv_3
     * sends "pic3". The upload callback reads it again when the response arrives.
     */
    private int picIndex;

    @Override
    public int bindLayout() {
        return R.layout.activity_time_table;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText("课表上传");
    }

    @OnClick({R.id.activity_back, R.id.iv_week, R.id.iv_1, R.id.iv_2,
            R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.iv_week:
                picIndex = 8;
                startPhoto();
                break;
            case R.id.iv_1:
                picIndex = 1;
                startPhoto();
                break;
            case R.id.iv_2:
                picIndex = 2;
                startPhoto();
                break;
            case R.id.iv_3:
                picIndex = 3;
                startPhoto();
                break;
            case R.id.iv_4:
                picIndex = 4;
                startPhoto();
                break;
            case R.id.iv_5:
                picIndex = 5;
                startPhoto();
                break;
            case R.id.iv_6:
                picIndex = 6;
                startPhoto();
                break;
            case R.id.iv_7:
                picIndex = 7;
                startPhoto();
                break;
        }
    }

    /**
     * Denial only shows a toast. On grant, the picker opens with a limit of one photo and saves
     * camera shots in a "system" folder on external storage. The result comes back through
     * onActivityResult with Common.RC_CHOOSE_PHOTO.
     */
    private void startPhoto() {
        AndPermission.with(this)
                .runtime()
                .permission(perms)
                .onDenied(permission -> {
                    ToastUtils.show("请打开相关权限！");
                })
                .onGranted(permission -> {
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(TimeTableActivity.this)
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(1)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    startActivityForResult(photoPickerIntent, Common.RC_CHOOSE_PHOTO);
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored, so nothing is uploaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == Common.RC_CHOOSE_PHOTO) {
                ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                try {
                    // Only the first path is read because the picker allows a single choice. If
                    // compression throws IOException, the user sees a toast and no request is
                    // sent.
                    Bitmap actualImage = new Compressor(this).compressToBitmap(new File(selectedPhotos.get(0)));
                    String base64String = Common.bitmapToString(actualImage);
                    // The local path is passed along so a successful upload can show the picked
                    // file directly.
                    modify(base64String, selectedPhotos.get(0));
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("图片压缩失败");
                }
            }
        }
    }

    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        // On code 1, stores dataId and loads each non-null URL into its slot, with getSta going to
        // iv6 and getSun to iv7. A null URL leaves that slot's current image in place.
        OkHttpUtils httpUtils = new OkHttpUtils(params, "getTeacherCourseList.do", json -> {
            HttpResponse<ModifyTable> response = new Gson().fromJson(json, new TypeToken<HttpResponse<ModifyTable>>() {
            }.getType());
            if (response.getCode() == 1) {
                ModifyTable info = response.getData();
                dataId = info.getDataId();
                if (info.getWeek() != null) {
                    Glide.with(this).load(info.getWeek()).into(ivWeek);
                }
                if (info.getMon() != null) {
                    Glide.with(this).load(info.getMon()).into(iv1);
                }
                if (info.getTue() != null) {
                    Glide.with(this).load(info.getTue()).into(iv2);
                }
                if (info.getWed() != null) {
                    Glide.with(this).load(info.getWed()).into(iv3);
                }
                if (info.getThu() != null) {
                    Glide.with(this).load(info.getThu()).into(iv4);
                }
                if (info.getFri() != null) {
                    Glide.with(this).load(info.getFri()).into(iv5);
                }
                if (info.getSta() != null) {
                    Glide.with(this).load(info.getSta()).into(iv6);
                }
                if (info.getSun() != null) {
                    Glide.with(this).load(info.getSun()).into(iv7);
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        httpUtils.get();
    }

    private void modify(String image, String path) {
        // The dialog stays up until the callback, which dismisses it first whatever the response
        // code.
        WaitDialog.show(this, "提交中...");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        // The first upload goes without an id, and the id returned in the response is then stored.
        // That way, later uploads from this screen include it.
        if (dataId != null) {
            params.put("id", dataId);
        }
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        // Only the tapped slot's image is sent in each request, under the key "pic" plus its
        // index.
        params.put("pic" + picIndex, image);
        OkHttpUtils httpUtils = new OkHttpUtils(params, "updateTeacherCourse.do", json -> {
            WaitDialog.dismiss();
            HttpResponse<String> response = new Gson().fromJson(json, new TypeToken<HttpResponse<String>>() {
            }.getType());
            if (response.getCode() == 1) {
                dataId = response.getData();
                // Maps picIndex back to its view, the reverse of the mapping in onViewClicked; 8
                // goes to ivWeek.
                switch (picIndex) {
                    case 1:
                        Glide.with(this).load(path).into(iv1);
                        break;
                    case 2:
                        Glide.with(this).load(path).into(iv2);
                        break;
                    case 3:
                        Glide.with(this).load(path).into(iv3);
                        break;
                    case 4:
                        Glide.with(this).load(path).into(iv4);
                        break;
                    case 5:
                        Glide.with(this).load(path).into(iv5);
                        break;
                    case 6:
                        Glide.with(this).load(path).into(iv6);
                        break;
                    case 7:
                        Glide.with(this).load(path).into(iv7);
                        break;
                    case 8:
                        Glide.with(this).load(path).into(ivWeek);
                        break;
                }
                // Posted on the default EventBus with the timetable flag set, so subscribers
                // elsewhere can reload after a change.
                RefreshList refreshList = new RefreshList();
                refreshList.setTimeTable(true);
                EventBus.getDefault().post(refreshList);
            }
            // Shown on both success and failure; on failure, dataId and the images are left
            // unchanged.
            ToastUtils.show(response.getMsg());
        });
        // Sent as a POST, unlike the GET in getInfo.
        httpUtils.post();
    }

}
