/*
 * Binds BingRoomBean entries to rows that show a name and a checkbox mirroring the bean's checked
 * flag. updateDatas replaces both the adapter's own list reference and the base class's list, then
 * redraws all rows.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.BingRoomBean;

import java.util.List;

public class BingRoomBuildingAdapter extends BaseAdapter<BingRoomBean, BaseViewHolder> {

    private List<BingRoomBean> datas; //要显示的数据集合

    public BingRoomBuildingAdapter(@LayoutRes int layoutResId, Context mContext, List<BingRoomBean> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    /**
     * getDatas returns whatever list is passed here, so callers read back the same entries the
     * rows show.
     */
    public void updateDatas(List<BingRoomBean> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<BingRoomBean> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final BingRoomBean item) {
        helper.setText(R.id.name_tv, item.getName());
        // The checkbox is set in both branches because rows are reused, and an old tick would
        // otherwise stay.
        if (item.isChecked()) {
            helper.setChecked(R.id.bing_room_checkbox, true);
        } else {
            helper.setChecked(R.id.bing_room_checkbox, false);
        }

    }
}
