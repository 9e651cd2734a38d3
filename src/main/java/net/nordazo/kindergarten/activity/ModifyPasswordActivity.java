/*
 * Lets a logged-in user change the login password. onViewClicked checks that the old password is
 * filled in and the new one is 6 to 15 characters after trimming. modifyPassword then sends both,
 * derived the same way, to updatePassword.do along with the current credentials. On code 1 the new
 * derived value replaces Common.pwd and the copy kept in MMKV, and the screen closes; the server's
 * message is shown either way.
 */
package net.nordazo.kindergarten.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.MD5PassWord;
import net.nordazo.kindergarten.utils.OkHttpUtils;

/**
 * 修改登录密码：原密码 + 新密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("修改密码");
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Back and submit both arrive here, so the switch tells them apart by view id.
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_submit:
                if (etOldPwd.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入原密码");
                    return;
                }
                String pwd = etPwd.getText().toString().trim();
                if (pwd.isEmpty()) {
                    ToastUtils.show("请输入新密码");
                    return;
                }
                // Length is measured on the trimmed text: 5 characters is refused, 6 and 15 pass,
                // and 16 is refused.
                if (pwd.length() < 6 || pwd.length() > 15) {
                    ToastUtils.show("密码长度6-15位！");
                    return;
                }
                modifyPassword();
                break;
        }
    }

    private void modifyPassword() {
        // Hashes the hash, then keeps characters 5 to 24, which is 20 characters. getMD5 must
        // return at least 25 characters or substring throws. The old password below goes through
        // the same derivation.
        String newPassword = MD5PassWord.getMD5(MD5PassWord.getMD5(etPwd.getText().toString().trim())).substring(5, 25);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        // Common.pwd holds the current credential in derived form, as the success branch shows by
        // storing newPassword there.
        map.put("password", Common.pwd);
        map.put("oldPassword", MD5PassWord.getMD5(MD5PassWord.getMD5(etOldPwd.getText().toString().trim())).substring(5, 25));
        map.put("newPassword", newPassword);
        WaitDialog.show(this, "提交中...");
        new OkHttpUtils(map, "updatePassword.do", result -> {
            // The wait dialog closes first, whatever the result code turns out to be.
            WaitDialog.dismiss();
            HttpResponse<Object> response = new Gson().fromJson(result, new ObjectResponseToken().getType());
            // Any code other than 1 leaves the stored password unchanged and the screen open, so
            // the user can retry.
            if (response.getCode() == 1) {
                // every later request sends the stored password, so keep the new one
                Common.pwd = newPassword;
                // Persisting under "password" keeps the new value across restarts, in the same
                // derived form as Common.pwd.
                MMKV.defaultMMKV().encode("password", newPassword);
                finish();
            }
            ToastUtils.show(response.getMsg());
        }).get();
    }
}
