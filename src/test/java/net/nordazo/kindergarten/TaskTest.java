/*
 * Robolectric tests that log a teacher or a parent into the app against a stub server, walk the
 * homework and task screens, and then check what is drawn and what the server holds, read back
 * through Device.call. Each test takes its server from Device.server() in up() and stops it in
 * down(). Screens are read by collecting the texts of visible views: page() reads one pager page,
 * statistics() reads the read/reply screen, and only() compares chosen texts in the order they are
 * drawn. Homework is queried as type=1 and tasks as type=2, which matches the taskType extras 1
 * and 2 that assertOpened checks.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import net.nordazo.kindergarten.activity.HomeWorkActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.MyReleaseActivity;
import net.nordazo.kindergarten.activity.StatisticsActivity;
import net.nordazo.kindergarten.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** J24–J32 homework and tasks, J68–J70 their read/reply statistics. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Child indexes into the main screen's ViewPager, as page() uses them. They are child
     * positions, not adapter positions, so they depend on the order in which page views were added
     * to the pager. MyReleaseActivity's pager is read with 1 and 2 instead.
     */
    private static final int HOMEWORK = 2, TASKS = 3;
    private StubServer server;

    @Before
    public void up() {
        server = Device.server();
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void teacherBrowsesClassHomeworkWithReadAndReplyCounts() {
        // The teacher sees read and reply counts for each homework: 0 of 2 for one item, 2 of 2
        // for the other. The per-parent status label 未查看 must not appear, and the task title must
        // not leak into the homework page.
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("家庭作业");
        List<String> page = page(HOMEWORK);
        assertTrue(page.toString(), page.containsAll(Arrays.asList("王老师(老师)", "认识数字", "和孩子一起数一数家里的水果。",
                "回复0/2", "已读0/2", "亲子阅读", "回复2/2", "已读2/2")));
        assertFalse(page.contains("准备春游物品"));
        assertFalse(page.contains("未查看"));
        device.click("认识数字");
        assertOpened(device, 302, 1);
    }

    @Test
    public void parentBrowsesClassHomeworkWithStatus() {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("家庭作业");
        List<String> page = page(HOMEWORK);
        // only() keeps page order, so the expected list pairs each homework with the status drawn
        // after it: 认识数字 with 未查看, and 亲子阅读 with 已回复. Counts such as 回复2/2 are for teachers only.
        assertEquals(Arrays.asList("认识数字", "未查看", "亲子阅读", "已回复"), only(page, "认识数字", "亲子阅读", "未查看", "已回复", "未回复"));
        assertFalse(page.contains("回复2/2"));
        device.click("亲子阅读");
        assertOpened(device, 301, 1);
    }

    @Test
    public void teacherBrowsesClassTasks() {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("任务发布");
        List<String> page = page(TASKS);
        // The wanted list also names both homework titles, so a homework item leaking into the
        // task page would break this equality.
        assertEquals(Arrays.asList("家长会通知", "准备春游物品"), only(page, "家长会通知", "准备春游物品", "亲子阅读", "认识数字"));
        assertTrue(page.contains("已读1/2"));
        device.click("准备春游物品");
        assertOpened(device, 303, 2);
    }

    @Test
    public void teacherPublishesHomeworkWithPhotos() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("家庭作业").click("发布作业");
        // Validation runs in a fixed order: class, then title, then content. Each check is reached
        // only once the earlier ones pass. A title of two spaces is still rejected, so a
        // whitespace-only title counts as missing.
        device.click(R.id.btn_submit);
        assertEquals("请选择班级", toast());
        device.click(R.id.fl_class).pick("小一班").click(R.id.btn_submit);
        assertEquals("请输入标题", toast());
        device.type(R.id.et_title, "  ").click(R.id.btn_submit);
        assertEquals("请输入标题", toast());
        device.type(R.id.et_title, "种一颗豆子").click(R.id.btn_submit);
        assertEquals("请输入任务内容", toast());
        device.type(R.id.et_content, "观察豆子发芽，每天拍一张照片。");
        device.pickPhotos(2);
        device.click(R.id.btn_submit);
        assertEquals("发布成功", toast());
        // After a successful publish the app returns to MainActivity. The new homework must be the
        // first of these titles on the homework page, and its row's photo list must hold both
        // picks.
        assertTrue(device.current() instanceof MainActivity);
        List<String> page = page(HOMEWORK);
        assertEquals("种一颗豆子", only(page, "种一颗豆子", "认识数字", "亲子阅读").get(0));
        RecyclerView photos = Device.row("种一颗豆子").findViewById(R.id.rv_list);
        assertEquals(2, photos.getAdapter().getItemCount());
        // The server's type=1 list for class 11 must have the new homework first, with its content
        // and two pictures stored.
        JsonObject task = Device.call(Device.TEACHER, "getClassTaskList.do?type=1&classId=11&page=1&limit=10")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("观察豆子发芽，每天拍一张照片。", task.get("info").getAsString());
        assertEquals(2, task.getAsJsonArray("pic").size());
    }

    @Test
    public void teacherPublishesTaskWithPhoto() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("任务发布").click("发布任务");
        device.click(R.id.fl_class).pick("小一班").type(R.id.et_title, "带一片树叶").type(R.id.et_content, "明天带一片树叶来园。");
        device.pickPhotos(1);
        device.click(R.id.btn_submit);
        // The task appears only on the task page and not on the homework page. The server's type=2
        // list must have it first, with one picture.
        assertEquals("带一片树叶", only(page(TASKS), "带一片树叶", "家长会通知").get(0));
        assertFalse(page(HOMEWORK).contains("带一片树叶"));
        JsonObject task = Device.call(Device.TEACHER, "getClassTaskList.do?type=2&classId=11&page=1&limit=10")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("带一片树叶", task.get("title").getAsString());
        assertEquals(1, task.getAsJsonArray("pic").size());
    }

    @Test
    public void parentReadsHomeworkAndItsFeedback() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("家庭作业").click("亲子阅读");
        List<String> texts = texts(device.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王老师(老师)", "请家长陪孩子阅读绘本二十分钟，并拍照上传。", "评论",
                "评论(2)", "张丽(学生:张小明)", "已完成阅读，孩子很喜欢！", "陈强(学生:陈小刚)", "已和孩子一起读完了。")));
        // A parent's detail screen hides ll_num and shows one item in rv_list. Tapping the header
        // opens a dialog, which is dismissed before the read counts are checked.
        assertFalse(device.current().findViewById(R.id.ll_num).isShown());
        assertEquals(1, ((RecyclerView) device.current().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        device.click(R.id.iv_header);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // opening a homework marks it read for the parent's child
        assertEquals(0, Device.call(Device.TEACHER, "getTaskFinishCount.do?taskId=302").getAsJsonObject("data").get("yck").getAsInt());
        device.back().click("认识数字");
        assertEquals(1, Device.call(Device.TEACHER, "getTaskFinishCount.do?taskId=302").getAsJsonObject("data").get("yck").getAsInt());
    }

    @Test
    public void parentSubmitsFeedbackWithTextAndPhotos() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("任务发布").click("准备春游物品").click("评论");
        // Empty content is rejected before anything is sent. After text and two photos are given,
        // the app returns to the detail screen, whose counter reads 评论(1).
        device.click(R.id.btn_submit);
        assertEquals("请输入内容", toast());
        device.type(R.id.et_content, "水壶和帽子已经准备好了。");
        device.pickPhotos(2);
        device.click(R.id.btn_submit);
        assertEquals("评论成功", toast());
        assertTrue(device.current() instanceof HomeWorkActivity);
        List<String> texts = texts(device.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("评论(1)", "张丽(学生:张小明)", "水壶和帽子已经准备好了。")));
        // The server's feed list for task 303 must then hold one feedback carrying both pictures.
        JsonObject feeds = Device.call(Device.TEACHER, "getTaskFeedList.do?taskId=303&page=1&limit=10");
        assertEquals(1, feeds.get("count").getAsInt());
        assertEquals(2, feeds.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("pic").size());
    }

    @Test
    public void teacherDeletesOwnHomeworkFromListAndDetail() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("家庭作业");
        // Deletes once through the list row's menu and once through the detail screen's menu.
        // Deleting the last homework returns to MainActivity and leaves the page showing the 暂无数据
        // placeholder.
        rowAction(device, "认识数字", R.id.iv_status).pick("删除");
        assertEquals("删除成功", toast());
        assertFalse(page(HOMEWORK).contains("认识数字"));
        assertEquals(0, Device.call(Device.TEACHER, "getTaskDetail.do?id=302").get("code").getAsInt());
        device.click("亲子阅读").click(R.id.iv_status).pick("删除");
        assertTrue(device.current() instanceof MainActivity);
        List<String> page = page(HOMEWORK);
        assertTrue(page.toString(), page.contains("暂无数据") && !page.contains("亲子阅读"));
        assertEquals(0, Device.call(Device.TEACHER, "getTaskDetail.do?id=301").get("code").getAsInt());
    }

    @Test
    public void ownerMenuSurvivesAColdStart() {
        Device.login(Device.TEACHER);
        Common.u_id = 0; // a cold start begins a new process
        // Device.start() relaunches without a new login. The owner's menu (删除 present, 举报 absent)
        // must therefore still appear while Common.u_id stays cleared.
        Device device = Device.start().click(R.id.ll_preschool).click("任务发布");
        rowAction(device, "家长会通知", R.id.iv_status);
        Device.text("删除");
        assertFalse(Device.texts().contains("举报"));
    }

    @Test
    public void parentDeletesOwnFeedbackButMayOnlyReportOthers() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("家庭作业").click("亲子阅读");
        // The parent gets only 举报 on the teacher's homework and on another parent's feedback, and
        // gets 删除 only on their own feedback. 取消 closes each menu before the next row is tried.
        device.click(R.id.iv_status);
        Device.text("举报");
        assertFalse(Device.texts().contains("删除"));
        device.click("取消");
        rowAction(device, "陈强(学生:陈小刚)", R.id.iv_status);
        Device.text("举报");
        assertFalse(Device.texts().contains("删除"));
        device.click("取消");
        rowAction(device, "张丽(学生:张小明)", R.id.iv_status).pick("删除");
        assertEquals("删除成功", toast());
        List<String> texts = texts(device.current().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("评论(1)") && !texts.contains("已完成阅读，孩子很喜欢！"));
        // After the delete, the counter drops from 评论(2) to 评论(1), the removed text is gone, and
        // the server counts one feedback for task 301.
        assertEquals(1, Device.call(Device.TEACHER, "getTaskFeedList.do?taskId=301&page=1&limit=10").get("count").getAsInt());
    }

    @Test
    public void teacherSeesOwnHomeworkAndTasks() {
        // My releases opens MyReleaseActivity, whose pages are pager children 1 and 2. Each page
        // must hold only the teacher's items of its own kind: homework first, then tasks.
        Device device = Device.login(Device.TEACHER).click(R.id.ll_mine).click(R.id.iv_release);
        assertTrue(device.current() instanceof MyReleaseActivity);
        device.click("家庭作业");
        assertEquals(Arrays.asList("认识数字", "亲子阅读"), only(page(1), "认识数字", "亲子阅读", "家长会通知", "准备春游物品"));
        device.click("任务发布");
        assertEquals(Arrays.asList("家长会通知", "准备春游物品"), only(page(2), "认识数字", "亲子阅读", "家长会通知", "准备春游物品"));
        device.click("家长会通知");
        assertOpened(device, 304, 2);
    }

    @Test
    public void teacherSeesWhoReadAndRepliedInChartsAndLists() {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("任务发布").click("准备春游物品");
        // tv_read opens the statistics for task 303, starting on the unread list. ll_status
        // toggles between the unread and read lists. A tap on the right of the pie selects unread
        // and a tap on the left selects read.
        device.click(R.id.tv_read);
        assertTrue(device.current() instanceof StatisticsActivity);
        assertEquals(Arrays.asList("未查看", "提醒查看", "张丽"), statistics());
        device.click(R.id.ll_status);
        assertEquals(Arrays.asList("已查看", "陈强"), statistics());
        tapPie(device, R.id.pieChart, 1);
        assertEquals(Arrays.asList("未查看", "提醒查看", "张丽"), statistics());
        tapPie(device, R.id.pieChart, -1);
        assertEquals(Arrays.asList("已查看", "陈强"), statistics());
        // The comment tab shows the reply pie and lists both parents as not replied. The replied
        // list is empty and shows its placeholder and refresh button.
        device.click(R.id.table_comment);
        assertTrue(Device.view(R.id.pieChartComment).isShown());
        assertEquals(Arrays.asList("未回复", "提醒回复", "张丽", "陈强"), statistics());
        device.click(R.id.ll_status);
        assertEquals(Arrays.asList("已回复", "暂无数据", "刷新"), statistics());
    }

    @Test
    public void teacherRemindsThoseWhoHaveNotReadOrReplied() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("任务发布").click("准备春游物品").click(R.id.tv_read);
        // The read reminder must reach only the parent who has not opened the task, checked
        // through each parent's message list. The reply reminder then reaches the other parent as
        // well.
        device.click("提醒查看");
        Device.text("已全部提醒！");
        assertTrue(messages(Device.PARENT).contains("查看提醒"));
        assertFalse(messages("13800000005").contains("查看提醒"));
        device.click("确定").click(R.id.table_comment).click("提醒回复");
        Device.text("已全部提醒！");
        assertTrue(messages("13800000005").contains("回复提醒"));
        device.click("确定");
        // The task is deleted on the server behind the open screen, so the next reminder must fail
        // with the 内容不存在或已删除 toast.
        Device.call(Device.TEACHER, "deleteTask.do?taskId=303");
        device.click("提醒回复");
        assertEquals("内容不存在或已删除", toast());
    }

    @Test
    public void teacherPhonesAParentFromTheList() {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("任务发布").click("准备春游物品").click(R.id.tv_read);
        // The phone icon in 张丽's row asks for confirmation and shows the parent's number.
        // Confirming must start an ACTION_DIAL intent for tel: plus that number, which is read
        // from the application's queue of started activities.
        rowAction(device, "张丽", R.id.iv_phone);
        Device.text("确定拨打？" + Device.PARENT);
        Device.text("确定").performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Device.PARENT, dial.getDataString());
    }

    // ---- helpers ----

    private static void assertOpened(Device device, int id, int taskType) {
        // A missing extra reads as 0 through getIntExtra, so it fails against real ids such as 302
        // and types 1 or 2.
        assertTrue(device.current() instanceof HomeWorkActivity);
        assertEquals(id, device.current().getIntent().getIntExtra("id", 0));
        assertEquals(taskType, device.current().getIntent().getIntExtra("taskType", 0));
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", so the comparing assertEquals
        // fails with a readable message instead of a NullPointerException.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Texts of page i of the top screen's tab pager. */
    private static List<String> page(int i) {
        // The last window is taken as the top screen, and the first ViewPager found in it is used.
        // getChildAt(i) then picks a child view, not an adapter position.
        ViewGroup pager = Device.find(Device.windows().get(Device.windows().size() - 1), ViewPager.class);
        return texts(pager.getChildAt(i));
    }

    /** The texts of the statistics screen below the charts: status, tip and the parents listed. */
    private static List<String> statistics() {
        // Collects every text in the window, then keeps what follows the 回复情况 label. If that label
        // is absent, indexOf gives -1, the sublist starts at 0, and every text is returned.
        List<String> all = texts(Device.view(R.id.ll_bg).getRootView());
        return all.subList(all.indexOf("回复情况") + 1, all.size());
    }

    /** Taps the pie chart right (side 1) or left (side -1) of its centre, inside the ring. */
    private static void tapPie(Device device, int id, int side) {
        View pie = Device.view(id);
        // The tap lands on the horizontal midline, 0.4 of the smaller side away from the centre.
        // For a 400x300 view the offset is 0.4*300=120, so side 1 taps (320,150) and side -1 taps
        // (80,150).
        float x = pie.getWidth() / 2f + side * Math.min(pie.getWidth(), pie.getHeight()) * 0.4f, y = pie.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart in event time, make a single tap.
        // settle() then lets the chart's selection reach the lists below it.
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        device.settle();
    }

    private static Device rowAction(Device device, String text, int id) {
        // Clicks the view with the given id inside the row holding the text, then settles so that
        // any menu it opens is ready for pick().
        Device.row(text).findViewById(id).performClick();
        return device.settle();
    }

    /** The given texts in the order they are shown. */
    private static List<String> only(List<String> texts, String... wanted) {
        // Works on a copy, so the caller's list is untouched. retainAll keeps page order and
        // duplicates: page [认识数字, 未查看, 亲子阅读] with wanted (亲子阅读, 认识数字) gives [认识数字, 亲子阅读].
        List<String> out = new ArrayList<>(texts);
        out.retainAll(Arrays.asList(wanted));
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An INVISIBLE or GONE view ends the walk there, so nothing under a hidden view, such as a
        // hidden fragment's page, is collected.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Buttons are TextViews, so button labels such as 刷新 are collected too. Empty texts are
        // skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            // Walks depth-first in child order, which gives the order that only() and the
            // list-equality asserts rely on.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The titles of a user's open messages on the server. */
    private String messages(String phone) throws Exception {
        // Returns the data array as JSON text so callers can test for a title with contains. Only
        // the first 50 messages of type 0 are seen.
        return Device.call(phone, "getMessageList.do?type=0&page=1&limit=50").getAsJsonArray("data").toString();
    }
}
