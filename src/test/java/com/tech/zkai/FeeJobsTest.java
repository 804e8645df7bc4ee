/*
 * Robolectric tests that log in, open the fee screens from the main menu, act on their views, and
 * check texts, list rows, dialogs, toasts and the orders kept in server.db. After any click that
 * sends a request, a test calls settle before reading the screen. A screen opened from another one
 * is picked up with follow, and returnTo closes it so the caller's result handling reloads its
 * data. The bind, lastOrder and markPaid helpers read and change the shared server.db, and each
 * holds its lock while doing so. Lists must be laid out through shownRows before row or rows can
 * find their item views.
 */
package com.tech.zkai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.ui.AdvanceActivity;
import com.tech.zkai.ui.AdvanceDetailActivity;
import com.tech.zkai.ui.AdvancePaymentActivity;
import com.tech.zkai.ui.FeeCostDetailActivity;
import com.tech.zkai.ui.FeeCostRecordActivity;
import com.tech.zkai.ui.FeePayActivity;
import com.tech.zkai.ui.FeePaymentActivity;
import com.tech.zkai.ui.FeePaymentDetailActivity;
import com.tech.zkai.ui.FeePaymentRecordActivity;
import com.tech.zkai.ui.MainActivity;
import com.tech.zkai.ui.X5WebViewPayActivity;
import com.tech.zkai.utils.BingRoomInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: this month's bill, paying it, payment history, bills by period, prepay. */
@RunWith(RobolectricTestRunner.class)
public class FeeJobsTest extends AppTestSupport {

    // ---- the jobs ----

    @Test
    public void thisMonthsBillShowsTheMonthPickedAndSwitchesRoom() {
        // Binds room R102 to user code c1001a7e before login, so a second room is there when the
        // change-room list is opened below.
        bind("c1001a7e", "R102");
        FeePayActivity pay = openFeePay(loginAs("13800000001", "123456"));
        assertEquals("阳光花园-1栋-1单元-101", text(pay, R.id.bing_room_info_tv));
        // The current month owes 270.00 in all, and the fee rows include the items and a 150.00
        // amount.
        assertEquals("270.00", text(pay, R.id.amount_tv));
        List<String> rows = rows(pay.findViewById(R.id.arrears_lv));
        assertTrue(rows.toString(), rows.contains("物业费") && rows.contains("停车费") && rows.contains("150.00"));
        assertTrue(shown(pay, R.id.payment_btn) && !shown(pay, R.id.advance_btn));

        // Two months back has no bill, so the amount reads 0.00 and the advance button takes the
        // place of the payment button.
        pickMonth(pay, YearMonth.now().minusMonths(2));
        // The latest dialog is the loading one, and it must be closed once the empty reply is
        // handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its whole 0 read without an error
        assertEquals("0.00", text(pay, R.id.amount_tv));
        assertTrue(!shown(pay, R.id.payment_btn) && shown(pay, R.id.advance_btn));

        // The previous month owes 156.50, which the by-period and prepay tests below also rely on.
        pickMonth(pay, YearMonth.now().minusMonths(1));
        assertEquals("156.50", text(pay, R.id.amount_tv));
        assertTrue(shown(pay, R.id.payment_btn));

        click(pay.findViewById(R.id.change_room_btn));
        // Picking row 1 in the room list must close that screen by itself, before returnTo hands
        // the result back to the bill.
        Activity change = follow(pay);
        settle();
        click(row(change.findViewById(R.id.building_listView), 1));
        assertTrue(change.isFinishing());
        returnTo(pay, change);
        assertEquals("阳光花园-1栋-1单元-102", text(pay, R.id.bing_room_info_tv));
        // After the switch, the bill reloads for room 102 and shows its own total.
        assertEquals("98.00", text(pay, R.id.amount_tv));
    }

    @Test
    public void payArrearsOpensTheWeChatPayPage() {
        // The Alipay button only shows a toast, so the only screen started from pay comes from
        // pay_btn.
        FeePayActivity bill = openFeePay(loginAs("13800000001", "123456"));
        click(bill.findViewById(R.id.payment_btn));
        FeePaymentActivity pay = follow(bill);
        settle();
        assertEquals("270.00", text(pay, R.id.totalPay_tv));
        assertEquals("阳光花园-1栋-1单元-101", text(pay, R.id.roomName_tv));
        click(pay.findViewById(R.id.alipay_pay_btn));
        assertEquals("暂时不支持支付宝支付", ShadowToast.getTextOfLatestToast());
        // pay_btn creates an order on the server and opens the web pay page, and the payment
        // screen then closes itself.
        click(pay.findViewById(R.id.pay_btn));
        settle();
        X5WebViewPayActivity page = follow(pay);
        assertTrue(pay.isFinishing());
        // The newest order carries the full 270.00 arrears and is still unpaid, because only
        // markPaid sets paid.
        JSONObject order = lastOrder();
        assertEquals("270.00", order.getString("amount"));
        assertFalse(order.getBooleanValue("paid"));
        android.webkit.WebView web = page.findViewById(R.id.web_filechooser);
        // The page loads the server URL plus "pay/" plus the order number, and sends the server
        // URL as Referer.
        assertEquals(server.url() + "pay/" + order.getString("orderNo"), shadowOf(web).getLastLoadedUrl());
        assertEquals(server.url(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void paymentHistoryListsPaymentsAndOpensOne() {
        FeePayActivity bill = openFeePay(loginAs("13800000001", "123456"));
        click(bill.findViewById(R.id.payment_record_btn));
        FeePaymentRecordActivity history = follow(bill);
        settle();
        // History lists ZK2004 and ZK2001 but leaves out ZK2003.
        List<String> rows = rows(history.findViewById(R.id.arrears_lv));
        assertTrue(rows.toString(), rows.contains("单据编号ZK2004") && rows.contains("单据编号ZK2001"));
        assertFalse(rows.toString(), rows.contains("单据编号ZK2003"));

        click(row(history.findViewById(R.id.arrears_lv), 0));
        FeePaymentDetailActivity detail = follow(history);
        settle();
        // Row 0 opens a payment of 150.00 whose lines are 120.00 and 30.00, and 120.00 + 30.00 =
        // 150.00.
        assertEquals("150.00", text(detail, R.id.totalPay_tv));
        List<String> lines = rows(detail.findViewById(R.id.payment_lv));
        assertTrue(lines.toString(), lines.contains("物业费") && lines.contains("￥120.00") && lines.contains("￥30.00"));
    }

    @Test
    public void billsByPeriodFromMineSwitchRoomAndPayAMonth() {
        bind("c1001a7e", "R102");
        MainActivity main = loginAs("13800000001", "123456");
        // Item 2 of the Mine top menu opens bills by period; this screen writes the room with no
        // dash after the estate name.
        FeeCostRecordActivity bills = openMine(main, 2);
        settle();
        assertEquals("阳光花园1栋-1单元-101", text(bills, R.id.roomInfo_tv));
        RecyclerView list = bills.findViewById(R.id.arrears_lv);
        // Room 101 has four bills.
        assertEquals(4, list.getAdapter().getItemCount());

        click(row(list, 1));
        FeeCostDetailActivity month = follow(bills);
        settle();
        // Bill row 1 is partly paid with 156.50 still owed, so its pay button shows and leads to
        // the payment screen for room 101.
        assertEquals("部分支付", text(month, R.id.status_tv));
        assertEquals("156.50", text(month, R.id.tatolNoPay_tv));
        View pay = payButton(month);
        assertTrue(pay.isShown());
        click(pay);
        FeePaymentActivity payment = follow(month);
        settle();
        assertEquals("阳光花园-1栋-1单元-101", text(payment, R.id.roomName_tv));

        // The bills list stays usable after the month screen opens, so row 2, a paid bill, can be
        // opened from it next.
        click(row(list, 2));
        FeeCostDetailActivity paid = follow(bills);
        settle();
        assertEquals("已支付", text(paid, R.id.status_tv));
        assertFalse(payButton(paid).isShown());

        click(bills.findViewById(R.id.roomInfo_rl));
        Activity change = follow(bills);
        settle();
        click(row(change.findViewById(R.id.building_listView), 1));
        returnTo(bills, change);
        assertEquals("阳光花园1栋-1单元-102", text(bills, R.id.roomInfo_tv));
        // After switching to room 102, the list holds that room's two bills.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void prepayTopsUpThroughThePayPageAndShowsTheTopUp() {
        // Gives the user with code c1003c9d a confirmed room R103, since that user's own room
        // still waits for approval.
        bind("c1003c9d", "R103");
        AdvanceActivity advance = openMine(loginAs("13800000003", "wang123"), 1);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // its whole 0 read without an error
        // A balance with nothing in it prints as a whole "0", without decimals.
        assertEquals("0", text(advance, R.id.amount_tv));
        click(advance.findViewById(R.id.advance_btn));
        settle();
        AdvancePaymentActivity top = follow(advance);
        ((EditText) top.findViewById(R.id.input_money_et)).setText("50");
        // The analysis adds the input to the balance: 0 + 50 = 50.
        assertEquals("本次充值金额合计50元，当前预缴余额0元,充值成功后预缴总余额50元。", text(top, R.id.input_analyse));
        click(top.findViewById(R.id.pay_btn));
        settle();
        X5WebViewPayActivity page = follow(top);
        JSONObject order = lastOrder();
        // A top-up order is typed "prepay" and opens the same web pay page as a bill payment.
        assertEquals("prepay", order.getString("type"));
        android.webkit.WebView web = page.findViewById(R.id.web_filechooser);
        assertEquals(server.url() + "pay/" + order.getString("orderNo"), shadowOf(web).getLastLoadedUrl());

        // Once the order is marked paid, returnTo makes the prepay screen reload, and the balance
        // becomes 50.00 with the top-up as row 0.
        markPaid(order);
        returnTo(advance, top);
        assertEquals("50.00", text(advance, R.id.amount_tv));
        click(row(advance.findViewById(R.id.arrears_lv), 0));
        AdvanceDetailActivity detail = follow(advance);
        settle();
        assertEquals("50.00", text(detail, R.id.totalPay_tv));
        assertEquals(order.getString("orderNo"), text(detail, R.id.orderid_tv));
        assertEquals("阳光花园-1栋-2单元-201", text(detail, R.id.roomName_tv));
    }

    // ---- the rules they rest on ----

    @Test
    public void whatIsOwedFollowsPaidOrders() {
        // User 13800000001 starts with a prepay balance of 180.00 and two rows on the prepay
        // screen.
        MainActivity main = loginAs("13800000001", "123456");
        AdvanceActivity advance = openMine(main, 1);
        settle();
        assertEquals("180.00", text(advance, R.id.amount_tv));
        assertEquals(2, ((RecyclerView) advance.findViewById(R.id.arrears_lv)).getAdapter().getItemCount());
        click(advance.findViewById(R.id.advance_btn));
        settle();
        // Prepay is refused while bills are owed: 270.00 this month plus 156.50 last month gives
        // 426.50.
        assertEquals("当前房屋还存在欠费426.50元，缴清欠费后才能预缴", dialogText());
        // The dialog's "去缴欠费" button opens the bill screen on top of the prepay screen.
        clickDialog("去缴欠费");
        FeePayActivity bill = follow(advance);
        settle();

        click(bill.findViewById(R.id.payment_btn));
        FeePaymentActivity pay = follow(bill);
        settle();
        ((EditText) pay.findViewById(R.id.input_money_et)).setText("300");
        // Paying 300 against 270.00 arrears puts 300 - 270.00 = 30.00 into prepay.
        assertEquals("本次缴费金额合计270.00元，实际缴费300元，预缴金额30.00元", text(pay, R.id.input_analyse));
        click(pay.findViewById(R.id.pay_btn));
        settle();
        markPaid(lastOrder());
        // After the payment, the bill reloads at 0.00 and offers the advance button instead.
        returnTo(bill, pay);
        assertEquals("0.00", text(bill, R.id.amount_tv));
        assertTrue(shown(bill, R.id.advance_btn));

        returnTo(advance, bill);
        // The prepay balance grows from 180.00 to 180.00 + 30.00 = 210.00.
        assertEquals("210.00", text(advance, R.id.amount_tv));
        click(advance.findViewById(R.id.advance_btn));
        settle();
        // Only last month's 156.50 is still owed, that is 426.50 - 270.00, so prepay is still
        // refused.
        assertEquals("当前房屋还存在欠费156.50元，缴清欠费后才能预缴", dialogText());
    }

    @Test
    public void dateRangesIncludeTheirLastDayAndMonth() {
        FeePayActivity bill = openFeePay(loginAs("13800000001", "123456"));
        click(bill.findViewById(R.id.payment_record_btn));
        FeePaymentRecordActivity history = follow(bill);
        settle();
        // ZK2004 is dated ten days back, so a range that starts and ends on that day must still
        // include it.
        LocalDate paid = LocalDate.now().minusDays(10);
        click(history.findViewById(R.id.time_interval_tv));
        pickRange(new int[]{paid.getYear(), paid.getMonthValue(), paid.getDayOfMonth()},
                new int[]{paid.getYear(), paid.getMonthValue(), paid.getDayOfMonth()});
        settle();
        assertEquals(paid + "至" + paid, text(history, R.id.time_interval_tv));
        List<String> rows = rows(history.findViewById(R.id.arrears_lv));
        assertEquals(rows.toString(), 1, ((RecyclerView) history.findViewById(R.id.arrears_lv)).getAdapter().getItemCount());
        assertTrue(rows.toString(), rows.contains("单据编号ZK2004"));
        // then a range with no payment: no earlier row is left
        LocalDate none = paid.minusDays(1);
        click(history.findViewById(R.id.time_interval_tv));
        pickRange(new int[]{none.getYear(), none.getMonthValue(), none.getDayOfMonth()},
                new int[]{none.getYear(), none.getMonthValue(), none.getDayOfMonth()});
        settle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, shownRows(history.findViewById(R.id.arrears_lv)));

        // The bill screen is still open, so its bill-record button can be used from here.
        click(bill.findViewById(R.id.cost_record_btn));
        FeeCostRecordActivity bills = follow(bill);
        settle();
        // A range of one month must include that month's bill, which is titled by year and month.
        YearMonth last = YearMonth.now().minusMonths(1);
        click(bills.findViewById(R.id.time_interval_tv));
        pickRange(new int[]{last.getYear(), last.getMonthValue()}, new int[]{last.getYear(), last.getMonthValue()});
        settle();
        RecyclerView list = bills.findViewById(R.id.arrears_lv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows(list).contains(last.getYear() + "年" + last.getMonthValue() + "月账单"));
        // Five months before last month has no bill, so the list is emptied and the no-data view
        // shows.
        YearMonth noBill = last.minusMonths(5);
        click(bills.findViewById(R.id.time_interval_tv));
        pickRange(new int[]{noBill.getYear(), noBill.getMonthValue()}, new int[]{noBill.getYear(), noBill.getMonthValue()});
        settle();
        assertEquals(View.VISIBLE, bills.findViewById(R.id.no_data).getVisibility());
        assertEquals(0, shownRows(list));
    }

    @Test
    public void bothPayScreensCheckTheAmount() {
        // Gives the logged-in user room R103 (201), which owes nothing, for the top-up half of
        // this test.
        bind("c1001a7e", "R103");
        MainActivity main = loginAs("13800000001", "123456");
        FeePayActivity bill = openFeePay(main);
        click(bill.findViewById(R.id.payment_btn));
        FeePaymentActivity pay = follow(bill);
        settle();
        EditText money = pay.findViewById(R.id.input_money_et);
        money.setText("");
        // Empty input counts as 0.00 in the analysis, and pay is refused with a prompt to enter an
        // amount.
        assertEquals("本次缴费金额合计270.00元，实际缴费0.00元", text(pay, R.id.input_analyse));
        click(pay.findViewById(R.id.pay_btn));
        assertEquals("请输入缴费金额", ShadowToast.getTextOfLatestToast());
        money.setText("0");
        click(pay.findViewById(R.id.pay_btn));
        assertEquals("缴费金额必须大于0", ShadowToast.getTextOfLatestToast());
        // a point left alone when its zero is deleted reads as zero
        money.setText("0.");
        money.getText().delete(0, 1);
        assertEquals("本次缴费金额合计270.00元，实际缴费0元，交费后仍欠270.00元", text(pay, R.id.input_analyse));
        click(pay.findViewById(R.id.pay_btn));
        assertEquals("缴费金额必须大于0", ShadowToast.getTextOfLatestToast());
        money.setText("100.5");
        // A part payment shows what is still owed: 270.00 - 100.5 = 169.50.
        assertEquals("本次缴费金额合计270.00元，实际缴费100.5元，交费后仍欠169.50元", text(pay, R.id.input_analyse));
        money.setText("270.00");
        // An exact payment shows no remainder clause, and since pay is not clicked, no screen has
        // been started.
        assertEquals("本次缴费金额合计270.00元，实际缴费270.00元。", text(pay, R.id.input_analyse));
        assertEquals(null, shadowOf(pay).getNextStartedActivity());

        // the second room owes nothing (a whole 0), so it may be topped up
        AdvanceActivity advance = openMine(main, 1);
        settle();
        click(advance.findViewById(R.id.change_room_btn));
        Activity change = follow(advance);
        settle();
        // Row 1 in the room list is 201, whose zero balance prints as a whole "0".
        click(row(change.findViewById(R.id.building_listView), 1));
        returnTo(advance, change);
        assertEquals("阳光花园-1栋-2单元-201", text(advance, R.id.bing_room_info_tv));
        assertEquals("0", text(advance, R.id.amount_tv));
        click(advance.findViewById(R.id.advance_btn));
        settle();
        AdvancePaymentActivity top = follow(advance);
        // With an empty input, the top-up analysis has only a total and the current balance.
        assertEquals("本次充值金额合计0.00元,当前预缴余额0元。", text(top, R.id.input_analyse));
        click(top.findViewById(R.id.pay_btn));
        assertEquals("请输入预缴金额", ShadowToast.getTextOfLatestToast());
        EditText topMoney = top.findViewById(R.id.input_money_et);
        // "0.00" and a lone "." are both refused with the greater-than-zero toast.
        topMoney.setText("0.00");
        click(top.findViewById(R.id.pay_btn));
        assertEquals("充值预缴金额大于0", ShadowToast.getTextOfLatestToast());
        topMoney.setText("0.");
        topMoney.getText().delete(0, 1);
        assertEquals("本次充值金额合计0.00元,当前预缴余额0元。", text(top, R.id.input_analyse));
        click(top.findViewById(R.id.pay_btn));
        assertEquals("充值预缴金额大于0", ShadowToast.getTextOfLatestToast());
        click(top.findViewById(R.id.alipay_pay_btn));
        assertEquals("暂时不支持支付宝支付", ShadowToast.getTextOfLatestToast());
        // None of the refused clicks or the Alipay button may start a screen.
        assertEquals(null, shadowOf(top).getNextStartedActivity());
    }

    @Test
    public void payWithoutABillReplySaysThereIsNoOrder() {
        FeePayActivity bill = openFeePay(loginAs("13800000001", "123456"));
        // Stopping the server leaves the payment screen with no bill reply.
        server.stop(); // the bill query gets no reply
        click(bill.findViewById(R.id.payment_btn));
        FeePaymentActivity pay = follow(bill);
        settle();
        click(pay.findViewById(R.id.pay_btn));
        // Paying without an order number shows a toast and must not leave the loading dialog open.
        assertEquals("未生成订单编号！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAConfirmedRoomTheFeeScreensSaySo() {
        // wangwu's one room waits for approval: no default room, none confirmed
        loginAs("13800000003", "wang123");
        // Waits until the room list is loaded, so each screen below sees that no room is
        // confirmed.
        waitFor(() -> BingRoomInfoUtil.getAllBingRoom() != null);
        // The bill and prepay screens close right away and show a toast.
        assertTrue(Robolectric.buildActivity(FeePayActivity.class).setup().get().isFinishing());
        assertEquals("请维护默认小区！", ShadowToast.getTextOfLatestToast());
        // The toast record is cleared between checks, so each assertion sees the toast of the step
        // just before it.
        ShadowToast.reset();
        assertTrue(Robolectric.buildActivity(AdvanceActivity.class).setup().get().isFinishing());
        assertEquals("请维护默认小区！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Intent mine = new Intent().putExtra("from", MenuFlats.mine_wuyezhangdan);
        // Opened from Mine, the bills screen stays open and only shows the toast.
        FeeCostRecordActivity bills = Robolectric.buildActivity(FeeCostRecordActivity.class, mine).setup().get();
        assertEquals("请维护默认小区！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(bills.findViewById(R.id.roomInfo_rl));
        // Returning from the room picker without a confirmed room shows the same toast again.
        returnTo(bills, follow(bills));
        assertEquals("请维护默认小区！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private void bind(String userCode, String roomId) {
        // Adds a confirmed binding (authState 1) that is not the default room, with id "B9" plus
        // the room id.
        synchronized (server.db) {
            server.db.getJSONArray("bindings").add(new JSONObject().fluentPut("id", "B9" + roomId).fluentPut("userCode", userCode)
                    .fluentPut("roomId", roomId).fluentPut("authState", 1).fluentPut("time", System.currentTimeMillis())
                    .fluentPut("defaultRoom", false));
        }
    }

    /**
     * Needs at least one order, and takes the newest as the last entry of the orders array.
     */
    private JSONObject lastOrder() {
        synchronized (server.db) {
            com.alibaba.fastjson.JSONArray orders = server.db.getJSONArray("orders");
            return orders.getJSONObject(orders.size() - 1);
        }
    }

    /** The one exception to the WeChat pay stand-in: the test marks the order paid. */
    private void markPaid(JSONObject order) {
        synchronized (server.db) {
            order.put("paid", true);
        }
    }

    private FeePayActivity openFeePay(MainActivity main) {
        // Waits for the default room before the menu is used, then opens the first service of menu
        // 2.
        waitFor(() -> BingRoomInfoUtil.getDefaultBingRoom() != null);
        click(main.findViewById(R.id.menu2_btn));
        click(row(main.findViewById(R.id.service_menu_lv), 0));
        FeePayActivity pay = follow(main);
        settle();
        return pay;
    }

    /**
     * The item index picks the Mine top-menu entry (1 for prepay, 2 for bills by period); callers
     * call settle themselves.
     */
    private <A extends Activity> A openMine(MainActivity main, int item) {
        waitFor(() -> BingRoomInfoUtil.getDefaultBingRoom() != null);
        click(main.findViewById(R.id.menu5_btn));
        click(row(main.findViewById(R.id.mine_top_menu_rv), item));
        return follow(main);
    }

    /** The started screen closed: Android hands the result to the one that started it for 1001. */
    private void returnTo(Activity caller, Activity child) {
        child.finish();
        shadowOf(caller).receiveResult(new android.content.Intent(caller, child.getClass()), Activity.RESULT_CANCELED, null);
        settle();
    }

    /** Waits until every request shown with the loading dialog has its reply. */
    private static void settle() {
        waitFor(() -> !loading());
    }

    /** The pay button under a month's last fee item. */
    private static View payButton(FeeCostDetailActivity month) {
        RecyclerView items = month.findViewById(R.id.payment_lv);
        return row(items, items.getAdapter().getItemCount() - 1).findViewById(R.id.pay_btn);
    }

    private static List<String> rows(RecyclerView list) {
        // Lays the list out through row, which also requires row 0 to exist, before its texts are
        // read.
        row(list, 0);
        return visibleTexts(list);
    }

    /**
     * findViewHolderForAdapterPosition only finds rows the layout placed, so a row that does not
     * fit in 5000 pixels gives a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        shownRows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the list out as the screen does and counts the rows it shows. */
    private static int shownRows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.getChildCount();
    }

    private static String text(Activity a, int id) {
        // Trimmed, so padding spaces in a label do not break the equality checks.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The dialog's year and month wheels are found by their "year" and "month" tags, and the
     * positive button then triggers the reload.
     */
    private void pickMonth(Activity a, YearMonth ym) {
        click(a.findViewById(R.id.time_btn));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) dialog.getWindow().getDecorView().findViewWithTag("year")).setValue(ym.getYear());
        ((NumberPicker) dialog.getWindow().getDecorView().findViewWithTag("month")).setValue(ym.getMonthValue());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The range dialog: start values on its first tab, end values on its second, then "确定". */
    private static void pickRange(int[] start, int[] end) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        all(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
            else if (v instanceof TextView) texts.add((TextView) v);
        }
        for (int i = 0; i < start.length; i++) wheels.get(i).setValue(start[i]);
        // Index 1 counts TextViews in the depth-first order that all produces.
        texts.get(1).performClick();
        for (int i = 0; i < end.length; i++) wheels.get(i).setValue(end[i]);
        // Clicks every TextView whose text is exactly "确定".
        for (TextView t : texts) if ("确定".equals(t.getText().toString())) t.performClick();
    }

    /**
     * Collects views depth first, parent before children, but does not descend into a
     * NumberPicker, so its inner EditText, itself a TextView, cannot shift the indexes in texts.
     */
    private static void all(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup && !(v instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String dialogText() {
        // Takes the first visible text of the latest dialog as its message.
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> t = visibleTexts(d.getWindow().getDecorView());
        return t.get(0);
    }

    /**
     * Clicks the first TextView whose text matches exactly, and fails the test when the dialog has
     * none.
     */
    private static void clickDialog(String button) {
        List<View> views = new ArrayList<>();
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        for (View v : views) {
            if (v instanceof TextView && button.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }
}
