package net.nordazo.kindergarten.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.fragment.CourseFragment;
import net.nordazo.kindergarten.fragment.LiveFragment;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.widget.MyViewPagerAdapter;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

/**
 * 我的课程：老师自己的课程和直播（同一接口对老师返回其本人的课程/直播）
 */
public class MyCourseActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    public void initUI() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new CourseFragment());
        fragments.add(new LiveFragment());
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"课程", "直播"}));
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("我的课程");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }
}
