/*
 * Binds BingRoom records to list rows. Each row shows the room's full path as one dash-joined
 * label, and its checkbox is ticked only when that room is the default one. The adapter keeps its
 * own reference to the shown list, and updateDatas swaps that reference together with the base
 * class's list.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.BingRoom;

import java.util.List;

public class BingRoomAdapter extends BaseAdapter<BingRoom, BaseViewHolder> {

    private List<BingRoom> datas; //要显示的数据集合

    public BingRoomAdapter(@LayoutRes int layoutResId, Context mContext, List<BingRoom> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    /**
     * The local field is set before the base call, so getDatas returns the new list, and then
     * every row is redrawn.
     */
    public void updateDatas(List<BingRoom> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<BingRoom> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final BingRoom item) {
        // For example, estate A, building 3, unit 2, room 101 shows as A—3—2—101.
        helper.setText(R.id.name_tv, item.getHousesName() + "—" + item.getBuildingName() + "—" + item.getUnitName() + "—" + item.getRoomName());
        if (item.isDefaultRoom()) {
            helper.setChecked(R.id.bing_room_checkbox, true);
        } else {
            helper.setChecked(R.id.bing_room_checkbox, false);
        }
    }
}
