/*
 * Hosts five tabbed child pages in a ViewPager linked to a SlidingTabLayout, plus a header action
 * label and two rows of shortcut buttons, all driven by the role id stored in SaveData.info.
 * initView builds the pages and titles, initEvent records the selected page, and initData sets the
 * starting label and shows either the teacher row (role id 4) or the parent row (any other role).
 * onViewClicked routes each tap to an activity. The header label's text and its tap target both
 * depend on selectPosition, which the page listener and the click handler share, so the two must
 * stay in step.
 */
package net.nordazo.kindergarten.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.activity.AlbumActivity;
import net.nordazo.kindergarten.activity.MonitorListActivity;
import net.nordazo.kindergarten.activity.ParentLeaveActivity;
import net.nordazo.kindergarten.activity.RankActivity;
import net.nordazo.kindergarten.activity.ReleaseBBSActivity;
import net.nordazo.kindergarten.activity.ReleaseTaskActivity;
import net.nordazo.kindergarten.activity.StartLiveActivity;
import net.nordazo.kindergarten.activity.TeacherLeaveActivity;
import net.nordazo.kindergarten.activity.TimeTableActivity;
import net.nordazo.kindergarten.utils.BaseFragment;
import net.nordazo.kindergarten.utils.SaveData;
import net.nordazo.kindergarten.widget.MyViewPagerAdapter;
import net.nordazo.kindergarten.widget.SlidingTabLayout;

public class PreschoolFragment extends BaseFragment {

    /**
     * Tab titles in page order; index i labels fragments.get(i), so both must keep the same length
     * and order, because positions 0, 2, 3 and 4 are hard-coded in onPageSelected and
     * onViewClicked.
     */
    private String[] titles;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_teacher)
    LinearLayout llTeacher;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages handed to the adapter in tab order; this order decides what each hard-coded position
     * means.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Last page reported by onPageSelected. As an int field it starts at 0, which matches the
     * page-0 label set in initData until the user changes page.
     */
    private int selectPosition;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_preschool;
    }

    @Override
    public void initView(View view) {
        titles = new String[]{"精英论坛", "通讯录", "家庭作业",  "任务发布", "课程表"};
        fragments.add(new BBSFragment());
        fragments.add(new ContactFragment());
        fragments.add(new HomeWorkFragment());
        fragments.add(new TaskFragment());
        fragments.add(new TimeTableFragment());
        // The child fragment manager keeps the pages nested under this fragment rather than under
        // the activity.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(myViewPagerAdapter);
        // Linked after setAdapter so the tab strip is tied to a pager that already holds its five
        // pages.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void initEvent(View view) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved so a later tap on the header label knows which page is showing.
                selectPosition = position;
                // Role id 4 gets a label on every page except position 1; for example, selecting
                // page 3 shows the task label, and a tap then opens ReleaseTaskActivity with type
                // 2.
                if (SaveData.info.getRoleId() == 4) {
                    if (position == 0) {
                        tvRight.setText("发布论坛");
                    } else if (position == 2) {
                        tvRight.setText("发布作业");
                    } else if (position == 3) {
                        tvRight.setText("发布任务");
                    } else if (position == 4) {
                        tvRight.setText("发布课程表");
                    } else {
                        tvRight.setText("");
                    }
                } else if (SaveData.info.getRoleId() == 5) {
                    if (position == 0) {
                        tvRight.setText("发布论坛");
                    } else {
                        tvRight.setText("");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData(View view) {
        // Set directly here because selectPosition starts at 0 and the page listener only reacts
        // to later selection changes.
        tvRight.setText("发布论坛");
        // Role id 4 sees only the teacher shortcut row. Every other role, including 5, sees the
        // parent row.
        if (SaveData.info.getRoleId() == 4) {
            llParent.setVisibility(View.GONE);
            llTeacher.setVisibility(View.VISIBLE);
        } else {
            llParent.setVisibility(View.VISIBLE);
            llTeacher.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_right, R.id.parent_leave, R.id.parent_rank, R.id.parent_photo,
            R.id.parent_live, R.id.teacher_leave, R.id.teacher_rank, R.id.teacher_photo,
            R.id.teacher_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Mirrors the label rules in onPageSelected. A tap where the label was cleared,
                // such as role 4 on page 1, matches no branch and does nothing.
                if (SaveData.info.getRoleId() == 4) {
                    if (selectPosition == 0) {
                        // 发帖
                        startActivity(new Intent(getActivity(), ReleaseBBSActivity.class));
                    } else if (selectPosition == 2) {
                        // 发作业
                        Intent intent = new Intent(getActivity(), ReleaseTaskActivity.class);
                        // Homework and task publishing share ReleaseTaskActivity, told apart only
                        // by this "type" extra: 1 here, 2 for tasks.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else if (selectPosition == 3) {
                        // 发任务
                        Intent intent = new Intent(getActivity(), ReleaseTaskActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    } else if (selectPosition == 4) {
                        // 发布课程表
                        startActivity(new Intent(getActivity(), TimeTableActivity.class));
                    }
                } else if (SaveData.info.getRoleId() == 5) {
                    if (selectPosition == 0) {
                        // 发帖
                        startActivity(new Intent(getActivity(), ReleaseBBSActivity.class));
                    }
                }
                break;
            // The parent and teacher rows open the same rank and album screens, but leave and live
            // differ: parents get ParentLeaveActivity and MonitorListActivity, teachers get
            // TeacherLeaveActivity and StartLiveActivity.
            case R.id.parent_leave:
                // 请假
                startActivity(new Intent(getActivity(), ParentLeaveActivity.class));
                break;
            case R.id.parent_rank:
                // 排行榜
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.parent_photo:
                // 相册
                startActivity(new Intent(getActivity(), AlbumActivity.class));
                break;
            case R.id.parent_live:
                // 监控
                startActivity(new Intent(getActivity(), MonitorListActivity.class));
                break;
            case R.id.teacher_leave:
                // 请假
                startActivity(new Intent(getActivity(), TeacherLeaveActivity.class));
                break;
            case R.id.teacher_rank:
                // 排行榜
                startActivity(new Intent(getActivity(), RankActivity.class));
                break;
            case R.id.teacher_photo:
                // 相册
                startActivity(new Intent(getActivity(), AlbumActivity.class));
                break;
            case R.id.teacher_live:
                // 直播
                startActivity(new Intent(getActivity(), StartLiveActivity.class));
                break;
        }
    }
}
