/*
 * Reuses MyBuyActivity's layout and two tabs, changing only the title.
 */
package net.nordazo.kindergarten.activity;

/**
 * 我的课程：老师自己的课程和直播（同一接口对老师返回其本人的课程/直播）
 */
public class MyCourseActivity extends MyBuyActivity {

    @Override
    public void initData() {
        activityTitle.setText("我的课程");
    }
}
