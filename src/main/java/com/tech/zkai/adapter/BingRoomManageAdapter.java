/*
 * Binds a user's linked rooms to cards showing the estate, building, unit, room number and a
 * review-state label. The first and last cards get extra spacer views. Each card's unbind button
 * reports back to the listener given at construction with the button id, the row position and the
 * whole list.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.BingRoom;

import java.util.List;

public class BingRoomManageAdapter extends BaseAdapter<BingRoom, BaseViewHolder> {

    private List<BingRoom> datas; //要显示的数据集合
    private OnItemClickListener mClickListener;

    public BingRoomManageAdapter(@LayoutRes int layoutResId, Context mContext, List<BingRoom> data, OnItemClickListener onClickListener) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
        this.mClickListener = onClickListener;
    }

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
        helper.setText(R.id.housesName_tv, item.getHousesName());
        helper.setText(R.id.buildingName_tv, "楼栋：" + item.getBuildingName());
        helper.setText(R.id.unitName_tv, "单元：" + item.getUnitName());
        helper.setText(R.id.roomName_tv, "房间号：" + item.getRoomName());
        final TextView authState_tv = helper.getView(R.id.authState_tv);
        // The top spacer is visible only on the first card and the bottom spacer only on the last,
        // so the list is padded at both ends.
        if (position == 0) {
            helper.setVisible(R.id.top_magin, true);
        } else {
            helper.setVisible(R.id.top_magin, false);
        }

        if (datas.size() - 1 == position) {
            helper.setVisible(R.id.bottom_magin, true);
        } else {
            helper.setVisible(R.id.bottom_magin, false);
        }

        // States 1, 2 and 4 fall through to the same grey "bound" label. State 3 shows an orange
        // pending label and state 5 a red rejected label. Any other state leaves the label text
        // and colour as the reused row last had them.
        switch (item.getAuthState()) {
            case 1:
                //审核通过
            case 2:
                //审核通过
            case 4:
                //我家
                helper.setText(R.id.authState_tv, "已绑定");
                authState_tv.setTextColor(mContext.getResources().getColor(R.color.text_9d9d9d));
                break;
            case 3:
                //待审核
                helper.setText(R.id.authState_tv, "待审核");
                authState_tv.setTextColor(mContext.getResources().getColor(R.color.text_fda15c));
                break;
            case 5:
                //审核未通过
                helper.setText(R.id.authState_tv, "未通过审核");
                authState_tv.setTextColor(mContext.getResources().getColor(R.color.text_f53618));
                break;
        }
        final TextView untyingRoomBtn = helper.getView(R.id.untying_room_btn);
        // A new listener replaces the old one on each bind, so the position it captures always
        // matches the row's current item.
        untyingRoomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onItemClick(untyingRoomBtn.getId(), position, datas);
            }
        });
    }

    /**
     * Receives the clicked button's id, the row position and the adapter's current list, so the
     * caller can look up the room.
     */
    public interface OnItemClickListener {
        void onItemClick(int btnId, int position, List<BingRoom> datas);
    }
}
