/*
 * Lets a user top up a room's prepaid balance. It reads the bound room and the current balance
 * from the launching Intent and shows a live summary as an amount is typed. On pay it runs two
 * server calls in order: queryPayFeeInfo returns an order number and an isR flag, which are stored
 * in feePayment, and only when isR is 0 does goFeePay go out with that order number. Both replies
 * arrive in onSuccess, routed by their relative path, and the second reply opens a web payment
 * screen with the returned URL and referer before this screen finishes.
 */
package com.tech.zkai.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
 * Acts as the click listener for its own buttons and as the presenter's view callback, so onClick,
 * onSuccess and onError are where control comes back in.
 */
public class AdvancePaymentActivity extends MVPActivity<BaseMvpPresenter> implements View.OnClickListener, BaseMvpContract.View {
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
    @BindView(R.id.input_analyse)
    TextView inputAnalyse;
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
    /**
     * Room passed in as the "bingRoom" extra; its id and name parts go into both requests.
     */
    private BingRoom bingRoom;
    /**
     * Holds the first reply; goWeixinFeePay reads its order number, so roomFeeInfoSussess must
     * fill it first.
     */
    private FeePayment feePayment=new FeePayment();
    private String totalAmountFee="";
    /**
     * Current balance as text; when not empty it must parse as a decimal, because the summary
     * builds a BigDecimal from it.
     */
    private String  totale="";//预缴金额
    /**
     * Only ever set to "weixin"; both the pay button and roomFeeInfoSussess go on only while it
     * holds that value.
     */
    private   String payType="weixin";//付款类型
    @Override
    protected int getLayout() {
        // Sets the status bar colour as a side effect before returning the layout id.
        StatusBarUtils.statusBarColor(AdvancePaymentActivity.this);
        return R.layout.activity_advance_paymen;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEventAndData() {
        // Binds the @BindView fields before initView touches any of them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftBtn.setOnClickListener(this);
        weixinPayBtn.setOnClickListener(this);
        alipayPayBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
         cleanIm.setOnClickListener(this);
        titleName.setText("缴费单据");
        bingRoom= (BingRoom) getIntent().getSerializableExtra("bingRoom");
        totale=getIntent().getStringExtra("totale");
        totalAmountFee=getIntent().getStringExtra("totalAmountFee");
        initListener();
        ViewUtils.setEditTextHintSize(inputMoneyEt,"请输入金额",18);
        // Summary before any input; an empty or missing balance shows as 0.00.
        inputAnalyse.setText("本次充值金额合计0.00元,当前预缴余额"+(Utils.isEmpty(totale)?"0.00":totale)+"元。");
        // InputMoney limits the amount to two decimal places.
        inputMoneyEt.setFilters(new InputFilter[]{new InputMoney()});
        UserInfoBean userInfo= UserInfoUtil.getUserInfo();
        // The name is shown only when a non-empty username is stored; otherwise the field keeps
        // its layout text.
        if(userInfo!=null&&!Utils.isEmpty(userInfo.getUsername())){
            usernameTv.setText(Utils.isEmpty(userInfo.getUsername())?(Utils.isEmpty(userInfo.getNickName())?userInfo.getPhone():userInfo.getNickName()):userInfo.getUsername());
        }
        // Room label joins the housing, building, unit and room names with hyphens, e.g.
        // A-3-2-301.
        if(bingRoom!=null)
        roomNameTv.setText(bingRoom.getHousesName()+"-"+bingRoom.getBuildingName()+"-"+bingRoom.getUnitName()+"-"+bingRoom.getRoomName());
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
                // Clearing the field hides the clear icon and resets the summary to a zero top-up.
                if(Utils.isEmpty(editable.toString())){
                    cleanIm.setVisibility(View.INVISIBLE);
                    inputAnalyse.setText("本次充值金额合计0.00元,当前预缴余额"+(Utils.isEmpty(totale)?"0.00":totale)+"元。");
                }else {
                    cleanIm.setVisibility(View.VISIBLE);
                    // Example: balance "12.50" plus input "3.2" shows a new total of 15.70;
                    // BigDecimal keeps the larger scale. A point left alone reads as zero.
                    BigDecimal money = ".".equals(editable.toString()) ? BigDecimal.ZERO : new BigDecimal(editable.toString());
                    // Amounts such as "0" or "0.00" fall through to the reset summary instead of
                    // showing a new total.
                    if(money.compareTo(BigDecimal.ZERO)>0){
                        BigDecimal m=new BigDecimal(Utils.isEmpty(totale)?"0.00":totale);
                        inputAnalyse.setText("本次充值金额合计"+money.toString()+"元，当前预缴余额"+(Utils.isEmpty(totale)?"0.00":totale)+"元,充值成功后预缴总余额"+m.add(money)+"元。");
                    }else {
                        inputAnalyse.setText("本次充值金额合计0.00元,当前预缴余额"+(Utils.isEmpty(totale)?"0.00":totale)+"元。");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.weixin_pay_btn:
                // Choosing WeChat checks its box, unchecks the Alipay box and records the type.
                weixinCheckBox.setChecked(true);
                alipayCheckBox.setChecked(false);
                payType="weixin";
                break;
            case R.id.alipay_pay_btn:
                //暂时不支持支付宝支付
                Utils.makeEventToast(AdvancePaymentActivity.this, "暂时不支持支付宝支付", false);
                break;
            // Emptying the text runs afterTextChanged, which hides this icon and resets the
            // summary.
            case R.id.clean_im:
              inputMoneyEt.setText("");
                break;
            case R.id.pay_btn:
                // Empty input is stopped with a toast before parsing, since new BigDecimal("")
                // would throw.
                if(Utils.isEmpty(inputMoneyEt.getText().toString())){
                    Utils.makeEventToast(AdvancePaymentActivity.this,"请输入预缴金额",false);
                    return;
                }
                // A lone point counts as zero and takes the not-above-zero branch; e.g. "0.5" goes
                // on to the request, while "0" shows the toast.
                BigDecimal money = ".".equals(inputMoneyEt.getText().toString()) ? BigDecimal.ZERO : new BigDecimal(inputMoneyEt.getText().toString());
                if(money.compareTo(BigDecimal.ZERO)>0){//判断金额大于0
                    if(payType.equals("weixin")){//判断支付方式
                        requstAdvance();
                    }
                }else {
                    Utils.makeEventToast(AdvancePaymentActivity.this,"充值预缴金额大于0",false);
                }
                break;
        }
    }

    /**
     * First step: sends the typed amount as the raw string rather than the parsed value, with
     * owemonth fixed at "0". bingRoom and the stored user info are expected to be non-null here;
     * the reply reaches roomFeeInfoSussess through onSuccess.
     */
    private void requstAdvance() {
        DialogMaker.showProgressDialog(this, "生成订单...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomRid", bingRoom.getRoomId());
        params.put("money",inputMoneyEt.getText().toString());
        params.put("owemonth", "0");
        params.put("phone", UserInfoUtil.getUserInfo().getPhone());
        mPresenter.requestCompleteUrl("https://pay-service.example/", "android/pay/queryPayFeeInfo", params);
    }

    @Override
    public void onSuccess(HttpResponseBean data, String url) {
        // Routes each reply by the relative path that was passed to requestCompleteUrl; replies
        // for any other path are ignored.
        switch (url){
            case "android/pay/queryPayFeeInfo":
                roomFeeInfoSussess(data);
                break;
            case "android/pay/goFeePay":
                weiXinFeePaySussess(data);
                break;
        }
    }

    /**
     * Second step: goes on only when feePayment holds a non-empty order number from the first
     * reply; otherwise it closes the progress dialog and warns that no order number was made.
     */
    private void goWeixinFeePay(String payType1,String feeType) {
        DialogMaker.showProgressDialog(this, getString(R.string.loading));
        if(feePayment!=null&&(feePayment==null||!Utils.isEmpty(feePayment.getOrderNo()))){
            HashMap<String, Object> params = new HashMap<>();
            params.put("roomRid", bingRoom.getRoomId());
            // The room name is joined with underscores here, unlike the hyphens on screen.
            params.put("villageRoomName", bingRoom.getHousesName()+"_"+bingRoom.getBuildingName()+"_"+bingRoom.getUnitName()+"_"+bingRoom.getRoomName());
            params.put("payType", payType1);
            // The amount is read from the field again, so it is whatever is typed when the first
            // reply arrives.
            params.put("payAmt", inputMoneyEt.getText().toString());
            params.put("orderId", feePayment.getOrderNo());
            params.put("type", feeType);
            params.put("phone", UserInfoUtil.getUserInfo().getPhone());
            params.put("phoneType", "android");
            params.put("appName", "能帮就帮");
            params.put("packageName", "com.tech.zkai");
            mPresenter.requestCompleteUrl("https://pay-service.example/", "android/pay/goFeePay", params);
        }else {
            DialogMaker.dismissProgressDialog();
            Utils.makeEventToast(AdvancePaymentActivity.this,"未生成订单编号！",false);
        }
    }

    /**
     * Final step: takes payUrl and referer from the reply data, hands them to the web payment
     * screen, then closes this screen so back does not return to the form.
     */
    private void weiXinFeePaySussess(HttpResponseBean data) {
        // Round-trips the data through a JSON string to get a JSONObject whatever type getData
        // returns.
        JSONObject returnObject = JSONObject.parseObject(JSONObject.toJSONString(data.getData()));
        String referer = (String) returnObject.get("referer");
        String payUrl = (String) returnObject.get("payUrl");
        Intent  intent=new Intent(AdvancePaymentActivity.this, X5WebViewPayActivity.class);
        intent.putExtra("url", payUrl);
        intent.putExtra("referer",referer);
         startActivity(intent);
         finish();
    }

    private void roomFeeInfoSussess(HttpResponseBean data) {
        JSONObject returnObject = JSONObject.parseObject(JSONObject.toJSONString(data.getData()));
        // fastjson reads decimals as BigDecimal and whole numbers as Integer; both are read as
        // BigDecimal. isR must be present and an integer; if it is absent, the unboxing throws.
        BigDecimal totalOweFee = returnObject.getBigDecimal("totalOweFee");
        int isR = (int) returnObject.get("isR");
        String orderNo = (String) returnObject.get("orderNo");
        feePayment.setTotalOweFee(totalOweFee);
        feePayment.setIsR(isR);
        feePayment.setOrderNo(orderNo);
        String massge = (String) returnObject.get("massge");
        // An isR of 0 lets the order go on; any other value shows the server's massge, or a
        // mismatch notice when it is empty, and stops there.
        if(isR==0){
          if(payType.equals("weixin")){
             goWeixinFeePay("1","prepay");
          }
        }else {
            DialogFactory.newDialogIos(AdvancePaymentActivity.this, Utils.isEmpty(massge)?"缴费金额不匹配。":massge,false, new DialogFactory.OnDialogClickListener() {
                @Override
                public void onOKClick(DialogFactory dialog, String tag) {
                }
            });        }
    }

    @Override
    public void onError(String msg, String url) {
        // A failure at either step ends in a dialog showing the error text.
        DialogFactory.newDialogIos(AdvancePaymentActivity.this, msg,false);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly rather than calling super.
        finish();
    }

    /**
     * 输入的内容过滤
     */
    private class InputMoney implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // A point typed at the very start rewrites the field as "0." followed by the existing
            // text and moves the cursor past the point, e.g. typing "." before "5" gives "0.5".
            if (source.toString().equals(".") && dstart == 0 && dend == 0) {
                inputMoneyEt.setText("0" + source + dest);
                inputMoneyEt.setSelection(2);
            }

            // Once the text already has two digits after its point, input landing in the last two
            // positions is dropped by returning "". For "1.23" (length 4, point at 1, 4-1=3>2),
            // typing at position 2 or later gives 4-dstart<3 and is rejected, while typing before
            // the point is allowed.
            if (dest.toString().indexOf(".") != -1 && dest.length() - dest.toString().indexOf(".") > 2) {
                if (dest.length() - dstart < 3) {

                    return "";
                }
            }
            // Returning null keeps the typed text unchanged.
            return null;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binds the views as soon as the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
