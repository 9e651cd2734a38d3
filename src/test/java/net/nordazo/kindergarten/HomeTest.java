/*
 * Drives the home screen, news, notices, attendance, child binding, messages and push setup end to
 * end under Robolectric, against a stub server replaced before each test. fetch and api read the
 * server directly, with the logged-in credentials appended to relative paths, so that what the app
 * shows can be compared with the server's data. picture and awaitPicture read the original bytes
 * of a loaded image through the bitmap's shadow. images, texts and collect walk view trees.
 * pickDay and day work in days counted back from today, so dates in the expectations follow the
 * clock rather than fixed values.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;

import net.nordazo.kindergarten.activity.AttendanceResultActivity;
import net.nordazo.kindergarten.activity.LoginActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.TeacherResultActivity;
import net.nordazo.kindergarten.activity.WebViewActivity;
import net.nordazo.kindergarten.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** J10 banner, J11 news, J12 notices, J13–J18 attendance, J15 binding a child, J50 messages, J51 push service. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Reassigned before every test by up and stopped by down after it.
     */
    private StubServer server;

    @Before
    public void up() {
        server = Device.server();
    }

    @After
    public void down() {
        server.stop();
    }

    /** The bytes at this URL, or of this server path called with the logged-in user's credentials. */
    private byte[] fetch(String urlOrPath) throws Exception {
        // Absolute URLs, such as the picture addresses the server returns, are fetched as they
        // are. Paths get the host, the port and the credentials, added with & or ? depending on
        // whether a query is already there.
        String url = urlOrPath.startsWith("http") ? urlOrPath : "http://127.0.0.1:" + server.port() + "/" + urlOrPath
                + (urlOrPath.contains("?") ? "&" : "?") + "username=" + Common.username + "&password=" + Common.pwd;
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private JsonObject api(String path) throws Exception {
        // Parses the whole body as one JSON object; a body that is not an object makes
        // getAsJsonObject throw.
        return JsonParser.parseString(new String(fetch(path), "UTF-8")).getAsJsonObject();
    }

    /** The bytes of the picture this image view shows once loaded (null while it shows none from the network). */
    private static byte[] picture(ImageView v) {
        // Only a BitmapDrawable counts: a null view, no drawable or any other drawable type gives
        // null. The bytes returned are the ones the shadow bitmap was decoded from, so they can be
        // compared with the server's file.
        return v != null && v.getDrawable() instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) v.getDrawable()).getBitmap()).getCreatedFromBytes() : null;
    }

    private static byte[] awaitPicture(Device device, ImageView v) {
        // Settles at most 20 times while no picture has loaded, then returns whatever is there,
        // possibly null, so a picture that never loads fails the assertion instead of looping
        // forever.
        for (int i = 0; i < 20 && picture(v) == null; i++) device.settle();
        return picture(v);
    }

    /** The image views inside this view, shown or not. */
    private static java.util.List<ImageView> images(View v, java.util.List<ImageView> out) {
        // Depth-first and including hidden views, unlike collect, so banner pages that are off
        // screen are visited too.
        if (v instanceof ImageView) out.add((ImageView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) images(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Opens the date picker behind this view and picks the day this many days ago. */
    private static void pickDay(Device device, int id, int daysAgo) {
        device.click(id);
        // Calendar.add rolls over the month and the year, so one day back from the first of a
        // month gives the last day of the month before.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        device.click("确定");
    }

    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        // Formats as yyyy-MM-dd; tests take substring(5) of it, which drops the year and its dash
        // and leaves MM-dd, the form used in titles.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The texts shown in the view with this id. */
    private static java.util.List<String> texts(int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(Device.view(id), out);
        return out;
    }

    private static void collect(View v, java.util.List<String> out) {
        // A view that is not shown is skipped together with its whole subtree, so hidden rows and
        // pictures add no texts.
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static int color(String text) {
        return ((TextView) Device.text(text)).getCurrentTextColor();
    }

    private static int res(int colorId) {
        // Resolves a color resource to the ARGB int that getCurrentTextColor returns, so the two
        // can be compared directly.
        return RuntimeEnvironment.getApplication().getColor(colorId);
    }

    private static String title() {
        return ((TextView) Device.view(R.id.activity_title)).getText().toString();
    }

    @Test
    public void bannerShowsTheServersPictures() throws Exception {
        Device device = Device.login(Device.PARENT);
        Set<String> expected = new HashSet<>(), shown = new HashSet<>();
        for (com.google.gson.JsonElement url : api("getRotaPicList.do").getAsJsonArray("data")) {
            // ISO-8859-1 maps every byte to one char, so each picture becomes a string that a
            // HashSet compares by content, which byte arrays are not.
            expected.add(new String(fetch(url.getAsString()), "ISO-8859-1"));
        }
        // The server lists three distinct pictures.
        assertEquals(3, expected.size());
        // Runs the main looper's delayed tasks for nine seconds in three steps before any pictures
        // are collected.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Up to 20 rounds, each settling and then gathering the pictures from every image view in
        // the banner, shown or not, until three distinct ones have been seen.
        for (int i = 0; i < 20 && shown.size() < 3; i++) {
            device.settle();
            for (ImageView page : images(Device.view(R.id.banner), new java.util.ArrayList<>())) {
                if (picture(page) != null) shown.add(new String(picture(page), "ISO-8859-1"));
            }
        }
        assertEquals(expected, shown);
    }

    @Test
    public void unverifiedUserReadsNewsAndOpensOne() {
        Device device = Device.login(Device.NORMAL);
        // A user who is not verified still sees the news list.
        assertTrue(Device.texts().containsAll(java.util.Arrays.asList("精英资讯", "如何培养孩子的阅读习惯", "幼儿营养饮食指南", "春季传染病预防")));
        // The notice tab is missing and the ll_parent panel is hidden for this user.
        assertFalse(Device.texts().contains("校园公告"));
        assertFalse(Device.view(R.id.banner).getRootView().findViewById(R.id.ll_parent).isShown());
        device.click("幼儿营养饮食指南");
        assertTrue(device.current() instanceof WebViewActivity);
        assertEquals("详情", title());
        // The news item's id reaches the details page that the web view loads.
        assertEquals("http://school.example/about/details.html?id=2", shadowOf((WebView) Device.view(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void parentReadsSchoolNotices() {
        Device device = Device.login(Device.PARENT);
        device.click("校园公告");
        assertTrue(Device.texts().containsAll(java.util.Arrays.asList("五一放假通知", "亲子运动会报名")));
        device.click("五一放假通知");
        assertEquals("http://school.example/about/details.html?id=11", shadowOf((WebView) Device.view(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void parentSeesTodaysAttendanceOfTheChildren() {
        Device device = Device.login(Device.PARENT);
        // A normal status is shown in black and a missing check-in in red.
        assertEquals(res(R.color.text_black), color("正常"));
        assertEquals(res(R.color.text_red), color("未打卡"));
        device.click("张小明");
        assertTrue(device.current() instanceof AttendanceResultActivity);
        // The title is the child's name, two spaces and today's date as MM-dd.
        assertEquals("张小明  " + day(0).substring(5), title());
        assertEquals(java.util.Arrays.asList("入园", "08:05"), texts(R.id.rv_list));
        device.back().click("张小红");
        assertEquals("张小红  " + day(0).substring(5), title());
        assertEquals(java.util.Arrays.asList("暂无数据"), texts(R.id.rv_list));
    }

    @Test
    public void teacherSeesTodaysAnomalies() {
        Device device = Device.login(Device.TEACHER);
        // The teacher's summary counts one anomaly out of two children, and the list shows only
        // the child with the anomaly.
        assertEquals("出勤统计：异常 1 /全部 2", ((TextView) Device.view(R.id.tv_record)).getText().toString());
        assertEquals(java.util.Arrays.asList("陈小刚", "异常"), texts(R.id.rv_teacher));
        device.click("陈小刚");
        assertEquals("陈小刚  " + day(0).substring(5), title());
        assertEquals(res(R.color.text_red), color("09:20"));
    }

    @Test
    public void unverifiedUserBindsAChildAndBecomesAParent() throws Exception {
        Device device = Device.login(Device.NORMAL).click(R.id.ll_mine);
        device.click("添加孩子");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.normal_tips), ShadowToast.getTextOfLatestToast());
        device.click("立即认证");
        // Submitting checks the fields in this order: school, name, class, student number,
        // relation. Each test submit fills only the field named by the last toast.
        device.click(R.id.btn_submit);
        assertEquals("请选择所在学校", ShadowToast.getTextOfLatestToast());
        // Choosing a class before a school is refused with the same toast as a submit with no
        // school.
        device.click(R.id.fl_class);
        assertEquals("请选择所在学校", ShadowToast.getTextOfLatestToast());
        device.click(R.id.fl_school);
        device.pick("阳光幼儿园");
        device.click(R.id.btn_submit);
        assertEquals("请输入孩子姓名", ShadowToast.getTextOfLatestToast());
        device.type(R.id.et_name, "赵小丽").click(R.id.btn_submit);
        assertEquals("请选择所在班级", ShadowToast.getTextOfLatestToast());
        device.click(R.id.fl_class);
        device.pick("中二班");
        // another school drops the class chosen in the first
        device.click(R.id.fl_school).pick("星星幼儿园").click(R.id.btn_submit);
        assertEquals("请选择所在班级", ShadowToast.getTextOfLatestToast());
        device.click(R.id.fl_school).pick("阳光幼儿园").click(R.id.fl_class).pick("中二班");
        device.click(R.id.btn_submit);
        assertEquals("请输入学号", ShadowToast.getTextOfLatestToast());
        device.type(R.id.et_code, "S1201").click(R.id.btn_submit);
        assertEquals("请选择与孩子关系", ShadowToast.getTextOfLatestToast());
        device.click(R.id.fl_relation);
        device.pick("妈妈");
        device.click(R.id.btn_submit);
        // With every field filled, the server still rejects an unknown student number.
        assertEquals("未找到该学生，请核对学号和姓名", ShadowToast.getTextOfLatestToast());
        device.type(R.id.et_code, "S1202").click(R.id.btn_submit);
        assertTrue(Device.texts().contains("认证成功，已绑定赵小丽"));
        device.click("确定");
        assertTrue(device.current() instanceof MainActivity);
        // the app holds the new profile: the parent's tabs, and the mine tab shows the child
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.ll_study).getVisibility());
        assertEquals("赵小丽", ((TextView) device.current().findViewById(R.id.tv_child)).getText().toString());
        // The server's profile now has role 5 and the bound child's name.
        JsonObject me = api("getUserInfo.do").getAsJsonObject("data");
        assertEquals(5, me.get("roleId").getAsInt());
        assertEquals("赵小丽", me.get("stuName").getAsString());
    }

    @Test
    public void oneStudentsDayShowsItsRecordsAndPhotos() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.tv_teacher_more);
        // Picks yesterday as both the start and the end date.
        pickDay(device, R.id.fl_start, 1);
        pickDay(device, R.id.fl_end, 1);
        device.click(R.id.btn_next).click(R.id.tv_has).click("张小明");
        assertEquals("张小明  " + day(1).substring(5), title());
        assertEquals(java.util.Arrays.asList("入园", "08:02", "离园", "17:10"), texts(R.id.rv_list));
        // The record's photo stays hidden until its row is tapped.
        assertFalse(Device.view(R.id.rv_list).findViewById(R.id.iv_pic).isShown());
        device.click("入园");
        ImageView pic = Device.view(R.id.iv_pic);
        // The first record's picPath for student 201 yesterday is the picture the row should show
        // once it has loaded.
        String url = api("getStudentKqDetailList.do?stuId=201&dateStr=" + day(1)).getAsJsonArray("data").get(0).getAsJsonObject().get("picPath").getAsString();
        assertArrayEquals(fetch(url), awaitPicture(device, pic));
        // Tapping the picture opens a viewer, labelled 1/1, in a new window; the first image view
        // in the newest window must load the same bytes.
        device.click(R.id.iv_pic);
        assertTrue(Device.texts().contains("1/1"));
        assertArrayEquals(fetch(url), awaitPicture(device, images(Device.windows().get(Device.windows().size() - 1), new java.util.ArrayList<>()).get(0)));
        ShadowDialog.getLatestDialog().dismiss();
        // A second tap on the row hides the picture again.
        device.click("入园");
        assertFalse(pic.isShown());
    }

    @Test
    public void teacherLooksUpTheClassOverDays() {
        Device device = Device.login(Device.TEACHER).click(R.id.tv_teacher_more);
        // Only the start date is set, to two days ago.
        pickDay(device, R.id.fl_start, 2);
        device.click(R.id.btn_next);
        assertTrue(device.current() instanceof TeacherResultActivity);
        assertEquals("小一班", title());
        // The first list holds only the day two days ago, with both children unchecked.
        assertEquals(java.util.Arrays.asList(day(2), "张小明", "未打卡", "陈小刚", "未打卡"), texts(R.id.rv_list));
        device.click(R.id.tv_has);
        // After tv_has the list shows today and yesterday, newest first, each followed by the
        // children's names and statuses.
        assertEquals(java.util.Arrays.asList(day(0), "张小明", "正常", "陈小刚", "异常", day(1), "张小明", "正常", "陈小刚", "正常"), texts(R.id.rv_list));
        device.click("陈小刚");
        assertEquals("陈小刚  " + day(0).substring(5), title());
        assertEquals(java.util.Arrays.asList("入园", "09:20"), texts(R.id.rv_list));
    }

    @Test
    public void parentLooksUpAChildOverDays() {
        Device device = Device.login(Device.PARENT).click(R.id.tv_parent_more);
        // The first child is preselected; tv_name opens a chooser for the other one.
        assertEquals("张小明", ((TextView) Device.view(R.id.tv_name)).getText().toString());
        device.click(R.id.tv_name);
        device.pick("张小红");
        pickDay(device, R.id.fl_start, 2);
        device.click(R.id.btn_next);
        assertEquals("张小红", title());
        // Days are listed newest first, each followed by that day's status.
        assertEquals(java.util.Arrays.asList(day(0), "未打卡", day(1), "异常", day(2), "请假"), texts(R.id.rv_list));
        assertEquals(res(R.color.text_red), color("异常"));
        device.click("异常");
        assertEquals("张小红  " + day(1).substring(5), title());
        assertEquals(java.util.Arrays.asList("入园", "08:15", "离园", "15:30"), texts(R.id.rv_list));
        // a start after the end gives no days: the empty view without a refresh that would do nothing
        device.back().back();
        // An end date of three days ago is earlier than the start.
        pickDay(device, R.id.fl_end, 3);
        device.click(R.id.btn_next);
        assertEquals(java.util.Arrays.asList("暂无数据"), texts(R.id.rv_list));
    }

    @Test
    public void parentReadsMessagesAndEachOpensItsItem() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.iv_news);
        java.util.List<String> all = texts(R.id.rv_list);
        // Each message row shows three texts, so indexes 0, 3, 6 and 9 hold the type labels of the
        // four rows.
        assertEquals(java.util.Arrays.asList("任务发布", "考勤通知", "家庭作业", "请假审批"), java.util.Arrays.asList(all.get(0), all.get(3), all.get(6), all.get(9)));
        assertTrue(all.contains("王老师发布了：家长会通知,点击查看"));
        device.click("任务发布");
        assertEquals("家长会通知", ((TextView) Device.view(R.id.tv_title)).getText().toString());
        device.back();
        // Opening a message removes it from the list and from the server, which then has three
        // left.
        assertFalse(texts(R.id.rv_list).contains("任务发布"));
        assertEquals(3, api("getMessageList.do").getAsJsonArray("data").size());
        device.click("考勤通知");
        assertEquals("张小明  " + day(0).substring(5), title());
        device.back().click("请假审批");
        assertEquals("发烧需要在家休息", ((TextView) Device.view(R.id.tv_cause)).getText().toString());
        device.back();
        // After two more are opened only the homework message is left, both on screen and on the
        // server.
        assertEquals(java.util.Arrays.asList("家庭作业"), java.util.Arrays.asList(texts(R.id.rv_list).get(0)));
        assertEquals(1, api("getMessageList.do").getAsJsonArray("data").size());
    }

    @Test
    public void teachersAttendanceMessageOpensTodaysClassList() {
        Device device = Device.login(Device.TEACHER).click(R.id.iv_news);
        // The teacher's attendance message opens the class list for today.
        device.click("考勤提醒");
        assertTrue(device.current() instanceof TeacherResultActivity);
        assertEquals(java.util.Arrays.asList(day(0), "张小明", "正常", "陈小刚", "异常"), texts(R.id.rv_list));
    }

    @Test
    public void pushServiceJoinsAfterConsentWithTheUserAsAlias() {
        // Both values are reset first, so results from earlier tests cannot satisfy the
        // assertions.
        JPushInterface.initialized = false;
        JPushInterface.alias = null;
        Device device = Device.start();
        // Starting the app alone does not initialize push; tapping fl_agree does.
        assertFalse(JPushInterface.initialized);
        device.click(R.id.fl_agree);
        assertTrue(JPushInterface.initialized);
        device.type(R.id.et_phone, Device.PARENT).type(R.id.et_pwd, Device.PASSWORD).click(R.id.btn_login);
        // Logging in sets the push alias to 103.
        assertEquals("103", JPushInterface.alias);
        device.click(R.id.ll_mine).click(R.id.tv_set).click(R.id.btn_out).click("确定");
        assertTrue(device.current() instanceof LoginActivity);
        // Logging out through settings clears the alias.
        assertNull(JPushInterface.alias);
        JPushInterface.initialized = false;
        // A new start with initialized reset sets it again without any tap, so the consent given
        // earlier is kept.
        Device.start();
        assertTrue(JPushInterface.initialized);
    }

    @Test
    public void withoutConsentThePushServiceStaysOff() {
        JPushInterface.initialized = false;
        JPushInterface.alias = null;
        Device device = Device.login(Device.PARENT);
        // Device.login reaches the app without tapping fl_agree, so the stored JPush flag stays
        // false and push is neither initialized nor given an alias.
        assertFalse(MMKV.defaultMMKV().decodeBool("JPush", false));
        assertFalse(JPushInterface.initialized);
        assertNull(JPushInterface.alias);
    }
}
