/*
 * Covers the study tab, course and live detail screens, buying with the balance behind a trade
 * password, the balance and recharge screens, and changing the trade password. Each test runs
 * against a freshly seeded stub server. The money, bought and tradePassword helpers ask the server
 * directly through Device.call, so every purchase is checked on the server and not only on screen.
 * onScreen walks only the top activity's visible view tree, while shows searches every window,
 * dialogs and popups included. relogin clears the stored username before logging in, so the new
 * start does not resume the previous user.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mmkv.MMKV;
import com.video.player.lib.view.VideoPlayerTrackView;
import com.youth.banner.Banner;

import net.nordazo.kindergarten.activity.CourseActivity;
import net.nordazo.kindergarten.activity.CourseBuyActivity;
import net.nordazo.kindergarten.activity.CourseFreeActivity;
import net.nordazo.kindergarten.activity.DrawRecordActivity;
import net.nordazo.kindergarten.activity.LiveActivity;
import net.nordazo.kindergarten.activity.LiveListActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.ModifyPayPasswordActivity;
import net.nordazo.kindergarten.activity.MyBuyActivity;
import net.nordazo.kindergarten.activity.MyCourseActivity;
import net.nordazo.kindergarten.activity.OrderConfirmActivity;
import net.nordazo.kindergarten.activity.ParentBalanceActivity;
import net.nordazo.kindergarten.activity.ParentBalanceRecordActivity;
import net.nordazo.kindergarten.activity.RechargeActivity;
import net.nordazo.kindergarten.activity.SettingActivity;
import net.nordazo.kindergarten.activity.TeacherBalanceActivity;
import net.nordazo.kindergarten.model.PersonInfo;
import net.nordazo.kindergarten.utils.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J52–J58 study: courses, lives and their purchase; J59–J64 balance, recharge and the trade password. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    /**
     * A parent with no trade password whose whole balance is one 50-coin course: buying it leaves
     * "0".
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

    /**
     * Reads the balance as the string the server returns, e.g. "200", so tests compare it as text.
     */
    private String money(String phone) throws Exception {
        return Device.call(phone, "getUserInfo.do").getAsJsonObject("data").get("money").getAsString();
    }

    /** Titles of what phone bought (type 1 courses, 2 lives), as the server lists them. */
    private List<String> bought(String phone, int type) throws Exception {
        List<String> out = new ArrayList<>();
        // Fetches one page of at most 50 purchases; anything past that would be missed.
        for (JsonElement e : Device.call(phone, "getMyBuyCourseWareList.do?type=" + type + "&page=1&limit=50").getAsJsonArray("data")) {
            out.add(e.getAsJsonObject().get("title").getAsString());
        }
        return out;
    }

    private boolean tradePassword(String phone, String plain) throws Exception {
        // The server expects the hashed password, and a code of 1 in the reply means it matched.
        return Device.call(phone, "checkTradePassword.do?tradePassword=" + Device.hash(plain)).get("code").getAsInt() == 1;
    }

    /** Logs in anew, as another user, on a fresh start of the app. */
    private static Device relogin(String phone) {
        // Emptying the stored username stops the new start from going straight back into the
        // previous session.
        MMKV.defaultMMKV().encode("username", "");
        return Device.login(phone);
    }

    private static String toast() {
        // valueOf turns a missing toast into the string "null", so comparisons with equals never
        // throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(int id) {
        return ((TextView) Device.view(id)).getText().toString();
    }

    /** Whether any window (screens, dialogs, popups) shows this text. */
    private static boolean shows(String text) {
        return Device.texts().contains(text);
    }

    /** Whether the top screen itself shows this text. */
    private static boolean onScreen(Device device, String text) {
        return onScreen(device.current().getWindow().getDecorView(), text);
    }

    private static boolean onScreen(View v, String text) {
        // isShown is false if the view or any ancestor is hidden, so whole invisible subtrees are
        // skipped.
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // The instanceof test sits in the loop condition, so a plain view runs zero iterations and
        // only groups are searched depth-first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (onScreen(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The clip the video player stand-in was asked to play. */
    private static String playing() throws Exception {
        // Reads the player view's private dataSource field by reflection, because the URL is not
        // otherwise exposed.
        Field f = VideoPlayerTrackView.class.getDeclaredField("dataSource");
        f.setAccessible(true);
        return (String) f.get(Device.view(R.id.videoView));
    }

    /** The buyers' count in the course row of this title. */
    private static String count(String title) {
        View row = Device.text(title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_num)).getText().toString();
    }

    /** Types the 6-digit trade password into the password popup. */
    private static Device pay(Device device, String password) {
        // Typing the six digits triggers the payment; settle lets the request and any screen
        // change finish.
        device.type(R.id.et_pwd, password);
        return device.settle();
    }

    @Test
    public void studyHomeShowsBannerCategoriesLivesAndCoursesAndPullReloadsThem() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_study);
        Banner banner = Device.view(R.id.banner);
        ImageView page = (ImageView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        // The first banner page holds a loaded bitmap 160 pixels wide, proving the image was
        // fetched and decoded.
        assertEquals(160, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        RecyclerView types = Device.view(R.id.rv_list);
        // Categories are laid out four to a row.
        assertEquals(4, ((GridLayoutManager) types.getLayoutManager()).getSpanCount());
        List<String> texts = Device.texts();
        for (String t : new String[]{"语言", "数学", "艺术", "绘本故事直播", "10学习币", "手指操", "免费", "英语启蒙", "小小画家", "50学习币", "趣味数数", "儿歌跟我唱"}) {
            assertTrue(t + " in " + texts, texts.contains(t));
        }
        // another parent buys 小小画家; a pull shows its new count
        assertEquals(1, Device.call(CHEN, "payForBill.do?dataId=703&money=50").get("code").getAsInt());
        assertEquals("0", count("小小画家"));
        device.pull(R.id.sr_refresh);
        assertEquals("1", count("小小画家"));
    }

    @Test
    public void categoryListsItsCoursesAndAFreeCourseIsJoinedWithoutPassword() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_study).click("数学");
        assertTrue(device.current() instanceof CourseActivity);
        assertEquals("数学", text(R.id.activity_title));
        device.click("趣味数数");
        assertTrue(device.current() instanceof CourseFreeActivity);
        // Two backs return to the study tab; the 语言 category must list only its own courses.
        device.back().back().click("语言");
        assertTrue(onScreen(device, "儿歌跟我唱"));
        assertFalse(onScreen(device, "趣味数数"));
        device.click("儿歌跟我唱");
        assertTrue(device.current() instanceof CourseBuyActivity);
        assertTrue(onScreen(device, "免费"));
        // Two taps on buy end on the playing course screen without any password popup, and the
        // balance stays at 200 because the course is free.
        device.click(R.id.btn_buy).click(R.id.btn_buy);
        assertTrue(device.current() instanceof CourseFreeActivity);
        assertTrue(playing().endsWith("/files/seed-course-1.mp4"));
        assertTrue(bought(Device.PARENT, 1).contains("儿歌跟我唱"));
        assertEquals("200", money(Device.PARENT));
        device.back();
        assertTrue(device.current() instanceof CourseActivity);
        device.click("儿歌跟我唱");
        assertTrue(device.current() instanceof CourseFreeActivity);
    }

    @Test
    public void boughtCourseOpensAndPlays() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_study).click("趣味数数");
        assertTrue(device.current() instanceof CourseFreeActivity);
        assertEquals("趣味数数", text(R.id.tv_title));
        assertEquals("30学习币", text(R.id.tv_money));
        assertEquals("已报名1人", text(R.id.tv_num));
        assertEquals("李老师", text(R.id.tv_teacher));
        assertTrue(playing().endsWith("/files/seed-course-2.mp4"));
        device.click(R.id.iv_back);
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void paidCourseIsBoughtWithBalanceAndTradePassword() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_study).click("小小画家");
        assertTrue(device.current() instanceof CourseBuyActivity);
        assertEquals("50学习币", text(R.id.tv_money));
        device.click(R.id.btn_buy);
        assertTrue(device.current() instanceof OrderConfirmActivity);
        assertEquals("200学习币", text(R.id.tv_balance));
        assertEquals("立即购买", text(R.id.btn_buy));
        // 50 coins move from the buyer to the teacher: 200 - 50 = 150, and the teacher's 350
        // becomes 400.
        pay(device.click(R.id.btn_buy), "123456");
        assertTrue(device.current() instanceof CourseFreeActivity);
        assertTrue(playing().endsWith("/files/seed-course-3.mp4"));
        assertEquals("150", money(Device.PARENT));
        assertEquals("400", money(Device.TEACHER));
        assertTrue(bought(Device.PARENT, 1).contains("小小画家"));
        // Both the in-memory profile and the JSON copy under the MMKV key "info" must carry the
        // new balance.
        assertEquals("150", SaveData.info.getMoney());
        assertEquals("150", new Gson().fromJson(MMKV.defaultMMKV().decodeString("info"), PersonInfo.class).getMoney());
        // back on the study tab the course list was reloaded: bought now, it opens at once
        device.back();
        assertTrue(device.current() instanceof MainActivity);
        device.click("小小画家");
        assertTrue(device.current() instanceof CourseFreeActivity);
        // a live bought from the study tab opens once paid
        pay(device.back().click("绘本故事直播").click(R.id.btn_buy), "123456");
        assertTrue(device.current() instanceof LiveActivity);
        assertEquals("140", money(Device.PARENT));
    }

    @Test
    public void liveListOpensABoughtLiveAndBuysAnotherBehindTheTradePassword() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_study).click(R.id.fl_more);
        assertTrue(device.current() instanceof LiveListActivity);
        // Lives are laid out two to a row.
        assertEquals(2, ((GridLayoutManager) ((RecyclerView) Device.view(R.id.rv_list)).getLayoutManager()).getSpanCount());
        device.click("英语启蒙");
        assertTrue(device.current() instanceof LiveActivity);
        device.back().click("绘本故事直播");
        assertTrue(device.current() instanceof OrderConfirmActivity);
        assertEquals("10学习币", text(R.id.tv_price));
        // the popup: cancel, forgot, a wrong password
        device.click(R.id.btn_buy).click(R.id.iv_cancel);
        assertFalse(shows("请输入交易密码"));
        device.click(R.id.btn_buy).click(R.id.tv_forgot);
        assertTrue(device.current() instanceof ModifyPayPasswordActivity);
        assertEquals("修改交易密码", text(R.id.activity_title));
        device.back();
        // Back on the order screen the popup is typed into again; a wrong password only toasts,
        // and nothing is bought.
        pay(device, "654321");
        assertEquals("交易密码错误", toast());
        assertTrue(device.current() instanceof OrderConfirmActivity);
        assertFalse(bought(Device.PARENT, 2).contains("绘本故事直播"));
        device.click(R.id.btn_buy);
        pay(device, "123456");
        assertTrue(device.current() instanceof LiveActivity);
        // The 10-coin live is deducted: 200 - 10 = 190.
        assertEquals("190", money(Device.PARENT));
        assertTrue(bought(Device.PARENT, 2).contains("绘本故事直播"));
        device.back();
        assertTrue(device.current() instanceof LiveListActivity);
        device.click("绘本故事直播");
        assertTrue(device.current() instanceof LiveActivity);
    }

    @Test
    public void withoutTradePasswordTheBuyerSetsOneAndAShortBalanceAsksToRecharge() throws Exception {
        // The first buy opens the order screen; the second hits the missing trade password and
        // asks to set one.
        Device device = Device.login(CHEN).click(R.id.ll_study).click("小小画家").click(R.id.btn_buy).click(R.id.btn_buy);
        assertTrue(shows("还未设置交易密码，是否前往设置？"));
        device.click("确定");
        assertTrue(device.current() instanceof ModifyPayPasswordActivity);
        assertEquals("设置交易密码", text(R.id.activity_title));
        // Requests a code, then types the one the stub server issued for this phone, plus the new
        // password.
        device.click(R.id.tv_code).type(R.id.et_code, server.verCode(CHEN, "4")).type(R.id.et_pwd, "654321").click(R.id.btn_submit);
        assertTrue(device.current() instanceof OrderConfirmActivity);
        pay(device.click(R.id.btn_buy), "654321");
        assertTrue(device.current() instanceof CourseFreeActivity);
        // 50 - 50 = 0, so the following 10-coin live is unaffordable.
        assertEquals("0", money(CHEN));
        // 10 coins are now more than the balance
        device.back().click("绘本故事直播");
        assertEquals("0学习币", text(R.id.tv_balance));
        // With a balance below the price, the button switches to recharge and leads to the balance
        // screen instead of the password popup.
        assertEquals("立即充值", text(R.id.btn_buy));
        device.click(R.id.btn_buy);
        assertTrue(device.current() instanceof ParentBalanceActivity);
        device.back();
        assertTrue(device.current() instanceof OrderConfirmActivity);
        assertEquals("立即充值", text(R.id.btn_buy));
        assertFalse(bought(CHEN, 2).contains("绘本故事直播"));
    }

    @Test
    public void myPurchasesAndTheTeachersOwnCoursesAndLives() {
        Device device = Device.login(Device.PARENT).click(R.id.ll_mine).click(R.id.iv_buy);
        assertTrue(device.current() instanceof MyBuyActivity);
        assertTrue(onScreen(device, "趣味数数"));
        assertFalse(onScreen(device, "小小画家"));
        device.click("趣味数数");
        assertTrue(device.current() instanceof CourseFreeActivity);
        device.back().click("直播").click("英语启蒙");
        assertTrue(device.current() instanceof LiveActivity);

        device = relogin(Device.TEACHER).click(R.id.ll_mine).click(R.id.iv_buy);
        assertTrue(device.current() instanceof MyCourseActivity);
        for (String t : new String[]{"小小画家", "儿歌跟我唱", "英语启蒙", "绘本故事直播"}) assertTrue(t, onScreen(device, t));
        assertFalse(onScreen(device, "趣味数数"));
        assertFalse(onScreen(device, "手指操"));

        device = relogin(Device.NORMAL).click(R.id.ll_mine).click(R.id.iv_buy);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.normal_tips), toast());
        // Resetting the toasts makes the next check prove that the balance entry shows the hint
        // itself.
        ShadowToast.reset();
        device.click(R.id.fl_balance);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.normal_tips), toast());
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void teacherSeesBalanceIncomeAndWithdrawals() {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_mine).click(R.id.fl_balance);
        assertTrue(device.current() instanceof TeacherBalanceActivity);
        // The income list shows the seeded course and live income, and a teacher gets no recharge
        // entry.
        assertEquals("350学习币", text(R.id.tv_balance));
        assertTrue(onScreen(device, "课程收入") && onScreen(device, "直播收入") && onScreen(device, "+50") && onScreen(device, "+20"));
        assertFalse(onScreen(device, "充值"));
        device.click(R.id.tv_draw_record);
        assertTrue(device.current() instanceof DrawRecordActivity);
        assertEquals("150", text(R.id.tv_balance));
        assertTrue(onScreen(device, "-100") && onScreen(device, "-50"));
    }

    @Test
    public void parentRechargesByWeChatOrAlipayAndTheOrderStaysUnpaid() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_mine).click(R.id.fl_balance);
        assertTrue(device.current() instanceof ParentBalanceActivity);
        assertEquals("200学习币", text(R.id.tv_balance));
        assertEquals("账户：张丽", text(R.id.tv_name));
        device.click(R.id.btn_recharge);
        // Recharging without a chosen amount only toasts.
        assertEquals("请选择充值数量！", toast());
        device.click("68学习币").click(R.id.btn_recharge);
        assertTrue(device.current() instanceof RechargeActivity);
        assertEquals("68学习币", text(R.id.tv_currency));
        // The first recharge tap uses the default channel, which creates the wxpay order seen
        // below; the second uses Alipay.
        device.click(R.id.btn_recharge);
        device.click(R.id.fl_ali).click(R.id.btn_recharge);
        // the pay SDK answers from its own thread
        for (int i = 0; i < 20 && !"支付失败".equals(toast()); i++) device.settle();
        assertEquals("支付失败", toast());
        assertTrue(device.current() instanceof RechargeActivity);
        assertFalse(shows("支付成功"));
        JsonArray orders = JsonParser.parseString(server.orders()).getAsJsonArray();
        // Two unpaid orders of 68 are recorded, WeChat first and then Alipay, and the balance
        // stays at 200.
        assertEquals(2, orders.size());
        for (int i = 0; i < 2; i++) {
            JsonObject o = orders.get(i).getAsJsonObject();
            assertEquals(i == 0 ? "wxpay" : "alipay", o.get("channel").getAsString());
            assertEquals("68", o.get("money").getAsString());
            assertEquals("未支付", o.get("status").getAsString());
        }
        assertEquals("200", money(Device.PARENT));
        device.back();
        assertEquals("200学习币", text(R.id.tv_balance));
        device.click(R.id.tv_right);
        assertTrue(device.current() instanceof ParentBalanceRecordActivity);
        // The record screen lists the seeded entries: a +250 recharge and the -30 and -20
        // purchases.
        assertTrue(onScreen(device, "充值") && onScreen(device, "+250") && onScreen(device, "购买课程") && onScreen(device, "-30") && onScreen(device, "-20"));
    }

    @Test
    public void parentWithoutTradePasswordIsSentToSetOneBeforeRecharging() {
        Device device = Device.login(CHEN).click(R.id.ll_mine).click(R.id.fl_balance).click("6学习币").click(R.id.btn_recharge);
        assertTrue(shows("还未设置交易密码，是否前往设置？"));
        // Cancelling the dialog stays on the balance screen; confirming opens the set-password
        // screen.
        device.click("取消");
        assertTrue(device.current() instanceof ParentBalanceActivity);
        device.click(R.id.btn_recharge).click("确定");
        assertTrue(device.current() instanceof ModifyPayPasswordActivity);
        assertEquals("设置交易密码", text(R.id.activity_title));
    }

    @Test
    public void tradePasswordIsChangedInSettingsWithTheCode() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_mine).click(R.id.tv_set);
        assertTrue(device.current() instanceof SettingActivity);
        device.click("修改交易密码");
        assertEquals("修改交易密码", text(R.id.activity_title));
        assertEquals("当前手机：" + Device.PARENT, text(R.id.tv_phone));
        device.click(R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        // A 5-digit password is rejected on its format before the code is checked.
        device.type(R.id.et_code, "000000").type(R.id.et_pwd, "12345").click(R.id.btn_submit);
        assertEquals("请输入6位数字交易密码", toast());
        device.click(R.id.tv_code);
        assertTrue(text(R.id.tv_code).endsWith("秒后重试"));
        // A well-formed password with the wrong code fails, and the old password still works on
        // the server.
        device.type(R.id.et_pwd, "246810").click(R.id.btn_submit);
        assertEquals("验证码错误", toast());
        assertTrue(device.current() instanceof ModifyPayPasswordActivity);
        assertTrue(tradePassword(Device.PARENT, "123456"));
        // With the issued code the change succeeds, returns to settings, and only the new password
        // matches.
        device.type(R.id.et_code, server.verCode(Device.PARENT, "4")).click(R.id.btn_submit);
        assertEquals("设置成功", toast());
        assertTrue(device.current() instanceof SettingActivity);
        assertTrue(tradePassword(Device.PARENT, "246810"));
        assertFalse(tradePassword(Device.PARENT, "123456"));
        // a parent without one sees the setting entry; a teacher none
        device = relogin(CHEN).click(R.id.ll_mine).click(R.id.tv_set);
        assertEquals("设置交易密码", text(R.id.tv_pay_pwd));
        device = relogin(Device.TEACHER).click(R.id.ll_mine).click(R.id.tv_set);
        assertFalse(device.current().findViewById(R.id.tv_pay_pwd).isShown());
    }
}
