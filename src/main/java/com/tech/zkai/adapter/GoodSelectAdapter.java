/*
 * Binds product rows for a selection list. Each row shows a logo loaded with Glide, the title, a
 * sales-count sentence, the current price, and a struck-through old price, both prices prefixed
 * with a currency sign.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.GoodSelectInfoBean;

import java.util.List;

public class GoodSelectAdapter extends BaseAdapter<GoodSelectInfoBean, BaseViewHolder> {

    /**
     * Private field that hides any inherited context field within this class; set in the
     * constructor and used for Glide requests.
     */
    private Context mContext;

    public GoodSelectAdapter(@LayoutRes int layoutResId,Context context,
                                 List<GoodSelectInfoBean> data) {
        super(layoutResId,context,data);
       mContext = context;
    }

    /**
     * Delegates entirely to the base class; no local list is kept here, so redrawing depends on
     * the base implementation.
     */
    @Override
    public void updateDatas(List<GoodSelectInfoBean> datas) {
        super.updateDatas(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, GoodSelectInfoBean item) {
        ImageView goodImage = helper.getView(R.id.goods_im);
        Glide.with(mContext)
                .load(item.getLogo())
                .into(goodImage);
        helper.setText(R.id.goods_name, item.getTitle());
        helper.setText(R.id.goods_sales, "已经有" + item.getSales() + "人购买此产品");
        helper.setText(R.id.price, "￥" + item.getPrice());

        TextView oldPrice = helper.getView(R.id.oldPrice);
        // The strike-through flag is OR-ed into the existing paint flags so the other flags
        // survive; it is set on every bind, so each row gets it.
        oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        helper.setText(R.id.oldPrice, "￥" +item.getOldPrice());
    }

}
