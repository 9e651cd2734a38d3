/*
 * Shows one course from the ClassInfo passed in the launching intent under the "info" key, filling
 * title, intro, enrolment count, price and teacher views and then starting the video. Playback
 * runs through the shared VideoPlayerManager singleton, so this screen's pause, resume and destroy
 * events are passed on to it to keep the player in step with the activity.
 */
package net.nordazo.kindergarten.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.video.player.lib.manager.VideoPlayerManager;
import com.video.player.lib.manager.VideoWindowManager;
import com.video.player.lib.view.VideoPlayerTrackView;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.widget.CircleImageView;
import net.nordazo.kindergarten.widget.CollapsibleTextView;

public class CourseFreeActivity extends BaseActivity {

    @BindView(R.id.videoView)
    VideoPlayerTrackView videoView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.iv_teacher)
    CircleImageView ivTeacher;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_teacher_intro)
    CollapsibleTextView tvTeacherIntro;

    @Override
    public int bindLayout() {
        return R.layout.activity_course_free;
    }

    @Override
    public void initUI() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void initEvent() {
        // A missing extra leaves every view at its layout default and starts no video.
        ClassInfo info = (ClassInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            tvTitle.setText(info.getTitle());
            tvIntro.setText(info.getInfo());
            // The count is wrapped in fixed text, so a count of 12 shows the number 12 between the
            // two literal parts.
            tvNum.setText("已报名" + info.getGmNum() + "人");
            // Null money, or a value that parses to zero such as "0" or "0.00", shows the fixed
            // free label; "30" shows 30 followed by the coin suffix.
            if (info.getMoney() == null || Double.valueOf(info.getMoney()) == 0) {
                tvMoney.setText("免费");
            } else {
                tvMoney.setText(info.getMoney() + "学习币");
            }
            tvTeacher.setText(info.getTeacherName());
            // setDesc lets CollapsibleTextView handle the teacher text rather than a plain setText
            // call.
            tvTeacherIntro.setDesc(info.getTeacherInfo(), TextView.BufferType.NORMAL);
            // The default header image is shown while the face loads and stays if loading fails.
            Glide.with(CourseFreeActivity.this).load(info.getFace()).error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(ivTeacher);
            videoView.startPlayVideo(info.getVodPath(), info.getTitle());
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoPlayerManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both singletons are released here, so the player and any window it opened do not outlive
        // this screen.
        VideoPlayerManager.getInstance().onDestroy();
        VideoWindowManager.getInstance().onDestroy();
    }
}
