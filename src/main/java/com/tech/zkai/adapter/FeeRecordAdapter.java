/*
 * Lists fee items grouped by year and month. A row shows its year-month label only when its year
 * and month differ from the previous row's, so a date-ordered list reads as shared date headings.
 * The adapter keeps its own list reference for these neighbor checks and for showing a footer
 * under the last row.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.FeeItem;

import java.util.List;

public class FeeRecordAdapter extends BaseAdapter<FeeItem, BaseViewHolder> {

    private List<FeeItem> datas;

    public FeeRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<FeeItem> data) {
        super(layoutResId, mContext, data);

        this.datas = data;
        this.mContext = mContext;
    }

    @Override
    public void updateDatas(List<FeeItem> datas) {
        // Updated before the base call so convert's neighbor lookups use the new list.
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }
    @Override
    public List<FeeItem> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, FeeItem item) {

        // The label joins year and month with the year and month characters, for example year Y
        // and month 3 give "Y年3月".
        helper.setText(R.id.itme_time_tv, item.getYear()+"年"+item.getMonth()+"月");
        helper.setText(R.id.itemName_tv, item.getItemName());
        helper.setText(R.id.sectionTime_tv, item.getSectionTime());
        helper.setText(R.id.amount_tv, item.getAmount());

        // Position 0 has no predecessor and always shows the label. Example: rows with (year,
        // month) of (Y,3), (Y,3), (Y,4) show, hide and show the label in that order.
        if(position<datas.size() && position>0){
            if(item.getYear() == datas.get(position-1).getYear() && item.getMonth()==datas.get(position-1).getMonth()){
                helper.setVisible(R.id.itme_time_tv,false);
            }else {
                helper.setVisible(R.id.itme_time_tv,true);
            }

        } else {
            helper.setVisible(R.id.itme_time_tv,true);
        }

        // Only the last row shows bottom_tv.
        if(position == datas.size()-1){
            helper.setVisible(R.id.bottom_tv,true);

        } else {
            helper.setVisible(R.id.bottom_tv,false);
        }


    }

}
