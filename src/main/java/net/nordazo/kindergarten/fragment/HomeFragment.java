/*
 * Builds the home screen, whose content depends on the role id in SaveData.info. initView picks
 * the tab pages, shows the teacher block, the parent block or neither, and starts the matching
 * attendance request, while initData loads the banner. Each request sends the stored username and
 * password to one endpoint through OkHttpUtils and parses the reply with Gson into HttpResponse
 * using a type-token class. On code 1 it fills the views; on any other code it toasts the server
 * message. Attendance rows open AttendanceResultActivity for that student and today's date.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.AttendanceParentActivity;
import net.nordazo.kindergarten.activity.AttendanceResultActivity;
import net.nordazo.kindergarten.activity.AttendanceTeacherActivity;
import net.nordazo.kindergarten.activity.NewsActivity;
import net.nordazo.kindergarten.adapter.AttendanceAdapter;
import net.nordazo.kindergarten.model.AttendanceInfo;
import net.nordazo.kindergarten.model.ClassAttendanceInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.DateUtils;
import net.nordazo.kindergarten.utils.MyBannerAdapter;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.MyViewPagerAdapter;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_parent)
    RecyclerView rvParent;
    @BindView(R.id.rv_teacher)
    RecyclerView rvTeacher;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;

    /**
     * Tab titles, matched by index to fragments.
     */
    private String[] titles = new String[]{"精英资讯", "校园公告"};
    /**
     * Tab pages, filled in initView before the pager adapter is made; role ids other than 4, 5 and
     * 6 leave it empty.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
        // role 4 sees the class attendance, role 5 the child's attendance, role 6 only news
        if (SaveData.info.getRoleId() == 6) {
            // Only one page is added here, so the titles array shrinks to match it.
            titles = new String[]{"精英资讯"};
            fragments.add(new InformationFragment());
            llParent.setVisibility(View.GONE);
            llTeacher.setVisibility(View.GONE);
        } else if (SaveData.info.getRoleId() == 4) {
            fragments.add(new InformationFragment());
            fragments.add(new SchoolNoticeFragment());
            llTeacher.setVisibility(View.VISIBLE);
            llParent.setVisibility(View.GONE);
            // The class summary request fills tvRecord and rvTeacher, both inside the block just
            // shown.
            getClassAttendance();
        } else if (SaveData.info.getRoleId() == 5) {
            fragments.add(new InformationFragment());
            fragments.add(new SchoolNoticeFragment());
            llTeacher.setVisibility(View.GONE);
            llParent.setVisibility(View.VISIBLE);
            // The attendance list request fills rvParent inside llParent.
            getChildAttendance();
        }
        // The adapter is built after the role branch so it gets the final fragments list and
        // titles array, and the tab layout is bound only once the pager has that adapter.
        MyViewPagerAdapter viewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(viewPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void initData(View view) {
        setBanner();
    }

    @Override
    public void initEvent(View view) {

    }

    /**
     * One handler serves all three header links: the clicked view's id picks the screen to open,
     * and any other id does nothing.
     */
    @OnClick({R.id.iv_news, R.id.tv_parent_more, R.id.tv_teacher_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_news:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;
            case R.id.tv_parent_more:
                startActivity(new Intent(getActivity(), AttendanceParentActivity.class));
                break;
            case R.id.tv_teacher_more:
                startActivity(new Intent(getActivity(), AttendanceTeacherActivity.class));
                break;
        }
    }

    /**
     * On code 1 the image list goes to MyBannerAdapter, and the adapter and indicator are both set
     * before start is called.
     */
    private void setBanner() {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("username", Common.username);
        paramMap.put("password", Common.pwd);

        new OkHttpUtils(paramMap, "getRotaPicList.do", s -> {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the full generic type at runtime, which erasure would
            // strip from a plain class literal, so Gson can build the nested list.
            HttpResponse<ArrayList<String>> httpResponse = gson.fromJson(s, new BannerResponseType().getType());
            if (httpResponse.getCode() == 1) {
                MyBannerAdapter myBannerAdapter = new MyBannerAdapter(httpResponse.getData());
                banner.setAdapter(myBannerAdapter);
                RectangleIndicator rectangleIndicator = new RectangleIndicator(getActivity());
                banner.setIndicator(rectangleIndicator);
                banner.start();
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).get();
    }

    /**
     * Returns the fixed label, yc, the separator and all as one sequence. Each number is wrapped
     * in its own SpannableString with a color span and a bold span over its whole length, and it
     * keeps those spans when appended. For yc "3" and all "25", the spans cover 0–1 and 0–2 of
     * those pieces, and the label text stays unstyled.
     */
    private CharSequence setAttendance(String yc, String all) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("出勤统计：异常 ");
        SpannableString ycValue = new SpannableString(yc);
        ycValue.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF75F5F")), 0, yc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ycValue.setSpan(new StyleSpan(Typeface.BOLD), 0, yc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(ycValue);
        spannableString.append(" /全部 ");
        SpannableString allValue = new SpannableString(all);
        allValue.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4760E5")), 0, all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        allValue.setSpan(new StyleSpan(Typeface.BOLD), 0, all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(allValue);
        return spannableString;
    }

    /**
     * Loads an attendance list, sending only the credentials, into rvParent.
     */
    private void getChildAttendance() {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("username", Common.username);
        paramMap.put("password", Common.pwd);

        new OkHttpUtils(paramMap, "getChildKqList.do", s -> {
            Gson gson = new Gson();
            HttpResponse<ArrayList<AttendanceInfo>> httpResponse = gson.fromJson(s, new AttendanceListResponseType().getType());
            if (httpResponse.getCode() == 1) {
                // The layout manager is set only once data has arrived, before the adapter.
                rvParent.setLayoutManager(new LinearLayoutManager(getActivity()));
                AttendanceAdapter attendanceAdapter = new AttendanceAdapter(R.layout.adapter_attendance, httpResponse.getData());
                rvParent.setAdapter(attendanceAdapter);
                // position indexes the same getData() list the adapter was built from, which the
                // lambda captures, so each row maps to its student. The date extra is always
                // today, formatted by DateUtils.getDate.
                attendanceAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(getActivity(), AttendanceResultActivity.class);
                    intent.putExtra("id", httpResponse.getData().get(position).getStuId());
                    intent.putExtra("date", DateUtils.getDate(new Date()));
                    intent.putExtra("name", httpResponse.getData().get(position).getStuName());
                    startActivity(intent);
                });
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).get();
    }


    /**
     * Follows the same flow as getChildAttendance but adds classId from SaveData.info. The reply
     * carries the two counts for tvRecord and the row list for rvTeacher.
     */
    private void getClassAttendance() {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("username", Common.username);
        paramMap.put("password", Common.pwd);
        paramMap.put("classId", String.valueOf(SaveData.info.getClassId()));

        new OkHttpUtils(paramMap, "getStuKqYcList.do", s -> {
            Gson gson = new Gson();
            HttpResponse<ClassAttendanceInfo> httpResponse = gson.fromJson(s, new ClassAttendanceResponseType().getType());
            if (httpResponse.getCode() == 1) {
                tvRecord.setText(setAttendance(httpResponse.getData().getYcNum(), httpResponse.getData().getAllNum()));
                rvTeacher.setLayoutManager(new LinearLayoutManager(getActivity()));
                AttendanceAdapter attendanceAdapter = new AttendanceAdapter(R.layout.adapter_attendance, httpResponse.getData().getList());
                rvTeacher.setAdapter(attendanceAdapter);
                attendanceAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(getActivity(), AttendanceResultActivity.class);
                    // Rows index into getData().getList(), the list this adapter shows.
                    intent.putExtra("id", httpResponse.getData().getList().get(position).getStuId());
                    intent.putExtra("date", DateUtils.getDate(new Date()));
                    intent.putExtra("name", httpResponse.getData().getList().get(position).getStuName());
                    startActivity(intent);
                });
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).get();
    }
}
