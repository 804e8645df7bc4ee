/*
 * Renders message-center summary rows. Each row shows an icon and a title chosen from the
 * message's type code, the content, the creation time, and an unread-count badge. The badge's
 * text, background and padding vary with the count. The adapter holds its own list reference,
 * updated in updateDatas and returned by getDatas, while convert reads only the item.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.MessageCenter;
import com.tech.zkai.utils.Utils;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter<MessageCenter, BaseViewHolder> {

    /**
     * Exposed through getDatas; reassigned in updateDatas before the base update.
     */
    private List<MessageCenter> datas;

    public MessageCenterAdapter(@LayoutRes int layoutResId, Context mContext, List<MessageCenter> data) {
        super(layoutResId, mContext, data);

        this.datas = data;
        this.mContext = mContext;
    }

    @Override
    public void updateDatas(List<MessageCenter> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<MessageCenter> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, MessageCenter item) {

        // Three type codes are recognized; for any other code this call sets neither the icon nor
        // the title.
        if(item.getTitleType().equals("Message_System")){
            helper.setImageDrawable(R.id.item_ic, mContext.getResources().getDrawable(R.drawable.message_system));
            helper.setText(R.id.title_tv, "系统消息");
        } else if(item.getTitleType().equals("Message_Payment")){
            helper.setImageDrawable(R.id.item_ic, mContext.getResources().getDrawable(R.drawable.message_payment));
            helper.setText(R.id.title_tv, "缴费消息");

        }else if(item.getTitleType().equals("Message_Activity")){
            helper.setImageDrawable(R.id.item_ic, mContext.getResources().getDrawable(R.drawable.message_activity));
            helper.setText(R.id.title_tv, "活动消息");
        }

        helper.setText(R.id.content_tv, item.getContent());

        // An empty creation time writes an empty string explicitly instead of skipping, so the
        // field is assigned on every bind.
        if(!Utils.isEmpty(item.getCreationTime())){
            helper.setText(R.id.creationTime_tv, item.getCreationTime());
        } else {
            helper.setText(R.id.creationTime_tv, "");
        }

        TextView numberView =  helper.getView(R.id.number_tv);

        // A count of zero or less makes the badge INVISIBLE, which hides it but keeps its space in
        // the layout, unlike GONE.
        if(item.getNumber() > 0){
            numberView.setVisibility(View.VISIBLE);

            // Badge tiers: 1 to 9 shows the digit on red_round1 with no padding; 10 to 99 shows
            // the number on red_round2 with 6 px horizontal padding; anything above 99 shows a
            // capped label on red_round3. Example: 7 gives "7", 42 gives "42", 150 gives "99+".
            if(item.getNumber()>0 && item.getNumber()<10){
                numberView.setText(item.getNumber()+"");
                numberView.setBackground(mContext.getResources().getDrawable(R.drawable.red_round1));
                numberView.setPadding(0,0,0,0);
            } else if(item.getNumber()>=10 && item.getNumber()<=99){
                numberView.setText(item.getNumber()+"");
                numberView.setBackground(mContext.getResources().getDrawable(R.drawable.red_round2));
                numberView.setPadding(6,0,6,0);

            } else {
                numberView.setText("99+");
                numberView.setBackground(mContext.getResources().getDrawable(R.drawable.red_round3));
                numberView.setPadding(6,0,6,0);

            }

        } else {
            numberView.setVisibility(View.INVISIBLE);
        }
    }

}
