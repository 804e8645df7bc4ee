/*
 * Binds activity rows: a logo loaded via Glide, the title, an address line with a prefix label,
 * and a date-range line built from creation and end times. The date line is written only when both
 * times are non-null.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.HostActivityInfoBean;
import com.tech.zkai.utils.Utils;

import java.util.List;

public class HostActivityAdapter extends BaseAdapter<HostActivityInfoBean, BaseViewHolder> {

    /**
     * Private context used as the Glide request scope, hiding any inherited field of the same
     * name.
     */
    private Context mContext;

    public HostActivityAdapter(@LayoutRes int layoutResId,Context context,
                                  List<HostActivityInfoBean> data) {
        super(layoutResId,context,data);
       mContext = context;
    }

    @Override
    public void updateDatas(List<HostActivityInfoBean> datas) {
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, HostActivityInfoBean item) {

        ImageView activityImage = helper.getView(R.id.activity_im);
        Glide.with(mContext)
                .load(item.getLogo())
                .into(activityImage);
        helper.setText(R.id.activity_name, item.getTitle());
        helper.setText(R.id.activity_address, "地址：" +item.getAddress());

        // If either time is null, activity_time is left untouched. Otherwise each end goes through
        // Utils.formatDate and then Utils.string2Date with a year-month-day pattern, and the two
        // results are joined by a separator character.
        if(item.getCreateTime()!=null && item.getEndTime()!=null){
            helper.setText(R.id.activity_time, "活动日期："+
                    Utils.string2Date(Utils.formatDate(item.getCreateTime(),"yyyy-MM-dd"),"yyyy-MM-dd") +"至"+
                     Utils.string2Date(Utils.formatDate(item.getEndTime()),"yyyy-MM-dd")
            );

        }
    }

}
