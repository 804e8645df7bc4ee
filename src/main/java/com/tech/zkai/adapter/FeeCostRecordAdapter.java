/*
 * Binds monthly bill records to rows showing the room, a year-and-month bill title, the amount due
 * and a badge for payment status. The paid amount and its label appear only for partly paid bills.
 * A footer view shows after the last row, checked against the adapter's own list reference, which
 * updateDatas replaces together with the base class's list.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.FeeCostItem;

import java.util.List;

public class FeeCostRecordAdapter extends BaseAdapter<FeeCostItem, BaseViewHolder> {

    private List<FeeCostItem> datas; //要显示的数据集合

    public FeeCostRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<FeeCostItem> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    public void updateDatas(List<FeeCostItem> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<FeeCostItem> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final FeeCostItem item) {
        helper.setText(R.id.roomName_tv, item.getRoomName());
        // The year and month are joined with the 年 and 月 characters and the 账单 suffix to make the
        // bill title.
        helper.setText(R.id.createDate_tv, item.getYear() + "年" + item.getMonth() + "月账单");
        helper.setText(R.id.mustPay_tv, item.getMustPay());
        // The paid-amount label is fixed text. Whether it shows is decided below by status.
        helper.setText(R.id.danwei, "已支付 ￥");
        helper.setText(R.id.alreadyPay_tv, item.getAlreadyPay());
        final TextView status_tv = helper.getView(R.id.status_tv);
        // Status 0 (unpaid) and status 1 (complete) hide the paid amount and its label. Status 2
        // (partly paid) shows them. Each status sets its own badge drawable, and any other value
        // leaves visibility and badge as the reused row had them.
        if (item.getStatus() == 0) {
            helper.setVisible(R.id.alreadyPay_tv, View.INVISIBLE);
            helper.setVisible(R.id.danwei, View.INVISIBLE);
            status_tv.setBackground(mContext.getResources().getDrawable(R.drawable.pay_no));
        } else if (item.getStatus() == 1) {
            helper.setVisible(R.id.alreadyPay_tv, View.INVISIBLE);
            helper.setVisible(R.id.danwei, View.INVISIBLE);
            status_tv.setBackground(mContext.getResources().getDrawable(R.drawable.pay_complete));
        } else if (item.getStatus() == 2) {
            helper.setVisible(R.id.alreadyPay_tv, View.VISIBLE);
            helper.setVisible(R.id.danwei, View.VISIBLE);
            status_tv.setBackground(mContext.getResources().getDrawable(R.drawable.pay_part));
        }

        // Only the last row shows the footer, judged by the local list's size.
        if (position == datas.size() - 1) {
            helper.setVisible(R.id.bottom_tv, true);
        } else {
            helper.setVisible(R.id.bottom_tv, false);
        }
    }
}
