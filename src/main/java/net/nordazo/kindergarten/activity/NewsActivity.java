/*
 * Shows a tabbed message screen in which each tab is its own NewsFragment over one ViewPager.
 * initUI builds one fragment per entry in titles and hands both lists to MyViewPagerAdapter, and
 * SlidingTabLayout then draws tabs from that pager.
 */
package net.nordazo.kindergarten.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.fragment.NewsFragment;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.widget.MyViewPagerAdapter;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

/**
 * 消息：每个标签一个 NewsFragment，参数 "type" 0 = 全部，1 请假，2 考勤，3 作业，4 任务
 */
public class NewsActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Each title's index is the "type" argument its fragment receives, so the order here must
     * match the type numbering.
     */
    private final String[] titles = new String[]{"全部", "请假", "考勤", "作业", "任务"};

    @Override
    public int bindLayout() {
        return R.layout.activity_news;
    }

    @Override
    public void initUI() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Creates exactly one fragment per title, which keeps the fragment list and the title
        // array the same length for the adapter.
        for (int type = 0; type < titles.length; type++) {
            NewsFragment fragment = new NewsFragment();
            Bundle bundle = new Bundle();
            // The fragment reads the tab's type from its arguments bundle.
            bundle.putInt("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Must run after setAdapter, because the tab strip takes its pages and titles from the
        // pager's adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("消息");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }
}
