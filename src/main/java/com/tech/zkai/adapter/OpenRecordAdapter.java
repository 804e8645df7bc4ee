/*
 * Shows record rows with the device name, the operation time formatted as a full date-time, and
 * the open-mode text. It keeps no local list, and its updateDatas only forwards to the base.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.OpenRecordBean;
import com.tech.zkai.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class OpenRecordAdapter extends BaseAdapter<OpenRecordBean, BaseViewHolder> {

    public OpenRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<OpenRecordBean> data) {
        super(layoutResId, mContext, data);
    }

    @Override
    public void updateDatas(List<OpenRecordBean> datas) {
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, OpenRecordBean item) {
        helper.setText(R.id.hname_tv, item.getDeviceName());
        // getOperateTime is wrapped in new Date, so it must be epoch milliseconds for the shown
        // time to be correct.
        helper.setText(R.id.operTime_tv, TimeUtil.showTime(new Date(item.getOperateTime()),"yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.status_tv, item.getOpenMode());
    }

}
