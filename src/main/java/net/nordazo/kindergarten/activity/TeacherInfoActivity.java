/*
 * Shows a teacher's profile from the cached SaveData.info and an introduction fetched from
 * "getTeacherInfo.do". It has two modes chosen by the "modify" intent extra: read-only with an
 * edit link, or editing with a text field, character counter and submit button. The edit link
 * opens a second instance of this activity in edit mode. Submit sends the trimmed text to
 * "updateTeacherInfo.do" and finishes that instance on success. Because onResume reloads the
 * introduction each time, the read-only screen shows the new text when it comes back into view.
 * Clicks go through SingleClickAspect and TeacherInfoClickClosure into onViewClickedBody.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.KeyboardUtils;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TeacherInfoActivity extends BaseActivity {
    /**
     * Built once by the static initializer and reused for every JoinPoint that onViewClicked
     * creates.
     */
    private static JoinPoint.StaticPart onViewClickedStaticPart;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    static {
        initJoinPoints();
    }

    // Describes onViewClicked for the click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("TeacherInfoActivity.java", TeacherInfoActivity.class);
        onViewClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.TeacherInfoActivity",
                        "android.view.View", "view", "", "void"), 122);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_teacher_info;
    }

    @Override
    public void initUI() {
        // Only the value 1 selects edit mode. A missing extra defaults to 0, which gives the
        // read-only view.
        if (getIntent().getIntExtra("modify", 0) == 1) {
            tvRight.setVisibility(View.GONE);
            activityTitle.setText("编辑资料");
            etIntro.setVisibility(View.VISIBLE);
            tvIntro.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.VISIBLE);
            tvNum.setVisibility(View.VISIBLE);
            // The counter starts at zero, and the text watcher replaces it once getIntro fills the
            // field.
            tvNum.setText("0/150");
            etIntro.requestFocus();
            etIntro.requestFocusFromTouch();
            // The keyboard opens one second after focus is requested on the field.
            etIntro.postDelayed(() -> {
                KeyboardUtils.showKeyboard(etIntro);
            }, 1000);
        } else {
            activityTitle.setText("基本资料");
            tvRight.setText("编辑资料");
            tvRight.setVisibility(View.VISIBLE);
            etIntro.setVisibility(View.GONE);
            tvIntro.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
        }
        // SaveData.info must already be set, because every header field is read from it without a
        // null check.
        PersonInfo info = SaveData.info;
        tvSchool.setText(info.getSchoolName());
        tvName.setText(info.getName());
        tvClass.setText(info.getClassName());
        tvCode.setText(info.getTeacherNo());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // This watcher also fires when getIntro calls setText, so a loaded introduction of 42
        // characters shows "42/150".
        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNum.setText(s.length() + "/" + 150);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Holds the real click logic, which the aspect runs through the closure. The edit link starts
     * a new instance with modify=1 and leaves this instance underneath, where its onResume fetches
     * the introduction again.
     */
    static final void onViewClickedBody(TeacherInfoActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(activity, TeacherInfoActivity.class);
                intent.putExtra("modify", 1);
                activity.startActivity(intent);
                break;
            case R.id.btn_submit:
                // Text made only of spaces trims to empty, so it is refused with a toast and no
                // request is sent.
                if (activity.etIntro.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入简介！");
                    return;
                }
                activity.modifyIntro();
                break;
        }
    }

    // Runs the click handler through SingleClickAspect
    @OnClick({R.id.activity_back, R.id.tv_right, R.id.btn_submit})
    public void onViewClicked(final View view) {
        try {
            JoinPoint point = Factory.makeJP(onViewClickedStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The state array order (activity, view, join point) must match the casts in
            // TeacherInfoClickClosure.run.
            Object[] state = {this, view, point};
            aspect.aroundJoinPoint(new TeacherInfoClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getIntro();
    }

    private void getIntro() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("username", Common.username);
        maps.put("password", Common.pwd);
        // The teacher id comes from the cached profile, not from the intent.
        maps.put("teacherId", String.valueOf(SaveData.info.getUserId()));

        OkHttpUtils okHttpUtils = new OkHttpUtils(maps, "getTeacherInfo.do", s -> {
            Gson gson = new Gson();
            HttpResponse<String> response = gson.fromJson(s, new IntroResponseType().getType());
            if (response.getCode() == 1) {
                // Both the read-only text and the edit field get the reply. The cursor is moved to
                // the end only when the data is not null, since length() would fail on null.
                tvIntro.setText(response.getData());
                etIntro.setText(response.getData());
                if (response.getData() != null) {
                    etIntro.setSelection(response.getData().length());
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    private void modifyIntro() {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("username", Common.username);
        maps.put("password", Common.pwd);
        // The text is trimmed in the same way as in the blank check in onViewClickedBody.
        maps.put("info", etIntro.getText().toString().trim());

        OkHttpUtils okHttpUtils = new OkHttpUtils(maps, "updateTeacherInfo.do", s -> {
            Gson gson = new Gson();
            HttpResponse<String> response = gson.fromJson(s, new IntroUpdateResponseType().getType());
            // On success the edit screen closes. The server's message is shown whether or not the
            // update succeeded.
            if (response.getCode() == 1) {
                finish();
            }
            ToastUtils.show(response.getMsg());
        });
        okHttpUtils.get();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so no throws clause is needed. The
        // original throwable still propagates as it is.
        throw (T) thrown;
    }
}
