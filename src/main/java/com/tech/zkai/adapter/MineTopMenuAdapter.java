/*
 * Binds top-menu entries, each showing its title and an icon loaded by Glide from the item's logo
 * value.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.MineItemInfoBean;

import java.util.List;

public class MineTopMenuAdapter extends BaseAdapter<MineItemInfoBean, BaseViewHolder> {

    /**
     * Private context that hides any inherited one in this class; used only as the Glide request
     * scope.
     */
    private Context mContext;

    public MineTopMenuAdapter(@LayoutRes int layoutResId,Context context,
                                 List<MineItemInfoBean> data) {
        super(layoutResId,context,data);
       mContext = context;
    }

    /**
     * Only forwards to the base, so refresh behavior is whatever the base updateDatas does.
     */
    @Override
    public void updateDatas(List<MineItemInfoBean> datas) {
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, MineItemInfoBean item) {

        helper.setText(R.id.title,item.getTitle());

        ImageView imageView = helper.getView(R.id.item_top_menu_im);

        Glide.with(mContext)
                .load(item.getLogo())
                .into(imageView);
    }

}
