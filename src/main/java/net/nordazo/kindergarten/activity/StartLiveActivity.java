/*
 * Collects a live session's title, money amount, intro and cover image, plus two on/off choices,
 * and posts them to live/openLive.do. The cover comes from a one-photo picker that opens only
 * after runtime permissions are granted; onActivityResult compresses the photo, stores its string
 * form in path and shows a preview. When the server returns code 1, its PushInfo and both choice
 * flags are handed to TeacherLiveActivity and this screen closes.
 */
package net.nordazo.kindergarten.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.leo.click.SingleClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PushInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class StartLiveActivity extends BaseActivity {
     /**
      * All three permissions are requested together before the picker opens; a denial shows a
      * toast and the picker is not opened.
      */
     private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
     @BindView(R.id.activity_title)
     TextView activityTitle;
     @BindView(R.id.tv_right)
     TextView tvRight;
     @BindView(R.id.et_title)
     EditText etTitle;
     @BindView(R.id.et_currency)
     EditText etCurrency;
     @BindView(R.id.et_intro)
     EditText etIntro;
     @BindView(R.id.iv_cover)
     ImageView ivCover;
     @BindView(R.id.add_cover)
     ImageView addCover;
     @BindView(R.id.tv_clarity)
     TextView tvClarity;
     @BindView(R.id.tv_flow)
     TextView tvFlow;
     @BindView(R.id.tv_open)
     TextView tvOpen;
     @BindView(R.id.tv_close)
     TextView tvClose;
     /**
      * Holds the string that Common.bitmapToString makes from the compressed cover; it is null
      * until a photo is picked, and upLive sends whatever it holds.
      */
     private String path;

     /**
      * Both flags start true and change only through the paired toggles in onViewClicked; they are
      * then passed to TeacherLiveActivity as extras.
      */
     private boolean isBeauty=true;
     private boolean isClarity=true;
     @Override
     public int bindLayout() {
          return R.layout.activity_start_live;
     }

     @Override
     public void initUI() {

     }

     @Override
     public void initData() {
          activityTitle.setText("直播");
          tvRight.setText("开启直播");
     }

     @Override
     public void initEvent() {

     }

     /**
      * Every bound click is dispatched here by view id; each toggle pair sets its flag and swaps
      * the blue and gray backgrounds, so the highlighted option matches the flag.
      */
     @OnClick({R.id.activity_back, R.id.iv_cover,R.id.tv_clarity,R.id.tv_flow,R.id.tv_open,R.id.tv_close,R.id.tv_right})
     @SingleClick
     public void onViewClicked(View view) {
          switch (view.getId()) {
               case R.id.activity_back:
                    finish();
                    break;
               case R.id.iv_cover:
                    startPhoto();
                    break;
               case R.id.tv_clarity:
                    isClarity=true;
                    tvClarity.setBackgroundResource(R.drawable.corner_5_blue);
                    tvFlow.setBackgroundResource(R.drawable.corner_5_gray);
                    break;
               case R.id.tv_flow:
                    isClarity=false;
                    tvClarity.setBackgroundResource(R.drawable.corner_5_gray);
                    tvFlow.setBackgroundResource(R.drawable.corner_5_blue);
                    break;
               case R.id.tv_open:
                    isBeauty=true;
                    tvOpen.setBackgroundResource(R.drawable.corner_5_blue);
                    tvClose.setBackgroundResource(R.drawable.corner_5_gray);
                    break;
               case R.id.tv_close:
                    isBeauty=false;
                    tvOpen.setBackgroundResource(R.drawable.corner_5_gray);
                    tvClose.setBackgroundResource(R.drawable.corner_5_blue);
                    break;
               case R.id.tv_right:
                    upLive();
                    break;
          }
     }

     private void startPhoto() {
          AndPermission.with(this)
                  .runtime()
                  .permission(perms)
                  .onDenied(permissions -> ToastUtils.show("请打开相关权限！"))
                  .onGranted(permissions -> {
                       // Photos taken with the camera inside the picker are saved in a "system"
                       // folder at the root of external storage.
                       File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");

                       Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                               .cameraFileDir(takePhotoDir)
                               .maxChooseCount(1)
                               .selectedPhotos(null)
                               .pauseOnScroll(false)
                               .build();
                       // onActivityResult matches this request code to pick up the chosen photo.
                       startActivityForResult(photoPickerIntent, Common.RC_CHOOSE_PHOTO);
                  })
                  .start();
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Cancelled picks and other request codes fall through, so path and the preview stay as
          // they were.
          if (resultCode == RESULT_OK && requestCode == Common.RC_CHOOSE_PHOTO) {
               ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
               Bitmap bitmap = null;
               try {
                    // Only the first entry is read because the picker allows one choice;
                    // compression and conversion finish before the preview loads.
                    bitmap = new Compressor(this).compressToBitmap(new File(selectedPhotos.get(0)));
                    path = Common.bitmapToString(bitmap);
               } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("图片压缩失败");
                    // Returning here skips the preview, and path keeps any cover string set by an
                    // earlier pick.
                    return;
               }

               // The preview loads the original file, not the compressed bitmap.
               Glide.with(this).load(selectedPhotos.get(0)).into(ivCover);
          }
     }

     private void upLive() {
          LinkedHashMap params = new LinkedHashMap<>();
          // Credentials are read from Common's static fields at send time.
          params.put("username", Common.username);
          params.put("password", Common.pwd);
          params.put("title", etTitle.getText().toString().trim());
          params.put("money", etCurrency.getText().toString().trim());
          params.put("info", etIntro.getText().toString().trim());
          params.put("path", path);

          OkHttpUtils okHttpUtils = new OkHttpUtils(params, "live/openLive.do", result -> {
               // The TypeToken subclass keeps the PushInfo type argument at runtime; without it
               // Gson could not build a PushInfo for the data field.
               HttpResponse<PushInfo> response = new Gson().fromJson(result, new PushInfoResponseType().getType());
               // Only code 1 counts as success; any other code shows the server's msg and leaves
               // the form open for another try.
               if (response.getCode() == 1) {
                    Intent intent = new Intent(this, TeacherLiveActivity.class);
                    intent.putExtra("info", response.getData());
                    intent.putExtra("isBeauty", isBeauty);
                    intent.putExtra("isClarity", isClarity);
                    startActivity(intent);
                    // Finishing removes the form from the back stack, so leaving the live screen
                    // does not return here.
                    finish();
               } else {
                    ToastUtils.show(response.getMsg());
               }

          });
          // Nothing is sent until post is called; the callback above runs with the response text.
          okHttpUtils.post();
     }
}
