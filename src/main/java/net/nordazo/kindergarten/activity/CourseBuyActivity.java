/*
 * Shows a course's details from the serialized ClassInfo in the "info" extra. The buy button opens
 * OrderConfirmActivity with the course title, ware id, price and cover path under code 853. When
 * that returns RESULT_OK, this screen sets RESULT_OK for its own caller, opens CourseFreeActivity
 * with the same info, and finishes.
 */
package net.nordazo.kindergarten.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClick;

import com.bumptech.glide.Glide;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.utils.BaseActivity;

/**
 * 未购买的录播课：先看介绍，立即购买走确认订单（余额 + 交易密码），买好后返回 RESULT_OK 并开始播放
 */
public class CourseBuyActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;

    private ClassInfo info;

    @Override
    public int bindLayout() {
        return R.layout.activity_course_buy;
    }

    @Override
    public void initUI() {
        // Must be present, because initData dereferences info without a null check.
        info = (ClassInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        activityTitle.setText("课程详情");
        tvTitle.setText(info.getTitle());
        // A null price or one that parses to zero shows the free label; otherwise the raw string
        // is shown with its unit. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (info.getMoney() == null || Double.parseDouble(info.getMoney()) == 0) {
            tvMoney.setText("免费");
        } else {
            tvMoney.setText(info.getMoney() + "学习币");
        }
        tvNum.setText("已报名" + info.getGmNum() + "人");
        tvIntro.setText(info.getInfo());
        tvTeacher.setText("讲师：" + info.getTeacherName() + "\n" + info.getTeacherInfo());
        // The default picture appears while loading and when loading fails.
        Glide.with(this).load(info.getPath())
                .error(R.mipmap.default_pic)
                .placeholder(R.mipmap.default_pic)
                .into(ivPic);
    }

    @SingleClick
    @OnClick({R.id.activity_back, R.id.btn_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_buy:
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("name", info.getTitle());
                intent.putExtra("id", info.getWareId());
                // The price is passed as the original string, not a parsed number.
                intent.putExtra("money", info.getMoney());
                intent.putExtra("path", info.getPath());
                startActivityForResult(intent, 853);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 853 && resultCode == RESULT_OK) {
            // The result is set before finish() so CourseActivity's code-786 handler reloads its
            // list.
            setResult(RESULT_OK);
            Intent intent = new Intent(this, CourseFreeActivity.class);
            intent.putExtra("info", info);
            startActivity(intent);
            finish();
        }
    }
}
