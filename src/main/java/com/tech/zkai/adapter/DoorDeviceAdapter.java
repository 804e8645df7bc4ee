/*
 * Binds door devices to rows showing the device name, its estate and one action button. The
 * button's label depends on the device type, and a click reports the button id, the row position
 * and the whole list to the listener passed at construction. The caller decides what the action
 * does.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.DeviceBean;

import java.util.List;

public class DoorDeviceAdapter extends BaseAdapter<DeviceBean, BaseViewHolder> {

    private List<DeviceBean> datas; //要显示的数据集合
    private OnItemClickListener mClickListener;

    public DoorDeviceAdapter(@LayoutRes int layoutResId, Context mContext, List<DeviceBean> data, OnItemClickListener onClickListener) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
        mClickListener = onClickListener;
    }

    public void updateDatas(List<DeviceBean> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<DeviceBean> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final DeviceBean item) {
        helper.setText(R.id.title_name_tv, item.getDeviceName());
        helper.setText(R.id.room_name_tv, item.getHousesName());
        // Constants are compared by calling equals on them, so a null type falls through to the
        // empty label instead of throwing.
        if (MenuFlats.service_fangketongxing.equals(item.getType())) {
            helper.setText(R.id.type_btn, "临时密码");
        } else if (MenuFlats.service_chakanjiankong.equals(item.getType())) {
            helper.setText(R.id.type_btn, "查看监控");
        } else if ("Open_Door".equals(item.getType())) {
            helper.setText(R.id.type_btn, "立即开门");
        } else {
            // Unknown types clear the label, so a reused row does not keep an earlier action name.
            helper.setText(R.id.type_btn, "");
        }
        final TextView typeBtn = helper.getView(R.id.type_btn);
        // The listener is rebound on every bind, so the captured position stays tied to the row's
        // current device.
        typeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onItemClick(typeBtn.getId(), position, datas);
            }
        });
    }

    /**
     * Gets the clicked view id, the position and the adapter's list, so the caller can pick the
     * device and the action.
     */
    public interface OnItemClickListener {
        void onItemClick(int btnId, int position, List<DeviceBean> datas);
    }
}
