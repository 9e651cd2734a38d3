/*
 * Fetches a class's honor list from the server and shows it in a RecyclerView. Users with role id
 * 4 also get an edit action that opens ModifyRankActivity. BaseActivity's hooks split the work:
 * initData sets the title and the right-hand label, and initEvent starts the request through
 * getInfo. Clicks on back and on the right label go through onViewClicked, which hands
 * SingleClickAspect a join point plus a RankClickClosure whose run calls the static
 * onViewClickedBody. When ModifyRankActivity returns RESULT_OK for request 823, the list is
 * fetched again.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.RankAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.RankInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RankActivity extends BaseActivity {

    /**
     * Static description of onViewClicked's execution, built once by the static initializer and
     * reused to make a fresh JoinPoint on each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    static {
        // Runs when the class is initialized, before any instance exists, so clickJoinPoint is set
        // before onViewClicked can read it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RankActivity.java", RankActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "net.nordazo.kindergarten.activity.RankActivity",
                        "android.view.View", "view", "", "void"), 67);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_rank;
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
        activityTitle.setText("荣誉榜");
        // Only role id 4 sees the 編辑 label; for any other role the label is blanked, and
        // onViewClickedBody checks the same role again before navigating.
        if (SaveData.info.getRoleId() == 4) {
            tvRight.setText("编辑");
        } else {
            tvRight.setText("");
        }
    }

    @OnClick({R.id.activity_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // The click is handed to SingleClickAspect, which decides whether onViewClickedBody runs
        try {
            // Binds the static part to this instance and the clicked view; the closure state
            // carries the same three objects in the order RankClickClosure.run casts them.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, point};
            // linkClosureAndJoinPoint ties the closure to its join point so the aspect can proceed
            // through it into onViewClickedBody.
            aspect.aroundJoinPoint(new RankClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the aspect or the body, checked or not, leaves this method
            // unchanged; rethrow never returns normally, so the throw only satisfies Java's flow
            // rules.
            throw rethrow(thrown);
        }
    }

    /**
     * Static so the closure can call it with the activity passed in explicitly; it reaches the
     * activity's members through that argument.
     */
    static final void onViewClickedBody(RankActivity activity, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.activity_back:
                activity.finish();
                break;
            case R.id.tv_right:
                // The role check is repeated here, so tapping the blank label as another role does
                // nothing.
                if (SaveData.info.getRoleId() == 4) {
                    Intent intent = new Intent(activity, ModifyRankActivity.class);
                    // 823 is the request code that onActivityResult matches before reloading the
                    // list.
                    activity.startActivityForResult(intent, 823);
                }
                break;
        }
    }

    /**
     * Sends the stored username, password and SaveData.info's class id to getClassHonor.do through
     * OkHttpUtils.get(). A response code of 1 fills the list, and any other code toasts the
     * server's msg.
     */
    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(SaveData.info.getClassId()));

        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "getClassHonor.do", new OkHttpUtils.ICallBack() {
            @Override
            public void requestSuccess(String result) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // RankInfo objects inside data rather than plain maps.
                HttpResponse<ArrayList<RankInfo>> response = new Gson().fromJson(result, new TypeToken<HttpResponse<ArrayList<RankInfo>>>(){}.getType());
                if (response.getCode() == 1) {
                    // Each successful response sets a new layout manager and adapter, so a reload
                    // after editing replaces the whole list instead of appending to it.
                    rvList.setLayoutManager(new LinearLayoutManager(RankActivity.this));
                    RankAdapter adapter = new RankAdapter(R.layout.adapter_rank, response.getData());
                    rvList.setAdapter(adapter);
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        });
        okHttpUtils.get();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 823 returning RESULT_OK triggers a refetch; a cancelled edit leaves the
        // list as it is.
        if (requestCode == 823) {
            if (resultCode == RESULT_OK) {
                getInfo();
            }
        }
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass without a throws clause; at run
        // time the original Throwable is thrown as it is.
        throw (T) thrown;
    }
}
