/*
 * Binds submenu entries, each with a title text and an icon loaded by Glide from the item's logo.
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

public class SubmenuAdapter extends BaseAdapter<SubmenuInfoBean, BaseViewHolder> {

    /**
     * Private context used for Glide loads, hiding any inherited field of the same name.
     */
    private Context mContext;

    public SubmenuAdapter(@LayoutRes int layoutResId,Context context,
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

        // Binding depends only on the item; the position argument is not used.
        helper.setText(R.id.submenu_name,item.getTitle());

        ImageView imageView = helper.getView(R.id.submenu_im);
        Glide.with(mContext)
                .load(item.getLogo())
                .into(imageView);
    }

}
