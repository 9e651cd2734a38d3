/*
 * Drives the app's forum, post, comment and report screens end to end under Robolectric, against a
 * stub server that up obtains before each test and down stops after it. Each test logs in through
 * Device in one role, moves through the app by clicks, and asserts on the shown texts, the latest
 * toast and the current activity. Many tests then check the server's side as well: api calls it
 * over HTTP with the logged-in user's credentials, and lastReport reads the reports it stores
 * through reflection. Both helpers use the shared server field, so they only work between up and
 * down.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.nordazo.kindergarten.activity.BBSActivity;
import net.nordazo.kindergarten.activity.LiveActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.MyReleaseActivity;
import net.nordazo.kindergarten.activity.ReportActivity;
import net.nordazo.kindergarten.utils.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** J33–J39 the school forum, J67 reports. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    /**
     * The two seeded posts that tests find rows by and compare positions against; rows are matched
     * by exact text, so these must equal what the server lists.
     */
    private static final String TEACHER_POST = "分享一份幼儿睡前故事清单，欢迎家长们参考。", PARENT_POST = "周末带孩子去了科技馆，推荐给大家。";
    /**
     * Reassigned by up before every test and stopped by down after it; api and lastReport both
     * read its port or its state.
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

    @Test
    public void forumListsReviewedPostsNewestFirst() {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool);
        List<String> texts = Device.texts();
        // indexOf gives -1 for a missing text, so the following assertion also proves that both
        // posts are listed.
        int parent = texts.indexOf(PARENT_POST), teacher = texts.indexOf(TEACHER_POST);
        // The teacher's post comes after the parent's, so the list puts the parent's post, the
        // newer one, first.
        assertTrue(parent > 0 && teacher > parent);
        // In each row the author label sits two texts above the post body, so parent > 0 alone is
        // not enough: the body must be at index 2 or later.
        assertEquals("张丽(家长)", texts.get(parent - 2));
        assertEquals("王老师(老师)", texts.get(teacher - 2));
        // The text right after the teacher post's body is expected to read 2.
        assertEquals("2", texts.get(teacher + 1));
        // Seeded posts that are pending review or rejected must not be listed.
        assertFalse(texts.contains("有没有家长一起拼车接送？"));
        assertFalse(texts.contains("出售二手玩具"));
        RecyclerView photos = Device.row(TEACHER_POST).findViewById(R.id.rv_list);
        assertEquals(2, photos.getChildCount());
        // Counts the windows before tapping the second photo, so that the viewer the tap opens
        // shows up as exactly one extra window.
        int windows = Device.windows().size();
        photos.getChildAt(1).performClick();
        device.settle();
        assertEquals(windows + 1, Device.windows().size());
    }

    @Test
    public void forumPagesByTen() throws IOException {
        Device device = Device.login(Device.TEACHER);
        // Adds ten posts whose texts are the encoded 帖 followed by 1 to 10. Together with the
        // seeded posts there are more than one page of ten, which pushes the seeded parent post
        // onto page two.
        for (int i = 1; i <= 10; i++) api("insertResource.do?info=%E5%B8%96" + i);
        // The pull to refresh reloads the list so that it shows the ten posts just added.
        device.click(R.id.ll_preschool).pull(R.id.sr_refresh);
        assertTrue(Device.texts().containsAll(List.of("帖10", "帖1")));
        assertFalse(Device.texts().contains(PARENT_POST));
        // Walks up the parent chain from a row until it reaches the enclosing SmartRefreshLayout,
        // then triggers load more on it directly instead of scrolling.
        View more = Device.row("帖1");
        while (!(more instanceof SmartRefreshLayout)) more = (View) more.getParent();
        ((SmartRefreshLayout) more).autoLoadMore();
        device.settle();
        // After load more, the first page stays and the second page is appended, so the old and
        // the new posts show together.
        assertTrue(Device.texts().containsAll(List.of("帖1", PARENT_POST, TEACHER_POST)));
    }

    @Test
    public void postShowsItsPhotosAndComments() {
        // Tapping a post body opens its detail screen.
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(TEACHER_POST);
        assertTrue(device.current() instanceof BBSActivity);
        List<String> texts = Device.texts();
        assertTrue(texts.containsAll(List.of("详情", "王老师", TEACHER_POST, "评论(2)", "很实用。", "谢谢老师分享！")));
        // Comments are shown in the order checked here: the first comment above the second.
        assertTrue(texts.indexOf("很实用。") < texts.indexOf("谢谢老师分享！"));
        assertEquals(2, ((RecyclerView) Device.view(R.id.rv_list)).getChildCount());
        // the password goes in request bodies, never in a URL
        for (String target : server.targets) assertFalse(target, target.contains("password"));
    }

    @Test
    public void commentWithTextAndPhotos() throws IOException {
        // From the parent post's detail screen, tv_right opens the comment form.
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(PARENT_POST).click(R.id.tv_right);
        // Submitting with no text is refused with a toast before any upload takes place.
        device.click(R.id.btn_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        device.type(R.id.et_content, "我们也去过，很好玩");
        // Picks three photos and then removes one with ×, so two are left; the row check below
        // expects exactly 2.
        device.pickPhotos(3);
        device.click("×");
        device.click(R.id.btn_submit);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof BBSActivity);
        assertTrue(Device.texts().contains("我们也去过，很好玩"));
        assertEquals(2, ((RecyclerView) Device.row("我们也去过，很好玩").findViewById(R.id.rv_list)).getChildCount());
        // Feed id 402 belongs to the parent post. The /files/up path shows that the server stored
        // the uploaded photos along with the comment.
        String feeds = api("getSchoolResourceFeed.do?resId=402");
        assertTrue(feeds, feeds.contains("我们也去过，很好玩") && feeds.contains("/files/up"));
    }

    @Test
    public void teacherPublishesPostWithTextAndPhotos() throws IOException {
        // The 发布论坛 entry opens the post form.
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click("发布论坛");
        device.click(R.id.btn_submit);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        device.type(R.id.et_content, "本周读书角新到了十本绘本");
        device.pickPhotos(2);
        device.click(R.id.btn_submit);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // After a successful publish the form closes and the forum list is current again.
        assertTrue(device.current() instanceof MainActivity);
        List<String> texts = Device.texts();
        // A teacher's post is listed at once, with no review, and ahead of the existing posts.
        assertTrue(texts.indexOf("本周读书角新到了十本绘本") < texts.indexOf(PARENT_POST));
        assertEquals(2, ((RecyclerView) Device.row("本周读书角新到了十本绘本").findViewById(R.id.rv_list)).getChildCount());
        String list = api("getSchoolResourceList.do?page=1&limit=10");
        assertTrue(list, list.contains("本周读书角新到了十本绘本") && list.contains("/files/up"));
    }

    @Test
    public void parentPostWaitsForReviewInMyPosts() throws IOException {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("发布论坛");
        device.type(R.id.et_content, "求推荐周末亲子活动");
        device.pickPhotos(1);
        device.click(R.id.btn_submit);
        // A parent's post gets a different toast and, unlike a teacher's, is kept out of the forum
        // list.
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        assertFalse(Device.texts().contains("求推荐周末亲子活动"));
        device.click(R.id.ll_mine).click(R.id.iv_release);
        List<String> texts = Device.texts();
        // In a My Posts row the status label sits two texts after the post body.
        assertEquals("审核中", texts.get(texts.indexOf("求推荐周末亲子活动") + 2));
        assertEquals("已审核", texts.get(texts.indexOf(PARENT_POST) + 2));
        assertEquals(1, ((RecyclerView) Device.row("求推荐周末亲子活动").findViewById(R.id.rv_list)).getChildCount());
    }

    @Test
    public void unverifiedUserHasNoPosts() {
        // A user who is not verified is stopped at the My Posts entry.
        Device device = Device.login(Device.NORMAL).click(R.id.ll_mine).click(R.id.iv_release);
        // The toast is the app's normal_tips string and the user stays on the main screen.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.normal_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void myPostsShowTheRejectReasonAndEmptyAfterDeletingTheLast() {
        // Logs in as the seeded account whose only post was rejected.
        Device device = Device.login("13800000005").click(R.id.ll_mine).click(R.id.iv_release);
        assertTrue(device.current() instanceof MyReleaseActivity);
        // Tapping the rejected status opens a dialog with the reason; 知道了 closes it.
        device.click("已驳回");
        assertTrue(Device.texts().containsAll(List.of("驳回原因", "论坛不允许发布广告", "知道了")));
        device.click("知道了");
        assertFalse(Device.texts().contains("驳回原因"));
        device.click("出售二手玩具");
        assertTrue(device.current() instanceof BBSActivity);
        // Back returns from the detail screen to My Posts, where the row's status icon opens the
        // menu.
        device.back();
        Device.row("出售二手玩具").findViewById(R.id.iv_status).performClick();
        device.pick("删除");
        // Deleting the last post leaves the empty view.
        assertTrue(Device.texts().contains("暂无数据"));
        assertFalse(Device.texts().contains("出售二手玩具"));
    }

    @Test
    public void deleteMyPostFromTheForum() throws IOException {
        // Logs in and then finishes every activity until none is current, which ends the app's
        // screens without logging out.
        Device first = Device.login(Device.TEACHER);
        while (first.current() != null) {
            first.current().finish();
            first.settle();
        }
        // Clearing the id together with a fresh start checks that the delete menu still shows for
        // the user's own post after a restart.
        Common.u_id = 0; // ended with the app's process
        Device device = Device.start().click(R.id.ll_preschool);
        Device.row(TEACHER_POST).findViewById(R.id.iv_status).performClick();
        device.pick("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Device.texts().contains(TEACHER_POST));
        assertFalse(api("getSchoolResourceList.do?page=1&limit=10").contains(TEACHER_POST));
    }

    @Test
    public void deleteMyPostFromItsDetailOpenedInMyPosts() throws IOException {
        // Here the detail screen is opened from My Posts, and after the delete it must return
        // there rather than to the forum.
        Device device = Device.login(Device.PARENT).click(R.id.ll_mine).click(R.id.iv_release).click(PARENT_POST).click(R.id.iv_status);
        device.pick("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof MyReleaseActivity);
        assertFalse(Device.texts().contains(PARENT_POST));
        // The server's own list for the user no longer holds the post.
        assertFalse(api("getMySchoolResourceList.do?page=1&limit=10").contains(PARENT_POST));
    }

    @Test
    public void deleteMyComment() throws IOException {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(TEACHER_POST);
        // A parent's own comment on another user's post can be deleted from the comment row's
        // menu.
        Device.row("谢谢老师分享！").findViewById(R.id.iv_status).performClick();
        device.pick("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Device.texts().contains("谢谢老师分享！"));
        // Feed id 401 is the teacher post; only the deleted comment is gone from it.
        String feeds = api("getSchoolResourceFeed.do?resId=401");
        assertTrue(feeds.contains("很实用。") && !feeds.contains("谢谢老师分享！"));
    }

    @Test
    public void reportAPostAndAComment() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool);
        // The menu on another user's post offers 举报 but no 删除.
        Device.row(TEACHER_POST).findViewById(R.id.iv_status).performClick();
        device.settle();
        assertFalse(Device.texts().contains("删除"));
        device.pick("举报");
        assertTrue(device.current() instanceof ReportActivity);
        // Confirming without a report type is refused with a toast.
        device.click(R.id.btn_confirm);
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        device.click("垃圾广告").click(R.id.btn_confirm);
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof MainActivity);
        // The stored report names the module, the item id and the chosen type, so a post and a
        // comment are told apart by their first word.
        assertEquals("schoolResource 401 垃圾广告", lastReport());
        device.click(TEACHER_POST);
        Device.row("很实用。").findViewById(R.id.iv_status).performClick();
        device.settle();
        device.pick("举报");
        device.click("人身攻击").click(R.id.btn_confirm);
        assertEquals("schoolResourceFeed 412 人身攻击", lastReport());
    }

    @Test
    public void reportATaskAFeedbackAChatMessageAndALive() throws Exception {
        // Reports a task, a task's feedback, a chat message and a live broadcast in turn. Each one
        // goes through report with the type 其他, and the last stored report names its module and
        // id.
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("家庭作业");
        Device.row("认识数字").findViewById(R.id.iv_status).performClick();
        report(device, "举报");
        assertEquals("task 302 其他", lastReport());
        device.click("亲子阅读");
        Device.row("已和孩子一起读完了。").findViewById(R.id.iv_status).performClick();
        report(device, "举报");
        assertEquals("taskFeed 312 其他", lastReport());
        device.back().click(R.id.ll_chat).click("小一班群");
        // A chat message opens its menu when its text is clicked, not its status icon.
        Device.row("收到。").findViewById(R.id.tv_content).performClick();
        report(device, "举报");
        assertEquals("userChat 803 其他", lastReport());
        // Buying the live broadcast with the pay password opens LiveActivity.
        device.back().click(R.id.ll_study).click("绘本故事直播").click(R.id.btn_buy).type(R.id.et_pwd, "123456").settle();
        assertTrue(device.current() instanceof LiveActivity);
        device.click(R.id.tv_report);
        // The live screen's tv_report opens the report screen directly with no menu, so no item is
        // passed.
        report(device, null);
        assertEquals("liveBroad 704 其他", lastReport());
    }

    /** Taps the menu item (if any), then reports with the reason 其他. */
    private static void report(Device device, String item) {
        if (item != null) device.pick(item);
        assertTrue(device.current() instanceof ReportActivity);
        Activity from = device.current();
        device.click("其他").click(R.id.btn_confirm);
        // The report screen finishes itself after a successful confirm; the activity is captured
        // before the click so that this can be checked.
        assertTrue(from.isFinishing());
    }

    /** The server's answer to a call made with the logged-in user's credentials. */
    private String api(String call) throws IOException {
        // Adds the credentials with & when the call already has a query and with ? otherwise. For
        // example, getSchoolResourceList.do?page=1&limit=10 gets &username=… appended.
        // postShowsItsPhotosAndComments makes no api call, so its URL check sees only the app's
        // own requests.
        URL url = new URL("http://127.0.0.1:" + server.port() + "/" + call + (call.contains("?") ? "&" : "?")
                + "username=" + Common.username + "&password=" + Common.pwd);
        try (InputStream in = url.openStream()) {
            // Decodes the body as UTF-8 so that Chinese texts can be matched with contains.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** "mouldType dataId jbType" of the newest report the server keeps. */
    private String lastReport() throws Exception {
        // Reads the private db field of the server and then its reports list; the newest report is
        // the last element, and an empty list makes get(-1) throw.
        List<?> reports = (List<?>) field(field(server, "db"), "reports");
        Object r = reports.get(reports.size() - 1);
        return field(r, "mouldType") + " " + field(r, "dataId") + " " + field(r, "jbType");
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only finds fields declared on the object's own class, not inherited
        // ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
