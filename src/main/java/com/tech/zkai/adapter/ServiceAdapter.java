/*
 * Renders a selectable list of service titles. The selected entry gets a white background and a
 * left marker drawable, and every other entry gets the service_bg color and no drawable. Selection
 * state lives in each ServiceBean's isSelect flag, so changing the selection means updating those
 * flags and rebinding.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.ServiceBean;

import java.util.List;

public class ServiceAdapter extends BaseAdapter<ServiceBean, BaseViewHolder> {

    private Context mContext;

    public ServiceAdapter(@LayoutRes int layoutResId,Context context,
                                List<ServiceBean> datas) {
        super(layoutResId,context,datas);

       mContext = context;
       // Also stores the list into the inherited mDatas field after the base constructor has run.
       mDatas = datas;
    }

    @Override
    public void updateDatas(List<ServiceBean> datas) {
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, ServiceBean item) {

        TextView textView =  helper.getView(R.id.service_nama);

        helper.setText(R.id.service_nama,item.getTitle());

        // Both branches set the background and the drawable, so a recycled view never keeps the
        // other state's styling.
        if(item.isSelect()){

            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));

            textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.service_select),null,null,null);

        } else {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.service_bg));

            textView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }

    }

}
