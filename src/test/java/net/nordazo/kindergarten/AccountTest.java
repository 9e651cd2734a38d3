/*
 * Drives the app's account and settings screens under Robolectric through the Device helper, with
 * a fresh StubServer from Device.server before each test that is stopped after it. Each test
 * clicks and types as a user would, then checks the visible screen and toasts, the values kept in
 * MMKV and SaveData, and what the server holds, read back through Device.call. Most tests start
 * logged in as Device.PARENT or Device.TEACHER.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.content.pm.PackageInstaller;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import net.nordazo.kindergarten.activity.AddInformationActivity;
import net.nordazo.kindergarten.activity.ForgotPasswordActivity;
import net.nordazo.kindergarten.activity.LoginActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.activity.ModifyPasswordActivity;
import net.nordazo.kindergarten.activity.ParentInfoActivity;
import net.nordazo.kindergarten.activity.RegisterActivity;
import net.nordazo.kindergarten.activity.SelectRoleActivity;
import net.nordazo.kindergarten.activity.SettingActivity;
import net.nordazo.kindergarten.activity.WebViewActivity;
import net.nordazo.kindergarten.activity.WriteOffActivity;
import net.nordazo.kindergarten.utils.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J4–J9 account, J79–J86 mine and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A phone the stub server has no user for, as resetChecksItsInputAndTheCode shows; the
     * registration tests create that user.
     */
    private static final String NEW_PHONE = "13900000009";
    private StubServer server;

    @Before
    public void up() {
        // A new server per test keeps one test's registrations, password changes and account
        // removal from reaching the next.
        server = Device.server();
    }

    @After
    public void down() {
        server.stop();
    }

    private boolean canLogin(String phone, String plainPassword) throws Exception {
        // Asks the server directly with the given password. Code 1 means the password was
        // accepted, so this checks server state without going through the app.
        return Device.call(phone, plainPassword, "loginByName.do").get("code").getAsInt() == 1;
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text "null", which fails any equality
        // check against a real message.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(int id) {
        return ((TextView) Device.view(id)).getText().toString();
    }

    /** Presses the hardware back key (down and up) on the top screen. */
    private static Device backKey(Device device) {
        // The activity treats back as pressed on the up that follows a down, so both events are
        // sent; settle then lets the result take effect.
        device.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        device.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return device.settle();
    }

    private static Device settings(String phone) {
        // Logs in, opens the mine tab and then the settings screen.
        return Device.login(phone).click(R.id.ll_mine).click(R.id.tv_set);
    }

    private static Device logout(Device device) {
        // The logout button asks for confirmation, so the dialog's 确定 is clicked as well.
        return device.click(R.id.btn_out).click("确定");
    }

    /** From the login screen: fills the register form, asks for a code and goes on to the identity choice. */
    private Device register(Device device) {
        device.click(R.id.tv_register);
        assertTrue(device.current() instanceof RegisterActivity);
        device.type(R.id.et_phone, NEW_PHONE).click(R.id.tv_code);
        // The code button starts a countdown whose text ends in 秒后重试, which shows that the code
        // request went through.
        assertTrue(text(R.id.tv_code).endsWith("秒后重试"));
        // The code comes from the stub server for NEW_PHONE; the password abc123 has six
        // characters, the shortest length accepted.
        device.type(R.id.et_code, server.verCode(NEW_PHONE, "1")).type(R.id.et_name, "孙悦").type(R.id.et_pwd, "abc123")
                .click(R.id.btn_submit);
        assertTrue(device.current() instanceof SelectRoleActivity);
        return device;
    }

    @Test
    public void registerAsFamilyOnAFreshInstallBindsAChildAndOpensMainAsAParent() throws Exception {
        // fl_agree is the first-start agreement step; the tests that store is_show as "1" go on
        // without it.
        Device device = Device.start().click(R.id.fl_agree);
        register(device).click(R.id.ll_family).click(R.id.btn_submit);
        assertTrue(device.current() instanceof AddInformationActivity);
        // The account exists on the server, and the app has kept the username and name before any
        // child is bound.
        assertTrue(canLogin(NEW_PHONE, "abc123"));
        assertEquals(NEW_PHONE, MMKV.defaultMMKV().decodeString("username"));
        assertEquals("孙悦", SaveData.info.getName());
        // Each picker is opened from its row and an entry is chosen by its text; submit then asks
        // for confirmation.
        device.click(R.id.fl_school).pick("阳光幼儿园");
        device.click(R.id.fl_class).pick("中二班");
        device.click(R.id.fl_relation).pick("妈妈");
        device.type(R.id.et_name, "赵小丽").type(R.id.et_code, "S1202").click(R.id.btn_submit).click("确定");
        assertTrue(device.current() instanceof MainActivity);
        // Binding a child ends with role id 5 and the study entry shown on the main screen.
        assertEquals(5, SaveData.info.getRoleId());
        assertEquals(View.VISIBLE, device.current().findViewById(R.id.ll_study).getVisibility());
    }

    @Test
    public void registerAsNormalUserAfterALogoutOpensMainWithHomeAndMine() throws Exception {
        // Starts from the login screen reached by a real logout rather than by a fresh install.
        Device device = logout(settings(Device.PARENT));
        assertTrue(device.current() instanceof LoginActivity);
        register(device).click(R.id.ll_normal).click(R.id.btn_submit);
        assertTrue(device.current() instanceof MainActivity);
        assertEquals("孙悦", SaveData.info.getName());
        // The normal identity gives role id 6, and the preschool entry stays hidden.
        assertEquals(6, SaveData.info.getRoleId());
        assertFalse(Device.view(R.id.ll_home) == null);
        assertFalse(Device.view(R.id.ll_mine) == null);
        assertEquals(View.GONE, device.current().findViewById(R.id.ll_preschool).getVisibility());
        assertTrue(canLogin(NEW_PHONE, "abc123"));
    }

    @Test
    public void registerChecksItsInputAndTheCode() throws Exception {
        MMKV.defaultMMKV().encode("is_show", "1");
        Device device = Device.start().click(R.id.tv_register);
        device.click(R.id.tv_code);
        // Each toast names the first missing or wrong field, so the fields are filled one at a
        // time in the order the form checks them.
        assertEquals("请输入手机号", toast());
        device.type(R.id.et_phone, Device.PARENT).click(R.id.tv_code);
        assertEquals("该手机号已注册", toast());
        device.type(R.id.et_phone, NEW_PHONE).click(R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        // 000000 passes the local checks; only the server judges the code, at the final submit.
        device.type(R.id.et_code, "000000").click(R.id.btn_submit);
        assertEquals("请输入姓名", toast());
        device.type(R.id.et_name, "孙悦").type(R.id.et_pwd, "12345").click(R.id.btn_submit);
        // Five characters is one below the 6 to 15 range.
        assertEquals("密码长度6-15位！", toast());
        // The first submit moves on to the identity screen; the second, with no identity picked,
        // is refused.
        device.type(R.id.et_pwd, "abc123").click(R.id.btn_submit).click(R.id.btn_submit);
        assertEquals("请选择身份类型！", toast());
        device.click(R.id.ll_normal).click(R.id.btn_submit);
        assertEquals("验证码错误", toast());
        assertTrue(device.current() instanceof SelectRoleActivity);
        // A refused code leaves no account behind.
        assertFalse(canLogin(NEW_PHONE, "abc123"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        MMKV.defaultMMKV().encode("is_show", "1");
        Device device = Device.start().click(R.id.tv_forgot);
        assertTrue(device.current() instanceof ForgotPasswordActivity);
        device.type(R.id.et_phone, Device.PARENT).click(R.id.tv_code);
        assertTrue(text(R.id.tv_code).endsWith("秒后重试"));
        assertFalse(Device.view(R.id.tv_code).isEnabled());
        // Advancing the main looper by 60 seconds runs the countdown out, after which the button
        // is enabled again with its original text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(R.id.tv_code));
        assertTrue(Device.view(R.id.tv_code).isEnabled());
        // After the reset the app returns to login, the server accepts only the new password, and
        // logging in with it reaches the main screen.
        device.type(R.id.et_code, server.verCode(Device.PARENT, "2")).type(R.id.et_pwd, "newpass1").click(R.id.btn_submit);
        assertTrue(device.current() instanceof LoginActivity);
        assertTrue(canLogin(Device.PARENT, "newpass1"));
        assertFalse(canLogin(Device.PARENT, Device.PASSWORD));
        device.type(R.id.et_phone, Device.PARENT).type(R.id.et_pwd, "newpass1").click(R.id.btn_login);
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void resetChecksItsInputAndTheCode() throws Exception {
        MMKV.defaultMMKV().encode("is_show", "1");
        Device device = Device.start().click(R.id.tv_forgot);
        device.click(R.id.tv_code);
        assertEquals("请输入手机号", toast());
        device.click(R.id.btn_submit);
        assertEquals("请输入手机号", toast());
        device.type(R.id.et_phone, NEW_PHONE).click(R.id.tv_code);
        assertEquals("该手机号未注册", toast());
        // An unknown phone gets no countdown, so the button keeps its label.
        assertEquals("获取验证码", text(R.id.tv_code));
        device.type(R.id.et_phone, Device.PARENT).click(R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        device.type(R.id.et_code, "000000").click(R.id.btn_submit);
        assertEquals("请输入密码", toast());
        // Sixteen characters is one above the range.
        device.type(R.id.et_pwd, "1234567890123456").click(R.id.btn_submit);
        assertEquals("密码长度6-15位！", toast());
        // The x prefix makes the typed code differ from the real one, so the reset fails and the
        // old password keeps working.
        device.click(R.id.tv_code).type(R.id.et_code, "x" + server.verCode(Device.PARENT, "2")).type(R.id.et_pwd, "newpass1")
                .click(R.id.btn_submit);
        assertTrue(device.current() instanceof ForgotPasswordActivity);
        assertTrue(canLogin(Device.PARENT, Device.PASSWORD));
    }

    @Test
    public void changedLoginPasswordIsKeptAndUsed() throws Exception {
        Device device = settings(Device.TEACHER).click(R.id.tv_pwd);
        assertTrue(device.current() instanceof ModifyPasswordActivity);
        // 654321 is not the old password, so the screen stays open and the server keeps the old
        // one.
        device.type(R.id.et_old_pwd, "654321").type(R.id.et_pwd, "newpass1").click(R.id.btn_submit);
        assertTrue(device.current() instanceof ModifyPasswordActivity);
        assertTrue(canLogin(Device.TEACHER, Device.PASSWORD));
        device.type(R.id.et_old_pwd, Device.PASSWORD).type(R.id.et_pwd, "12345").click(R.id.btn_submit);
        assertEquals("密码长度6-15位！", toast());
        device.type(R.id.et_pwd, "newpass1").click(R.id.btn_submit);
        assertTrue(device.current() instanceof SettingActivity);
        assertTrue(canLogin(Device.TEACHER, "newpass1"));
        assertFalse(canLogin(Device.TEACHER, Device.PASSWORD));
        // the app goes on with the new password
        assertEquals(Device.hash("newpass1"), MMKV.defaultMMKV().decodeString("password"));
        // A later server-backed screen still loads after the change: the profile shows the
        // teacher's intro.
        device.click(R.id.activity_back).click(R.id.iv_info);
        assertEquals("从事幼儿教育十年，擅长语言与艺术启蒙。", text(R.id.tv_intro));
    }

    @Test
    public void logoutForgetsTheLoginAndTheNextStartAsksAgain() {
        Device device = logout(settings(Device.PARENT));
        assertTrue(device.current() instanceof LoginActivity);
        // Logout clears the in-memory user and stores an empty password, so a new start does not
        // log in by itself and shows the login screen.
        assertNull(SaveData.info);
        assertEquals("", MMKV.defaultMMKV().decodeString("password"));
        device = Device.start();
        assertTrue(device.current() instanceof LoginActivity);
    }

    @Test
    public void cancelAccountWithTheCodeRemovesItOnTheServer() throws Exception {
        Device device = settings(Device.PARENT).click(R.id.tv_write_off);
        assertTrue(device.current() instanceof WriteOffActivity);
        // 确定 accepts the warning dialog shown when the screen opens.
        device.click("确定");
        assertEquals("当前手机：" + Device.PARENT, text(R.id.tv_phone));
        device.click(R.id.btn_submit);
        assertEquals("请输入验证码", toast());
        device.click(R.id.tv_code);
        assertTrue(text(R.id.tv_code).endsWith("秒后重试"));
        // A wrong code is refused after its confirmation, and the account can still log in.
        device.type(R.id.et_code, "x").click(R.id.btn_submit).click("确定");
        assertTrue(device.current() instanceof WriteOffActivity);
        assertTrue(canLogin(Device.PARENT, Device.PASSWORD));
        device.type(R.id.et_code, server.verCode(Device.PARENT, "3")).click(R.id.btn_submit).click("确定");
        assertTrue(device.current() instanceof LoginActivity);
        assertEquals("账号已注销", toast());
        // After removal the server refuses the old password, and a new start lands on login.
        assertFalse(canLogin(Device.PARENT, Device.PASSWORD));
        assertTrue(Device.start().current() instanceof LoginActivity);
    }

    @Test
    public void cancellingTheAccountWarningLeavesTheScreen() {
        // 取消 on the warning closes the cancel screen and returns to settings.
        Device device = settings(Device.TEACHER).click(R.id.tv_write_off).click("取消");
        assertTrue(device.current() instanceof SettingActivity);
    }

    @Test
    public void backKeyTwiceLeavesMainAndOnceLeavesLogin() {
        Device device = Device.login(Device.PARENT);
        backKey(device);
        // The first press only warns, naming the app, and keeps the main screen open.
        assertEquals("再按一次退出" + RuntimeEnvironment.getApplication().getString(R.string.app_name), toast());
        assertTrue(device.current() instanceof MainActivity);
        backKey(device);
        // The second press closes it, leaving no current activity.
        assertNull(device.current());

        // An empty stored username makes the start show the login screen, where one press is
        // enough to leave.
        MMKV.defaultMMKV().encode("username", "");
        device = Device.start();
        assertTrue(device.current() instanceof LoginActivity);
        backKey(device);
        assertNull(device.current());
    }

    @Test
    public void newAvatarIsUploadedAndShown() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_mine).click(R.id.iv_header);
        // the user refuses the permissions
        for (android.app.Fragment f : device.current().getFragmentManager().getFragments()) {
            // Delivers a refusal straight to the screen's fragments: request code 1 with result
            // -1, which is PERMISSION_DENIED.
            f.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        }
        assertEquals("请打开相关权限！", toast());
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permissions and writing a 40 by 30 red PNG into Pictures gives the picture
        // grid an entry to choose.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE");
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.settle().click(R.id.iv_header);
        GridView grid = Device.find(device.current().getWindow().getDecorView(), GridView.class);
        // Chooses the first grid cell, then confirms one of one picked pictures.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.click("完成(1/1)");
        assertTrue(device.current() instanceof MainActivity);
        String face = Device.call(Device.TEACHER, "getUserInfo.do").getAsJsonObject("data").get("face").getAsString();
        // The server now holds an uploaded file as the face, and the header's centre pixel is red,
        // so the picture chosen is the one shown.
        assertTrue(face, face.contains("/files/up"));
        ImageView header = Device.view(R.id.iv_header);
        Bitmap shown = ((BitmapDrawable) header.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
    }

    @Test
    public void parentSwitchesTheDefaultChild() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_mine);
        assertEquals("张小明", text(R.id.tv_child));
        // Picking the other child updates the mine tab, shows a success toast and changes the
        // child the server stores.
        device.click(R.id.fl_child).pick("张小红");
        assertTrue(device.current() instanceof MainActivity);
        assertEquals("张小红", text(R.id.tv_child));
        assertEquals("切换成功", toast());
        assertEquals("张小红", Device.call(Device.PARENT, "getUserInfo.do").getAsJsonObject("data").get("stuName").getAsString());
    }

    @Test
    public void teacherSwitchesTheCurrentClass() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_mine);
        assertEquals("小一班", text(R.id.tv_class));
        device.click(R.id.fl_class).pick("中二班");
        assertEquals("中二班", text(R.id.tv_class));
        // The class changes on the page, in the in-memory user and on the server.
        assertEquals("中二班", SaveData.info.getClassName());
        assertEquals("中二班", Device.call(Device.TEACHER, "getUserInfo.do").getAsJsonObject("data").get("className").getAsString());
    }

    @Test
    public void teacherEditsTheProfileIntro() throws Exception {
        Device device = Device.login(Device.TEACHER).click(R.id.ll_mine).click(R.id.iv_info);
        assertEquals("基本资料", text(R.id.activity_title));
        assertEquals("王老师", text(R.id.tv_name));
        assertEquals("小一班", text(R.id.tv_class));
        device.click(R.id.tv_right);
        assertEquals("编辑资料", text(R.id.activity_title));
        // A lone space counts as empty.
        device.type(R.id.et_intro, " ").click(R.id.btn_submit);
        assertEquals("请输入简介！", toast());
        device.type(R.id.et_intro, "喜欢带孩子们画画");
        // The counter shows the characters typed out of 150; this intro has 8.
        assertEquals("8/150", text(R.id.tv_num));
        device.click(R.id.btn_submit);
        assertEquals("基本资料", text(R.id.activity_title));
        assertEquals("喜欢带孩子们画画", text(R.id.tv_intro));
        // getTeacherInfo returns the intro itself as data.
        assertEquals("喜欢带孩子们画画", Device.call(Device.TEACHER, "getTeacherInfo.do").get("data").getAsString());
    }

    @Test
    public void parentEditsNameAndRelation() throws Exception {
        Device device = Device.login(Device.PARENT).click(R.id.ll_mine).click(R.id.iv_info);
        assertTrue(device.current() instanceof ParentInfoActivity);
        assertEquals(Device.PARENT_NAME, text(R.id.tv_parent_name));
        assertEquals("张小明", text(R.id.tv_name));
        device.click(R.id.tv_right).type(R.id.et_parent_name, "张丽娟");
        device.click(R.id.fl_relation).pick("爸爸");
        // The relation picker writes its choice to tv_select_relation before anything is saved.
        assertEquals("爸爸", text(R.id.tv_select_relation));
        device.click(R.id.btn_submit);
        assertEquals("修改成功", toast());
        assertTrue(device.current() instanceof ParentInfoActivity);
        assertEquals("张丽娟", ((TextView) device.current().findViewById(R.id.tv_parent_name)).getText().toString());
        assertEquals("爸爸", ((TextView) device.current().findViewById(R.id.tv_relation)).getText().toString());
        JsonObject me = Device.call(Device.PARENT, "getUserInfo.do").getAsJsonObject("data");
        assertEquals("张丽娟", me.get("name").getAsString());
        // The server keeps the relation under gx.
        assertEquals("爸爸", me.get("gx").getAsString());
    }

    @Test
    public void settingsOpenTheAgreementPrivacyAndAboutPages() {
        Device device = settings(Device.PARENT);
        // Each row is found by its title text; the web screen shows the same title, and the loaded
        // address ends in that page's file name.
        String[][] pages = {{"注册协议", "zhuce.html"}, {"隐私政策", "yinsi.html"}, {"关于我们", "our.html"}};
        for (String[] page : pages) {
            device.click(page[0]);
            assertTrue(device.current() instanceof WebViewActivity);
            assertEquals(page[0], text(R.id.activity_title));
            WebView web = Device.view(R.id.webView);
            assertEquals("http://school.example/about/" + page[1], shadowOf(web).getLastLoadedUrl());
            device.click(R.id.activity_back);
            assertTrue(device.current() instanceof SettingActivity);
        }
    }

    @Test
    public void updateCheckSaysUpToDateOrDownloadsAndInstallsTheNewerVersion() throws Exception {
        Device device = settings(Device.PARENT);
        // With the server's version equal to the app's, the check reports that the app is up to
        // date.
        assertEquals("V1.0", text(R.id.tv_version));
        device.click(R.id.fl_version);
        assertEquals("当前已是最新版本！", toast());
        // Reflection reaches the stub server's private stored version and raises its Version to 2,
        // so the next check finds a newer one.
        Field dbField = StubServer.class.getDeclaredField("db");
        dbField.setAccessible(true);
        Object db = dbField.get(server);
        Field versionField = db.getClass().getDeclaredField("version");
        versionField.setAccessible(true);
        Object version = versionField.get(db);
        Field number = version.getClass().getDeclaredField("Version");
        number.setAccessible(true);
        number.setInt(version, 2);
        List<Integer> installed = new ArrayList<>();
        PackageInstaller installer = RuntimeEnvironment.getApplication().getPackageManager().getPackageInstaller();
        // Successful install sessions are counted; the callback runs on the main looper, so settle
        // delivers it.
        installer.registerSessionCallback(new PackageInstaller.SessionCallback() {
            public void onCreated(int id) { }
            public void onBadgingChanged(int id) { }
            public void onActiveChanged(int id, boolean active) { }
            public void onProgressChanged(int id, float progress) { }
            public void onFinished(int id, boolean success) {
                if (success) installed.add(id);
            }
        }, new Handler(Looper.getMainLooper()));
        device.click(R.id.fl_version);
        assertTrue(ShadowToast.showedToast("正在下载新版本…"));
        // Settles up to 20 rounds until the download and install finish.
        for (int i = 0; i < 20 && installed.isEmpty(); i++) device.settle();
        assertEquals(1, installed.size());
        // the next start of the app finds the newer version by itself
        Device.start();
        // The check made at start installs again, making two successful sessions.
        for (int i = 0; i < 20 && installed.size() < 2; i++) device.settle();
        assertEquals(2, installed.size());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
        Device device = settings(Device.PARENT);
        // 2048 bytes in the cache directory read as 2.00KB, that is 2048 / 1024 with two decimals.
        assertEquals("2.00KB", text(R.id.tv_cache));
        device.click(R.id.fl_cache);
        assertEquals("0B", text(R.id.tv_cache));
        assertEquals("缓存清除成功！", toast());
        // Clearing removes the file itself, not only its contents.
        assertEquals(0, app.getCacheDir().listFiles().length);
    }
}
