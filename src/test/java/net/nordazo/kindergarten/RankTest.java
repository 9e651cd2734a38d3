/*
 * Drives the app under Robolectric against a stub server that is started before each test and
 * stopped after it. Each test logs in through the Device helper and moves around by view id or
 * visible text. The honor-board tests flatten each list row into a "|"-joined string with rowText
 * and then check the stored placings through Device.call. The timetable tests write a solid-colour
 * PNG into the pictures folder and pick it in the image chooser via upload. They then confirm with
 * assertColor that the screen shows that colour, and they check the server's timetable too.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.ModifyRankActivity;
import net.nordazo.kindergarten.activity.RankActivity;
import net.nordazo.kindergarten.activity.TimeTableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;

import stubserver.StubServer;

/** J65 honor board, J66 editing it, J71 the timetable, J72 uploading its pictures. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {
    /**
     * This account starts with an empty timetable, so the upload test sees the empty-list state
     * first and then only its own uploads.
     */
    private static final String TEACHER2 = "13800000004"; // 李老师, 中二班: no timetable yet
    /**
     * Indexed by getDayOfWeek().getValue() - 1, so Monday (1) maps to index 0 and Sunday (7) to
     * index 6, matching the weekday names the header shows.
     */
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    /**
     * Same Monday-first order as WEEK: DAY_IDS[day - 1] is today's picture slot, e.g. a Wednesday
     * (3) selects R.id.iv_3.
     */
    private static final int[] DAY_IDS = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_7};
    /**
     * Replaced for every test by up and stopped in down, so server-side edits made by one test
     * never reach the next.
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
    public void parentSeesTheHonorBoardWithTopThreeAndFaces() {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(R.id.parent_rank);
        assertTrue(device.current() instanceof RankActivity);
        // A row is the RecyclerView's child view at that index, so this reads the first laid-out
        // row.
        View row = row(R.id.rv_list, 0);
        assertEquals("礼貌之星|张小明|陈小刚|暂无", rowText(row));
        assertEquals("运动之星|陈小刚|张小明|暂无", rowText(row(R.id.rv_list, 1)));
        // A filled placing loads its face as a bitmap, while the empty third placing shows the
        // rank_default mipmap resource instead.
        assertTrue(((ImageView) row.findViewById(R.id.iv_1)).getDrawable() instanceof BitmapDrawable);
        assertEquals(R.mipmap.rank_default, shadowOf(((ImageView) row.findViewById(R.id.iv_3)).getDrawable()).getCreatedFromResId());
        // a parent has no edit entry
        assertEquals("", ((TextView) Device.view(R.id.tv_right)).getText().toString());
        // Tapping the blank right-hand title does nothing for a parent, so the board stays the
        // current screen.
        device.click(R.id.tv_right);
        assertTrue(device.current() instanceof RankActivity);
    }

    @Test
    public void teacherEditsTheHonorBoard() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_preschool).click(R.id.teacher_rank).click("编辑");
        assertTrue(device.current() instanceof ModifyRankActivity);
        // Tapping a category opens a picker; the first choice is the placing and the second is the
        // child, and the save is confirmed by toast.
        device.click("礼貌之星").pick("第三名").pick("张小明");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Clearing first place leaves second untouched, so the row now reads none, the old second,
        // and the child just put third.
        device.click("礼貌之星").pick("第一名").pick("暂无");
        assertEquals("礼貌之星|暂无|陈小刚|张小明", rowText(row(R.id.rv_list, 0)));
        device.back();
        assertTrue(device.current() instanceof RankActivity);
        // After going back, the read-only board already shows the edit without any explicit
        // refresh step.
        assertEquals("礼貌之星|暂无|陈小刚|张小明", rowText(row(R.id.rv_list, 0)));
        // Reads the class honor list straight from the server: first place is now JSON null and
        // third holds "201".
        JsonObject honor = Device.call(Device.TEACHER, "getClassHonor.do").getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(honor.get("no1").isJsonNull());
        assertEquals("201", honor.get("no3").getAsString());
    }

    @Test
    public void parentSeesTodaysAndThisWeeksTimetable() {
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click("课程表");
        LocalDate today = LocalDate.now();
        // Header format: "今天", two spaces, the weekday name, two spaces, then LocalDate's ISO
        // yyyy-MM-dd text.
        assertEquals("今天  " + WEEK[today.getDayOfWeek().getValue() - 1] + "  " + today, text(R.id.tv_today));
        assertEquals("", text(R.id.tv_right)); // only a teacher publishes
        View todayRow = row(R.id.rv_today, 0);
        assertEquals("王老师(老师)提交", ((TextView) todayRow.findViewById(R.id.tv_teacher)).getText().toString());
        assertTrue(((ImageView) todayRow.findViewById(R.id.iv_pic)).getDrawable() instanceof BitmapDrawable);
        assertEquals(1, ((RecyclerView) Device.view(R.id.rv_week)).getAdapter().getItemCount());
        // Tapping the single week entry opens an image viewer; settle lets it appear so its "1/1"
        // page counter can be found.
        row(R.id.rv_week, 0).performClick();
        device.settle();
        assertTrue(Device.texts().contains("1/1"));
    }

    @Test
    public void teacherUploadsTheWeekAndTodaysTimetable() throws Exception {
        Device device = Device.login(TEACHER2).click(R.id.ll_preschool).click("课程表");
        Device.text("暂无数据");
        device.click("发布课程表");
        assertTrue(device.current() instanceof TimeTableActivity);
        // the user refuses the storage and camera permissions
        device.click(R.id.iv_week);
        // Simulates refusing the permission prompt by delivering an empty permissions and grants
        // result to the request fragment, found by its tag, with request code 1.
        device.current().getFragmentManager().findFragmentByTag("AndPermissionRequest").onRequestPermissionsResult(1, new String[0], new int[0]);
        device.settle();
        assertTrue(device.current() instanceof TimeTableActivity);
        assertEquals("请打开相关权限！", ShadowToast.getTextOfLatestToast());

        // With all four permissions granted, the next tap on a picture goes straight to the image
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES");
        // The timestamp makes this file's age explicit; the later upload uses 2_000_000 so that
        // its file is newer and becomes the chooser's first cell.
        upload(device, R.id.iv_week, "week.png", Color.BLUE, 1_000_000L);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertColor(Color.BLUE, Device.view(R.id.iv_week));
        device.back();
        // With only a week picture published, the main screen hides today's header but lists one
        // week entry.
        assertEquals(View.GONE, Device.view(R.id.rv_week).getRootView().findViewById(R.id.tv_today).getVisibility());
        assertEquals(1, ((RecyclerView) Device.view(R.id.rv_week)).getAdapter().getItemCount());

        // Ranges 1 to 7 starting with Monday, so day - 1 indexes DAY_IDS and the server keys below
        // alike.
        int day = LocalDate.now().getDayOfWeek().getValue();
        device.click("发布课程表");
        // Reopening the publish screen shows the week picture uploaded earlier.
        assertColor(Color.BLUE, Device.view(R.id.iv_week));
        upload(device, DAY_IDS[day - 1], "today.png", Color.GREEN, 2_000_000L);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject table = Device.call(TEACHER2, "getTeacherCourseList.do").getAsJsonObject("data");
        // Server field names in Monday-first order, matching DAY_IDS index for index.
        String[] keys = {"mon", "tue", "wed", "thu", "fri", "sta", "sun"};
        assertTrue(table.get("week").getAsString().contains("/files/up"));
        assertTrue(table.get(keys[day - 1]).getAsString().contains("/files/up"));
        assertNotNull(table.get("dataId").getAsString());
        device.back();
        assertTrue(device.current() instanceof MainActivity);
        // Once today's picture exists, the header becomes visible and today's row shows the
        // uploading teacher and the green image.
        assertEquals(View.VISIBLE, Device.view(R.id.tv_today).getVisibility());
        View todayRow = row(R.id.rv_today, 0);
        assertEquals("李老师(老师)提交", ((TextView) todayRow.findViewById(R.id.tv_teacher)).getText().toString());
        assertColor(Color.GREEN, todayRow.findViewById(R.id.iv_pic));
    }

    /** Taps the picture, picks the newest image on the device (the one written here) and confirms. */
    private static void upload(Device device, int imageId, String name, int color, long time) throws Exception {
        // Pictures folder of the emulated external storage; mkdirs creates it on first use and
        // does nothing if it already exists.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 40×30 bitmap filled with one colour, so any pixel of the uploaded copy can be
        // compared.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The modification time is what ranks this file among the chooser's images; child 0 of the
        // grid below must be this file.
        file.setLastModified(time);
        device.click(imageId);
        // Device.find returns a GridView inside the chooser's window; cell 0 is then selected.
        GridView grid = Device.find(device.current().getWindow().getDecorView(), GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The confirm button's label counts the selection, so "完成(1/1)" only exists once exactly
        // one image is picked.
        device.click("完成(1/1)");
    }

    /** The picture shows this colour (give or take the JPEG of an upload). */
    private static void assertColor(int color, View image) {
        // Samples the centre pixel, away from any border the decoder or scaling might blur.
        Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Passes when the summed per-channel difference is below 30, e.g. 0xFF0000FF read back as
        // 0xFF0203F8 gives 2 + 3 + 7 = 12; the pixel's hex is the failure message.
        assertTrue(Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                + Math.abs(Color.blue(p) - Color.blue(color)) < 30);
    }

    private static String text(int id) {
        return ((TextView) Device.view(id)).getText().toString();
    }

    private static View row(int listId, int position) {
        // getChildAt returns null when fewer rows are laid out than position + 1.
        return ((RecyclerView) Device.view(listId)).getChildAt(position);
    }

    /**
     * Joins the category and the three placings, e.g. type A with children B, C and none gives
     * "A|B|C|暂无".
     */
    private static String rowText(View row) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_type, R.id.tv_1, R.id.tv_2, R.id.tv_3}) {
            // The separator is skipped only while the builder is still empty, so it never leads
            // the string.
            s.append(s.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }
}
