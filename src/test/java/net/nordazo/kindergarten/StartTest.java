/*
 * Checks the app's launch path against a fresh stub server per test: the terms screen on first
 * start, quitting when they are refused, skipping the login screen when a session is stored, and
 * the login form's input checks. The MMKV keys "is_show" and "username" carry that state between
 * launches.
 */
package net.nordazo.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import net.nordazo.kindergarten.activity.LoginActivity;
import net.nordazo.kindergarten.activity.MainActivity;
import net.nordazo.kindergarten.utils.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J1 privacy terms, J2 auto-login, J3 login and its input checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Created in up and stopped in down, so every test starts from the seeded server data.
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
    public void firstLaunchShowsTermsAndAgreeingLeadsToLogin() {
        Device device = Device.start();
        // Looking the agree button up first asserts that a first launch opens on the terms screen.
        Device.view(R.id.fl_agree);
        device.click(R.id.fl_agree);
        assertTrue(device.current() instanceof LoginActivity);
        // Agreeing stores "1" under is_show, the flag that later launches use to skip the terms.
        assertEquals("1", MMKV.defaultMMKV().decodeString("is_show"));
    }

    @Test
    public void refusingTheTermsQuits() {
        Device device = Device.start();
        device.click(R.id.fl_cancel);
        // A null current activity means nothing is left open after refusing, so the app has
        // finished.
        assertNull(device.current());
    }

    @Test
    public void savedLoginGoesStraightToMain() {
        Device device = Device.login(Device.PARENT);
        // With the username stored by the login and the terms flag set, a fresh start skips both
        // the terms and the login form.
        MMKV.defaultMMKV().encode("is_show", "1");
        device = Device.start();
        assertTrue(device.current() instanceof MainActivity);
        assertEquals(Device.PARENT_NAME, SaveData.info.getName());
    }

    @Test
    public void loginOpensMainAndKeepsTheCredentials() {
        Device device = Device.login(Device.PARENT);
        assertTrue(device.current() instanceof MainActivity);
        Device.view(R.id.ll_study);
        assertEquals(Device.PARENT, MMKV.defaultMMKV().decodeString("username"));
    }

    @Test
    public void loginChecksItsInput() {
        // Presetting the flag makes the start land directly on the login form.
        MMKV.defaultMMKV().encode("is_show", "1");
        Device device = Device.start();
        device.click(R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        device.type(R.id.et_phone, Device.PARENT).click(R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the login screen and shows some non-empty toast whose wording
        // comes from the server's reply.
        device.type(R.id.et_pwd, "wrong-password").click(R.id.btn_login);
        assertTrue(device.current() instanceof LoginActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
