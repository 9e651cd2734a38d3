/*
 * Lets the signed-in user link a student to their account. School, class and relation are picked
 * from server lists shown in bottom menus; name and student number are typed; submit sends
 * everything. Each request carries the stored username and password and treats response code 1 as
 * success. Clicks pass through the single-click aspect, which reaches onViewClickedBody through
 * the closure class. After a confirmed submit, user info is fetched again and cached, and
 * MainActivity replaces this screen.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 添加学生绑定
 */
public class AddInformationActivity extends BaseActivity {
    // Join point describing onViewClicked, passed to the single-click aspect
    private static JoinPoint.StaticPart onViewClickedStaticPart = null;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_parent_name)
    TextView tvParentName;
    @BindView(R.id.tv_relation)
    TextView tvRelation;
    /**
     * Intent extra "type", 0 when absent; only used to set the "changed" extra when MainActivity
     * is opened.
     */
    private int type;
    /**
     * 0 means no school chosen yet; checked before class picking and before submit.
     */
    private int schoolId;
    /**
     * 0 means no class chosen; reset to 0 when a different school is picked.
     */
    private int classId;

    static {
        initStaticParts();
    }

    /**
     * Called from the static initializer, so the static part exists before any click;
     * onViewClicked hands it to Factory.makeJP.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("AddInformationActivity.java", AddInformationActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.AddInformationActivity",
                        "android.view.View", "view", "", "void"), 74);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_information;
    }

    @Override
    public void initUI() {
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initEvent() {
        // Shows the name passed in the "name" extra; it is not sent with the submit.
        String parentName = getIntent().getStringExtra("name");
        tvParentName.setText(parentName);
    }

    @Override
    public void initData() {
        // open is false here, so the reply only refreshes the cached user info and never
        // navigates.
        getPersonInfo(false);
        activityTitle.setText("添加学生绑定");
    }

    @OnClick({R.id.activity_back, R.id.fl_school, R.id.fl_class,
            R.id.fl_relation, R.id.btn_submit})
    public void onViewClicked(View view) {
        try {
            // Packs the activity, view and join point into the closure's state. The aspect decides
            // whether the click proceeds and, if so, runs the closure, which calls
            // onViewClickedBody.
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new OnViewClickedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // rethrow lets any checked throwable from the aspect escape without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Does the real click work. Submit checks fields in the order school, name, class, student
     * number, relation; the first gap shows a toast and stops without sending.
     */
    static final void onViewClickedBody(AddInformationActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.fl_school:
                activity.getSchool();
                break;
            case R.id.fl_class:
                // The class list is requested by schoolId, so a school must be picked first.
                if (activity.schoolId == 0) {
                    ToastUtils.show("请选择所在学校");
                    return;
                }
                activity.getStudentClass();
                break;
            case R.id.fl_relation:
                activity.getRelation();
                break;
            case R.id.btn_submit:
                if (activity.schoolId == 0) {
                    ToastUtils.show("请选择所在学校");
                    return;
                }
                if (activity.etName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入孩子姓名");
                    return;
                }
                if (activity.classId == 0) {
                    ToastUtils.show("请选择所在班级");
                    return;
                }
                if (activity.etCode.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入学号");
                    return;
                }
                if (activity.tvRelation.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请选择与孩子关系");
                    return;
                }
                activity.submit();
                break;
        }
    }

    private void getSchool() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);

        // The callback parses the raw reply into an HttpResponse holding a list of ListValue
        // items, as the class and relation requests also do.
        OkHttpUtils httpUtils = new OkHttpUtils(params, "getSchoolList.do", s -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<ListValue>>>() {
            }.getType();
            HttpResponse<ArrayList<ListValue>> response = gson.fromJson(s, type);
            // Only code 1 opens the menu; any other code shows the server's message.
            if (response.getCode() == 1) {
                ArrayList<ListValue> resultList = response.getData();
                ArrayList<String> nameList = new ArrayList<>();
                // nameList is built in the same order as resultList, so the picked menu index maps
                // straight back to its item.
                for (int i = 0; i < resultList.size(); i++) {
                    nameList.add(resultList.get(i).getName());
                }
                BottomMenu.show(this, nameList, (text, index) -> {
                    tvSchool.setText(text);
                    // Compared before schoolId is overwritten. With schoolId 3, picking school 5
                    // clears the class, while picking school 3 again keeps it.
                    if (schoolId != resultList.get(index).getSchoolId()) {
                        classId = 0;
                        tvClass.setText("");
                    }
                    schoolId = resultList.get(index).getSchoolId();
                });
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        // The menu is shown from the callback, once the reply has been parsed.
        httpUtils.get();
    }

    private void getStudentClass() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("schoolId", String.valueOf(schoolId));

        OkHttpUtils httpUtils = new OkHttpUtils(params, "getClassList.do", s -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<ListValue>>>() {
            }.getType();
            HttpResponse<ArrayList<ListValue>> response = gson.fromJson(s, type);
            if (response.getCode() == 1) {
                ArrayList<ListValue> resultList = response.getData();
                ArrayList<String> nameList = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    nameList.add(resultList.get(i).getName());
                }
                BottomMenu.show(this, nameList, (text, index) -> {
                    tvClass.setText(text);
                    // Only classId is stored; schoolId is left as it was.
                    classId = resultList.get(index).getClassId();
                });
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        httpUtils.get();
    }

    private void getRelation() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);

        OkHttpUtils httpUtils = new OkHttpUtils(params, "getJzGxList.do", s -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<ArrayList<ListValue>>>() {
            }.getType();
            HttpResponse<ArrayList<ListValue>> response = gson.fromJson(s, type);
            if (response.getCode() == 1) {
                ArrayList<ListValue> resultList = response.getData();
                ArrayList<String> nameList = new ArrayList<>();
                for (int i = 0; i < resultList.size(); i++) {
                    // Relations show getValue rather than getName, and only the chosen text is
                    // kept; submit sends that text as gx.
                    nameList.add(resultList.get(i).getValue());
                }
                BottomMenu.show(this, nameList, (text, index) -> {
                    tvRelation.setText(text);
                });
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        httpUtils.get();
    }

    private void submit() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        // Sends Common.u_id as id, alongside the chosen school and class ids and the trimmed
        // inputs.
        params.put("id", String.valueOf(Common.u_id));
        params.put("schoolId", String.valueOf(schoolId));
        params.put("classId", String.valueOf(classId));
        params.put("stuNo", etCode.getText().toString().trim());
        params.put("stuName", etName.getText().toString().trim());
        params.put("gx", tvRelation.getText().toString().trim());

        OkHttpUtils httpUtils = new OkHttpUtils(params, "complteInfo.do", s -> {
            Gson gson = new Gson();
            Type responseType = new TypeToken<HttpResponse<String>>() {
            }.getType();
            HttpResponse<String> response = gson.fromJson(s, responseType);
            if (response.getCode() == 1) {
                // The dialog cannot be cancelled, so the OK button is the only path onward; it
                // reloads user info with open set to true.
                MessageDialog.show(this, "提示", response.getMsg())
                        .setCancelable(false)
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            getPersonInfo(true);
                            return false;
                        });
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        httpUtils.get();
    }

    /**
     * With open true, this also starts MainActivity and finishes this screen once the info has
     * loaded.
     */
    private void getPersonInfo(boolean open) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);

        OkHttpUtils httpUtils = new OkHttpUtils(params, "getUserInfo.do", s -> {
            Gson gson = new Gson();
            Type type = new TypeToken<HttpResponse<PersonInfo>>() {
            }.getType();
            HttpResponse<PersonInfo> response = gson.fromJson(s, type);
            // A non-1 code is ignored here, with no toast, unlike the other requests.
            if (response.getCode() == 1) {
                SaveData.info = response.getData();
                MMKV kv = MMKV.defaultMMKV();
                // The info is kept both in SaveData.info and as JSON under the MMKV key "info".
                kv.encode("info", new Gson().toJson(SaveData.info));
                if (open) {
                    Intent intent = new Intent(this, MainActivity.class);
                    // changed is true for any type except 1; with the default type 0 it is true.
                    intent.putExtra("changed", this.type != 1);
                    startActivity(intent);
                    finish();
                }
            }
        });
        httpUtils.get();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * run ignores its args parameter and reads the state array passed to the constructor.
     */
    public class OnViewClickedClosure extends AroundClosure {
        public OnViewClickedClosure(Object[] args) {
            super(args);
        }

        @Override
        public Object run(Object[] args) {
            // The indexes must match the order of the args array built in onViewClicked: activity,
            // view, join point.
            AddInformationActivity.onViewClickedBody((AddInformationActivity) state[0], (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
