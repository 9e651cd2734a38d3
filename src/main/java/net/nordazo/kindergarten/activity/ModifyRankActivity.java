/*
 * Edits a class's honor board in place. initEvent loads the honor entries into all, which the
 * adapter shows, and loads the class's students into students. Tapping an entry opens a menu of
 * three places, then a menu of "暂无" followed by the student names. The chosen student id is
 * written into that place, and save sends all three places to updateClassHonor.do. After a
 * successful save the result becomes RESULT_OK and the list reloads from the server, so each row
 * shows what was stored.
 */
package net.nordazo.kindergarten.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.BottomMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.adapter.ModifyRankAdapter;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ListValue;
import net.nordazo.kindergarten.model.RankInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

/**
 * 编辑荣誉榜：点一项荣誉，选名次，再选学生（或“暂无”），立即保存；保存过就返回 RESULT_OK
 */
public class ModifyRankActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * The adapter holds this same list, so getInfo refills it in place instead of replacing it.
     */
    private ArrayList<RankInfo> all = new ArrayList<>();
    /**
     * This list is replaced, not refilled, when the students arrive. Until then it is empty and
     * the menu offers only "暂无".
     */
    private ArrayList<ListValue> students = new ArrayList<>();
    private ModifyRankAdapter adapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_rank;
    }

    @Override
    public void initUI() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ModifyRankAdapter(R.layout.adapter_modify_rank, all);
        rvList.setAdapter(adapter);
        // position indexes all directly, because the adapter displays that list.
        adapter.setOnItemClickListener((adapter1, view, position) -> selectPlace(all.get(position)));
    }

    @Override
    public void initEvent() {
        getInfo();
        getStudents();
    }

    @Override
    public void initData() {
        activityTitle.setText("编辑荣誉榜");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }

    private void selectPlace(RankInfo info) {
        // place is the menu index, from 0 to 2, and picks which of no1 to no3 changes.
        BottomMenu.show(this, new String[]{"第一名", "第二名", "第三名"}, (text, place) -> {
            ArrayList<String> names = new ArrayList<>();
            names.add("暂无");
            for (ListValue student : students) {
                names.add(student.getStuName());
            }
            BottomMenu.show(this, names, (name, index) -> {
                // Index 0 is "暂无" and clears the place with an empty id. Any other index is
                // shifted by one, so index 2 gives students.get(1).
                String stuId = index == 0 ? "" : String.valueOf(students.get(index - 1).getStuId());
                // Starts from the entry's current three places so that only the chosen one
                // changes. For example, place 1 with student id 7 turns {a, b, c} into {a, "7",
                // c}.
                String[] no = {info.getNo1(), info.getNo2(), info.getNo3()};
                no[place] = stuId;
                save(info, no);
            });
        });
    }

    private void save(RankInfo info, String[] no) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        params.put("detailId", info.getDetailId());
        params.put("honorType", info.getHonorType());
        for (int i = 0; i < 3; i++) {
            // A null place is sent as an empty string, so no1, no2 and no3 are always present.
            params.put("no" + (i + 1), no[i] == null ? "" : no[i]);
        }
        // Unlike the two loads, the save is sent with post().
        new OkHttpUtils(params, "updateClassHonor.do", result -> {
            HttpResponse<String> response = new Gson().fromJson(result, new TypeToken<HttpResponse<String>>() {
            }.getType());
            if (response.getCode() == 1) {
                // This is set on every successful save, so the caller gets RESULT_OK if any save
                // succeeded, even if the user leaves afterwards.
                setResult(RESULT_OK);
                getInfo();
            }
            ToastUtils.show(response.getMsg());
        }).post();
    }

    private void getInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        new OkHttpUtils(params, "getClassHonor.do", result -> {
            HttpResponse<ArrayList<RankInfo>> response = new Gson().fromJson(result, new TypeToken<HttpResponse<ArrayList<RankInfo>>>() {
            }.getType());
            if (response.getCode() == 1) {
                // The list is cleared only on success, so a failed reload keeps the previous rows.
                // A null data list leaves the board empty.
                all.clear();
                if (response.getData() != null) {
                    all.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }

    private void getStudents() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", Common.username);
        params.put("password", Common.pwd);
        params.put("classId", String.valueOf(SaveData.info.getClassId()));
        new OkHttpUtils(params, "getClassStudentList.do", result -> {
            HttpResponse<ArrayList<ListValue>> response = new Gson().fromJson(result, new TypeToken<HttpResponse<ArrayList<ListValue>>>() {
            }.getType());
            if (response.getCode() == 1) {
                if (response.getData() != null) {
                    // A null data list keeps the previous students.
                    students = response.getData();
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        }).get();
    }
}
