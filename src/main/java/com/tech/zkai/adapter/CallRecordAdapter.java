/*
 * Binds call records to rows showing the device name, the formatted call time and a status
 * description. The status text is coloured to set unanswered or failed calls apart. Unlike the
 * sibling adapters, this one keeps no list of its own and leaves the data to the base class.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.CallRecordBean;
import com.tech.zkai.utils.TimeUtil;
import com.tech.zkai.utils.Utils;

import java.util.Date;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter<CallRecordBean, BaseViewHolder> {

    public CallRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<CallRecordBean> data) {
        super(layoutResId, mContext, data);
    }

    public void updateDatas(List<CallRecordBean> datas) {
        // Only delegates. Any redraw depends on what the base class does.
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, CallRecordBean item) {
        helper.setText(R.id.hname_tv, item.getDeviceName());
        // The stored call time is passed to Date, which reads it as milliseconds since the epoch,
        // and it is shown in the given pattern.
        helper.setText(R.id.operTime_tv, TimeUtil.showTime(new Date(item.getCallTime()), "yyyy-MM-dd HH:mm:ss"));
        TextView statusTV = helper.getView(R.id.status_tv);
        helper.setText(R.id.status_tv, item.getCallDescribe());
        // Only states "3" and "2" get the highlight colour. An empty or missing state, or any
        // other value, gets the normal colour.
        if (null != item && !Utils.isEmpty(item.getCallState())
                && (item.getCallState().equals("3") || item.getCallState().equals("2"))) {
            /**
             * 3--- 呼叫未接
             * 2--- 呼叫失败
             */
            statusTV.setTextColor(APPApplication.getApp().getResources().getColor(R.color.no_call_text));
        } else {
            statusTV.setTextColor(APPApplication.getApp().getResources().getColor(R.color.normal_text));
        }
    }
}
