/*
 * Shows the user's own posts in a tabbed pager, and the set of tabs depends on the role in
 * SaveData.info. Every role gets the forum tab. Role 4 also gets homework and task tabs, and the
 * title array is chosen in the same branch so its length and order match the fragments.
 */
package net.nordazo.kindergarten.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.fragment.MyBBSFragment;
import net.nordazo.kindergarten.fragment.MyHomeWorkFragment;
import net.nordazo.kindergarten.fragment.MyTaskFragment;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.MyViewPagerAdapter;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

/**
 * 我的发布：论坛帖子；老师（role 4）另有自己发布的家庭作业和任务
 */
public class MyReleaseActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_release;
    }

    @Override
    public void initUI() {
        String[] titles;
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyBBSFragment());
        // SaveData.info must be loaded before this screen opens. Any role other than 4 gets one
        // tab; for example, role 3 sees only "精英论坛".
        if (SaveData.info.getRoleId() == 4) {
            titles = new String[]{"精英论坛", "家庭作业", "任务发布"};
            fragments.add(new MyHomeWorkFragment());
            fragments.add(new MyTaskFragment());
        } else {
            titles = new String[]{"精英论坛"};
        }
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Set after the adapter so the strip can build its tabs from it.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("我的发布");
    }

    @OnClick(R.id.activity_back)
    public void onViewClicked() {
        finish();
    }
}
