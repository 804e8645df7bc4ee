/*
 * Robolectric tests that drive MainActivity and its tab fragments the way a user would: bottom
 * tabs, home-tab content, routing through MenuSkip, the current-room label, QR scanning, the
 * message centre and push-token delivery. Each test either logs in through loginAs or builds a
 * bare MainActivity with nobody stored. It then edits server.db under that object's lock to change
 * what the server returns, and waits for the screens to follow. The tab fragments are singletons,
 * so any bare MainActivity must be destroyed before the next test builds its own.
 */
package com.tech.zkai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.app.Contants;
import com.tech.zkai.app.MenuSkip;
import com.tech.zkai.model.MenuSkipBean;
import com.tech.zkai.service.HmsPush.HuaWeiPushService;
import com.tech.zkai.ui.CaptureActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.ui.MessageCenterActivity;
import com.tech.zkai.ui.MessageSystemActivity;
import com.tech.zkai.ui.TabMainFragment;
import com.tech.zkai.ui.TabMineFragment;
import com.tech.zkai.ui.TabServiceFragment;
import com.tech.zkai.ui.X5WebViewScanActivity;
import com.tech.zkai.ui.X5WebViewSystemActivity;
import com.tech.zkai.utils.SPUtils;
import com.tech.zkai.utils.UserInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: bottom tabs, home tab, MenuSkip routing, room label, QR scan, messages and the push token. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest extends AppTestSupport {

    /**
     * Controller of the MainActivity built by mainWithoutUser, kept so closeBare can destroy it;
     * it stays null in tests that only use loginAs.
     */
    private ActivityController<MainActivity> bare;

    /** MainActivity as it stays after a log-out (nobody stored). */
    private MainActivity mainWithoutUser() {
        // setup() runs the create, start and resume steps, so the layout and tab fragments exist
        // before any view is looked up; no login happens here.
        bare = Robolectric.buildActivity(MainActivity.class).setup();
        return bare.get();
    }

    /** Closes it, so the next MainActivity takes the tab fragments (singletons). */
    @After
    public void closeBare() {
        // The null check covers tests that never built a bare activity. Resetting the field lets
        // menuSkipGatesAndFlags call this partway through without the @After hook destroying the
        // same activity a second time.
        if (bare != null) bare.destroy();
        bare = null;
    }

    private static View home() {
        // The view is read from the singleton on every call rather than cached, so callers always
        // get the view of the fragment currently attached; it is null until the fragment has
        // created one.
        return TabMainFragment.getInstance().getView();
    }

    /** Waits until the home tab shows all its content (the seed's) with this unread badge. */
    private static View loadedHome(String badge) {
        // All five conditions must hold at once: the unread badge, two banner children, one
        // image-submenu row and four texts seeded on the server. For example, loadedHome("2") for
        // user 13800000001 returns only after the badge reads 2 and the rows are laid out.
        waitFor(() -> {
            View h = home();
            return badge.equals(text(h, R.id.red_dot_no)) && ((ViewGroup) h.findViewById(R.id.banner)).getChildCount() == 2
                    && ((ViewGroup) h.findViewById(R.id.querySubmenuImage_lv)).getChildCount() == 1
                    && visibleTexts(h).containsAll(Arrays.asList("我要缴费", "访客通行", "社区亲子运动会", "鲜榨橙汁 1L"));
        });
        return home();
    }

    private static String marquee(View h) {
        // Only the first child of the marquee is read, which is the notice line currently shown.
        return ((TextView) ((ViewGroup) h.findViewById(R.id.marqueeView)).getChildAt(0)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps row i of a list, as a person does. */
    private static void row(View root, int listId, int i) {
        // getChildAt indexes attached child views, not adapter positions, so only rows already
        // laid out on screen can be tapped this way.
        click(((RecyclerView) root.findViewById(listId)).getChildAt(i));
    }

    /** The screen class the activity started last (consumed), or null. */
    private static String started(Activity a) {
        // getNextStartedActivity consumes the intent, so two calls in a row report two different
        // starts. The greedy regex strips everything up to the last dot, so ".ui.FeePayActivity"
        // becomes "FeePayActivity".
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceFirst(".*\\.", "");
    }

    /** Taps the dialog button with this text. */
    private static void press(Dialog dialog, String button) {
        // Unlike the press helper in RoomJobsTest, this one does not stop at the first match:
        // every touchable TextView with that exact text is clicked.
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && button.equals(((TextView) v).getText().toString())) click(v);
        }
    }

    private static String dialogText() {
        // The first visible text of the newest dialog is taken to be its message, which the tests
        // compare against.
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }

    private static void online(boolean on) {
        // A null active network means offline for any code that reads ConnectivityManager. Passing
        // true, true marks the connected Wi-Fi info as available and connected, so online(true)
        // undoes online(false).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    private static void pullToRefresh(View root) {
        ((SmartRefreshLayout) root.findViewById(R.id.refreshLayout)).autoRefresh();
        // autoRefresh starts the pull animation with a delay. Advancing the main looper by one
        // second lets that delayed refresh callback run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A pixel in the solid upper part of the icon an ImageView shows through Glide (null until it shows one). */
    private static Integer pixel(ImageView im) {
        // getCurrent unwraps state and transition drawables to the one actually drawn. Anything
        // that is not a Glide bitmap yields null, so waitFor keeps polling until the image has
        // loaded.
        Drawable d = im.getDrawable() == null ? null : im.getDrawable().getCurrent();
        if (!(d instanceof GlideBitmapDrawable)) return null;
        Bitmap b = ((GlideBitmapDrawable) d).getBitmap();
        // The pixel sits at (w/2, h/5); for a 100x100 icon that is (50, 20). Comparing this one
        // pixel is enough to tell an icon from its "_on" variant.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 5);
    }

    /** The same pixel of an image the backend stand-in serves. */
    private static int served(String name) {
        // The same image file is decoded from the test classpath, and the same (w/2, h/5) point is
        // sampled so it can be compared with pixel().
        Bitmap b = BitmapFactory.decodeStream(HomeJobsTest.class.getResourceAsStream("/stub/img/" + name));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 5);
    }

    private static MenuSkipBean entry(String flag, String url, String title, Integer login, int bingRoom, boolean subsystem) {
        // MenuSkipBean takes the URL before the flag, the reverse of entry's order. The three
        // other string fields are left empty, and login may be null to test that case.
        return new MenuSkipBean(url, flag, "", title, login, bingRoom, "", "", subsystem);
    }

    /**
     * The fourth menu's title is changed on the server before login, so the bottom bar must show
     * the server's title rather than a local one. Each tab tap must also swap the icons: the
     * selected tab shows its "_on" image and the others go back to their plain images.
     */
    @Test
    public void bottomTabsShowTheMenusTitlesAndIconsAndSlot4OpensItsEntry() {
        // The edit is made under the store's lock so the server never reads a half-changed menu
        // list.
        synchronized (server.db) {
            server.db.getJSONArray("menus").getJSONObject(3).put("title", "商城");
        }
        MainActivity main = loginAs("13800000001", "123456");
        waitFor(() -> "商城".equals(text(main, R.id.menu4_name)));
        click(main.findViewById(R.id.menu2_btn));
        assertTrue(TabServiceFragment.getInstance().isVisible());
        ImageView home = main.findViewById(R.id.menu1_im);
        ImageView service = main.findViewById(R.id.menu2_im);
        // Selecting the service tab must both turn its own icon on and turn the home icon off; the
        // test waits for both at once because the images load asynchronously.
        waitFor(() -> Integer.valueOf(served("menu_service_on.png")).equals(pixel(service))
                && Integer.valueOf(served("menu_home.png")).equals(pixel(home)));
        click(main.findViewById(R.id.menu5_btn));
        assertTrue(TabMineFragment.getInstance().isVisible());
        ImageView mine = main.findViewById(R.id.menu5_im);
        waitFor(() -> Integer.valueOf(served("menu_mine_on.png")).equals(pixel(mine)));
        click(main.findViewById(R.id.menu1_btn));
        assertTrue(TabMainFragment.getInstance().isVisible());
        waitFor(() -> Integer.valueOf(served("menu_home_on.png")).equals(pixel(home)));

        click(main.findViewById(R.id.menu4_btn));
        // follow returns the activity that main started from the slot-4 tap. The page URL is the
        // server URL plus "page/shop".
        Activity web = follow(main);
        assertTrue(web instanceof X5WebViewSystemActivity);
        assertEquals("商城", text(web, R.id.title_name));
        assertEquals(server.url() + "page/shop", url(web));
    }

    /**
     * The menu entry is broken and the store stays locked, so when slot 4 is tapped the menu has
     * not arrived yet. The tap must only toast and start nothing, and the later failed load must
     * write the local titles back.
     */
    @Test
    public void bottomMenuBeforeItArrivesAndOnErrorKeepsLocalTitles() {
        MainActivity main;
        synchronized (server.db) {
            // the stand-in answers nothing while the test holds its store
            server.db.put("menus", "broken");
            main = mainWithoutUser();
            click(main.findViewById(R.id.menu4_btn));
            assertEquals("功能加载中请稍后！", ShadowToast.getTextOfLatestToast());
            assertNull(started(main));
            // The labels are cleared while the lock is still held. Their later return therefore
            // proves that the error path rewrote them, not that the layout defaults simply stayed.
            for (int id : new int[]{R.id.menu1_name, R.id.menu2_name, R.id.menu4_name, R.id.menu5_name}) {
                ((TextView) main.findViewById(id)).setText("");
            }
        }
        // Once the first title is back, the other three are asserted without waiting again.
        waitFor(() -> "首页".equals(text(main, R.id.menu1_name)));
        assertEquals("服务", text(main, R.id.menu2_name));
        assertEquals("优选", text(main, R.id.menu4_name));
        assertEquals("我的", text(main, R.id.menu5_name));
    }

    @Test
    public void closingTheHomeStopsItsNotificationCheck() {
        // timerThreads is sampled before the home screen starts its notification check. After
        // destroy, the count must drop back to at most that value; using <= tolerates threads from
        // earlier tests ending meanwhile.
        long before = timerThreads();
        mainWithoutUser();
        closeBare();
        waitFor(() -> timerThreads() <= before);
    }

    @Test
    public void homeTabShowsItsContentRefreshesAndRetriesOffline() {
        loginAs("13800000001", "123456");
        View h = loadedHome("2");
        // The room label carries two leading spaces in front of the estate name; the marquee is
        // waited on because the notices load separately.
        waitFor(() -> "  阳光花园".equals(text(h, R.id.bingRoom_name_tv)) && !marquee(h).isEmpty());
        assertEquals("《停水通知》本周六9:00-12:00小区检修管道，届时停水，请提前储水。", marquee(h));
        // Four rows are expected in the submenu grid, which is the seeded menu count.
        assertEquals(4, ((RecyclerView) h.findViewById(R.id.querySubmenu_lv)).getChildCount());
        assertTrue(visibleTexts(h).containsAll(Arrays.asList("有机大米 5kg", "地址：阳光花园中心广场")));

        // the first notice is read elsewhere: a pull reloads the badge and the notices
        synchronized (server.db) {
            // Marking the first message read on the server must be picked up by the pull: the
            // badge drops from 2 to 1 and the marquee now starts with the other notice.
            server.db.getJSONArray("messages").getJSONObject(0).put("read", true);
        }
        pullToRefresh(h);
        waitFor(() -> "1".equals(text(h, R.id.red_dot_no)) && marquee(h).startsWith("《缴费提醒》"));

        // Offline, a pull only toasts and swaps main_info (INVISIBLE, not GONE) for the no_network
        // overlay. After going online again, tapping that overlay is what retries and brings the
        // content back.
        online(false);
        pullToRefresh(h);
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, h.findViewById(R.id.no_network).getVisibility());
        assertEquals(View.INVISIBLE, h.findViewById(R.id.main_info).getVisibility());
        online(true);
        click(h.findViewById(R.id.no_network));
        waitFor(() -> h.findViewById(R.id.main_info).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, h.findViewById(R.id.no_network).getVisibility());
    }

    @Test
    public void everyEntryOpensThroughMenuSkip() {
        MainActivity main = loginAs("13800000001", "123456");
        View h = loadedHome("2");
        // The banner's child at index 1 is the one whose entry opens the "page/hot1" activity
        // page, the same page the host-activity row opens.
        click(((ViewGroup) h.findViewById(R.id.banner)).getChildAt(1));
        Activity web = follow(main);
        assertEquals("社区活动", text(web, R.id.title_name));
        assertEquals(server.url() + "page/hot1", url(web));
        row(h, R.id.querySubmenu_lv, 0);
        assertEquals("FeePayActivity", started(main));
        row(h, R.id.querySubmenuImage_lv, 0);
        assertEquals("AdvanceActivity", started(main));
        row(h, R.id.host_activity_lv, 0);
        assertEquals(server.url() + "page/hot1", url(follow(main)));
        row(h, R.id.good_select_lv, 1);
        assertEquals(server.url() + "page/good2", url(follow(main)));

        click(main.findViewById(R.id.menu2_btn));
        // Row 4 of the service menu must start the door-device screen with from=Open_Door, the
        // same extra menuSkipGatesAndFlags expects for the door-key flags.
        row(TabServiceFragment.getInstance().getView(), R.id.service_menu_lv, 4);
        Intent keys = shadowOf(main).getNextStartedActivity();
        assertEquals("Open_Door", keys.getStringExtra("from"));

        click(main.findViewById(R.id.menu5_btn));
        View m = TabMineFragment.getInstance().getView();
        row(m, R.id.mine_top_menu_rv, 2);
        assertEquals("mine_wuyezhangdan", shadowOf(main).getNextStartedActivity().getStringExtra("from"));
        row(m, R.id.mine_item_rv, 1);
        // Mine-list row 1 has no screen behind it: MenuSkip shows a toast built from its title and
        // starts nothing.
        assertEquals("我的报事开发中", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }

    @Test
    public void menuSkipGatesAndFlags() {
        // nobody logged in, no rooms cached
        MainActivity main = mainWithoutUser();
        MenuSkip skip = MenuSkip.getInstance();
        skip.skipActivity(main, entry("kaimenjilu", "", "开门记录", 0, 0, false));
        assertEquals("LoginActivity", started(main));
        skip.skipActivity(main, entry("kaimenjilu", "", "开门记录", null, 0, false));
        assertEquals("请先绑定房间", dialogText());
        press(ShadowDialog.getLatestDialog(), "去绑定");
        assertEquals("BingRoomSelectActivity", started(main));

        // Each row holds a flag, the screen class it must start and the expected "from" extra
        // (null when none is set). Every entry uses login=1 and bingRoom=1, which opened the
        // screen with nobody logged in.
        String[][] table = {{"mine_wodefangwu", "BingRoomManageActivity", null}, {"fee", "FeePayActivity", null},
                {"woyaojiaofei", "FeePayActivity", null}, {"mine_wodeyujiao", "AdvanceActivity", null},
                {"mine_wuyezhangdan", "FeeCostRecordActivity", "mine_wuyezhangdan"}, {"kaimenjilu", "DoorOpenRecordActivity", null},
                {"chakanjiankong", "DoorDeviceListActivity", "chakanjiankong"}, {"fangketongxing", "DoorDeviceListActivity", "fangketongxing"},
                {"menjinyaoshi", "DoorDeviceListActivity", "Open_Door"}, {"mine_menjin", "DoorDeviceListActivity", "Open_Door"},
                {"mine_fangkejilu", "DoorTemPwdRecordActivity", null}};
        for (String[] f : table) {
            skip.skipActivity(main, entry(f[0], "", "", 1, 1, false));
            Intent i = shadowOf(main).getNextStartedActivity();
            // The flag is the assertion message, so a failure names the row that broke.
            assertEquals(f[0], "com.tech.zkai.ui." + f[1], i.getComponent().getClassName());
            assertEquals(f[0], f[2], i.getStringExtra("from"));
        }
        // With subsystem=true, the "repair" flag opens the system web view even though it has no
        // screen of its own.
        skip.skipActivity(main, entry("repair", "", "", 1, 1, true));
        assertEquals("X5WebViewSystemActivity", started(main));
        // Without subsystem, an unknown flag toasts its title plus "开发中". When the title is empty,
        // a generic toast is shown instead.
        skip.skipActivity(main, entry("repair", "", "报修", 1, 1, false));
        assertEquals("报修开发中", ShadowToast.getTextOfLatestToast());
        skip.skipActivity(main, entry("repair", "", "", 1, 1, false));
        assertEquals("功能开发中！", ShadowToast.getTextOfLatestToast());
        online(false);
        // Even with a URL and a title, going offline turns the entry into a network toast and
        // nothing is started.
        skip.skipActivity(main, entry("repair", server.url() + "page/notice", "报修", 1, 1, false));
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
        online(true);
        // This must run before loginAs, so that the next MainActivity can take over the singleton
        // tab fragments.
        closeBare();

        // rooms bound but none approved yet: only "my rooms" opens
        MainActivity waiting = loginAs("13800000003", "wang123");
        // Both the home view and the cached room list must exist before MenuSkip can see this
        // user's rooms.
        waitFor(() -> TabMainFragment.getInstance().getView() != null && com.tech.zkai.utils.BingRoomInfoUtil.getAllBingRoom() != null);
        // User 13800000003 has only rooms awaiting approval. My-rooms opens anyway, while any
        // other flag shows the review dialog, whose button leads to the room manager.
        skip.skipActivity(waiting, entry("mine_wodefangwu", "", "我的房屋", 0, 0, false));
        assertEquals("BingRoomManageActivity", started(waiting));
        skip.skipActivity(waiting, entry("kaimenjilu", "", "开门记录", 0, 0, false));
        assertEquals("房屋审核中，\n审核需要1-2个工作日！", dialogText());
        press(ShadowDialog.getLatestDialog(), "查看房屋");
        assertEquals("BingRoomManageActivity", started(waiting));
        // an entry without a flag is held back the same way
        skip.skipActivity(waiting, entry(null, "", "", 0, 0, false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("房屋审核中，\n审核需要1-2个工作日！", dialogText());
    }

    @Test
    public void roomLabelLeadsToLoginRoomChangeOrRoomSelection() {
        MainActivity main = loginAs("13800000002", "abc123");
        View h = loadedHome("1");
        View label = h.findViewById(R.id.bingRoom_name_tv);
        // User 13800000002 has no binding, so the label asks for one and tapping it opens room
        // selection.
        assertEquals("  请绑定房间", text(h, R.id.bingRoom_name_tv));
        click(label);
        assertEquals("BingRoomSelectActivity", started(main));

        // The new binding is approved (authState 1) and marked as the default room, so after a
        // pull the label shows its estate and a tap opens room switching.
        JSONObject binding = JSONObject.parseObject("{id:'B9',userCode:'c1002b3f',roomId:'R102',authState:1,time:0,defaultRoom:true}");
        synchronized (server.db) {
            server.db.getJSONArray("bindings").add(binding);
        }
        pullToRefresh(h);
        waitFor(() -> "  阳光花园".equals(text(h, R.id.bingRoom_name_tv)));
        click(label);
        assertEquals("BingRoomChangeActivity", started(main));

        // the room is unbound elsewhere: the label and the tap follow
        synchronized (server.db) {
            server.db.getJSONArray("bindings").remove(binding);
        }
        pullToRefresh(h);
        // After the binding is removed on the server, the next pull must revert both the label
        // text and where a tap leads.
        waitFor(() -> "  请绑定房间".equals(text(h, R.id.bingRoom_name_tv)));
        click(label);
        assertEquals("BingRoomSelectActivity", started(main));

        // Clearing the stored user takes effect on the next tap without a reload: the label then
        // leads to login.
        UserInfoUtil.putUserInfo("");
        click(label);
        assertEquals("LoginActivity", started(main));
    }

    @Test
    public void scanningAQrCodeOpensItsPage() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        click(home().findViewById(R.id.scan_btn));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The intent the scan button started is fed into a real CaptureActivity so that the decode
        // path runs.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();

        // the camera's part: a 640x480 NV21 preview frame that holds the code
        String link = server.url() + "page/notice";
        BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        // An NV21 frame is 640*480 luma bytes followed by half as many interleaved chroma bytes,
        // 460800 in all. Filling with 128 gives neutral chroma; the luma plane is overwritten
        // below.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 300x300 code is centred: (640-300)/2 = 170 and (480-300)/2 = 90, so it
                // covers x 170..469 and y 90..389. Dark modules get luma 0 and everything else
                // 255.
                boolean dark = x >= 170 && x < 470 && y >= 90 && y < 390 && qr.get(x - 170, y - 90);
                frame[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        // No camera is passed. The frame alone must decode and make the capture screen finish with
        // a result.
        capture.onPreviewFrame(frame, null);
        assertTrue(capture.isFinishing());
        // The capture result is handed back to main as the system would, which is what makes main
        // open the scan web page.
        shadowOf(main).receiveResult(open, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Activity page = follow(main);
        assertTrue(page instanceof X5WebViewScanActivity);
        assertEquals("扫一扫", text(page, R.id.title_name));
        assertEquals(link, url(page));
    }

    @Test
    public void messagesCentreListMarkAllReadAndDetails() {
        MainActivity main = loginAs("13800000001", "123456");
        waitFor(() -> "2".equals(text(home(), R.id.red_dot_no)));
        click(home().findViewById(R.id.massge_btn));
        // peek leaves the intent in place, so follow can still consume it. The saved intent is
        // reused at the end to return a result from the centre.
        Intent openCentre = shadowOf(main).peekNextStartedActivity();
        MessageCenterActivity centre = follow(main);
        RecyclerView rows = centre.findViewById(R.id.listView);
        // The centre row shows the unread count 2 and the newest message's text.
        waitFor(() -> "2".equals(text(rows.getChildAt(0), R.id.number_tv)));
        assertEquals("本周六9:00-12:00小区检修管道，届时停水，请提前储水。", text(rows.getChildAt(0), R.id.content_tv));

        click(rows.getChildAt(0));
        MessageSystemActivity list = follow(centre);
        RecyclerView items = list.findViewById(R.id.listView);
        waitFor(() -> items.getChildCount() == 3);
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.red_dot).getVisibility());
        // The mark-read button is offered while unread rows show red dots.
        assertEquals("标记已读", text(list, R.id.right_btn));
        // logged out elsewhere meanwhile: the server is asked without a user and refuses
        String me = (String) SPUtils.getData(Contants.userInfo_sp, "");
        UserInfoUtil.putUserInfo("");
        click(list.findViewById(R.id.right_btn));
        press(ShadowDialog.getLatestDialog(), "全部标记");
        // With no stored user, "mark all" reaches the server without one and the refusal appears
        // as a toast.
        waitFor(() -> "请先登录！".equals(ShadowToast.getTextOfLatestToast()));
        click(items.getChildAt(0));
        // Details still open without a user, with userId left empty in the query.
        assertTrue(url(follow(list)).contains("?userId=&messageId=M1&"));
        UserInfoUtil.putUserInfo(me);
        click(list.findViewById(R.id.right_btn));
        press(ShadowDialog.getLatestDialog(), "全部标记");
        waitFor(() -> "已全部标记为已读！".equals(ShadowToast.getTextOfLatestToast()));
        // After marking all as read, the same three rows must lose their red dots.
        waitFor(() -> items.getChildCount() == 3 && items.getChildAt(0).findViewById(R.id.red_dot).getVisibility() != View.VISIBLE);
        // With nothing unread, the mark-read button is hidden as INVISIBLE.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.right_btn).getVisibility());

        click(items.getChildAt(1));
        Activity details = follow(list);
        assertEquals("系统消息", text(details, R.id.title_name));
        // The details URL carries the user id, the message id and the house id.
        assertEquals(server.url() + "manager/info/show_sys_message_page?userId=U1001&messageId=M2&houseId=R101", url(details));
        // fetch loads the details page from the server, which proves the URL actually resolves to
        // the message text.
        assertTrue(fetch(url(details)).contains("您的房屋有待缴物业费，请及时缴纳。"));

        // back on the home tab, the badge follows
        shadowOf(main).receiveResult(openCentre, Activity.RESULT_CANCELED, null);
        waitFor(() -> home().findViewById(R.id.red_dot_no).getVisibility() == View.GONE);
    }

    @Test
    public void huaweiTokenReachesTheServerThroughTheHomeTab() {
        // The manufacturer is set before login so the app takes the matching push path.
        ShadowBuild.setManufacturer("HUAWEI");
        loginAs("13800000001", "123456");
        HuaWeiPushService push = Robolectric.buildService(HuaWeiPushService.class).create().get();
        // The token given to the push service must reach the first user's hmsToken on the server.
        // The lock is taken inside each poll so the read never overlaps a server write.
        push.onNewToken("hms-token-1");
        waitFor(() -> {
            synchronized (server.db) {
                return "hms-token-1".equals(server.db.getJSONArray("users").getJSONObject(0).getString("hmsToken"));
            }
        });
    }
}
