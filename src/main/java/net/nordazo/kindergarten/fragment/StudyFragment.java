/*
 * Builds a study home screen from four separate server lists: banner pictures, a four-column grid
 * of course types, a horizontal strip of up to five online courses, and a vertical list of up to
 * ten course wares. initData loads all four once, and pull-to-refresh reloads them. Each loader
 * puts the stored credentials in a parameter map and sends it through OkHttpUtils. On code 1 it
 * builds a fresh adapter from the parsed data; otherwise it toasts the server message. Tapping an
 * item sends bought items to a viewing screen and the rest to a purchase screen started for a
 * result, which onActivityResult answers by reloading the matching list.
 */
package net.nordazo.kindergarten.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.CourseActivity;
import net.nordazo.kindergarten.activity.CourseBuyActivity;
import net.nordazo.kindergarten.activity.CourseFreeActivity;
import net.nordazo.kindergarten.activity.LiveActivity;
import net.nordazo.kindergarten.activity.LiveListActivity;
import net.nordazo.kindergarten.activity.OrderConfirmActivity;
import net.nordazo.kindergarten.adapter.ClassIconAdapter;
import net.nordazo.kindergarten.adapter.StudyClassAdapter;
import net.nordazo.kindergarten.adapter.StudyLiveAdapter;
import net.nordazo.kindergarten.model.ClassIconInfo;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.Logger;
import net.nordazo.kindergarten.utils.MyBannerAdapter;
import net.nordazo.kindergarten.utils.OkHttpUtils;

public class StudyFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_live)
    RecyclerView rvLive;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    @BindView(R.id.sr_refresh)
    SmartRefreshLayout srRefresh;

    /**
     * Live course last tapped in rvLive. It is stored so the handler for request 853 can open
     * LiveActivity with it after the order screen returns. It stays null until the first tap.
     */
    private ClassInfo classInfo;
    @Override
    public void initView(View view) {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    public void initEvent(View view) {
        // finishRefresh is called right after the four requests are sent, not from their
        // callbacks, so the spinner closes before the new data arrives.
        srRefresh.setOnRefreshListener(refreshLayout -> {
            setBanner();
            setRvList();
            setRvLive();
            setRvClass();
            srRefresh.finishRefresh();
        });
    }

    @Override
    public void initData(View view) {
        setBanner();
        setRvList();
        setRvLive();
        setRvClass();
    }

    /**
     * Opens the full live course list from the "more" area above the live strip.
     */
    @OnClick(R.id.fl_more)
    @SingleClick
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), LiveListActivity.class));
    }

    /**
     * Loads the rotation pictures as a list of strings for MyBannerAdapter. Each successful call
     * sets a new adapter and indicator and restarts the banner, so a refresh replaces the pictures
     * rather than adding to them.
     */
    private void setBanner(){
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username",Common.username);
        param.put("password", Common.pwd);
        OkHttpUtils util = new OkHttpUtils(param, "getOnlineRotaPicList.do", res->{
            // Gson needs the full type HttpResponse<ArrayList<String>> to parse data as a list.
            // The TypeToken subclass keeps those type arguments, which a plain class literal would
            // lose.
            Type type = new BannerType().getType();
            HttpResponse<ArrayList<String>> response = new Gson().fromJson(res, type);
            if(response.getCode() == 1){
                MyBannerAdapter adapter = new MyBannerAdapter(response.getData());
                banner.setAdapter(adapter);
                RectangleIndicator indicator = new RectangleIndicator(getActivity());
                banner.setIndicator(indicator);
                banner.start();
            }else {
                ToastUtils.show(response.getMsg());
            }
        });
        util.get();
    }

    /**
     * Named TypeToken subclass; subclassing is what lets getType() return the parameterized banner
     * response type.
     */
    class BannerType extends TypeToken<HttpResponse<ArrayList<String>>>{
    }

    /**
     * Loads the course type list into a four-column grid. A tap passes that type's name as "name"
     * and its id as "id" to CourseActivity.
     */
    private void setRvList(){
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username",Common.username);
        param.put("password", Common.pwd);
        OkHttpUtils util = new OkHttpUtils(param, "getCourseTypeList.do", res->{
            Type type = new CourseTypeType().getType();
            HttpResponse<ArrayList<ClassIconInfo>> response = new Gson().fromJson(res, type);
            if(response.getCode() == 1){
                rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                ClassIconAdapter adapter = new ClassIconAdapter(R.layout.adapter_class_icon, response.getData());
                rvList.setAdapter(adapter);
                // The listener reads the list captured by this callback, so a position always
                // indexes the same list the adapter was built from, even after a later refresh
                // builds a new one.
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    Intent intent = new Intent(getActivity(), CourseActivity.class);
                    intent.putExtra("name",response.getData().get(position).getTypeName());
                    intent.putExtra("id",response.getData().get(position).getTypeId());
                    startActivity(intent);
                });
            }else {
                ToastUtils.show(response.getMsg());
            }
        });
        util.get();
    }

    class CourseTypeType extends TypeToken<HttpResponse<ArrayList<ClassIconInfo>>>{
    }

    /**
     * Requests only page 1 with limit 5, so the strip shows at most five live courses and has no
     * paging.
     */
    private void setRvLive(){
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username",Common.username);
        param.put("password", Common.pwd);
        param.put("page",String.valueOf(1));
        param.put("limit", String.valueOf(5));
        OkHttpUtils util = new OkHttpUtils(param, "getOnlineCourseList.do", res->{
            Type type = new LiveType().getType();
            HttpResponse<ArrayList<ClassInfo>> response = new Gson().fromJson(res, type);
            if(response.getCode() == 1){
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvLive.setLayoutManager(manager);
                StudyLiveAdapter adapter = new StudyLiveAdapter(R.layout.adapter_class_live, response.getData());
                rvLive.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // Stored before branching so the result handler for request 853 knows which
                    // course was being ordered.
                    classInfo = response.getData().get(position);
                    // An isBuy of 1 opens the live screen directly. Any other value, 0 included,
                    // goes to order confirmation with title, ware id, money and path, started as
                    // request 853.
                    if(classInfo.getIsBuy()==1){
                        Intent intent = new Intent(getActivity(), LiveActivity.class);
                        intent.putExtra("info", classInfo);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                        intent.putExtra("name",classInfo.getTitle());
                        intent.putExtra("id",classInfo.getWareId());
                        intent.putExtra("money", classInfo.getMoney());
                        intent.putExtra("path", classInfo.getPath());
                        startActivityForResult(intent, 853);
                    }
                });
            }else {
                ToastUtils.show(response.getMsg());
            }
        });
        util.get();
    }

    class LiveType extends TypeToken<HttpResponse<ArrayList<ClassInfo>>>{
    }

    /**
     * Loads page 1 of the course ware list with moder 1 and limit 10. Every call replaces the
     * adapter, so it also serves as the reload after a purchase.
     */
    private void setRvClass(){
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("username",Common.username);
        param.put("password", Common.pwd);
        param.put("moder",String.valueOf(1));
        param.put("page",String.valueOf(1));
        param.put("limit",String.valueOf(10));
        OkHttpUtils util = new OkHttpUtils(param, "getCourseWareList.do", res->{
            Type type = new ClassType().getType();
            HttpResponse<ArrayList<ClassInfo>> response = new Gson().fromJson(res, type);
            if(response.getCode() == 1){
                rvClass.setLayoutManager(new LinearLayoutManager(getActivity()));
                StudyClassAdapter adapter = new StudyClassAdapter(R.layout.adapter_study_class, response.getData(), 0);
                rvClass.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> {
                    // isBuy of 1 opens CourseFreeActivity; any other value opens CourseBuyActivity
                    // as request 786.
                    if(response.getData().get(position).getIsBuy()== 1){
                        Intent intent = new Intent(getActivity(), CourseFreeActivity.class);
                        // The cast selects putExtra(String, Serializable). If ClassInfo did not
                        // implement Serializable it would throw ClassCastException on tap.
                        intent.putExtra("info", (Serializable) response.getData().get(position));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), CourseBuyActivity.class);
                        intent.putExtra("info", (Serializable) response.getData().get(position));
                        startActivityForResult(intent, 786);
                    }
                });
            }else {
                ToastUtils.show(response.getMsg());
            }
        });
        util.get();
    }

    class ClassType extends TypeToken<HttpResponse<ArrayList<ClassInfo>>>{
    }

    /**
     * Only RESULT_OK results act. Request 786 reloads the course ware list. Request 853 reloads
     * the live strip and then opens the live screen. Cancelled results and other request codes
     * fall through and do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 786 && resultCode == Activity.RESULT_OK){
            setRvClass();
        }else if(requestCode == 853 && resultCode == Activity.RESULT_OK){
            Logger.e("853");
            // setRvLive only sends a request, so LiveActivity receives the classInfo object saved
            // at tap time, not the reloaded entry.
            setRvLive();
            Intent intent = new Intent(getActivity(), LiveActivity.class);
            intent.putExtra("info", classInfo);
            startActivity(intent);
        }
    }
}
