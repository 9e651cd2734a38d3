/*
 * Plays a live class stream in a SurfaceView with AliPlayer and overlays viewer comments polled
 * from the server. The ClassInfo extra read in initEvent supplies the title, teacher, stream URL
 * and course-ware id, and it must be set before initData runs, because setPlayer and getDanMu
 * dereference it. Polling is a loop through msgReceiveHandle: getDanMu fetches new comments,
 * passes them to the handler for display and schedules the next fetch one second later. The loop
 * stops when the server reports the session as not started or finished, which opens a dialog that
 * closes the screen. Whether the comment overlay is shown is stored in MMKV under "open" and
 * mirrored by the switch.
 */
package net.nordazo.kindergarten.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.tencent.mmkv.MMKV;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.ClassInfo;
import net.nordazo.kindergarten.model.DanMuInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.KeyboardUtils;
import net.nordazo.kindergarten.utils.Logger;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.utils.ScreenSizeUtils;
import net.nordazo.kindergarten.widget.CircleImageView;
import net.nordazo.kindergarten.widget.LoveView;
import net.nordazo.kindergarten.widget.MessageView;

import org.jetbrains.annotations.NotNull;

public class LiveActivity extends BaseActivity {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.switchView)
    Switch switchView;
    @BindView(R.id.messageView)
    MessageView messageView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_love)
    ImageView tvLove;
    //弹幕key
    private final int SEND = 1, ACCEPT = 2, FINISH = 3, UNSTART = 4;

    /**
     * Created in initUI and released in onDestroy; the lifecycle callbacks null-check it, but
     * setPlayer assumes it already exists.
     */
    private AliPlayer player;
    private ClassInfo info;
    private MMKV mmkv;

    /**
     * Stays true until a poll returns code 1, so until then each poll derives its start time from
     * the clock.
     */
    private boolean isFirst = true;
    /**
     * Lower bound of the comment query in seconds, as a decimal string. At first it is the clock
     * minus three minutes; after that it is the addTime of the last comment received.
     */
    private String startTime; //开始查询时间戳

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so rows
     * are inflated and added on that thread whichever thread posts. SEND displays a batch and
     * ACCEPT starts the next poll. FINISH and UNSTART first drop every queued message, including a
     * pending ACCEPT, so no request follows the dialog.
     */
    @SuppressLint("HandlerLeak")
    private final Handler msgReceiveHandle = new Handler() {
        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == SEND) {
                ArrayList<DanMuInfo> infos = (ArrayList<DanMuInfo>) msg.obj;
                for (int i = 0; i < infos.size(); i ++) {
                    // Each comment gets its own inflated row, which is handed to messageView to
                    // show.
                    View view = getLayoutInflater().inflate(R.layout.message_item, null);
                    TextView tv_content = view.findViewById(R.id.tv_message);
                    // The row reads "name : message": the name plus " :" in one colour, a space,
                    // then the message in white. For user "Ann" and message "hi" the text is "Ann
                    // : hi", with spans over characters 0 to 5 and 6 to 8.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    String front = infos.get(i).getUserName() + " :";
                    SpannableString frontSpan = new SpannableString(front);
                    frontSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF93F3FF")), 0, front.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.append(frontSpan);
                    builder.append(" ");
                    SpannableString afterSpan = new SpannableString(infos.get(i).getMessage());
                    afterSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), 0, infos.get(i).getMessage().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    builder.append(afterSpan);
                    tv_content.setText(builder);
                    // The binding's unbind sets messageView to null, so rows arriving after that
                    // are dropped instead of throwing.
                    if (messageView != null) {
                        messageView.addNewView(view);
                    }
                }
            } else if (msg.what == ACCEPT) {
                getDanMu();
            } else if (msg.what == FINISH) {
                msgReceiveHandle.removeCallbacksAndMessages(null);
                //关闭弹幕
                closeTips();
            } else if (msg.what == UNSTART) {
                msgReceiveHandle.removeCallbacksAndMessages(null);
                unStartTips();
            }
        }
    };

    @Override
    public int bindLayout() {
        return R.layout.activity_live;
    }

    @Override
    public void initUI() {
        // Makes the status bar transparent so the video can draw beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
    }

    @Override
    public void initEvent() {
        // The header is filled only when the "info" extra is present.
        info = (ClassInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            tvTitle.setText(info.getTitle() + " >");
            tvTeacher.setText(info.getTeacherName());
            Glide.with(this).load(info.getFace())
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header).into(ivHeader);
        }

        // Each toggle is stored and applied through setOpen. The setChecked call inside setOpen
        // does not re-enter this listener, because a CompoundButton notifies only when its state
        // actually changes.
        switchView.setOnCheckedChangeListener((compoundButton, b) -> {
            setOpen(b);
        });
    }

    @Override
    public void initData() {
        mmkv = MMKV.defaultMMKV();
        // Restores the overlay state, showing it by default when nothing is stored; setOpen also
        // writes the value back.
        setOpen(mmkv.decodeBool("open", true));
        setPlayer();
        // Starts the polling loop; later polls are driven by ACCEPT messages.
        getDanMu();
        // Keeps the display awake for as long as the video surface is on screen.
        surfaceView.setKeepScreenOn(true);
    }

    private void setPlayer() {
        UrlSource urlSource = new UrlSource();
        // The stream URL is the course's vodPath.
        urlSource.setUri(info.getVodPath());
        Logger.e(info.getVodPath());
        player.setDataSource(urlSource);
        player.setAutoPlay(true);
        player.prepare();
        // Any playback error is handled like a finished session: the ended dialog is shown and its
        // button closes the screen.
        player.setOnErrorListener(errorInfo -> {
            closeTips();
            Logger.e(errorInfo.getMsg() + errorInfo.getExtra());
        });
        player.setOnPreparedListener(() -> player.start());

        // The player draws only while a surface exists: the display is attached when the surface
        // is created, redrawn when it changes size and detached when it is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                player.setDisplay(null);
            }
        });
    }

    /**
     * The report screen receives wareId parsed as an int, so a non-numeric id throws
     * NumberFormatException at that point.
     */
    @OnClick({R.id.iv_back, R.id.tv_love, R.id.tv_title, R.id.tv_comment, R.id.tv_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                showIntro(tvTitle);
                break;
            case R.id.tv_love:
                showLove();
                break;
            case R.id.tv_comment:
                showComment(tvTitle);
                break;
            case R.id.tv_report:
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("name", "liveBroad");//liveBroad  直播
                intent.putExtra("dataId", Integer.parseInt(info.getWareId()));
                startActivity(intent);
                break;
        }
    }

    private void showLove() {
        LoveView loveView = new LoveView(this);
        loveView.setImage(R.mipmap.live_love);
        loveView.show(tvLove);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, stops the message view's scheduler, then empties the handler queue
        // so no queued ACCEPT starts another poll once the activity is gone.
        if (player != null) {
            player.stop();
            player.release();
        }
        if (messageView != null) {
            messageView.shutDownScheduleService();
        }
        msgReceiveHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showComment(View view) {
        // Full-width popup at the bottom of the screen with no dim. ADJUST_RESIZE keeps the input
        // field above the soft keyboard.
        EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.pop_comment)
                .setWidth(ScreenSizeUtils.getInstance(this).getScreenWidth())
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(false)
                .setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .apply();

        EditText editText = popup.findViewById(R.id.et_content);
        // Focuses the field and toggles the keyboard so the user can type at once.
        editText.requestFocus();
        editText.requestFocusFromTouch();
        KeyboardUtils.toggleSoftInput(editText);
        popup.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {

            popup.dismiss();
        });
        popup.findViewById(R.id.iv_send).setOnClickListener(view1 -> {
            // Blank input is rejected after trimming. The 50-character limit counts the untrimmed
            // text, so 48 characters with three surrounding spaces (51) are rejected even though
            // only 48 would be sent.
            if (editText.getText().toString().trim().isEmpty()) {
                ToastUtils.show("请输入内容");
                return;
            }
            if (editText.getText().toString().length() > 50) {
                ToastUtils.show("最多输入50个字！");
                return;
            }
            sendDanMu(editText.getText().toString().trim());
            popup.dismiss();
        });
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void showIntro(View view) {
        EasyPopup popup = EasyPopup.create().setContentView(this, R.layout.pop_intro)
                .setWidth(ScreenSizeUtils.getInstance(this).getScreenWidth())
                .setHeight(ScreenSizeUtils.getInstance(this).getScreenHeight() * 3 / 5)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true).apply();

        TextView tv_title = popup.findViewById(R.id.tv_title);
        TextView tv_intro = popup.findViewById(R.id.tv_intro);
        tv_title.setText(info.getTitle());
        tv_intro.setText(info.getInfo());
        popup.findViewById(R.id.iv_cancel).setOnClickListener(view1 -> {
            popup.dismiss();
        });
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void sendMessages(ArrayList<DanMuInfo> danMuInfos) {
        // Posts the whole batch as one SEND message, so its rows are added in list order on the
        // handler's thread.
        Message message = msgReceiveHandle.obtainMessage();
        message.what = SEND;
        message.obj = danMuInfos;
        msgReceiveHandle.sendMessage(message);
    }

    private void closeTips() {
        // Cannot be cancelled, so OK is the only way out and it closes the screen. It is used for
        // the FINISH code and for player errors.
        MessageDialog.show(LiveActivity.this, "提示", "直播已结束", "确定").setOkButton((dialog1, v) -> {
            finish();
            return false;
        }).setCancelable(false);
    }

    private void unStartTips() {
        MessageDialog.show(LiveActivity.this, "提示", "直播未开始", "确定").setOkButton((dialog1, v) -> {
            finish();
            return false;
        }).setCancelable(false);
    }

    private void getDanMu() {
        // Every poll sends the stored credentials from Common, the course-ware id and a time
        // window in seconds.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("courseWareId", info.getWareId());
        if (isFirst) {
            // Example: a clock of 1234567890123 ms minus 180000 ms (three minutes) gives
            // 1234567710123, whose first ten digits "1234567710" are the time in seconds. This
            // works only while the millisecond value has 13 digits.
            startTime = String.valueOf(System.currentTimeMillis() - 3 * 60 * 1000).substring(0, 10);
        }
        map.put("startTime", startTime);
        map.put("endTime", String.valueOf(System.currentTimeMillis()).substring(0, 10));

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "live/getLiveBulletList.do", s -> {
            // A response that arrives after the activity is destroyed is ignored, so it schedules
            // no further poll.
            if (isDestroyed()) return;
            HttpResponse response = new Gson().fromJson(s, new TypeToken<HttpResponse<ArrayList<DanMuInfo>>>() {
            }.getType());

            // Code 1 shows any new comments, moves the window forward and polls again after 1000
            // ms. Code 2 means not started and code 3 means finished. Any other code only shows
            // the server's message; nothing is rescheduled, so polling ends.
            if (response.getCode() == 1) {
                isFirst = false;
                ArrayList<DanMuInfo> list = (ArrayList<DanMuInfo>) response.getData();
                if (list != null && list.size() > 0) {
                    sendMessages(list);
                    // The next window starts at the addTime of the last comment in the batch. An
                    // empty batch leaves startTime unchanged, so the window keeps growing until
                    // comments arrive.
                    startTime = String.valueOf(list.get(list.size() - 1).getAddTime());
                }
                msgReceiveHandle.sendEmptyMessageDelayed(ACCEPT, 1000);
            } else if (response.getCode() == 2) {
                msgReceiveHandle.sendEmptyMessage(UNSTART);
            } else if (response.getCode() == 3) {
                msgReceiveHandle.sendEmptyMessage(FINISH);
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }

    private void setOpen(boolean open) {
        // Stores the choice first, so the next visit restores the last state.
        mmkv.encode("open", open);
        if (open) {
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
        switchView.setChecked(open);
    }

    /**
     * Posts a comment to the server. The sent text is not added to the overlay here; only the
     * polling path displays comments. Failures only show the server's message.
     */
    private void sendDanMu(String msg) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("courseWareId", info.getWareId());
        map.put("message", msg);

        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "live/insertLiveBullet.do", s -> {
            HttpResponse response = new Gson().fromJson(s, new TypeToken<HttpResponse<String>>() {
            }.getType());
            if (response.getCode() != 1) {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }
}
