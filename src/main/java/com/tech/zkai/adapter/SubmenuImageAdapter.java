/*
 * Shows submenu entries as images only: each row's submenu_im is filled by Glide from the item's
 * logo, and no title is bound.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.SubmenuInfoBean;

import java.util.List;

public class SubmenuImageAdapter extends BaseAdapter<SubmenuInfoBean, BaseViewHolder> {

    /**
     * Private context that hides any inherited one here; used only for Glide.
     */
    private Context mContext;

    public SubmenuImageAdapter(@LayoutRes int layoutResId,Context context,
                                   List<SubmenuInfoBean> data) {
        super(layoutResId,context,data);
       mContext = context;
    }

    @Override
    public void updateDatas(List<SubmenuInfoBean> datas) {
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, SubmenuInfoBean item) {

        ImageView imageView = helper.getView(R.id.submenu_im);

        // Glide.with ties the load to the given context's lifecycle, so an Activity context stops
        // the request when that activity is destroyed.
        Glide.with(mContext)
                .load(item.getLogo())
                .into(imageView);
    }

}
