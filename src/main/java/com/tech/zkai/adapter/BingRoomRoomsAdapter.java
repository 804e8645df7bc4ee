/*
 * Binds Room entries to checkable rows showing the room name, with the checkbox mirroring each
 * room's checked flag. updateDatas replaces the adapter's own list reference and the base class's
 * list, then redraws every row.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.Room;

import java.util.List;

public class BingRoomRoomsAdapter extends BaseAdapter<Room, BaseViewHolder> {

    private List<Room> datas; //要显示的数据集合

    public BingRoomRoomsAdapter(@LayoutRes int layoutResId, Context mContext, List<Room> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    public void updateDatas(List<Room> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<Room> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final Room item) {
        helper.setText(R.id.name_tv, item.getRoomName());
        // Both branches set the checkbox, so a reused row never keeps a previous tick.
        if (item.isChecked()) {
            helper.setChecked(R.id.bing_room_checkbox, true);
        } else {
            helper.setChecked(R.id.bing_room_checkbox, false);
        }
    }
}
