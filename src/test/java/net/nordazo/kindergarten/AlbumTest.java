/*
 * Drives the album screens through the Device helper against a seeded stub server, and checks both
 * what the screens show and what the server then holds. Each test logs in and moves by view ids
 * and visible texts. After each tap, Device settles the looper and the network, so assertions see
 * the finished screen. The private helpers flatten the on-screen lists into strings such as
 * "date|uploader count". detail and albumOnServer query the server directly as the teacher, so a
 * test can tell a screen change from a stored change. Each test starts its own server in up and
 * stops it in down.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.nordazo.kindergarten.activity.AddPicActivity;
import net.nordazo.kindergarten.activity.AlbumActivity;
import net.nordazo.kindergarten.activity.AlbumDetailActivity;
import net.nordazo.kindergarten.activity.AlbumManagerActivity;
import net.nordazo.kindergarten.activity.ModifyAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;

import stubserver.StubServer;

/** J40 the class albums, J41 an album's photos by date, J42 adding photos, J43 deleting chosen photos, J44 renaming an album and choosing its cover. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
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
    public void parentBrowsesTheClassAlbumsAndAnAlbumsPhotosByDate() {
        // The parent reaches the albums through the preschool tab's photo entry; the teacher goes
        // through teacher_photo instead, see album.
        Device device = Device.login(Device.PARENT).click(R.id.ll_preschool).click(R.id.parent_photo);
        assertTrue(device.current() instanceof AlbumActivity);
        // Album names joined by '|' in list order.
        assertEquals("运动会|春游", albums());
        device.click("春游");
        assertTrue(device.current() instanceof AlbumDetailActivity);
        // Each date header is followed by one row per uploader, whose number is the count of cells
        // laid out in its grid: 春游 has one photo from a day ago and two from five days ago.
        assertEquals(day(1) + "|王老师 1|" + day(5) + "|王老师 2", groups());
        // A parent sees none of the add, manage or edit controls.
        for (int id : new int[]{R.id.floatButton, R.id.iv_manager, R.id.iv_modify}) {
            assertEquals(View.GONE, device.current().findViewById(id).getVisibility());
        }
        // Row 3 is the five-days-ago uploader row and position 1 is its second photo, so the
        // viewer opens at "2/2".
        photo(3, 1).performClick();
        device.settle();
        assertTrue(Device.texts().contains("2/2"));
    }

    @Test
    public void teacherAddsPhotosToAnAlbum() throws IOException {
        Device device = album("运动会").click(R.id.floatButton);
        assertTrue(device.current() instanceof AddPicActivity);
        assertEquals("运动会", text(R.id.activity_title));
        // Submitting with no photos is refused with a toast, and the server's album 502 still has
        // its single date group.
        device.click(R.id.btn_submit);
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, detail(502).size());

        // Writes two images to storage and picks both through the grid's "+" button.
        device.pickPhotos(2);
        device.click(R.id.btn_submit);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof AlbumDetailActivity);
        // The upload lands as a new group dated today at the top, and the seeded group from two
        // days ago stays below it.
        assertEquals(day(0) + "|王老师 2|" + day(2) + "|王老师 2", groups());
        // Group 0 is the newest date; each of its photos must point at a file the stub server
        // stored from the upload.
        JsonArray added = detail(502).get(0).getAsJsonObject().getAsJsonArray("subList").get(0).getAsJsonObject().getAsJsonArray("path");
        for (JsonElement p : added) assertTrue(p.getAsJsonObject().get("pic").getAsString().contains("/files/up"));
    }

    @Test
    public void teacherDeletesChosenPhotos() {
        Device device = album("春游").click(R.id.iv_manager);
        assertTrue(device.current() instanceof AlbumManagerActivity);
        // nothing chosen: the server's answer is shown and nothing goes
        device.click(R.id.btn_delete);
        assertEquals("参数id不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(day(1) + "|王老师 1|" + day(5) + "|王老师 2", groups());

        // Choose the lone photo of the day(1) row and the second photo of the day(5) row; the row
        // 3 grid then shows its first cell unchosen and its second chosen.
        photo(1, 0).performClick();
        photo(3, 1).performClick();
        device.settle();
        assertEquals("false true", chosen(3));
        device.click(R.id.btn_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The day(1) group empties and disappears, and the day(5) row keeps one photo, which the
        // server lists as picId 512.
        assertEquals(day(5) + "|王老师 1", groups());
        assertEquals("512", detail(501).get(0).getAsJsonObject().getAsJsonArray("subList").get(0).getAsJsonObject()
                .getAsJsonArray("path").get(0).getAsJsonObject().get("picId").getAsString());
        assertEquals(1, detail(501).size());
        // Back on the album screen, the list is reloaded and shows the same single group.
        device.back();
        assertTrue(device.current() instanceof AlbumDetailActivity);
        assertEquals(day(5) + "|王老师 1", groups());

        // select all when some are chosen, none when all are; then delete them all
        device.click(R.id.iv_manager);
        // Row 1 is now the only uploader row, so chosen(1) reads a single cell.
        device.click(R.id.tv_right);
        assertEquals("true", chosen(1));
        device.click(R.id.tv_right);
        assertEquals("false", chosen(1));
        // Choosing all and deleting empties the album; Device.text throws when a text is absent,
        // so it serves as the assertion on both screens.
        device.click(R.id.tv_right).click(R.id.btn_delete);
        Device.text("暂无数据");
        device.back();
        Device.text("暂无数据");
        assertEquals(0, detail(501).size());

        // with no answer from the server yet, the buttons do nothing
        server.stop();
        device.click(R.id.iv_manager).click(R.id.tv_right).click(R.id.btn_delete);
        assertTrue(device.current() instanceof AlbumManagerActivity);
        // A fresh seeded server is started so that down has one to stop.
        server = Device.server();
    }

    @Test
    public void teacherRenamesAnAlbumAndChoosesItsCover() {
        // choosing a cover and then leaving the edit keeps the teacher in the album, unchanged
        Device device = album("春游").click(R.id.iv_modify);
        assertTrue(device.current() instanceof ModifyAlbumActivity);
        // iv_cover opens the album's photo screen as a chooser, and tapping a photo hands it back
        // to the edit screen.
        device.click(R.id.iv_cover);
        photo(1, 0).performClick();
        // Leaving without submitting returns to the album screen, and the server still has the
        // seeded cover.
        device.settle().back();
        assertTrue(device.current() instanceof AlbumDetailActivity);
        assertEquals("春游 seed-album-1.jpg", albumOnServer(501));
        device.back();

        device.click("运动会").click(R.id.iv_modify);
        // The edit screen is prefilled with the current name.
        assertEquals("运动会", text(R.id.et_name));
        // A name made of a single space is refused with a toast.
        device.type(R.id.et_name, " ").click(R.id.btn_submit);
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        // The typed name must survive the trip to the chooser and back, because the later submit
        // saves it.
        device.type(R.id.et_name, "秋季运动会").click(R.id.iv_cover);
        assertTrue(device.current() instanceof AlbumDetailActivity);
        // In chooser mode the album screen hides the teacher's controls as well.
        for (int id : new int[]{R.id.floatButton, R.id.iv_manager, R.id.iv_modify}) {
            assertEquals(View.GONE, device.current().findViewById(id).getVisibility());
        }
        // Picking row 1's second photo returns to the edit screen, but the server keeps the old
        // cover until submit.
        photo(1, 1).performClick();
        device.settle();
        assertTrue(device.current() instanceof ModifyAlbumActivity);
        assertEquals("运动会 seed-photo-5.jpg", albumOnServer(502));
        // Submit saves the name and the cover together: album 502 becomes 秋季运动会 with
        // seed-photo-4.jpg, the file of the photo picked above, and the list keeps its order.
        device.click(R.id.btn_submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(device.current() instanceof AlbumActivity);
        assertEquals("秋季运动会|春游", albums());
        assertEquals("秋季运动会 seed-photo-4.jpg", albumOnServer(502));
    }

    /** Logs the teacher in and opens this album of the class. */
    private static Device album(String name) {
        return Device.login(Device.TEACHER).click(R.id.ll_preschool).click(R.id.teacher_photo).click(name);
    }

    private static String day(int daysAgo) {
        // LocalDate.toString gives the yyyy-MM-dd form that the group headers are compared
        // against, counted back from the day the test runs.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    private static String text(int id) {
        return ((TextView) Device.view(id)).getText().toString();
    }

    /** The album names shown, in order. */
    private static String albums() {
        // Reads the rows laid out on screen, not the adapter's items.
        RecyclerView list = Device.view(R.id.rv_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText());
        }
        return s.toString();
    }

    /** The album screen's rows: a date, or who uploaded and how many photos. */
    private static String groups() {
        RecyclerView list = Device.view(R.id.rv_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Date headers carry tv_date. Uploader rows lack it and are read as the teacher name
            // plus the number of cells in their nested grid, e.g. "王老师 2".
            TextView date = row.findViewById(R.id.tv_date);
            s.append(i > 0 ? "|" : "").append(date != null ? date.getText()
                    : ((TextView) row.findViewById(R.id.tv_teacher)).getText() + " " + ((RecyclerView) row.findViewById(R.id.rv_list)).getChildCount());
        }
        return s.toString();
    }

    /** The photo cell at this place of this row's grid. */
    private static View photo(int row, int position) {
        RecyclerView list = Device.view(R.id.rv_list);
        // Row indexes count the date headers too, so in 春游 row 1 is the first uploader row and row
        // 3 is the second.
        return ((RecyclerView) list.getChildAt(row).findViewById(R.id.rv_list)).getChildAt(position);
    }

    /** Which photos of this row's grid show as chosen. */
    private static String chosen(int row) {
        RecyclerView grid = ((RecyclerView) Device.view(R.id.rv_list)).getChildAt(row).findViewById(R.id.rv_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A cell counts as chosen when its v_shadow overlay is visible, giving e.g. "false
            // true".
            s.append(i > 0 ? " " : "").append(grid.getChildAt(i).findViewById(R.id.v_shadow).getVisibility() == View.VISIBLE);
        }
        return s.toString();
    }

    /** The album's photos by date, as the server keeps them. */
    private JsonArray detail(int albId) {
        // Asks as the teacher, whoever the app has logged in.
        return Device.call(Device.TEACHER, "getClassAlbumDetail.do?albId=" + albId).getAsJsonArray("data");
    }

    /** "name cover-file" of the album, as the server lists it. */
    private String albumOnServer(int albId) {
        for (JsonElement e : Device.call(Device.TEACHER, "getAlbumList.do").getAsJsonArray("data")) {
            JsonObject a = e.getAsJsonObject();
            // albId is compared as text, so a numeric or a string id in the JSON matches alike;
            // the cover path is cut after its last '/', and the method returns null when no album
            // has this id.
            String path = a.get("path").getAsString();
            if (a.get("albId").getAsString().equals(String.valueOf(albId))) return a.get("name").getAsString() + " " + path.substring(path.lastIndexOf('/') + 1);
        }
        return null;
    }
}
