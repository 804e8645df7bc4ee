/*
 * Robolectric tests of the welcome screen, the login form and the bottom tabs. Activities are
 * built directly and driven through login(), which fills both fields and clicks the button. The
 * server, click, follow, waitFor and loginAs come from AppTestSupport.
 */
package com.tech.zkai;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.ui.TabMainFragment;
import com.tech.zkai.ui.TabMineFragment;
import com.tech.zkai.ui.TabServiceFragment;
import com.tech.zkai.ui.WellComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, logging in and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest extends AppTestSupport {

    /**
     * Only fills and clicks, so callers check the toast or wait for the answer themselves.
     */
    private void login(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user_name_et)).setText(user);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
    }

    @Test
    public void startOpensLoginWhenNoUserIsStored() {
        Activity welcome = Robolectric.buildActivity(WellComeActivity.class).setup().get();
        // A welcome screen set up with no stored user must lead to LoginActivity.
        assertTrue(follow(welcome) instanceof LoginActivity);
    }

    @Test
    public void loginOpensTheHomeWithTheServersMenuAndTabsSwitch() {
        // The server's menu data is changed under its lock, so the new first title is what the
        // home tab should show.
        synchronized (server.db) {
            server.db.getJSONArray("menus").getJSONObject(0).put("title", "家园");
        }
        MainActivity main = loginAs("13800000001", "123456");
        TextView home = main.findViewById(R.id.menu1_name);
        // The menu arrives asynchronously, so wait for the label rather than asserting at once.
        waitFor(() -> "家园".equals(home.getText().toString()));
        assertEquals("服务", ((TextView) main.findViewById(R.id.menu2_name)).getText().toString());
        assertTrue(TabMainFragment.getInstance().isVisible());
        // the HTTP cache is kept in the app's own cache folder
        assertTrue(new File(main.getCacheDir(), "HTTP_LIBRARY_CACHE/journal").exists());

        main.findViewById(R.id.menu2_btn).performClick();
        // Runs the queued tab switch so fragment visibility is current before the asserts.
        ShadowLooper.idleMainLooper();
        assertTrue(TabServiceFragment.getInstance().isVisible());
        assertTrue(!TabMainFragment.getInstance().isVisible());

        main.findViewById(R.id.menu5_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(TabMineFragment.getInstance().isVisible());
        assertTrue(!TabServiceFragment.getInstance().isVisible());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000001", "wrong-password");
        // The server's answer comes back asynchronously, so wait for a toast before reading its
        // text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误！", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the user stays on the login screen.
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheNetworkMessage() {
        // With the server stopped, the login request fails at the network level.
        server.stop();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000001", "123456");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络中断，请检查您的网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksItsFieldsBeforeAsking() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No waiting here: each field check shows its toast within the click.
        login(login, "", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        login(login, "13800000001", "");
        assertEquals("请输入用户密码！", ShadowToast.getTextOfLatestToast());
        // The password "12345" fails the format check, while "123456" logs in in the other tests.
        login(login, "13800000001", "12345");
        assertEquals("用户密码格式不正确！", ShadowToast.getTextOfLatestToast());
    }
}
