/*
 * Edits an album's name and cover, starting from the id, name and cover path passed as extras.
 * Tapping the cover opens AlbumDetailActivity in modify mode under code 633, and a returned "path"
 * replaces the cover and redraws it. Submitting posts the id, the trimmed name and the current
 * path to updateAlbum.do, and finishes with RESULT_OK on success.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 编辑相册：改名称，封面从相册自己的照片里选（AlbumDetailActivity modify=1 返回 "path"）
 */
public class ModifyAlbumActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_cover)
    ImageView ivCover;

    private String id;
    private String name;
    /**
     * Cover path: it starts as the extra, is replaced when a photo is picked, and is sent as it
     * stands on submit.
     */
    private String path;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_album;
    }

    @Override
    public void initUI() {
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        path = getIntent().getStringExtra("path");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("编辑相册");
        etName.setText(name);
        // showCover is also called after a new cover is picked.
        showCover();
    }

    private void showCover() {
        // The album default image is used as placeholder and on error, so a null path shows the
        // default.
        Glide.with(this).load(path)
                .error(R.mipmap.album_defalut)
                .placeholder(R.mipmap.album_defalut)
                .into(ivCover);
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.iv_cover, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.iv_cover:
                Intent intent = new Intent(this, AlbumDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                // The name and path extras sent here are the values from the intent and the last
                // pick, not the text currently being edited.
                intent.putExtra("path", path);
                intent.putExtra("modify", 1);
                startActivityForResult(intent, 633);
                break;
            case R.id.btn_submit:
                // Whitespace-only names are rejected, and the same trimmed text is what gets sent.
                if (etName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入相册名称");
                } else {
                    modify();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check means a RESULT_OK return without an intent leaves the cover unchanged.
        if (requestCode == 633 && resultCode == RESULT_OK && data != null) {
            path = data.getStringExtra("path");
            showCover();
        }
    }

    private void modify() {
        // The dialog is dismissed at the top of the response callback.
        WaitDialog.show(this, "加载中...");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("id", id);
        map.put("name", etName.getText().toString().trim());
        map.put("path", path);
        new OkHttpUtils(map, "updateAlbum.do", json -> {
            WaitDialog.dismiss();
            HttpResponse<String> response = new Gson().fromJson(json, new TypeToken<HttpResponse<String>>() {
            }.getType());
            // Code 1 is success. The server's message is shown on both paths.
            if (response.getCode() == 1) {
                setResult(RESULT_OK);
                finish();
            }
            ToastUtils.show(response.getMsg());
        }).post();
    }
}
