/*
 * Fetches a list of date groups for the current class and shows it in a RecyclerView. The dates
 * sent are the "start" and "end" values from the launching Intent, and the list is filtered by a
 * type of 1 or 2. The Intent's type also decides which of the two tabs starts highlighted.
 * initEvent runs the first fetch. Each tab click restyles both tabs, sets type and fetches again.
 * A response with code 1 replaces the list, and any other code shows the server message as a
 * toast.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.TeacherBaseAdapter;
import net.nordazo.kindergarten.model.DateNode;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

public class TeacherResultActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_un)
    TextView tvUn;
    @BindView(R.id.tv_has)
    TextView tvHas;
    @BindView(R.id.rv_list)
    RecyclerView rvList;


    /**
     * Passed unchanged as startDate and endDate on every fetch; getStringExtra leaves them null if
     * the Intent has no such extra.
     */
    private String start;
    private String end;

    /**
     * 1 goes with the tv_un tab and 2 with the tv_has tab; the current value is sent as the "type"
     * parameter, so it must be set before getInfo runs.
     */
    private int type = 1;

    @Override
    public int bindLayout() {
        return R.layout.activity_teacher_result;
    }

    @Override
    public void initUI() {
        Intent intent = getIntent();
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        type = intent.getIntExtra("type", 1);

        // Only type 2 is restyled here; for any other value the tabs keep the look the layout
        // gives them.
        if (type == 2) {
            tvUn.setTextColor(getResources().getColor(R.color.text_black));
            tvUn.setBackgroundResource(R.drawable.corner_18_white);
            tvHas.setTextColor(getResources().getColor(R.color.white));
            tvHas.setBackgroundResource(R.drawable.corner_17_blue);
        }
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {
        activityTitle.setText(SaveData.info.getClassName());
    }

    @OnClick({R.id.activity_back, R.id.tv_un, R.id.tv_has})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            // Each tab applies the opposite styling to the other tab and then refetches, so the
            // highlighted tab always matches the type being requested.
            case R.id.tv_un:
                tvUn.setTextColor(getResources().getColor(R.color.white));
                tvUn.setBackgroundResource(R.drawable.corner_17_blue);
                tvHas.setTextColor(getResources().getColor(R.color.text_black));
                tvHas.setBackgroundResource(R.drawable.corner_18_white);
                type = 1;
                getInfo();
                break;
            case R.id.tv_has:
                tvUn.setTextColor(getResources().getColor(R.color.text_black));
                tvUn.setBackgroundResource(R.drawable.corner_18_white);
                tvHas.setTextColor(getResources().getColor(R.color.white));
                tvHas.setBackgroundResource(R.drawable.corner_17_blue);
                type = 2;
                getInfo();
                break;
        }
    }

    /**
     * Builds the request from the stored credentials, the class id in SaveData.info, the current
     * type and the date range, then sends it with a GET. The callback either rebuilds the list or
     * shows the server message.
     */
    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        params.put("type", String.valueOf(type));
        params.put("startDate", start);
        params.put("endDate", end);
        OkHttpUtils httpUtils = new OkHttpUtils(params, "getTeacherStudentKqList.do", json -> {
            HttpResponse<ArrayList<DateNode>> response = new Gson().fromJson(json, new TypeToken<HttpResponse<ArrayList<DateNode>>>() {
            }.getType());
            if (response.getCode() == 1) {
                ArrayList<DateNode> list = response.getData();
                // Copies each group's dateStr onto every child item, so each row holds its own
                // date. For example, a group with dateStr X and three children sets X on all
                // three.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getList().size(); j++) {
                        list.get(i).getList().get(j).setDate(list.get(i).getDateStr());
                    }
                }
                // A new layout manager and adapter are attached on every successful response, so a
                // tab switch replaces the old list entirely instead of appending to it.
                rvList.setLayoutManager(new LinearLayoutManager(this));
                TeacherBaseAdapter adapter = new TeacherBaseAdapter();
                rvList.setAdapter(adapter);
                adapter.setList(list);
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        httpUtils.get();
    }

}
