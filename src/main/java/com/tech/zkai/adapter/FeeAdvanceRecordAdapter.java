/*
 * Binds prepaid-fee records to rows showing the serial number, item name, creation time, amount
 * and payment type. A heading view appears only above the first row and a footer view only after
 * the last row. The adapter keeps its own list reference for the last-row check, and updateDatas
 * replaces it along with the base class's list.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.FeeAdvanceItem;

import java.util.List;

public class FeeAdvanceRecordAdapter extends BaseAdapter<FeeAdvanceItem, BaseViewHolder> {

    private List<FeeAdvanceItem> datas; //要显示的数据集合

    public FeeAdvanceRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<FeeAdvanceItem> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    public void updateDatas(List<FeeAdvanceItem> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<FeeAdvanceItem> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final FeeAdvanceItem item) {
        helper.setText(R.id.orderid_tv, "流水号:" + item.getOrderid());
        helper.setText(R.id.itemName_tv, item.getItemName());
        helper.setText(R.id.sectionTime_tv, item.getCreateTime());
        helper.setText(R.id.money_tv, item.getMoney());
        helper.setText(R.id.paytype_tv, item.getPaytype());
        // The advance heading shows only on row 0, so a list with one item shows both the heading
        // and the footer.
        if (position == 0) {
            helper.setVisible(R.id.advance_tv, View.VISIBLE);
        } else {
            helper.setVisible(R.id.advance_tv, View.GONE);
        }

        // The last-row test uses the local list, so it must be the same size as the list the base
        // class binds.
        if (position == datas.size() - 1) {
            helper.setVisible(R.id.bottom_tv, View.VISIBLE);
        } else {
            helper.setVisible(R.id.bottom_tv, View.GONE);
        }
    }
}
