/*
 * Lets the user publish a task with a class, a title, text and optional photos. Tapping the class
 * row fetches the user's classes and shows them in a bottom menu; the chosen name fills tvClass
 * and its id is kept in classId. Submit checks that class, title and content are filled, then
 * upTask compresses each photo into the form and posts it to insertTask.do. A reply code of 1
 * broadcasts a RefreshList whose flag depends on type, then closes the screen. The grid callbacks
 * keep selectedPhotos in the grid's order for that upload.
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
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.yanzhenjie.permission.AndPermission;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ListValue;
import net.nordazo.kindergarten.model.RefreshList;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

public class ReleaseTaskActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout photoLayout;

    /**
     * type comes from the intent extra (0 if absent) and is sent unchanged. classId stays 0 until
     * a class is picked from the menu.
     */
    private int type;
    private int classId;
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Mirrors the grid's paths in display order. upTask indexes it by grid position, which is why
     * every grid callback below reassigns it.
     */
    private ArrayList<String> selectedPhotos;

    @Override
    public int bindLayout() {
        return R.layout.activity_release_task;
    }

    @Override
    public void initUI() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initEvent() {
        photoLayout.setDelegate(this);
    }

    @Override
    public void initData() {
        activityTitle.setText("发布");
    }

    @OnClick({R.id.activity_back, R.id.fl_class, R.id.btn_submit})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;

            case R.id.fl_class:
                getShowClass();
                break;

            case R.id.btn_submit:
                // Checks run in the order class, title, content, so only the first missing field
                // is reported. The class check reads the shown text, which the menu callback sets
                // together with classId.
                if (tvClass.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请选择班级");
                } else if (etTitle.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入标题");
                } else if (etContent.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入任务内容");
                } else {
                    upTask();
                }
                break;
        }
    }

    private void getShowClass() {
        // The class list is fetched with a GET that carries only the login fields, and no wait
        // dialog is shown for it.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "getMyClassList.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<ListValue>> response = gson.fromJson(json, new TypeToken<HttpResponse<ArrayList<ListValue>>>() {
            }.getType());
            if (response.getCode() == 1) {
                ArrayList<ListValue> classNameValues = response.getData();
                ArrayList<String> classNameList = new ArrayList<>();
                // Names are copied in the reply's order, so the menu index maps straight back to
                // classNameValues.
                for (int i = 0; i < classNameValues.size(); i++) {
                    classNameList.add(classNameValues.get(i).getClassName());
                }
                BottomMenu.show(this, classNameList, (text, index) -> {
                    tvClass.setText(text);
                    // Example: a reply with two classes whose ids are 4 and 9 shows two names, and
                    // tapping the second sets classId to 9.
                    classId = classNameValues.get(index).getClassId();  //当前班级Id
                });
            } else {
                // On any code other than 1, the server message is shown and no menu opens, which
                // leaves any earlier pick in place.
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    private void startPhoto() {
        AndPermission.with(ReleaseTaskActivity.this)
                .runtime()
                .permission(perms)
                .onDenied(permissions -> {
                    ToastUtils.show("请打开相关权限！");
                })
                .onGranted(permissions -> {
                    // Camera shots go to a "system" folder under external storage. The picker
                    // starts from the grid's current paths and is capped at the grid's maximum
                    // count.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(ReleaseTaskActivity.this)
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
        // A chosen-photo result needs RESULT_OK, while a preview result is taken for any result
        // code. Either way the returned list replaces the grid's data as a whole.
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
        // Removes the item from the grid, then keeps the delegate's list as the selection.
        photoLayout.removeItem(i);
        selectedPhotos = arrayList;
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // The preview opens at position i over the full list and may return a changed selection
        // under RC_PHOTO_PREVIEW.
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
        // After a drag, the new order decides which photo becomes pic1, pic2 and so on.
        selectedPhotos = arrayList;
    }

    private void upTask() {
        // The dialog is dismissed on both exits: a compression failure below, or the server reply.
        WaitDialog.show(this, "加载中...");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("type", String.valueOf(type));
        // classId is the id chosen in the bottom menu. Title and info are trimmed the same way as
        // in the checks in onViewClicked.
        map.put("classId", String.valueOf(classId));
        map.put("title", etTitle.getText().toString().trim());
        map.put("info", etContent.getText().toString().trim());
        // Photos are sent as pic1, pic2, ... by layout position. A photo whose compression throws
        // stops the post and is told to the user.
        for (int i = 0; i < photoLayout.getData().size(); i++) {
            Bitmap bitmap = null;
            try {
                Compressor compressor = new Compressor(this);
                bitmap = compressor.compressToBitmap(new File(selectedPhotos.get(i)));
                // Each compressed bitmap is encoded by Common.bitmapToString, so two photos add
                // pic1 and pic2 after info.
                map.put("pic" + (i + 1), Common.bitmapToString(bitmap));
            } catch (IOException ioException) {
                ioException.printStackTrace();
                WaitDialog.dismiss();
                ToastUtils.show("图片压缩失败");
                return;
            }
        }
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "insertTask.do", json -> {
            WaitDialog.dismiss();
            Gson gson = new Gson();
            HttpResponse<String> response = gson.fromJson(json, new TypeToken<HttpResponse<String>>() {
            }.getType());
            // Only code 1 triggers the refresh and closes the screen; the server message is
            // toasted either way.
            if (response.getCode() == 1) {
                RefreshList refreshList = new RefreshList();
                // A type of 1 refreshes the homework list, and any other value, 0 included,
                // refreshes the task list.
                if (type == 1) {
                    refreshList.setHomeWork(true);
                } else {
                    refreshList.setTask(true);
                }
                EventBus.getDefault().post(refreshList);
                finish();
            }
            ToastUtils.show(response.getMsg());
        });
        okHttpUtils.post();
    }
}
