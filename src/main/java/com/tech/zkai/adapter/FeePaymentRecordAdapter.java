/*
 * Renders payment-record rows: order number with a prefix label, creation date, amount, a pay-type
 * label with an icon chosen by substring, and a pay state with a default. The adapter holds its
 * own list reference, set before delegating in updateDatas. convert uses that list's size to show
 * the footer only under the last row.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.FeePaymentItem;
import com.tech.zkai.utils.Utils;

import java.util.List;

public class FeePaymentRecordAdapter extends BaseAdapter<FeePaymentItem, BaseViewHolder> {

    /**
     * Mirror of the current data, read by convert for the last-position check.
     */
    private List<FeePaymentItem> datas;

    public FeePaymentRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<FeePaymentItem> data) {
        super(layoutResId, mContext, data);

        this.datas = data;
        this.mContext = mContext;
    }

    @Override
    public void updateDatas(List<FeePaymentItem> datas) {
        // Assigned before the base update, so the list convert reads is already the new one when
        // notifyDataSetChanged requests rebinding.
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<FeePaymentItem> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, FeePaymentItem item) {
        helper.setText(R.id.orderNo_tv, "单据编号"+item.getOrderNo());
        helper.setText(R.id.createDate_tv, item.getCreateDate());
        helper.setText(R.id.payMoney_tv, item.getPayMoney()+"");

        // The two leading spaces put a gap between the label text and the left compound drawable
        // set below.
        helper.setText(R.id.payType_tv, "  "+item.getPayType());

        TextView  payType_tv =  helper.getView(R.id.payType_tv);

        // When getPayType is empty, no icon is set. Otherwise the substring tests run in order and
        // pick pay_weixin_ic or pay_alipay_ic, and any other label gets payment_ic.
        if(!Utils.isEmpty(item.getPayType())){

            if(item.getPayType().contains("微信")){
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.pay_weixin_ic);
                payType_tv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

            } else if(item.getPayType().contains("支付宝")){
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.pay_alipay_ic);
                payType_tv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.payment_ic);
                payType_tv.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }
        }


        // An empty state falls back to a fixed success label instead of showing blank text.
        helper.setText(R.id.payState_tv, Utils.isEmpty(item.getPayState()) ?"付款成功":item.getPayState());

        // Footer only on the final position; the else resets visibility for recycled views.
        if(position == datas.size()-1){
            helper.setVisible(R.id.bottom_tv,true);
        } else {
            helper.setVisible(R.id.bottom_tv,false);
        }
    }

}
