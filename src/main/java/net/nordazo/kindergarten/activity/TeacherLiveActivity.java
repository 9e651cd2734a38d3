/*
 * Runs a teacher's live broadcast. initEvent builds a profile and a front-camera setting from the
 * intent extras and prepares a MediaStreamingManager on cameraView, whose state listener starts
 * pushing at READY. initData starts getDanMu, a loop that fetches bullet comments sent between
 * startTime and now, appends each to messageView, moves startTime forward and runs again a second
 * later. The back view, tv_right and the Back key all open a confirm dialog that closes the live
 * on the server and then finishes. onResume, onPause and onDestroy pass the lifecycle on to the
 * manager.
 */
package net.nordazo.kindergarten.activity;

import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialog.v3.MessageDialog;
import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kindergarten.R;
import net.nordazo.kindergarten.model.DanMuInfo;
import net.nordazo.kindergarten.model.HttpResponse;
import net.nordazo.kindergarten.model.PushInfo;
import net.nordazo.kindergarten.utils.BaseActivity;
import net.nordazo.kindergarten.utils.Common;
import net.nordazo.kindergarten.utils.OkHttpUtils;
import net.nordazo.kindergarten.widget.MessageView;

/**
 * 老师直播：摄像头推流到 PushInfo 的地址（美颜、清晰度来自开播页），显示学生发的弹幕；离开时结束直播
 */
public class TeacherLiveActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.cameraView)
    GLSurfaceView cameraView;
    @BindView(R.id.messageView)
    MessageView messageView;

    private PushInfo info;
    private MediaStreamingManager streamingManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String startTime; //弹幕查询开始时间（秒）

    @Override
    public int bindLayout() {
        return R.layout.activity_teacher_live;
    }

    @Override
    public void initUI() {
        // The "info" extra supplies the push URL and the courseware id, and initEvent, getDanMu
        // and closeLive all read it, so it must be set before they run.
        info = (PushInfo) getIntent().getSerializableExtra("info");
        cameraView.setKeepScreenOn(true);
    }

    @Override
    public void initEvent() {
        StreamingProfile profile = new StreamingProfile();
        // A malformed push URL only shows a toast; the manager is still prepared with this profile
        // below.
        try {
            profile.setVideoQuality(getIntent().getBooleanExtra("isClarity", true)
                    ? StreamingProfile.VIDEO_QUALITY_HIGH1 : StreamingProfile.VIDEO_QUALITY_MEDIUM1)
                    .setPublishUrl(info.getPushUrl());
        } catch (URISyntaxException e) {
            ToastUtils.show("推流地址错误");
        }
        CameraStreamingSetting setting = new CameraStreamingSetting();
        setting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .setBuiltInFaceBeautyEnabled(getIntent().getBooleanExtra("isBeauty", true));
        streamingManager = new MediaStreamingManager(this, cameraView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // Streaming starts only when the listener reports READY; every other state is ignored
        // here.
        streamingManager.setStreamingStateListener((state, extra) -> {
            if (state == StreamingState.READY) {
                streamingManager.startStreaming();
            }
        });
        streamingManager.prepare(setting, profile);
    }

    @Override
    public void initData() {
        activityTitle.setText("直播中");
        // The first poll reaches three minutes back, so comments sent just before the page opened
        // still show: with now at 1000 seconds, startTime is 820.
        startTime = String.valueOf(System.currentTimeMillis() / 1000 - 3 * 60);
        getDanMu();
    }

    @OnClick({R.id.activity_back, R.id.tv_right})
    public void onViewClicked(View view) {
        closeLive();
    }

    @Override
    public void onBackPressed() {
        closeLive();
    }

    private void closeLive() {
        MessageDialog.show(this, "提示", "确定结束直播吗？", "确定", "取消").setOnOkButtonClickListener((dialog, v) -> {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("username", Common.username);
            map.put("password", Common.pwd);
            map.put("courseWareId", info.getWareId());
            new OkHttpUtils(map, "live/closeLive.do", s -> {
                HttpResponse<Object> response = new Gson().fromJson(s, new ObjectResponseToken().getType());
                ToastUtils.show(response.getMsg());
                // The page finishes only in the reply callback, after the server's msg is toasted,
                // so closing waits for the server to answer.
                finish();
            }).get();
            return false;
        });
    }

    private void getDanMu() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("username", Common.username);
        map.put("password", Common.pwd);
        map.put("courseWareId", info.getWareId());
        map.put("startTime", startTime);
        map.put("endTime", String.valueOf(System.currentTimeMillis() / 1000));
        new OkHttpUtils(map, "live/getLiveBulletList.do", s -> {
            HttpResponse<ArrayList<DanMuInfo>> response = new Gson().fromJson(s, new TypeToken<HttpResponse<ArrayList<DanMuInfo>>>() {
            }.getType());
            // Polling reschedules only on code 1 while messageView is still set; any other reply
            // ends the loop for good.
            if (response.getCode() == 1 && messageView != null) {
                ArrayList<DanMuInfo> list = response.getData();
                if (list != null && list.size() > 0) {
                    for (DanMuInfo danMu : list) {
                        TextView view = (TextView) getLayoutInflater().inflate(R.layout.message_item, null);
                        view.setText(danMu.getUserName() + " : " + danMu.getMessage());
                        messageView.addNewView(view);
                    }
                    // The next window starts at the last comment's addTime, and an empty reply
                    // leaves startTime as it was, so the window widens.
                    startTime = String.valueOf(list.get(list.size() - 1).getAddTime());
                }
                handler.postDelayed(this::getDanMu, 1000);
            }
        }).get();
    }

    @Override
    protected void onResume() {
        super.onResume();
        streamingManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        streamingManager.pause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler first keeps a queued getDanMu from sending another request after
        // the manager and messageView are shut down.
        handler.removeCallbacksAndMessages(null);
        streamingManager.destroy();
        messageView.shutDownScheduleService();
        super.onDestroy();
    }
}
