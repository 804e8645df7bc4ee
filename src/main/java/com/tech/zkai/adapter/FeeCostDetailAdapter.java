/*
 * Binds fee line items to rows showing the item, its period, the amount due and the amount still
 * owed. The list title shows only on the first row. The pay area shows only on the last row, and
 * only when the flag given at construction is set. Pressing pay reports the button id, the
 * position and the whole list to the caller's listener.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.FeeDetail;

import java.math.BigDecimal;
import java.util.List;

public class FeeCostDetailAdapter extends BaseAdapter<FeeDetail, BaseViewHolder> {

    private List<FeeDetail> datas; //要显示的数据集合

    private OnPayClickListener mPayClickListener;

    /**
     * Fixed at construction. updateDatas does not change it.
     */
    private boolean mHasPay;//是否有已交缴费

    public FeeCostDetailAdapter(@LayoutRes int layoutResId, Context mContext, List<FeeDetail> datas, OnPayClickListener payClickListener, boolean hasPay) {
        super(layoutResId, mContext, datas);
        this.datas = datas;
        this.mContext = mContext;
        this.mPayClickListener = payClickListener;
        this.mHasPay = hasPay;
    }


    /**
     * The base class's list is replaced first and then the local reference, so getDatas and the
     * last-row test see the new list before the redraw.
     */
    public void updateDatas(List<FeeDetail> datas) {
        super.updateDatas(datas);
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public List<FeeDetail> getDatas() {
        return this.datas;
    }


    @Override
    protected void convert(BaseViewHolder helper, final int position, final FeeDetail item) {
        helper.setText(R.id.itemName_tv, item.getItemName());
        helper.setText(R.id.sectionTime_tv, item.getSectionTime());
        helper.setText(R.id.mustPay_tv, "￥" + item.getMustPay().toString() + "(应缴)");
        // The amount due goes through its string form into BigDecimal, so its decimal digits are
        // kept exactly. For example, 120.50 due minus 20.50 paid gives 100.00 owed.
        BigDecimal yingjiao = new BigDecimal(item.getMustPay().toString());
        BigDecimal yijiao = new BigDecimal(item.getAlreadyPay());
        BigDecimal weijiao = yingjiao.subtract(yijiao);
        if (position == 0) {
            helper.setVisible(R.id.title_item, true);
        } else {
            helper.setVisible(R.id.title_item, false);
        }
        // Statuses 0 and 2 show the computed amount still owed in the warning colour. Status 1
        // shows zero owed in the normal colour. Other statuses leave the text as the reused row
        // had it.
        if (item.getStatus() == 0 || item.getStatus() == 2) {
            helper.setText(R.id.alreadyPay_tv, "￥" + weijiao.toString() + "(尚欠款)");
            helper.setTextColor(R.id.alreadyPay_tv, mContext.getResources().getColor(R.color.text_fd735a));
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.alreadyPay_tv, "￥0.00(尚欠款)");
            helper.setTextColor(R.id.alreadyPay_tv, mContext.getResources().getColor(R.color.normal_text));
        }


        // The bottom pay area needs both conditions, so with the flag off no row shows it.
        if (position == datas.size() - 1 && mHasPay) {
            helper.setVisible(R.id.bottom_rl, true);
        } else {
            helper.setVisible(R.id.bottom_rl, false);
        }

        final TextView payBtn = helper.getView(R.id.pay_btn);
        // The listener is set on every bind, so the captured position always matches the current
        // item.
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPayClickListener.onPayClick(payBtn.getId(), position, datas);
            }
        });
    }

    public interface OnPayClickListener {
        void onPayClick(int id, int position, List<FeeDetail> datas);
    }
}
