/*
 * Robolectric tests of room binding across the choose-method, phone-check, estate-picker, my-rooms
 * and switch-room screens. Helpers measure and lay out each RecyclerView at a fixed size, so rows
 * can be fetched by adapter position. Dialog helpers find the newest DialogFactory dialog still
 * showing. Tests seed or break server.db under its lock, drive the screens through taps and
 * typing, and check the outcome both on screen and in the server's bindings.
 */
package com.tech.zkai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.ui.BingRoomChangeActivity;
import com.tech.zkai.ui.BingRoomCheckActivity;
import com.tech.zkai.ui.BingRoomHousesActivity;
import com.tech.zkai.ui.BingRoomManageActivity;
import com.tech.zkai.ui.BingRoomSelectActivity;
import com.tech.zkai.ui.FeePayActivity;
import com.tech.zkai.ui.LoginActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.utils.BingRoomInfoUtil;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.widget.dialog.DialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Room jobs: choose how to bind, bind by phone check, bind by hand, my rooms, switch the current room. */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest extends AppTestSupport {

    /** The room list of a picker / my rooms / switch screen, laid out; waits until it has n rows. */
    private static RecyclerView rows(Activity a, int n) {
        RecyclerView rv = a.findViewById(R.id.building_listView);
        // The wait is on the adapter's item count, since data arrives asynchronously. Measuring
        // 1080x4000 exactly and laying out then gives view holders to every row that fits; without
        // a layout pass, findViewHolderForAdapterPosition has nothing to return.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(Activity a, int n, int pos) {
        // pos is an adapter position, so rows are found after filtering or scrolling, not by child
        // index.
        return rows(a, n).findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The message dialog on top (DialogFactory), waiting for it. */
    private static Dialog dialog() {
        // The wait ends as soon as a DialogFactory dialog shows; top() is then called again to
        // return it.
        waitFor(() -> top() != null);
        return top();
    }

    private static Dialog top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are scanned from the newest down, skipping ones already dismissed and ones of
        // other types; null means none is up.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof DialogFactory && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static List<String> dialogTexts() {
        return visibleTexts(dialog().getWindow().getDecorView());
    }

    /**
     * Only the first matching button is clicked. When none matches, the error lists the dialog's
     * visible texts so a failure shows what was on screen.
     */
    private static void press(String button) {
        View root = dialog().getWindow().getDecorView();
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && button.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no button " + button + " in " + visibleTexts(root));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Home tab: the current-room label opens switching (rooms stored) or the choice of binding (none). */
    private static Activity roomLabel(MainActivity main) {
        // The label is empty until the home tab fills it, and only then does a tap lead to a
        // screen.
        waitFor(() -> !((TextView) main.findViewById(R.id.bingRoom_name_tv)).getText().toString().isEmpty());
        click(main.findViewById(R.id.bingRoom_name_tv));
        return follow(main);
    }

    /** Mine tab → 我的房屋. */
    private static BingRoomManageActivity myRooms(MainActivity main) {
        click(main.findViewById(R.id.menu5_btn));
        RecyclerView top = main.findViewById(R.id.mine_top_menu_rv);
        // The mine tab's top menu is laid out at 1080x400 so position 0, the my-rooms entry, has a
        // view holder to tap.
        top.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        top.layout(0, 0, 1080, 400);
        click(top.findViewHolderForAdapterPosition(0).itemView);
        return follow(main);
    }

    private static BingRoomCheckActivity phoneCheck(String phone) {
        // Built without extras, the check screen is in phone-check mode. The by-hand mode is
        // opened with roomRid and info extras, as in the last test.
        return sendCode(Robolectric.buildActivity(BingRoomCheckActivity.class).setup().get(), phone);
    }

    /** Types the phone and asks for the SMS code. */
    private static <A extends Activity> A sendCode(A check, String phone) {
        type(check, R.id.phone_et, phone);
        // Earlier toasts are cleared so a success toast from a previous request cannot end the
        // wait.
        ShadowToast.reset();
        click(check.findViewById(R.id.count_down));
        waitFor(() -> "验证码发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        return check;
    }

    private JSONObject binding(String code, String roomId) {
        // Returns the first binding with this user code and room id, read under the lock; null
        // when there is none.
        synchronized (server.db) {
            for (Object o : server.db.getJSONArray("bindings")) {
                JSONObject b = (JSONObject) o;
                if (b.getString("userCode").equals(code) && b.getString("roomId").equals(roomId)) return b;
            }
        }
        return null;
    }

    private void addBinding(String roomId, int state) {
        synchronized (server.db) {
            // Every added binding belongs to user code c1001a7e, the user of 13800000001. Its id
            // is "B" plus the room id, and it has no defaultRoom field.
            server.db.getJSONArray("bindings").add(new JSONObject().fluentPut("id", "B" + roomId).fluentPut("userCode", "c1001a7e")
                    .fluentPut("roomId", roomId).fluentPut("authState", state).fluentPut("time", 0L));
        }
    }

    @Test
    public void chooseHowToBindOpensThePhoneCheckOrTheEstatePicker() {
        // User 13800000002 has no stored room, so the label opens the choice of binding method.
        Activity select = roomLabel(loginAs("13800000002", "abc123"));
        assertTrue(select instanceof BingRoomSelectActivity);
        assertEquals("选择绑定方式", ((TextView) select.findViewById(R.id.title_name)).getText().toString());

        click(select.findViewById(R.id.check_phone_btn));
        Activity check = follow(select);
        assertTrue(check instanceof BingRoomCheckActivity);
        assertEquals("手机号验证", ((TextView) check.findViewById(R.id.check_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, check.findViewById(R.id.verification_code_get_ll).getVisibility());
        // Phone mode shows the code row and hides the name row.
        assertEquals(View.GONE, check.findViewById(R.id.user_name_ll).getVisibility());

        // The select screen stays open after the first button, so the second one can be tapped
        // from the same screen.
        click(select.findViewById(R.id.check_artificial_btn));
        Activity houses = follow(select);
        assertTrue(houses instanceof BingRoomHousesActivity);
        // The estate picker lists 12 estates.
        assertTrue(visibleTexts(rows(houses, 12)).contains("翠湖苑"));
    }

    @Test
    public void bindByPhoneCheckBindsEveryRoomOfThatPhone() {
        Activity select = roomLabel(loginAs("13800000002", "abc123"));
        click(select.findViewById(R.id.check_phone_btn));
        Activity check = sendCode(follow(select), "13800000002");
        // smsCode returns the code the server sent to that phone, so the check passes as for a
        // real user.
        type(check, R.id.verification_code_et, server.smsCode("13800000002"));
        click(check.findViewById(R.id.ok_btn));

        assertTrue(dialogTexts().contains("绑定成功！共绑定2套房屋。"));
        press("确定");
        Activity manage = follow(check);
        assertTrue(manage instanceof BingRoomManageActivity);
        List<String> texts = visibleTexts(rows(manage, 2));
        assertTrue(texts.containsAll(Arrays.asList("阳光花园", "翠湖苑", "房间号：102", "房间号：301")));
        // Both bound rooms carry the bound-state label, and the local cache of approved rooms also
        // holds 2.
        assertEquals(2, texts.stream().filter("已绑定"::equals).count());
        assertEquals(2, BingRoomInfoUtil.getSureBingRoom().size());
    }

    @Test
    public void bindByHandPicksEstateBuildingUnitRoomAndWaitsForTheOffice() {
        BingRoomManageActivity mine = myRooms(loginAs("13800000001", "123456"));
        click(mine.findViewById(R.id.right_btn));
        Activity select = follow(mine);
        click(select.findViewById(R.id.check_artificial_btn));
        Activity houses = follow(select);
        rows(houses, 12);
        // The search bar and side index show on the estate picker.
        assertEquals(View.VISIBLE, houses.findViewById(R.id.search_rl).getVisibility());
        assertEquals(View.VISIBLE, houses.findViewById(R.id.sideBar).getVisibility());
        // The search "翠湖" leaves exactly one estate. Each next level is then a single row, down to
        // the room list [301, 302], where index 1 picks 302.
        type(houses, R.id.search_et, "翠湖");
        click(row(houses, 1, 0));
        Activity building = follow(houses);
        assertEquals("翠湖苑", ((TextView) building.findViewById(R.id.tip_select_tv)).getText().toString());
        click(row(building, 1, 0));
        Activity unit = follow(building);
        click(row(unit, 1, 0));
        Activity room = follow(unit);
        assertEquals(Arrays.asList("301", "302"), visibleTexts(rows(room, 2)));
        click(row(room, 2, 1));

        Activity check = follow(room);
        // The check screen's header joins the chosen path with '>'.
        assertEquals("翠湖苑>A座>1单元>302", ((TextView) check.findViewById(R.id.tip_select_tv)).getText().toString());
        EditText phone = check.findViewById(R.id.phone_et);
        // The phone field is prefilled with the logged-in user's number and locked, so only a name
        // has to be typed.
        assertEquals("13800000001", phone.getText().toString());
        assertFalse(phone.isEnabled());
        type(check, R.id.user_name_et, "张三");
        click(check.findViewById(R.id.ok_btn));
        press("确定");
        // A by-hand binding is stored with authState 3 and then listed as awaiting review, making
        // 3 rows for this user.
        assertEquals(3, binding("c1001a7e", "R302").getIntValue("authState"));
        Activity manage = follow(check);
        assertTrue(visibleTexts(rows(manage, 3)).containsAll(Arrays.asList("翠湖苑", "房间号：302", "待审核")));
    }

    @Test
    public void myRoomsShowStatesUnbindAndAdd() {
        // An added binding with authState 5 gives the third row, shown as failed review in its own
        // colour.
        addBinding("R302", 5);
        MainActivity main = loginAs("13800000001", "123456");
        BingRoomManageActivity manage = myRooms(main);
        RecyclerView list = rows(manage, 3);
        TextView[] states = new TextView[3];
        for (int i = 0; i < 3; i++) states[i] = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.authState_tv);
        // Rows 0..2 show bound, pending and rejected, each checked against its own colour
        // resource.
        assertEquals("已绑定", states[0].getText().toString());
        assertEquals("待审核", states[1].getText().toString());
        assertEquals("未通过审核", states[2].getText().toString());
        assertEquals(manage.getResources().getColor(R.color.text_9d9d9d), states[0].getCurrentTextColor());
        assertEquals(manage.getResources().getColor(R.color.text_fda15c), states[1].getCurrentTextColor());
        assertEquals(manage.getResources().getColor(R.color.text_f53618), states[2].getCurrentTextColor());

        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.untying_room_btn));
        // Unbinding the pending row asks first, naming its estate, building, unit and room.
        assertTrue(dialogTexts().contains("解绑阳光花园\n2栋1单元501"));
        press("解绑");
        // After the unbind, the list keeps rooms 101 and 302, the server's R201 binding is gone,
        // and the cache holds 2 rooms.
        assertTrue(visibleTexts(rows(manage, 2)).containsAll(Arrays.asList("房间号：101", "房间号：302")));
        assertNull(binding("c1001a7e", "R201"));
        assertEquals(2, BingRoomInfoUtil.getAllBingRoom().size());

        // With the stored user cleared, the add button leads to login instead.
        UserInfoUtil.putUserInfo("");
        click(manage.findViewById(R.id.right_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(manage).getNextStartedActivity().getComponent().getClassName());
        // opened with nobody logged in: nothing is asked, so nothing stays loading
        Robolectric.buildActivity(BingRoomManageActivity.class).setup();
        // Built with nobody logged in, the screen sends no request, so no loading state is left
        // showing.
        assertFalse(loading());
    }

    @Test
    public void switchTheCurrentRoomAmongBoundRoomsOnlyAndTheFeeScreenFollows() {
        synchronized (server.db) {
            // Ten rooms R90..R99 in one estate are added with bindings in state 4, plus R401 in
            // state 2. Of the user's 13 bindings, the pending R201 is left out, which is why 12
            // rows are expected.
            for (int i = 0; i < 10; i++) {
                server.db.getJSONArray("rooms").add(new JSONObject().fluentPut("id", "R9" + i).fluentPut("estate", "桂园")
                        .fluentPut("building", "1栋").fluentPut("unit", "1单元").fluentPut("name", "90" + i));
                addBinding("R9" + i, 4);
            }
        }
        addBinding("R401", 2);
        MainActivity main = loginAs("13800000001", "123456");
        Activity change = roomLabel(main);
        assertTrue(change instanceof BingRoomChangeActivity);
        RecyclerView list = rows(change, 12);
        assertEquals("阳光花园>1栋>1单元>101", ((TextView) change.findViewById(R.id.tip_select_tv)).getText().toString());
        assertFalse(visibleTexts(list).contains("阳光花园—2栋—1单元—501"));
        // Row 0 is the current room and its checkbox is already ticked.
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bing_room_checkbox)).isChecked());
        assertEquals(View.VISIBLE, change.findViewById(R.id.search_rl).getVisibility());
        type(change, R.id.search_et, "碧水");
        // Switch rows join the path with '—', and the search "碧水" leaves only R401.
        assertEquals(Arrays.asList("碧水湾—3栋—1单元—1101"), visibleTexts(rows(change, 1)));
        click(row(change, 1, 0));
        // Tapping a row closes the switch screen and makes that room the default.
        assertTrue(change.isFinishing());
        assertEquals("R401", BingRoomInfoUtil.getDefaultBingRoom().getRoomId());

        Activity fee = Robolectric.buildActivity(FeePayActivity.class).setup().get();
        // A fee screen opened afterwards shows the new default room, joined with '-'.
        assertTrue(visibleTexts(fee.getWindow().getDecorView()).contains("碧水湾-3栋-1单元-1101"));
    }

    @Test
    public void switchListComesBackWhenAPullSucceedsAfterAFailure() {
        MainActivity main = loginAs("13800000001", "123456");
        // The room cache must exist first, so that the label opens the switch screen rather than
        // room selection.
        waitFor(() -> BingRoomInfoUtil.getAllBingRoom() != null);
        Object bindings;
        synchronized (server.db) {
            // put returns the previous value, so the real bindings can be restored after the
            // failed load.
            bindings = server.db.put("bindings", "broken"); // the server fails the first load
        }
        Activity change = roomLabel(main);
        waitFor(() -> change.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        synchronized (server.db) {
            server.db.put("bindings", bindings);
        }
        ((SmartRefreshLayout) change.findViewById(R.id.refreshLayout)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the refresh succeeds, the one approved room of this user comes back, along with
        // the list and its header, and the empty view is hidden.
        rows(change, 1);
        assertEquals(View.VISIBLE, change.findViewById(R.id.building_listView).getVisibility());
        assertEquals(View.VISIBLE, change.findViewById(R.id.head_rl).getVisibility());
        assertEquals(View.GONE, change.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void switchWithOnlyWaitingRoomsSaysTheyAreUnderReview() {
        Activity change = roomLabel(loginAs("13800000003", "wang123"));
        // With only pending rooms, the switch screen shows the review dialog, prefixes the header
        // with a review note and lists no rows.
        assertTrue(dialogTexts().contains("房间审核中，\n审核需要1-2个工作日！"));
        assertEquals("审核中：阳光花园>2栋>1单元>502", ((TextView) change.findViewById(R.id.tip_select_tv)).getText().toString());
        assertEquals(0, rows(change, 0).getChildCount());
    }

    @Test
    public void bindingErrorsWrongCodeUnknownPhoneDoubleBindingAndScreenChecks() {
        loginAs("13800000001", "123456");
        BingRoomCheckActivity check = Robolectric.buildActivity(BingRoomCheckActivity.class).setup().get();
        click(check.findViewById(R.id.count_down));
        // Checks run in order. An empty phone and a 7-digit phone are refused both when sending a
        // code and on OK. A valid phone without a code is refused next.
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(check, R.id.phone_et, "1380000");
        click(check.findViewById(R.id.count_down));
        assertEquals("请输入正确的手机号格式！", ShadowToast.getTextOfLatestToast());
        click(check.findViewById(R.id.ok_btn));
        assertEquals("请输入正确的手机号格式！", ShadowToast.getTextOfLatestToast());
        type(check, R.id.phone_et, "13800000002");
        click(check.findViewById(R.id.ok_btn));
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());

        // a phone no room is registered to: the way to binding by hand is offered
        check = phoneCheck("13900000099");
        type(check, R.id.verification_code_et, server.smsCode("13900000099"));
        click(check.findViewById(R.id.ok_btn));
        assertTrue(dialogTexts().contains("手机号认证失败，\n请转人工验证！"));
        press("转人工验证");
        assertTrue(follow(check) instanceof BingRoomHousesActivity);

        // wrong code: nothing bound; the right one still binds
        check = phoneCheck("13800000002");
        String code = server.smsCode("13800000002");
        // The wrong code is chosen so it can never equal the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(check, R.id.verification_code_et, code.equals("000000") ? "111111" : "000000");
        click(check.findViewById(R.id.ok_btn));
        assertTrue(dialogTexts().contains("手机号认证失败，\n请转人工验证！"));
        press("取消");
        // The failed try binds nothing, and the same screen then succeeds with the right code.
        assertNull(binding("c1001a7e", "R102"));
        type(check, R.id.verification_code_et, code);
        click(check.findViewById(R.id.ok_btn));
        assertTrue(dialogTexts().contains("绑定成功！共绑定2套房屋。"));
        press("确定");

        // by hand: a name is needed; the same room twice is refused with the server's message
        Intent hand = new Intent(RuntimeEnvironment.getApplication(), BingRoomCheckActivity.class)
                .putExtra("roomRid", "R201").putExtra("info", "阳光花园>2栋>1单元>501");
        check = Robolectric.buildActivity(BingRoomCheckActivity.class, hand).setup().get();
        click(check.findViewById(R.id.ok_btn));
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        type(check, R.id.user_name_et, "张三");
        click(check.findViewById(R.id.ok_btn));
        assertTrue(dialogTexts().contains("该房间已绑定或正在审核中！"));
        press("确定");
        // After the server refuses the duplicate, confirming its message keeps the check screen
        // open.
        assertFalse(check.isFinishing());
    }
}
