/*
 * Builds menu rows, each with a title and a Glide-loaded icon. The row whose flag equals
 * MenuFlats.mine_kefurexian swaps the right-hand image for phone text taken from the item's url
 * and shows an extra bottom text. The separator line is visible on every row except the last.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.app.MenuFlats;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.MineItemInfoBean;

import java.util.List;

public class MineItemInfoAdapter extends BaseAdapter<MineItemInfoBean, BaseViewHolder> {

    /**
     * Private context used for Glide loads, hiding any inherited field of the same name.
     */
    private Context mContext;

    public MineItemInfoAdapter(@LayoutRes int layoutResId,Context context,
                                   List<MineItemInfoBean> data) {
        super(layoutResId,context,data);
       mContext = context;
    }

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

        TextView bottomTv = helper.getView(R.id.bottom_tv);
        TextView phoneTv = helper.getView(R.id.phone_tv);
        TextView lineView = helper.getView(R.id.line);

        ImageView  rightImage =  helper.getView(R.id.right_im);

        // Only this flag value triggers the phone layout. Every other value restores the default
        // visibilities, so a recycled row does not keep the phone layout.
        if(item.getFlag().equals(MenuFlats.mine_kefurexian)){
            phoneTv.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);

            bottomTv.setVisibility(View.VISIBLE);
            // The phone text comes from getUrl; the other branch hides phone_tv without clearing
            // its text.
            phoneTv.setText(item.getUrl());
        } else {
            phoneTv.setVisibility(View.GONE);
            rightImage.setVisibility(View.VISIBLE);

            bottomTv.setVisibility(View.GONE);
        }

        // Uses the base getDatas rather than a local copy; the last row's line is INVISIBLE, so it
        // still keeps its space.
        if(position==getDatas().size()-1){
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }


    }

}
