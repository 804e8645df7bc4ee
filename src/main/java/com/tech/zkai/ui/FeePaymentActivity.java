/*
 * Shows a fee bill for one bound room, lets the user type the amount to pay, and hands a WeChat
 * payment link to a web view page. initView reads the room, period and suggested total from the
 * launching Intent and fills the header. It then sends the bill query; the reply, routed through
 * onSuccess, stores the owed total, order number, isR flag and server message in feePayment and
 * massge. A text watcher compares the typed amount with that owed total on every edit. The pay
 * button checks the amount and the isR flag before asking for a payment link, and that second
 * reply opens X5WebViewPayActivity and closes this screen.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tech.zkai.R;
import com.tech.zkai.base.activity.MVPActivity;
import com.tech.zkai.base.bean.HttpResponseBean;
import com.tech.zkai.base.mvp.contract.BaseMvpContract;
import com.tech.zkai.base.mvp.presenter.BaseMvpPresenter;
import com.tech.zkai.model.BingRoom;
import com.tech.zkai.model.FeePayment;
import com.tech.zkai.model.UserInfoBean;
import com.tech.zkai.utils.StatusBarUtils;
import com.tech.zkai.utils.UserInfoUtil;
import com.tech.zkai.utils.Utils;
import com.tech.zkai.utils.ViewUtils;
import com.tech.zkai.widget.dialog.DialogFactory;
import com.tech.zkai.widget.dialog.DialogMaker;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Views are injected by ButterKnife from the layout. The presenter sends requests and reports back
 * through onSuccess or onError, each tagged with the API path of its request.
 */
public class FeePaymentActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.state_im)
    ImageView stateIm;
    @BindView(R.id.line_top)
    TextView lineTop;
    @BindView(R.id.danwei_tv)
    TextView danweiTv;
    @BindView(R.id.totalPay_tv)
    TextView totalPayTv;
    @BindView(R.id.username_tv)
    TextView usernameTv;
    @BindView(R.id.roomName_tv)
    TextView roomNameTv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.inpu_dc)
    TextView inpuDc;
    @BindView(R.id.input_money_et)
    EditText inputMoneyEt;
    @BindView(R.id.clean_im)
    ImageView cleanIm;
    @BindView(R.id.input_line)
    TextView inputLine;
    @BindView(R.id.input_rl)
    RelativeLayout inputRl;
    @BindView(R.id.select_pay)
    TextView selectPay;
    @BindView(R.id.weixin_pay_ic)
    ImageView weixinPayIc;
    @BindView(R.id.weixin_CheckBox)
    CheckBox weixinCheckBox;
    @BindView(R.id.weixin_pay_btn)
    RelativeLayout weixinPayBtn;
    @BindView(R.id.alipay_pay_ic)
    ImageView alipayPayIc;
    @BindView(R.id.alipay_CheckBox)
    CheckBox alipayCheckBox;
    @BindView(R.id.alipay_pay_btn)
    RelativeLayout alipayPayBtn;
    @BindView(R.id.pay_type_rl)
    RelativeLayout payTypeRl;
    @BindView(R.id.pay_btn)
    Button payBtn;
    @BindView(R.id.input_analyse)
    TextView inputAnalyse;


    private String from="";
    private BingRoom bingRoom;

    /**
     * Billing period and record id taken from the Intent and sent unchanged with the bill query.
     */
    private String payYear="";
    private String payMonth="";
    private String payMyrid="";

    /**
     * Created up front so the text watcher and goPay can read it before the bill reply arrives;
     * roomFeeInfoSussess fills this same object in place.
     */
    private FeePayment feePayment=new FeePayment();

    private String totalAmountFee="";//传过来的应缴费金额

    private String payType="weixin";//默认微信

    /**
     * Server message from the bill reply, shown in a dialog when goPay refuses to proceed.
     */
    private String massge;


    @Override
    protected int getLayout() {
        // The status bar color is applied here, before the layout id is returned.
        StatusBarUtils.statusBarColor(this);
        return R.layout.activity_fee_paymen;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    private void initView() {

        leftBtn.setOnClickListener(this);

        weixinPayBtn.setOnClickListener(this);
        alipayPayBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
        cleanIm.setOnClickListener(this);

        cleanIm.setVisibility(View.VISIBLE);
        titleName.setText("缴费单据");

        from=getIntent().getStringExtra("from");

        bingRoom= (BingRoom) getIntent().getSerializableExtra("bingRoom");

        // These extras may be absent, in which case the fields hold null rather than their
        // empty-string defaults.
        payYear=getIntent().getStringExtra("payYear");
        payMonth=getIntent().getStringExtra("payMonth");
        payMyrid=getIntent().getStringExtra("payMyrid");

        totalAmountFee=getIntent().getStringExtra("totalAmountFee");

        // The watcher is attached before the amount is preset, so the setText below already fills
        // the analysis line.
        initListener();

        totalPayTv.setText(totalAmountFee);
        inputMoneyEt.setText(totalAmountFee);

        //设置输入框提示文字大小
        ViewUtils.setEditTextHintSize(inputMoneyEt,"请输入金额",18);

        //小数点输入过滤器
        InputFilter[] filters = {new InputMoney()};
        // The filter is installed after the preset text, so the total passed in the Intent is not
        // checked by it.
        inputMoneyEt.setFilters(filters);

        UserInfoBean userInfoBean= UserInfoUtil.getUserInfo();
        if(userInfoBean!=null){
            if(!Utils.isEmpty(userInfoBean.getUsername())){
                // Set only when the user has a username; otherwise the name line keeps its layout
                // text.
                usernameTv.setText(Utils.isEmpty(userInfoBean.getUsername())?(Utils.isEmpty(userInfoBean.getNickName())?userInfoBean.getPhone():userInfoBean.getNickName()):userInfoBean.getUsername());
            }
        }

        if(bingRoom!=null){
            // Room parts are joined with hyphens for display.
            roomNameTv.setText(bingRoom.getHousesName()+"-"+bingRoom.getBuildingName()+"-"+bingRoom.getUnitName()+"-"+bingRoom.getRoomName());
        }

        //请求缴费账单信息
        requstPaymentBill();

    }

    /**
     * EditText最多输入两位小数
     */
    private class InputMoney implements InputFilter {
        /**
         * A point inserted at the very start of the field makes the field text "0" plus the point
         * plus the old text, with the cursor placed after the point.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(".") && dstart == 0 && dend == 0){
                inputMoneyEt.setText("0" + source + dest);
                inputMoneyEt.setSelection(2);
            }
            // Rejects typing after the point once two fractional digits exist. For "12.34" the
            // point is at index 2 and 5 - 2 = 3 > 2. Typing at the end gives 5 - 5 = 0 < 3, so the
            // character is dropped. Typing at the start gives 5 - 0 = 5, so it is kept, and
            // integer digits can still be added.
            if (dest.toString().indexOf(".") != -1 && (dest.length() - dest.toString().indexOf(".") > 2)
                    && dest.length() - dstart < 3) {
                return "";
            }
            return null;
        }
    }

    private void initListener() {

        inputMoneyEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty field: the clear icon is hidden and the paid amount reads zero.
                if(Utils.isEmpty(editable.toString())){
                    cleanIm.setVisibility(View.INVISIBLE);

                    if(feePayment!=null){
                        inputAnalyse.setText("本次缴费金额合计"+feePayment.getTotalOweFee()+"元，实际缴费0.00元");
                    }

                }else{
                    cleanIm.setVisibility(View.VISIBLE);

                    if(feePayment!=null&&feePayment.getTotalOweFee()!=null){

                        // Parsing runs on every edit. The input filter is what keeps the text a
                        // plain decimal with at most two fractional digits; a point left alone
                        // reads as zero.
                        BigDecimal inputBigDecimal=".".equals(editable.toString())?BigDecimal.ZERO:new BigDecimal(editable.toString());

                        // compareTo ignores scale, so 6000 and 6000.00 count as equal. With
                        // 6000.00 owed, typing 5000 shows 1000.00 still owed, and typing 7000
                        // shows 1000.00 prepaid.
                        if(feePayment.getTotalOweFee().compareTo(inputBigDecimal)>0){
                            //本次缴费金额合计6000.00元，实际缴费5000.00元，缴费后仍欠1000.00元
                            BigDecimal bqBigDecimal=feePayment.getTotalOweFee().subtract(inputBigDecimal);
                            inputAnalyse.setText("本次缴费金额合计"+feePayment.getTotalOweFee()+"元，实际缴费"+inputBigDecimal+"元，交费后仍欠"+bqBigDecimal.toString()+"元");
                        }else if(feePayment.getTotalOweFee().compareTo(inputBigDecimal)==0){
                            //本次缴费金额合计6000.00元，实际缴费6000.00元。
                            inputAnalyse.setText("本次缴费金额合计"+feePayment.getTotalOweFee()+"元，实际缴费"+inputBigDecimal+"元。");
                        }else if(feePayment.getTotalOweFee().compareTo(inputBigDecimal)<0){
                            //本次缴费金额合计6000.00元，实际缴费7000.00元，预缴金额1000.00元

                            BigDecimal yjBigDecimal=inputBigDecimal.subtract(feePayment.getTotalOweFee());

                            inputAnalyse.setText("本次缴费金额合计"+feePayment.getTotalOweFee()+"元，实际缴费"+inputBigDecimal+"元，预缴金额"+yjBigDecimal.toString()+"元");
                        }

                    }else{
                        // No owed total yet: the Intent's total is shown for both figures, with 0
                        // for the paid figure when it is empty.
                        inputAnalyse.setText("本次缴费金额合计"+totalAmountFee+"元，实际缴费"+(Utils.isEmpty(totalAmountFee)?"0":totalAmountFee)+"元");
                    }


                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The Alipay button only shows a toast and never changes payType, so payType stays
        // "weixin".
        switch (v.getId()){
            case R.id.left_btn:
                finish();
                break;
            case R.id.clean_im:
                inputMoneyEt.setText("");
                break;
            case R.id.weixin_pay_btn:
                weixinCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                payType="weixin";
                break;
            case R.id.alipay_pay_btn:
                Utils.makeEventToast(FeePaymentActivity.this, "暂时不支持支付宝支付", false);
                break;
            case R.id.pay_btn:
                goPay();
                break;
            default:
                break;
        }
    }

    private void goPay() {
        // The amount is re-read from the field here, not taken from the watcher's parsed value.
        if(Utils.isEmpty(inputMoneyEt.getText().toString())){
            Utils.makeEventToast(FeePaymentActivity.this,"请输入缴费金额",false);
            return;
        }

        BigDecimal cqBigDecimal=".".equals(inputMoneyEt.getText().toString())?BigDecimal.ZERO:new BigDecimal(inputMoneyEt.getText().toString());

        // Zero, "0.00" and a lone point all end up here and are rejected.
        if(!(cqBigDecimal.compareTo(BigDecimal.ZERO)>0)){
            Utils.makeEventToast(FeePaymentActivity.this,"缴费金额必须大于0",false);
            return;
        }

        if(payType.equals("weixin")){
            // Payment proceeds only when the bill query set isR to 0. Any other value shows the
            // server's message, or a default text when that message is empty. Without a bill reply
            // there is no order number (and no isR), which goWeixinFeePay reports.
            if(feePayment.getOrderNo()==null||feePayment.getIsR()==0){
                // "1" and "owepay" go out as the payType and type fields of the link request.
                goWeixinFeePay("1","owepay");
            }else{
                // OK only closes the dialog; the payment is not retried.
                DialogFactory.newDialogIos(FeePaymentActivity.this, Utils.isEmpty(massge)?"缴费金额不匹配。":massge, false, new DialogFactory.OnDialogClickListener() {
                    @Override
                    public void onOKClick(DialogFactory dialog, String text) {
                        return;
                    }
                });
            }
        }else{
            Utils.makeEventToast(FeePaymentActivity.this,"目前暂时只支持微信支付",false);
        }
    }


    /**
     * 请求缴费账单
     */
    private void requstPaymentBill() {
        DialogMaker.showProgressDialog(FeePaymentActivity.this, "生成订单...");
        HashMap<String, Object> hashMap = new HashMap<>();
        // bingRoom comes from the Intent and is read here without a null check.
        hashMap.put("roomRid", bingRoom.getRoomId());
        hashMap.put("myrid", payMyrid);


        hashMap.put("year", payYear);
        hashMap.put("month", payMonth);
        // Both money and owemonth carry the total passed in the Intent; the phone comes from the
        // stored user info.
        hashMap.put("money", totalAmountFee);
        hashMap.put("owemonth", totalAmountFee);
        hashMap.put("phone", UserInfoUtil.getUserInfo().getPhone());

        // The path is also the key onSuccess switches on, so the two strings must stay identical.
        mPresenter.requestCompleteUrl("https://api.feepay.example/", "android/pay/queryPayFeeInfo", hashMap);
    }

    @Override
    public void onSuccess(HttpResponseBean data, String api) {
        // Replies for any other path are ignored.
        switch (api) {
            case "android/pay/queryPayFeeInfo" :
                roomFeeInfoSussess(data);
                break;
            case "android/pay/goFeePay" :
                weiXinFeePaySussess(data);
                break;
        }
    }

    /**
     * 缴费账单信息请求成功处理
     */
    private void roomFeeInfoSussess(HttpResponseBean data) {
        // Round-tripping through a JSON string turns whatever object getData holds into a
        // JSONObject for keyed reads.
        JSONObject jsonObject= JSONObject.parseObject(JSONObject.toJSONString(data.getData()));

        // fastjson reads decimal JSON numbers as BigDecimal and whole ones as Integer; both are
        // read as BigDecimal.
        BigDecimal totalOweFeeBigDecimal= jsonObject.getBigDecimal("totalOweFee");

        // The direct casts need isR present as an integer and orderNo and massge as strings or
        // absent. A missing isR throws NullPointerException on unboxing, and another type throws
        // ClassCastException.
        int isR= (int) jsonObject.get("isR");

        String orderNo= (String) jsonObject.get("orderNo");

        massge= (String) jsonObject.get("massge");

        // goPay and the text watcher read these three values back from feePayment.
        feePayment.setTotalOweFee(totalOweFeeBigDecimal);
        feePayment.setIsR(isR);
        feePayment.setOrderNo(orderNo);

    }

    /**
     * 微信缴费，请求支付链接
     *
     * @param payWay 支付方式
     * @param type 缴费类型
     */
    private void goWeixinFeePay(String payWay,String type) {
        DialogMaker.showProgressDialog(FeePaymentActivity.this, getString(R.string.loading));
        // Proceeds only when the bill reply supplied a non-empty order number. Otherwise the
        // progress dialog is closed and a toast reports the missing order.
        if (feePayment!=null&&(feePayment==null||!Utils.isEmpty(feePayment.getOrderNo()))) {
            HashMap<String, Object> hashMap = new HashMap<>();

            hashMap.put("roomRid", bingRoom.getRoomId());

            // Room parts are joined with underscores here, unlike the hyphens used on screen.
            hashMap.put("villageRoomName", bingRoom.getHousesName()+"_"+bingRoom.getBuildingName()+"_"+bingRoom.getUnitName()+"_"+bingRoom.getRoomName());

            hashMap.put("payType", payWay);
            hashMap.put("orderId", feePayment.getOrderNo());
            // payAmt is the raw field text, whose fractional part InputMoney limits to two digits.
            hashMap.put("payAmt", inputMoneyEt.getText().toString());

            hashMap.put("type", type);
            hashMap.put("phone", UserInfoUtil.getUserInfo().getPhone());

            hashMap.put("phoneType", "android");
            hashMap.put("appName", "能帮就帮");
            hashMap.put("packageName", "com.tech.zkai");

            mPresenter.requestCompleteUrl("https://api.feepay.example/", "android/pay/goFeePay", hashMap);

        } else {
            DialogMaker.dismissProgressDialog();
            Utils.makeEventToast(FeePaymentActivity.this, "未生成订单编号！", false);
        }
    }

    /**
     * 微信支付返回支付链接
     */
    private void weiXinFeePaySussess(HttpResponseBean data) {
        JSONObject jsonObject= JSONObject.parseObject(JSONObject.toJSONString(data.getData()));

        String referer= (String) jsonObject.get("referer");
        String payUrl= (String) jsonObject.get("payUrl");

        // The web page receives the link and its referer. Finishing afterwards means going back
        // from the payment page does not return to this bill.
        Intent intent = new Intent(FeePaymentActivity.this, X5WebViewPayActivity.class);
        intent.putExtra("url", payUrl);
        intent.putExtra("referer", referer);
        startActivity(intent);
        finish();

    }

    @Override
    public void onError(String msg, String api) {
        // A failure on either path only shows its message in a dialog.
        DialogFactory.newDialogIos(FeePaymentActivity.this, msg, false);
    }


    @Override
    public void onBackPressed() {
        // Back simply closes the screen.
        finish();
    }
}
