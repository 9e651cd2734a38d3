/*
 * Robolectric tests of watching a live class, of a teacher starting and ending a broadcast, and of
 * a parent watching the monitoring cameras, all against a StubServer started before each test.
 * Server state is set and read through Device.call as a given user. Screen state is read from
 * views, and through the reflective field helper from private fields of the activity's player and
 * streaming manager. Bullets need care with timing: tests sleep to the next wall-clock second
 * before reading them, so the polling or the server returns the bullets just sent. watch and
 * openForm are the entry paths for the viewer tests and the teacher tests.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import net.nordazo.kindergarten.activity.LiveActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.MonitorListActivity;
import net.nordazo.kindergarten.activity.StartLiveActivity;
import net.nordazo.kindergarten.activity.TeacherLiveActivity;
import net.nordazo.kindergarten.widget.LoveView;
import net.nordazo.kindergarten.widget.MessageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.StubServer;

/** J73–J75 watching a live class with its bullet comments and likes; J76–J77 the teacher's broadcast; J78 the monitoring cameras. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * The phone of another account, used as a second viewer who sends bullets.
     */
    private static final String CHEN = "13800000005";
    private StubServer server;

    @Before
    public void up() {
        server = Device.server();
    }

    @After
    public void down() {
        server.stop();
    }

    private void bullet(String phone, String wareId, String message) throws Exception {
        // A code of 1 means the bullet was accepted. After the live is closed, the same call gives
        // 3.
        assertEquals(1, Device.call(phone, "live/insertLiveBullet.do?courseWareId=" + wareId + "&message=" + URLEncoder.encode(message, "UTF-8")).get("code").getAsInt());
    }

    /** Waits until the running second is over: bullets are answered once their second is over. */
    private static void nextSecond() throws InterruptedException {
        // At 12.300 s past the second this sleeps 700 ms. Exactly on a second boundary it sleeps a
        // full 1000 ms.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
    }

    /** The bullets of a live as the server keeps them: "name : message". */
    private List<String> bullets(String wareId) throws Exception {
        nextSecond();
        List<String> out = new ArrayList<>();
        // startTime=0 asks for all of the live's bullets, in the order the server returns them.
        for (JsonElement e : Device.call(Device.TEACHER, "live/getLiveBulletList.do?courseWareId=" + wareId + "&startTime=0").getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("userName").getAsString() + " : " + e.getAsJsonObject().get("message").getAsString());
        }
        return out;
    }

    /** The live with this title, as the server lists it to parent 张丽. */
    private JsonObject live(String title) throws Exception {
        // A page size of 50 covers all lives in one call. Returns null when no title matches.
        for (JsonElement e : Device.call(Device.PARENT, "getOnlineCourseList.do?page=1&limit=50").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String toast() {
        // When no toast was shown this gives the string "null" rather than null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(int id) {
        return ((TextView) Device.view(id)).getText().toString();
    }

    /** The texts the bullet view of the top screen shows, oldest first. */
    private static List<String> shownBullets(Device device) {
        MessageView view = device.current().findViewById(R.id.messageView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View c = view.getChildAt(i);
            // A child is either a TextView itself or a layout that holds tv_message.
            out.add(((TextView) (c instanceof TextView ? c : c.findViewById(R.id.tv_message))).getText().toString());
        }
        return out;
    }

    /** Whether the comment popup is shown. */
    private static boolean commentOpen() {
        // Every window is searched, because the popup need not sit in the activity's view tree.
        for (View w : Device.windows()) {
            View v = w.findViewById(R.id.et_content);
            if (v != null && v.isShown()) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // Walks up the superclass chain until a class declares the field. The last
        // NoSuchFieldException is rethrown once Object has been passed. The unchecked cast takes
        // the caller's expected type, so a wrong type fails with ClassCastException at the
        // assignment.
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    /** What the live player of the screen was given to play, and its state. */
    private static String playing(Device device) throws Exception {
        Object player = field(device.current(), "player");
        // Gives, for example, a URI ending in "/files/seed-live-704.mp4" followed by " STARTED".
        return field(field(player, "source"), "uri") + " " + field(player, "state");
    }

    private static int count(View root, Predicate<View> match) {
        // The root itself is counted too, then each subtree recursively.
        int n = match.test(root) ? 1 : 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) n += count(((ViewGroup) root).getChildAt(i), match);
        }
        return n;
    }

    /** Parent 张丽 (who bought 绘本故事直播 on the server) logs in and opens it from the study tab. */
    private Device watch() throws Exception {
        // Buys live 704 for 10 as the parent, so it can be opened from the study tab.
        assertEquals(1, Device.call(Device.PARENT, "payForBill.do?dataId=704&money=10").get("code").getAsInt());
        MMKV.defaultMMKV().encode("username", "");
        Device device = Device.login(Device.PARENT).click(R.id.ll_study).click("绘本故事直播");
        assertTrue(device.current() instanceof LiveActivity);
        return device;
    }

    @Test
    public void parentWatchesALiveWithItsBulletsAndTurnsThemOff() throws Exception {
        Device device = watch();
        // The actual value is passed as the failure message.
        assertTrue(playing(device), playing(device).endsWith("/files/seed-live-704.mp4 STARTED"));
        assertEquals("绘本故事直播 >", text(R.id.tv_title));
        assertEquals("王老师", text(R.id.tv_teacher));
        // The seeded bullets are shown as soon as the live opens.
        assertEquals(List.of("张丽 : 老师好！", "陈强 : 故事真好听"), shownBullets(device));
        // another viewer's bullets arrive through the polling
        bullet(CHEN, "704", "讲得真好");
        bullet(Device.TEACHER, "704", "谢谢大家");
        // Waiting past the second lets the next poll return both new bullets, and settle then
        // shows them.
        nextSecond();
        device.settle();
        assertEquals(List.of("张丽 : 老师好！", "陈强 : 故事真好听", "陈强 : 讲得真好", "王老师 : 谢谢大家"), shownBullets(device));
        // the intro popup
        device.click(R.id.tv_title);
        assertEquals("一起听故事。", text(R.id.tv_intro));
        device.click(R.id.iv_cancel);
        // bullets off, kept for the next live
        ((Switch) Device.view(R.id.switchView)).setChecked(false);
        assertEquals(View.GONE, device.current().findViewById(R.id.messageView).getVisibility());
        device.click(R.id.iv_back);
        assertTrue(device.current() instanceof MainActivity);
        device.click("绘本故事直播");
        assertEquals(View.GONE, device.current().findViewById(R.id.messageView).getVisibility());
        assertFalse(((Switch) device.current().findViewById(R.id.switchView)).isChecked());
        assertFalse(MMKV.defaultMMKV().decodeBool("open", true));
    }

    @Test
    public void aPollAnsweredAfterTheLiveClosedStartsNoOther() throws Exception {
        Activity live = watch().current();
        // The private polling handler of the live screen.
        Handler polls = field(live, "msgReceiveHandle");
        // message 2 is LiveActivity's ACCEPT: it sends the next poll
        polls.sendEmptyMessage(2);
        // Runs just that one message, so a poll request is in flight.
        shadowOf(Looper.getMainLooper()).runOneTask();
        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        // The activity is taken through pause, stop and destroy while the poll is still out.
        host.callActivityOnPause(live);
        host.callActivityOnStop(live);
        host.callActivityOnDestroy(live);
        // Once the reply is delivered and the main looper is idle, no new poll message may be
        // queued.
        Device.waitForNetwork();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(polls.hasMessages(2));
    }

    @Test
    public void aLiveNotStartedOrEndedTellsTheViewerAndCloses() throws Exception {
        // 手指操 is free and not started yet
        assertEquals(1, Device.call(Device.PARENT, "payForBill.do?dataId=705&money=0").get("code").getAsInt());
        Device device = Device.login(Device.PARENT).click(R.id.ll_study).click("手指操");
        assertTrue(device.current() instanceof LiveActivity);
        assertTrue(Device.texts().contains("直播未开始"));
        device.click("确定");
        assertTrue(device.current() instanceof MainActivity);
        // the teacher ends 绘本故事直播 while the parent watches
        device = watch();
        // The teacher closes the live. The viewer's next poll brings up the ended dialog.
        assertEquals(1, Device.call(Device.TEACHER, "live/closeLive.do?courseWareId=704").get("code").getAsInt());
        device.settle();
        assertTrue(Device.texts().contains("直播已结束"));
        device.click("确定");
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void viewerSendsBulletsWithinFiftyCharacters() throws Exception {
        Device device = watch().click(R.id.tv_comment);
        device.click(R.id.iv_send);
        assertEquals("请输入内容", toast());
        device.type(R.id.et_content, "   ").click(R.id.iv_send);
        assertEquals("请输入内容", toast());
        // "小朋友们好" is 5 characters, so ten repeats give exactly 50. The added "！" makes 51, which
        // is refused.
        String fifty = "小朋友们好".repeat(10);
        device.type(R.id.et_content, fifty + "！").click(R.id.iv_send);
        assertEquals("最多输入50个字！", toast());
        // Refused sends keep the popup open and reach the server with nothing: the count stays at
        // the two seeded bullets.
        assertTrue(commentOpen());
        assertEquals(2, bullets("704").size());
        device.click(R.id.tv_cancel);
        assertFalse(commentOpen());
        assertEquals(2, bullets("704").size());
        // Cleared so that the later assertNull sees only toasts shown from here on.
        ShadowToast.reset();
        nextSecond();
        // Surrounding spaces are trimmed: the server stores "老师讲得真好".
        device.click(R.id.tv_comment).type(R.id.et_content, " 老师讲得真好 ").click(R.id.iv_send);
        assertFalse(commentOpen());
        device.click(R.id.tv_comment).type(R.id.et_content, fifty).click(R.id.iv_send);
        // Exactly 50 characters is accepted without any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("张丽 : 老师讲得真好", "张丽 : " + fifty), bullets("704").subList(2, 4));
        // both are shown, also when the second is sent in the second of the first
        device.settle();
        assertEquals(List.of("张丽 : 老师讲得真好", "张丽 : " + fifty), shownBullets(device).subList(2, 4));
    }

    @Test
    public void eachTapOnTheHeartFloatsOneUpThatFadesAway() throws Exception {
        Device device = watch();
        View root = device.current().getWindow().getDecorView();
        for (int tap = 0; tap < 2; tap++) {
            // Each tap adds exactly one LoveView. Idling the main looper runs its animation to the
            // end, which removes it.
            Device.view(R.id.tv_love).performClick();
            assertEquals(1, count(root, v -> v instanceof LoveView));
            // the heart's animation runs to its end, which removes it
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, count(root, v -> v instanceof LoveView));
        }
        device.settle();
        assertTrue(device.current() instanceof LiveActivity);
    }

    /** Teacher 王老师 opens the broadcast form from the school tab. */
    private static Device openForm() {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click(R.id.teacher_live);
        assertTrue(device.current() instanceof StartLiveActivity);
        assertEquals("开启直播", text(R.id.tv_right));
        return device;
    }

    /** What the push SDK stand-in of the screen was given: address, quality, beauty, streaming. */
    private static String pushing(Device device) throws Exception {
        Object manager = field(device.current(), "streamingManager");
        // Joins the publish URL, the video quality, the beauty flag and the streaming flag, in
        // that order.
        return field(field(manager, "profile"), "publishUrl") + " " + field(field(manager, "profile"), "videoQuality") + " "
                + field(field(manager, "cameraSetting"), "faceBeautyEnabled") + " " + field(manager, "streaming");
    }

    @Test
    public void teacherOpensALiveWithCoverPriceAndIntro() throws Exception {
        Device device = openForm();
        // Granted up front, so the image picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES");
        // Writes a 40 by 30 blue PNG into Pictures, so the picker has exactly one image to show.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cover.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.click(R.id.iv_cover);
        GridView grid = Device.find(device.current().getWindow().getDecorView(), GridView.class);
        // Picks the first image, and "完成(1/1)" confirms one of at most one.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.click("完成(1/1)");
        assertTrue(device.current() instanceof StartLiveActivity);
        device.type(R.id.et_title, "春天的故事").type(R.id.et_currency, "8").type(R.id.et_intro, "一起讲春天。")
                .click(R.id.tv_flow).click(R.id.tv_close).click(R.id.tv_right);
        assertTrue(device.current() instanceof TeacherLiveActivity);
        assertEquals("直播中", text(R.id.activity_title));
        JsonObject live = live("春天的故事");
        assertEquals("8", live.get("money").getAsString());
        assertEquals("一起讲春天。", live.get("info").getAsString());
        assertEquals("直播中", live.get("statusStr").getAsString());
        assertEquals("王老师", live.get("teacherName").getAsString());
        assertTrue(live.get("path").getAsString().contains("/files/up"));
        String stream = live.get("vodPath").getAsString();
        assertEquals("rtmp://127.0.0.1:1935/live/" + live.get("wareId").getAsString(), stream);
        assertEquals(stream + " 10 false true", pushing(device));
        // back from the live screen skips the form
        device.click(R.id.tv_right).click("确定");
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void formWithoutTitleOrPermissionsOpensNoLive() throws Exception {
        Device device = openForm().click(R.id.iv_cover);
        for (android.app.Fragment f : device.current().getFragmentManager().getFragments()) {
            // A result of -1 is PackageManager.PERMISSION_DENIED, and it is delivered to every
            // fragment of the screen.
            f.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        }
        assertEquals("请打开相关权限！", toast());
        assertTrue(device.current() instanceof StartLiveActivity);
        device.type(R.id.et_currency, "5").click(R.id.tv_right);
        // The server's error message is shown as the toast. The list still holds only the three
        // seeded lives, so nothing was created.
        assertEquals("参数title不能为空", toast());
        assertTrue(device.current() instanceof StartLiveActivity);
        assertEquals(3, Device.call(Device.PARENT, "getOnlineCourseList.do?page=1&limit=50").get("count").getAsInt());
    }

    @Test
    public void teacherSeesViewersBulletsAndEndsTheLive() throws Exception {
        Device device = openForm().type(R.id.et_title, "儿歌时间").click(R.id.tv_right);
        assertTrue(device.current() instanceof TeacherLiveActivity);
        String id = live("儿歌时间").get("wareId").getAsString();
        // Without the toggles, the quality is 20 and beauty is on.
        assertEquals("rtmp://127.0.0.1:1935/live/" + id + " 20 true true", pushing(device));
        bullet(Device.PARENT, id, "老师好");
        bullet(CHEN, id, "开始啦");
        nextSecond();
        device.settle();
        assertEquals(List.of("张丽 : 老师好", "陈强 : 开始啦"), shownBullets(device));
        // back asks first; cancel keeps broadcasting
        device.back();
        assertTrue(Device.texts().contains("确定结束直播吗？"));
        device.click("取消");
        assertTrue(device.current() instanceof TeacherLiveActivity);
        assertEquals("直播中", live("儿歌时间").get("statusStr").getAsString());
        // Taken while the screen is still open, so the streaming flag can be checked after it has
        // finished.
        Object manager = field(device.current(), "streamingManager");
        device.click(R.id.tv_right).click("确定");
        assertEquals("直播已结束", toast());
        assertTrue(device.current() instanceof MainActivity);
        assertEquals("已结束", live("儿歌时间").get("statusStr").getAsString());
        assertFalse((Boolean) field(manager, "streaming"));
        // A bullet for a closed live is refused with code 3.
        assertEquals(3, Device.call(CHEN, "live/insertLiveBullet.do?courseWareId=" + id + "&message=hi").get("code").getAsInt());
    }

    @Test
    public void parentWatchesTheCamerasOfTheChildsClass() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(R.id.parent_live);
        assertTrue(device.current() instanceof MonitorListActivity);
        assertEquals("监控", text(R.id.activity_title));
        List<String> texts = Device.texts();
        // Only the cameras of the child's class and the shared ones are listed.
        assertTrue(texts.toString(), texts.contains("点位：小一班教室") && texts.contains("点位：操场"));
        assertFalse(texts.contains("点位：中二班教室"));
        device.click("点位：操场");
        assertTrue(device.current() instanceof LiveActivity);
        // Cameras play in the same LiveActivity as lives. The title shows the camera's place, and
        // the teacher line shows "监控".
        assertTrue(playing(device), playing(device).endsWith("/files/seed-monitor-2.mp4 STARTED"));
        assertEquals("操场 >", text(R.id.tv_title));
        assertEquals("监控", text(R.id.tv_teacher));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Opening a camera brings up no toast and no ended dialog.
        assertFalse(Device.texts().contains("直播已结束"));
        device.click(R.id.tv_comment).type(R.id.et_content, "看看").click(R.id.iv_send);
        // The send is refused on a camera screen with its own toast.
        assertEquals("监控画面不能发送弹幕", toast());
        device.click(R.id.iv_back).click("点位：小一班教室");
        assertTrue(playing(device), playing(device).endsWith("/files/seed-monitor-1.mp4 STARTED"));
        device.click(R.id.iv_back).click(R.id.activity_back);
        assertTrue(device.current() instanceof MainActivity);
    }
}
