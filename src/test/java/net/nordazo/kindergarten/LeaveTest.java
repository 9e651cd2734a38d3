/*
 * Robolectric tests of the leave screens: a parent applies for leave and a teacher approves or
 * rejects it, with both driven through Device against a StubServer that is started before each
 * test and stopped after it. Each test taps through the UI, then checks toasts, dialogs and the
 * texts shown in the leave list, and checks server state through Device.call made as the parent or
 * the teacher. The helpers items, rows and more read and page the list. The helper day builds
 * dates relative to the current clock, so the expected texts match the seeded data whatever day
 * the tests run.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nordazo.kindergarten.activity.ApplyLeaveActivity;
import net.nordazo.kindergarten.activity.LeaveDetailActivity;
import net.nordazo.kindergarten.activity.ParentLeaveActivity;
import net.nordazo.kindergarten.activity.TeacherLeaveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** J19–J23: leave requests, applied for by parents and approved or rejected by teachers. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    private StubServer server;

    @Before
    public void up() {
        // A fresh server per test; down stops it, so leaves inserted by one test do not reach the
        // next.
        server = Device.server();
    }

    @After
    public void down() {
        server.stop();
    }

    @Test
    public void parentSeesTheChildrensLeavesPageByPageAndOpensOne() throws Exception {
        // The ten added leaves plus the seeded ones make more than one page, and a page holds ten
        // items.
        addLeaves();
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(R.id.parent_leave);
        assertTrue(device.current() instanceof ParentLeaveActivity);
        assertEquals(10, items());
        // Each parent row yields four texts: start, end, reason and status. The newest added
        // leave, dated day(10), comes first.
        assertEquals(Arrays.asList("开始时间：" + day(10) + " 08:00", "结束时间：" + day(10) + " 18:00", "请假原因：第10次", "审核中"), rows().subList(0, 4));
        more(device);
        // After one load-more the list holds all twelve leaves: ten added and two seeded.
        assertEquals(12, items());
        List<String> rows = rows();
        // With four texts per row, indices 40 to 47 are rows 11 and 12, the two seeded leaves.
        assertEquals(Arrays.asList("开始时间：" + day(1) + " 08:00", "结束时间：" + day(1) + " 18:00", "请假原因：家中有事", "审核中",
                "开始时间：" + day(-3) + " 08:00", "结束时间：" + day(-2) + " 18:00", "请假原因：发烧需要在家休息", "审核通过"), rows.subList(40, 48));
        device.click("请假原因：发烧需要在家休息");
        assertTrue(device.current() instanceof LeaveDetailActivity);
        assertTrue(Device.texts().contains("张丽(学生:张小红)  发起申请"));
    }

    @Test
    public void parentAppliesForLeaveWithTypeTimesDaysReasonAndPhotos() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(R.id.parent_leave).click("申请请假");
        assertTrue(device.current() instanceof ApplyLeaveActivity);
        assertEquals("请假申请", ((TextView) Device.view(R.id.activity_title)).getText().toString());
        // Submitting checks the fields in a fixed order: start, end, days, reason, type. Each
        // empty field gives its own toast before the next field is checked.
        device.click(R.id.btn_submit);
        assertEquals("请选择开始时间", toast());
        // The chosen day and time are shown as "yyyy-MM-dd HH:mm", for example day(2) followed by
        // " 08:30".
        pickTime(device, R.id.fl_start, 2, 8, 30);
        assertEquals(day(2) + " 08:30", ((TextView) Device.view(R.id.tv_start)).getText().toString());
        device.click(R.id.btn_submit);
        assertEquals("请选择结束时间", toast());
        pickTime(device, R.id.fl_end, 3, 17, 45);
        device.click(R.id.btn_submit);
        assertEquals("请输入请假天数", toast());
        device.type(R.id.et_num, "2").click(R.id.btn_submit);
        assertEquals("请输入请假原因", toast());
        device.type(R.id.et_cause, "回老家看望老人").click(R.id.btn_submit);
        assertEquals("请选择请假类型", toast());
        // Tapping the same type twice toggles it off again, so no type is selected.
        device.click("病假").click("病假").click(R.id.btn_submit);
        assertEquals("请选择请假类型", toast());
        // Choosing another type deselects the first: the selected label turns white, and the other
        // returns to gray 0xff919ca7.
        device.click("病假").click("事假");
        assertEquals(Color.WHITE, ((TextView) Device.text("事假")).getCurrentTextColor());
        assertEquals(0xff919ca7, ((TextView) Device.text("病假")).getCurrentTextColor());
        device.pickPhotos(2);
        device.click(R.id.btn_submit);
        assertEquals("提交成功", toast());
        assertTrue(device.current() instanceof ParentLeaveActivity);
        assertEquals(Arrays.asList("开始时间：" + day(2) + " 08:30", "结束时间：" + day(3) + " 17:45", "请假原因：回老家看望老人", "审核中"),
                rows().subList(0, 4));
        JsonObject list = Device.call(Device.PARENT, "getParentLeaveList.do?page=1&limit=10");
        // No leaves were added in this test, so the count of 3 is the new leave plus two seeded
        // ones.
        assertEquals(3, list.get("count").getAsInt());
        JsonObject leave = list.getAsJsonArray("data").get(0).getAsJsonObject();
        // The four fields are joined so that a single assertion covers them. Status 1 matches the
        // "审核中" shown in the row.
        assertEquals("事假 2 张小明 1", leave.get("leaveType").getAsString() + " " + leave.get("leaveDays").getAsString() + " "
                + leave.get("stuName").getAsString() + " " + leave.get("status").getAsInt());
        assertEquals(2, leave.getAsJsonArray("pic").size());
    }

    @Test
    public void teacherBrowsesPendingAndProcessedLeavesPageByPage() throws Exception {
        addLeaves();
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click(R.id.teacher_leave);
        assertTrue(device.current() instanceof TeacherLeaveActivity);
        // Eleven pending leaves: the ten added plus one seeded pending leave.
        assertEquals("待审核(11)", ((TextView) Device.view(R.id.tv_un)).getText().toString());
        assertEquals(10, items());
        // The seeded pending leave is not on the first page of ten.
        assertFalse(rows().contains("请假原因：家中有事"));
        more(device);
        assertEquals(11, items());
        List<String> rows = rows();
        // Teacher rows yield five texts each, so 11 rows give 55 texts. The last row runs from
        // index 50 to 54, and index 51 is left out of the comparison.
        assertEquals(Arrays.asList("申请人：张丽(学生:张小明)", "开始时间：" + day(1) + " 08:00", "结束时间：" + day(1) + " 18:00", "请假原因：家中有事"),
                Arrays.asList(rows.get(50), rows.get(52), rows.get(53), rows.get(54)));
        assertEquals(55, rows.size());
        // The processed tab holds the two seeded decided leaves. texts() skips views that are not
        // shown, so these rows also yield five texts each.
        device.click(R.id.tv_has);
        assertEquals(Arrays.asList("申请人：张丽(学生:张小红)", day(-4) + " 20:11:00", "开始时间：" + day(-3) + " 08:00", "请假原因：发烧需要在家休息", "审核通过",
                "申请人：陈强(学生:陈小刚)", day(-8) + " 19:00:00", "开始时间：" + day(-6) + " 08:00", "请假原因：外出旅游", "审核驳回"), rows());
        device.click("请假原因：外出旅游");
        assertTrue(device.current() instanceof LeaveDetailActivity);
        List<String> texts = Device.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("陈强(学生:陈小刚)  发起申请", "王老师(班主任)", "审核驳回", "请假时间过长，请与老师沟通")));
        // A decided leave offers no approve button.
        assertFalse(texts.contains("同意"));
        // Returning to the pending tab loads only the first page again.
        device.back().click(R.id.tv_un);
        assertEquals(10, items());
    }

    @Test
    public void parentSeesTheDetailOfAPendingLeaveWithItsPhoto() {
        // Without addLeaves, the seeded pending leave is on the first page and can be tapped by
        // its reason.
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(R.id.parent_leave).click("请假原因：家中有事");
        List<String> texts = Device.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("详情", day(1) + " 08:00", day(1) + " 18:00", "1", "事假", "家中有事",
                "张丽(学生:张小明)  发起申请", "王老师(班主任)", "审核中")));
        // The approve and reject bar is hidden for parents.
        assertFalse(device.current().findViewById(R.id.ll_approve).isShown());
        assertFalse(texts.contains("驳回原因："));
        RecyclerView pics = Device.view(R.id.rv_pic);
        assertEquals(1, pics.getAdapter().getItemCount());
        // Tapping the only photo opens a dialog.
        pics.getChildAt(0).performClick();
        device.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void teacherRejectsWithAReasonAndApproves() throws Exception {
        // Inserted straight through the API as the parent, for student 202, for half a day. A code
        // of 1 means the insert was accepted.
        JsonObject added = Device.call(Device.PARENT, "insertStuLeave.do?stuId=202&mark=" + enc("看牙医") + "&startTime=" + enc(day(1) + " 09:00")
                + "&endTime=" + enc(day(1) + " 12:00") + "&leaveDays=0.5&leaveType=" + enc("病假"));
        assertEquals(1, added.get("code").getAsInt());
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click(R.id.teacher_leave);
        assertEquals("待审核(2)", ((TextView) Device.view(R.id.tv_un)).getText().toString());
        device.click("请假原因：看牙医").click("驳回");
        // Confirming with an empty reason gives a toast and leaves the dialog open, so its
        // EditText is still shown.
        device.click("确定");
        assertEquals("请输入驳回原因", toast());
        EditText reason = Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        assertTrue(reason.isShown());
        reason.setText("请先与老师电话沟通");
        device.click("确定");
        assertEquals("审批成功", toast());
        List<String> texts = Device.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("审核驳回", "请先与老师电话沟通", "张丽(学生:张小红)  发起申请")));
        assertFalse(texts.contains("同意"));
        device.back();
        assertEquals("待审核(1)", ((TextView) Device.view(R.id.tv_un)).getText().toString());
        // Tapping 同意 opens a confirmation dialog, and its positive button is labeled 同意 as well,
        // which is why it is tapped twice.
        device.click("请假原因：家中有事").click("同意");
        assertTrue(Device.texts().contains("确定同意该请假单？"));
        device.click("同意");
        assertEquals("审批成功", toast());
        assertTrue(Device.texts().contains("审核通过"));
        assertFalse(Device.texts().contains("驳回"));
        device.back();
        // With no pending leaves left, the tab label drops its count.
        assertEquals("待审核", ((TextView) Device.view(R.id.tv_un)).getText().toString());
        // The rejected leave is stored with status 3 and its reason. The approved one has status 2
        // and a null applyMark, which decided prints as "-".
        assertEquals("3 请先与老师电话沟通", decided("看牙医"));
        assertEquals("2 -", decided("家中有事"));
    }

    /** Ten more pending leaves of 张小明, the newest "第10次". */
    private void addLeaves() throws IOException {
        // Adds leaves i = 1 to 10 for student 201, each one day long on day(i), so later leaves
        // are dated later.
        for (int i = 1; i <= 10; i++) {
            Device.call(Device.PARENT, "insertStuLeave.do?stuId=201&mark=" + enc("第" + i + "次") + "&startTime=" + enc(day(i) + " 08:00")
                    + "&endTime=" + enc(day(i) + " 18:00") + "&leaveDays=1&leaveType=" + enc("其他"));
        }
    }

    private static int items() {
        return ((RecyclerView) Device.view(R.id.rv_list)).getAdapter().getItemCount();
    }

    private static void more(Device device) {
        // Load-more requests the next page, and settle waits for it to arrive and be bound.
        Device.find(Device.view(R.id.sr_refresh), SmartRefreshLayout.class).autoLoadMore();
        device.settle();
    }

    private static List<String> rows() {
        RecyclerView list = Device.view(R.id.rv_list);
        List<String> out = new ArrayList<>();
        // Only children the RecyclerView has laid out are read, in child order.
        for (int i = 0; i < list.getChildCount(); i++) out.addAll(texts(list.getChildAt(i)));
        return out;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A hidden view's subtree is skipped, and so are empty TextViews. The walk is depth-first,
        // so texts come in layout order.
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the time picker behind this view and picks the day this many days from today at h:m. */
    private static void pickTime(Device device, int id, int days, int h, int m) {
        device.click(id);
        // day gives "yyyy-MM-dd", so d holds year, month and day. DatePickerDialog months start at
        // zero, so a month of "03" is passed as 2.
        String[] d = day(days).split("-");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        // Confirming the date opens the time dialog, which is then set and confirmed the same way.
        device.click("确定");
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(h, m);
        device.click("确定");
    }

    /** "status applyMark" of the processed leave with this reason, as the server keeps it. */
    private String decided(String mark) throws IOException {
        // status=2 lists processed leaves. Only the first page of ten is searched, and null is
        // returned if no reason matches.
        for (JsonElement e : Device.call(Device.TEACHER, "getTeacherLeaveList.do?status=2&page=1&limit=10").getAsJsonArray("data")) {
            JsonObject l = e.getAsJsonObject();
            if (mark.equals(l.get("mark").getAsString())) return l.get("status").getAsInt() + " " + (l.get("applyMark").isJsonNull() ? "-" : l.get("applyMark").getAsString());
        }
        return null;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The date this many days from today, as the seed writes it. */
    private static String day(int days) {
        // days * 86400000L is computed as a long, so large offsets do not overflow int. Each day
        // adds 24 hours to the current time, so day(-3) is 259200000 ms earlier, formatted in the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}
