/*
 * Builds the contact screen. It loads the class group chat's name and group id, then loads a
 * grouped contact list that depends on the user's role. Each request sends the stored username,
 * password and class id through OkHttpUtils.get(). The JSON reply is parsed with Gson into an
 * HttpResponse, where code 1 means success and any other code shows the server's message as a
 * toast. Tapping the group row opens ChatActivity with the group id kept from the class chat
 * reply.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.ChatActivity;
import net.nordazo.kindergarten.adapter.ContactBaseAdapter;
import net.nordazo.kindergarten.model.ContactGroupNode;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.ListValue;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;

public class ContactFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    /**
     * Group id of the class chat. It holds the int default 0 until getMyClassChat.do replies with
     * code 1, and it is the value that a tap on the group row sends.
     */
    private int classId;

    @Override
    public void initView(View view) {

    }

    @Override
    public void initEvent(View view) {
        llGroup.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // The extras are read at tap time, so a tap made before the class chat reply arrives
            // sends group id 0.
            intent.putExtra("mbUser", classId);
            intent.putExtra("dataType", 1);
            startActivity(intent);
        });
    }

    @Override
    public void initData(View view) {

        // The class group row is requested for every role, while the contact list is requested
        // only for the two role ids below.
        getClassContact();
        // role 4 sees the teacher list, role 5 the parent list
        if (SaveData.info.getRoleId() == 4) {
            // Any other role id sends no list request, so rvList stays without an adapter and only
            // the group row has content.
            getTeacherContact();
        } else if (SaveData.info.getRoleId() == 5) {
            getParentContact();
        }
    }

    private void getTeacherContact() {
        // The map is raw and insertion-ordered, so the parameters are put in the order username,
        // password, classId.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("classId", String.valueOf(SaveData.info.getClassId()));
        OkHttpUtils http = new OkHttpUtils(map, "getTeacherTxlList.do", response -> {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // ContactGroupNode elements inside the list instead of generic maps.
            HttpResponse<ArrayList<ContactGroupNode>> data = gson.fromJson(response, new TypeToken<HttpResponse<ArrayList<ContactGroupNode>>>() {
            }.getType());
            if (data.getCode() == 1) {
                // Each successful reply installs a fresh layout manager and adapter, replacing any
                // that are already set on rvList.
                rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                ContactBaseAdapter adapter = new ContactBaseAdapter();
                rvList.setAdapter(adapter);
                adapter.setList(data.getData());
            } else {
                ToastUtils.show(data.getMsg());
            }
        });
        http.get();
    }

    private void getParentContact() {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("classId", String.valueOf(SaveData.info.getClassId()));
        // This follows the teacher list flow step for step and differs only in the endpoint name.
        OkHttpUtils http = new OkHttpUtils(map, "getJzTxlList.do", response -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<ContactGroupNode>> data = gson.fromJson(response, new TypeToken<HttpResponse<ArrayList<ContactGroupNode>>>() {
            }.getType());
            if (data.getCode() == 1) {
                rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                ContactBaseAdapter adapter = new ContactBaseAdapter();
                rvList.setAdapter(adapter);
                adapter.setList(data.getData());
            } else {
                ToastUtils.show(data.getMsg());
            }
        });
        http.get();
    }

    private void getClassContact() {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("classId", String.valueOf(SaveData.info.getClassId()));
        OkHttpUtils http = new OkHttpUtils(map, "getMyClassChat.do", response -> {
            Gson gson = new Gson();
            // ListValue here holds a single group record, which supplies the name shown in tvName
            // and the group id.
            HttpResponse<ListValue> data = gson.fromJson(response, new TypeToken<HttpResponse<ListValue>>() {
            }.getType());
            if (data.getCode() == 1) {
                ListValue value = data.getData();
                tvName.setText(value.getName());
                // The group id is stored for the group row's click listener and is not shown on
                // screen.
                classId = value.getQunId();
            } else {
                ToastUtils.show(data.getMsg());
            }
        });
        http.get();
    }

    @Override
    public int setLayoutId() {
        // The fragment_contact layout must contain rv_list, tv_name and ll_group for the view
        // binding to succeed.
        return R.layout.fragment_contact;
    }
}
