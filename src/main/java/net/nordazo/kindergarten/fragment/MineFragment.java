/*
 * Drives the "mine" profile screen, which reads the logged-in user from the shared SaveData.info
 * object and adapts the layout to the user's roleId. initEvent sets which views are visible for
 * each role, and initData fills in the name, avatar and certification label. Taps are routed
 * through onViewClicked, which either opens other activities or starts network flows. Changing the
 * default child or class calls change, then getPersonInfo, which replaces SaveData.info and
 * reopens MainActivity. Changing the avatar goes through a permission request, the photo picker,
 * onActivityResult, compression and then modifyHeader.
 */
package net.nordazo.kindergarten.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.leo.click.SingleClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.yanzhenjie.permission.AndPermission;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.AddInformationActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.MyBuyActivity;
import net.nordazo.kindergarten.activity.MyCourseActivity;
import net.nordazo.kindergarten.activity.MyReleaseActivity;
import net.nordazo.kindergarten.activity.NewsActivity;
import net.nordazo.kindergarten.activity.ParentBalanceActivity;
import net.nordazo.kindergarten.activity.ParentInfoActivity;
import net.nordazo.kindergarten.activity.SettingActivity;
import net.nordazo.kindergarten.activity.TeacherBalanceActivity;
import net.nordazo.kindergarten.activity.TeacherInfoActivity;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ListValue;
import net.nordazo.kindergarten.model.LoginInfo;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.CircleImageView;

public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.iv_buy)
    ImageView ivBuy;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_child)
    TextView tvChild;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.fl_class)
    FrameLayout flClass;
    /**
     * Its text also acts as state: the tv_right click handler compares this text with the label
     * that initData sets when rzStatus is 1.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Only the branch for roles other than 4 and 5 makes tvRight visible, so only those users can
     * reach the tv_right click path.
     */
    @Override
    public void initEvent(View view) {
        // roleId 4: teacher, 5: parent
        if (SaveData.info.getRoleId() == 4) {
            ivBuy.setImageResource(R.mipmap.mine_class);
            llParent.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            flClass.setVisibility(View.VISIBLE);
            tvClass.setText(SaveData.info.getClassName());
        } else if (SaveData.info.getRoleId() == 5) {
            ivBuy.setImageResource(R.mipmap.mine_buy);
            llParent.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            flClass.setVisibility(View.GONE);
            tvChild.setText(SaveData.info.getStuName());
        } else {
            ivBuy.setImageResource(R.mipmap.mine_buy);
            llParent.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            flClass.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(View view) {
        tvName.setText(SaveData.info.getName());
        Glide.with(this)
                .load(SaveData.info.getFace())
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(ivHeader);
        // Any rzStatus other than 1, including unknown values, gets the second label, and the
        // tv_right click then does nothing.
        if (SaveData.info.getRzStatus() == 1) {
            tvRight.setText("立即认证");
        } else {
            tvRight.setText("认证中");
        }
    }

    /**
     * SingleClick suppresses rapid repeat taps. Role 6 gets the normal_tips toast for most
     * entries. For balance, buy and info, a role that is not 4, 5 or 6 falls through both branches
     * and nothing opens.
     */
    @SingleClick
    @OnClick({R.id.fl_balance, R.id.fl_child, R.id.iv_buy, R.id.fl_class,
            R.id.iv_header, R.id.iv_info, R.id.iv_news, R.id.iv_release,
            R.id.tv_right, R.id.tv_set, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Role 6 returns before the role split, so it never reaches either balance activity.
            case R.id.fl_balance:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                if (SaveData.info.getRoleId() == 4) {
                    startActivity(new Intent(getActivity(), TeacherBalanceActivity.class));
                } else if (SaveData.info.getRoleId() == 5) {
                    startActivity(new Intent(getActivity(), ParentBalanceActivity.class));
                }
                break;
            case R.id.fl_child:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                changeChild();
                break;
            case R.id.iv_buy:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                if (SaveData.info.getRoleId() == 4) {
                    startActivity(new Intent(getActivity(), MyCourseActivity.class));
                } else if (SaveData.info.getRoleId() == 5) {
                    startActivity(new Intent(getActivity(), MyBuyActivity.class));
                }
                break;
            case R.id.fl_class:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                changeClass();
                break;
            case R.id.iv_header:
                startPhoto();
                break;
            case R.id.iv_info:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                if (SaveData.info.getRoleId() == 4) {
                    startActivity(new Intent(getActivity(), TeacherInfoActivity.class));
                } else if (SaveData.info.getRoleId() == 5) {
                    startActivity(new Intent(getActivity(), ParentInfoActivity.class));
                }
                break;
            case R.id.iv_news:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.iv_release:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                startActivity(new Intent(getActivity(), MyReleaseActivity.class));
                break;
            // The label text decides the action, so this stays in step with initData only while
            // both use the same literal string.
            case R.id.tv_right:
                if (tvRight.getText().toString().trim().equals("立即认证")) {
                    Intent intent = new Intent(getActivity(), AddInformationActivity.class);
                    intent.putExtra("name", SaveData.info.getName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_add:
                if (SaveData.info.getRoleId() == 6) {
                    ToastUtils.show(R.string.normal_tips);
                    return;
                }
                // Opens the same screen as the tv_right path but without checking the label, so
                // any role except 6 can reach it.
                Intent intent = new Intent(getActivity(), AddInformationActivity.class);
                intent.putExtra("name", SaveData.info.getName());
                startActivity(intent);
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    /**
     * Refreshes the balance on every resume so it picks up changes made on other screens. A null
     * money leaves whatever text the view already shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SaveData.info.getMoney() != null) {
            tvBalance.setText("学习币：" + SaveData.info.getMoney());
        }
    }

    /**
     * Fetches the user's children and shows them in a bottom menu. The names are added in the same
     * order as values, so the menu index maps straight back to the matching ListValue.
     */
    private void changeChild() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getMyChildList.do", json -> {
                Gson gson = new Gson();
                Type jsonType = new TypeToken<HttpResponse<ArrayList<ListValue>>>(){}.getType();
                HttpResponse<ArrayList<ListValue>> httpResponse = gson.fromJson(json, jsonType);
                // A code of 1 means success. Any other code shows the server message and no menu.
                if (httpResponse.getCode() == 1) {
                    ArrayList<ListValue> values = httpResponse.getData();
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < values.size(); i++) {
                        strings.add(values.get(i).getStuName());
                    }
                    // Passing 0 as classId makes change leave the classId parameter out, so only
                    // the stuId is sent.
                    BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), strings, new OnMenuItemClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(String text, int index) {
                            // The label changes at once, before the server confirms the switch.
                            tvChild.setText(text);
                            change(values.get(index).getStuId(), 0);
                        }
                    });
                } else {
                    ToastUtils.show(httpResponse.getMsg());
                }
        });
        okHttpUtils.get();
    }

    /**
     * Mirrors changeClass's sibling changeChild, but lists class names and passes the picked
     * classId with stuId 0.
     */
    private void changeClass() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getMyClassList.do", json -> {
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HttpResponse<ArrayList<ListValue>>>(){}.getType();
            HttpResponse<ArrayList<ListValue>> httpResponse = gson.fromJson(json, jsonType);
            if (httpResponse.getCode() == 1) {
                ArrayList<ListValue> values = httpResponse.getData();
                ArrayList<String> strings = new ArrayList<>();
                for (int i = 0; i < values.size(); i++) {
                    strings.add(values.get(i).getClassName());
                }
                BottomMenu.show((AppCompatActivity) Objects.requireNonNull(getActivity()), strings, new OnMenuItemClickListener() {
                    @SingleClick
                    @Override
                    public void onClick(String text, int index) {
                        tvClass.setText(text);
                        change(0, values.get(index).getClassId());
                    }
                });
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        });
        okHttpUtils.get();
    }

    /**
     * Requested together in startPhoto. Both are needed before the picker can open.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The picker only opens in the granted callback. If any permission is denied, the user sees a
     * toast and no picker starts.
     */
    private void startPhoto() {
        AndPermission.with(this)
                .runtime()
                .permission(perms)
                .onDenied(permissions -> ToastUtils.show("请打开相关权限！"))
                .onGranted(permissions -> {
                    // Photos taken with the camera are saved in a "system" folder under the
                    // external storage root.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    // maxChooseCount(1) limits the result to one path, which onActivityResult
                    // reads at index 0.
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(getActivity())
                            .cameraFileDir(takePhotoDir)
                            .maxChooseCount(1)
                            .selectedPhotos(null)
                            .pauseOnScroll(false)
                            .build();
                    // The result comes back to onActivityResult under this request code.
                    startActivityForResult(photoPickerIntent, Common.RC_CHOOSE_PHOTO);
                }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == Common.RC_CHOOSE_PHOTO) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            try {
                File file = new File(selectedPhotos.get(0));
                // Compressor shrinks the image before upload. Common.bitmapToString then turns it
                // into the string sent as the face parameter.
                Bitmap bitmap = new Compressor(Objects.requireNonNull(getActivity())).compressToBitmap(file);
                String face = Common.bitmapToString(bitmap);
                modifyHeader(face);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show("图片压缩失败");
            }
        }
    }

    /**
     * Uploads the encoded avatar with a POST, since the image string can be large. A wait dialog
     * blocks the screen until the response comes back.
     */
    private void modifyHeader(String face) {
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("face", face);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "updateFace.do", json -> {
                // The dialog is dismissed first, so it closes on both success and error codes.
                WaitDialog.dismiss();
                Gson gson = new Gson();
                Type jsonType = new TypeToken<HttpResponse<String>>(){}.getType();
                HttpResponse<String> httpResponse = gson.fromJson(json, jsonType);
                if (httpResponse.getCode() == 1) {
                    // On success the server returns the new image URL, and Glide loads it into the
                    // header.
                    String url = httpResponse.getData();
                    Glide.with(Objects.requireNonNull(getActivity()))
                            .load(url)
                            .into(ivHeader);
                } else {
                    ToastUtils.show(httpResponse.getMsg());
                }
        });
        okHttpUtils.post();
    }

    /**
     * Reloads the full user profile after a default child or class change. On success it replaces
     * the shared SaveData.info and restarts MainActivity with changed=true, so screens that read
     * SaveData.info are rebuilt. A failure code is silently ignored.
     */
    private void getPersonInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getUserInfo.do", json -> {
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HttpResponse<PersonInfo>>(){}.getType();
            HttpResponse<PersonInfo> response = gson.fromJson(json, jsonType);
            if (response.getCode() == 1) {
                SaveData.info = response.getData();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("changed", true);
                startActivity(intent);
            }
        });
        okHttpUtils.get();
    }

    /**
     * Zero means "not given": each id is added as a parameter only when it is non-zero. For
     * example, change(12, 0) sends username, password and stuId=12. Callers pass exactly one
     * non-zero id.
     */
    private void change(int stuId, int classId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        if (stuId != 0) {
            params.put("stuId", String.valueOf(stuId));
        }
        if (classId != 0) {
            params.put("classId", String.valueOf(classId));
        }
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "changeUserDefault.do", json -> {
            Gson gson = new Gson();
            Type jsonType = new TypeToken<HttpResponse<LoginInfo>>(){}.getType();
            HttpResponse<LoginInfo> response = gson.fromJson(json, jsonType);
            // Only a successful switch triggers the profile reload. The server message below is
            // shown whatever the code is.
            if (response.getCode() == 1) {
                getPersonInfo();
            }
            ToastUtils.show(response.getMsg());
        });
        okHttpUtils.get();
    }
}
