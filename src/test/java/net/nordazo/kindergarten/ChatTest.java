/*
 * Exercises contacts, calling and chats through the Device helper, and plays a second device by
 * calling the stub server directly. This lets messages arrive while the app is open and lets
 * results be checked on the server. Each test starts a seeded server in up and stops it in down.
 * The app is driven by clicks, typing and pull gestures. Each Device step settles the looper and
 * the network before assertions read texts, rows or bubble positions.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.nordazo.kindergarten.activity.ChatActivity;
import net.nordazo.kindergarten.utils.MD5PassWord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/** J45 class contacts, J46 phone a contact, J47 my conversations, J48 class group chat, J49 private chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private StubServer server;

    @Before
    public void up() {
        server = Device.server();
    }

    @After
    public void down() {
        server.stop();
    }

    /** Calls the server as the user with this phone, as another device would (password as the app sends it); answers the reply's body. */
    private String call(String phone, String path, String... params) throws IOException {
        // The password is hashed the way the app hashes it, the same as Device.hash, and the phone
        // goes in unencoded.
        StringBuilder q = new StringBuilder("?username=" + phone + "&password=" + MD5PassWord.getMD5(MD5PassWord.getMD5(Device.PASSWORD)).substring(5, 25));
        // params come in name, value pairs; only the values are URL-encoded, so Chinese text and
        // spaces arrive intact.
        for (int i = 0; i < params.length; i += 2) q.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        // A plain GET on the loopback address; the whole body is read as UTF-8 and returned
        // unparsed, so tests check it with contains.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/" + path + q).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Where the text's bubble ends on the screen: mine at the right, others' further left. */
    private static int right(String text) {
        View v = Device.text(text);
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Left edge plus width; the value is only compared between bubbles, so it works in any
        // screen units.
        return at[0] + v.getWidth();
    }

    private static RecyclerView list() {
        return Device.view(R.id.rv_list);
    }

    private static Device contacts(String phone) {
        // Contacts open from the preschool tab's "通讯录" entry, clicked by its text.
        return Device.login(phone).click(R.id.ll_preschool).click("通讯录");
    }

    @Test
    public void teacherSeesTheClassGroupAndItsContactsByGroup() {
        contacts(Device.TEACHER);
        List<String> t = Device.texts();
        // Checks on-screen order: the class group comes before the 老师 heading, and the 家长 heading
        // comes after the group. indexOf gives -1 for a missing text, so these checks also prove
        // each text is present.
        int group = t.indexOf("小一班群"), parents = t.indexOf("家长");
        assertTrue(group >= 0 && group < t.indexOf("老师") && parents > group);
        assertTrue(t.indexOf("张丽（张小明妈妈）") > parents && t.indexOf("陈强（陈小刚爸爸）") > parents);
    }

    @Test
    public void phoningAContactAsksFirstThenOpensTheDialer() {
        Device device = contacts(Device.PARENT);
        // Tapping the phone icon only opens a confirm dialog showing the number.
        Device.row("王老师").findViewById(R.id.iv_phone).performClick();
        device.settle();
        Device.text("确定拨打？13800000001");
        // Device.settle records intents without a component in outside, so an empty list means
        // nothing has left the app yet.
        assertTrue(device.outside.isEmpty());
        device.click("确定");
        // The dialer is opened with ACTION_DIAL rather than a direct call, with the contact's
        // number as a tel: URI.
        Intent dial = device.outside.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void conversationsShowUnreadCountsReloadWhenPulledOrShownAndClearOnceRead() throws IOException {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_chat);
        // tv_point is the unread badge: one unread from 张丽 and two in the class group, as seeded.
        assertEquals("1", ((TextView) Device.row("张丽").findViewById(R.id.tv_point)).getText().toString());
        assertEquals("2", ((TextView) Device.row("小一班群").findViewById(R.id.tv_point)).getText().toString());
        // Another user sends the teacher a private message while the list is open, and it shows
        // only after the pull.
        call("13800000005", "insertUserChat.do", "mbUser", "101", "message", "王老师您好");
        device.pull(R.id.sr_fresh);
        assertTrue(Device.row("陈强").findViewById(R.id.tv_point).isShown());
        Device.text("王老师您好");
        call("13800000005", "insertUserChat.do", "mbUser", "101", "message", "还有一件事");
        // Switching tabs away and back also reloads the list, which then shows the newest message
        // as the row's last text.
        device.click(R.id.ll_home).click(R.id.ll_chat);
        Device.text("还有一件事");
        device.click("张丽");
        assertTrue(device.current() instanceof ChatActivity);
        Device.text("王老师，小明今天胃口怎么样？");
        device.back();
        // Opening the conversation marks it read: the badge hides and the server reports wdNum 0
        // for it.
        assertFalse(Device.row("张丽").findViewById(R.id.tv_point).isShown());
        assertTrue(call(Device.TEACHER, "getMyAllChatList.do").contains("\"wdNum\":0,\"dataId\":103"));
    }

    @Test
    public void groupChatLoadsOlderMessagesOnPullAndSends() throws IOException {
        // Adds 25 class-11 messages to the 3 seeded ones, so the chat needs more than one page.
        for (int i = 1; i <= 25; i++) call(Device.TEACHER, "insertClassChat.do", "classId", "11", "message", "通知" + i);
        Device device = contacts(Device.PARENT).click("小一班群");
        assertTrue(device.current() instanceof ChatActivity);
        Device.text("通知25");
        // The chat opens on the newest page of 20.
        assertEquals(20, list().getAdapter().getItemCount());
        list().scrollToPosition(0);
        // Pulling at the top loads the older messages: 25 + 3 = 28 items, the oldest being the
        // seeded notice.
        device.settle().pull(R.id.sr_fresh);
        assertEquals(28, list().getAdapter().getItemCount());
        list().scrollToPosition(0);
        device.settle();
        Device.text("各位家长好，明天春游请准时到校。");
        // The text is sent trimmed: the bubble and the server hold 明天见 without the spaces, the
        // input is cleared, and the list is reloaded down to one page of 20.
        device.type(R.id.et_content, "  明天见  ").click(R.id.iv_send);
        assertEquals("", ((TextView) Device.view(R.id.et_content)).getText().toString());
        assertEquals(20, list().getAdapter().getItemCount());
        Device.text("明天见");
        assertTrue(call(Device.TEACHER, "getClassChatList.do", "classId", "11").contains("\"userName\":\"张丽\",\"message\":\"明天见\""));
    }

    @Test
    public void privateChatShowsMineAndTheirsAndSends() throws IOException {
        Device device = contacts(Device.PARENT);
        Device.row("王老师").findViewById(R.id.iv_chat).performClick();
        device.settle();
        assertTrue(device.current() instanceof ChatActivity);
        int mine = right("王老师，小明今天胃口怎么样？");
        // Own bubbles end further right than the other side's.
        assertTrue(mine > right("吃得很好，请放心。"));
        device.type(R.id.et_content, "谢谢王老师").click(R.id.iv_send);
        // The sent message lines up with the earlier own bubble, and the server has stored it in
        // the teacher's conversation.
        assertEquals(mine, right("谢谢王老师"));
        assertEquals("", ((TextView) Device.view(R.id.et_content)).getText().toString());
        assertTrue(call(Device.TEACHER, "getUserChatList.do", "mbUser", "103").contains("谢谢王老师"));
    }

    @Test
    public void blankMessagesAreIgnoredAndRefusedOnesStayWithTheServersMessage() throws IOException {
        Device device = contacts(Device.PARENT).click("小一班群");
        device.type(R.id.et_content, "   ").click(R.id.iv_send);
        // A whitespace-only message is dropped silently: no toast appears and the 3 seeded items
        // stay.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(3, list().getAdapter().getItemCount());
        // Changing the password on the server makes the app's stored credentials fail on the next
        // send.
        call(Device.PARENT, "updatePassword.do", "newPassword", "654321");
        device.type(R.id.et_content, "还在吗").click(R.id.iv_send);
        // The refusal shows the server's message, the typed text stays in the input, and the
        // server does not store it.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("还在吗", ((TextView) Device.view(R.id.et_content)).getText().toString());
        assertFalse(call(Device.TEACHER, "getClassChatList.do", "classId", "11").contains("还在吗"));
    }
}
