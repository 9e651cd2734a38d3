/*
 * Shows the parent's profile and lets the user edit it, in one of two modes chosen by the "modify"
 * extra. View mode shows read-only parent rows and an edit action that starts another instance in
 * edit mode. Edit mode shows the name field, the relation picker and a submit button. Each
 * onResume reloads the profile from getUserInfo.do into the shared SaveData.info and fills both
 * the read-only and the editable views. Picking a relation loads its options from getJzGxList.do
 * into a bottom menu. Submitting sends the student id, the trimmed name and the relation to
 * updateJzInfo.do and closes the screen on success.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ListValue;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

public class ParentInfoActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.et_parent_name)
    EditText etParentName;
    @BindView(R.id.tv_select_relation)
    TextView tvSelectRelation;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_modify)
    LinearLayout llModify;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;

    @Override
    public int bindLayout() {
        return R.layout.activity_parent_info;
    }

    @Override
    public void initUI() {

        Intent intent = getIntent();
        // A missing extra defaults to 0, and any value other than 1 gives view mode.
        int modify = intent.getIntExtra("modify", 0);

        // Edit mode hides the edit action and the read-only parent block and shows the form and
        // submit button; view mode does the reverse.
        if (modify == 1) {
            tvRight.setVisibility(View.GONE);

            activityTitle.setText("编辑资料");
            btnSubmit.setVisibility(View.VISIBLE);
            llModify.setVisibility(View.VISIBLE);
            llParent.setVisibility(View.GONE);
        } else {
            activityTitle.setText("基本资料");
            tvRight.setText("编辑资料");
            tvRight.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            llModify.setVisibility(View.GONE);
            llParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume rather than once in initData means that returning from the
        // edit instance shows the values just saved.
        getPersonInfo();
    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {

    }


    @OnClick({R.id.activity_back, R.id.btn_submit, R.id.fl_relation, R.id.tv_right})
    public void onViewClicked(View view) {
        // The ids here are exactly the four views listed in @OnClick.
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_right:
                // The edit screen opens on top of this one, which stays in the back stack and
                // reloads in onResume when the edit screen finishes.
                Intent intent = new Intent();
                intent.setClass(this, ParentInfoActivity.class);
                intent.putExtra("modify", 1);
                startActivity(intent);
                break;
            case R.id.fl_relation:
                getRelation();
                break;
            case R.id.btn_submit:
                modifyRelation();
                break;
        }
    }

    private void getPersonInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);

        new OkHttpUtils(params, "getUserInfo.do", json -> {
            WaitDialog.dismiss();
            Gson gson = new Gson();
            HttpResponse<PersonInfo> response = gson.fromJson(json, new PersonInfoType().getType());
            if (response.getCode() == 1) {
                // The loaded profile is stored in the shared static so modifyRelation() can read
                // the student id from it later.
                SaveData.info = response.getData();
                PersonInfo info = SaveData.info;
                tvSchool.setText(info.getSchoolName());
                tvName.setText(info.getStuName());
                tvClass.setText(info.getClassName());
                tvCode.setText(info.getStuNo());
                tvParentName.setText(info.getName());
                // Both the read-only and the editable views are filled, so whichever mode is
                // showing has current values.
                etParentName.setText(info.getName());
                tvRelation.setText(info.getGx());
                tvSelectRelation.setText(info.getGx());
            }
        }).get();
    }

    private void getRelation() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);

        new OkHttpUtils(params, "getJzGxList.do", json -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<ListValue>> response = gson.fromJson(json, new RelationListType().getType());
            // The options come back as objects; only their value strings go to the menu, in server
            // order. The picked text is written into tvSelectRelation, and the index is not used.
            if (response.getCode() == 1) {
                ArrayList<ListValue> all = response.getData();
                ArrayList<String> strAll = new ArrayList<>();
                for (int i = 0; i < all.size(); i++) {
                    strAll.add(all.get(i).getValue());
                }
                BottomMenu.show(this, strAll, (text, index) -> {
                    tvSelectRelation.setText(text);
                });
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    /**
     * Requires SaveData.info to hold a loaded profile, since the student id is read from it; the
     * name and relation come from the form with surrounding spaces trimmed.
     */
    private void modifyRelation() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("stuId", String.valueOf(SaveData.info.getStuId()));
        params.put("jzName", etParentName.getText().toString().trim());
        params.put("gx", tvSelectRelation.getText().toString().trim());

        new OkHttpUtils(params, "updateJzInfo.do", json -> {
            Gson gson = new Gson();
            HttpResponse<String> response = gson.fromJson(json, new StringResponseType().getType());
            // The screen closes only when the server code is 1, but the server's message is
            // toasted in either case.
            if (response.getCode() == 1) {
                finish();
            }
            ToastUtils.show(response.getMsg());
        }).get();
    }

    /**
     * These TypeToken subclasses give Gson the full generic response types for each call, which a
     * class literal cannot carry.
     */
    class PersonInfoType extends TypeToken<HttpResponse<PersonInfo>> {
    }

    class RelationListType extends TypeToken<HttpResponse<ArrayList<ListValue>>> {
    }

    class StringResponseType extends TypeToken<HttpResponse<String>> {
    }
}
