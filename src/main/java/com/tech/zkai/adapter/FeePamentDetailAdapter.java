/*
 * Binds fee-detail rows into a list where only the first row shows a header block and only the
 * last row shows a footer. The footer is filled from a separate order record given to the
 * constructor. The adapter keeps its own reference to the row list, replaced in updateDatas.
 * convert compares each position with that list's size to find the last row, so the two must stay
 * in step.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.FeeDetail;
import com.tech.zkai.model.FeePaymenDetailOther;
import com.tech.zkai.utils.Utils;

import java.util.List;

public class FeePamentDetailAdapter extends BaseAdapter<FeeDetail, BaseViewHolder> {

    /**
     * Kept alongside the base class's data so convert can find the last position; it is replaced
     * on every updateDatas call.
     */
    private  List<FeeDetail> datas;
    /**
     * Order-level values shown only in the last row's footer; when this is null the footer's
     * order, date and pay-type fields are not written.
     */
    private FeePaymenDetailOther paymenDetailOther;

    public FeePamentDetailAdapter(@LayoutRes int layoutResId, Context mContext, List<FeeDetail> data, FeePaymenDetailOther paymenDetailOther) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.paymenDetailOther =  paymenDetailOther;
        this.mContext = mContext;
    }

    @Override
    public void updateDatas(List<FeeDetail> datas) {
        super.updateDatas(datas);
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public List<FeeDetail> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, FeeDetail item) {

        helper.setText(R.id.itemName_tv, item.getItemName());
        helper.setText(R.id.sectionTime_tv, item.getSectionTime());
        // The mustPay view is filled from getAlreadyPay, prefixed with a currency sign.
        helper.setText(R.id.mustPay_tv, "￥"+item.getAlreadyPay());

        // Position 0 alone shows title_item; the explicit else resets it because recycled views
        // may carry a previous row's visibility.
        if(position==0){
            helper.setVisible(R.id.title_item, true);
        } else {
            helper.setVisible(R.id.title_item, false);
        }

        if(position == datas.size()-1){
            helper.setVisible(R.id.bottom_rl, true);

            if(paymenDetailOther!=null){
                helper.setText(R.id.orderNo_tv, paymenDetailOther.getOrderNo().trim());
                helper.setText(R.id.orderDate_tv, paymenDetailOther.getOrderDate());
                helper.setText(R.id.payType_tv, paymenDetailOther.getPayType());

                // The point text comes from the current row item, not the order record, and falls
                // back to "0" when Utils.isEmpty reports it empty.
                helper.setText(R.id.point_tv, Utils.isEmpty(item.getPoint()) ?"0":item.getPoint());
            }

        } else {
            helper.setVisible(R.id.bottom_rl, false);
        }
    }

}
