/*
 * Lists system messages with an unread dot, a title, the content and a formatted notice time, and
 * shows a footer under the last row. The adapter keeps its own list reference, updated before the
 * base update, for the last-position test.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.MessageSystem;
import com.tech.zkai.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class MessageSystemAdapter extends BaseAdapter<MessageSystem, BaseViewHolder> {

    private  List<MessageSystem> datas;
    public MessageSystemAdapter(@LayoutRes int layoutResId, Context mContext, List<MessageSystem> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    @Override
    public void updateDatas(List<MessageSystem> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<MessageSystem> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, MessageSystem messageSystem) {
        // The dot's visibility is the inverse of isRead, so read messages hide it.
        helper.setVisible(R.id.red_dot, !messageSystem.isRead());

        helper.setText(R.id.title_tv, messageSystem.getTitle());
        helper.setText(R.id.content_tv, messageSystem.getContent());
        // getNoticeTime is passed to new Date, so it is read as epoch milliseconds;
        // TimeUtil.showTime formats it with a full date-time pattern.
        helper.setText(R.id.createDate_tv, TimeUtil.showTime(new Date(messageSystem.getNoticeTime()),"yyyy-MM-dd HH:mm:ss"));

        // Compared against the local list, so the footer follows whichever list updateDatas last
        // stored.
        if(datas.size()-1 == position){
            helper.setVisible(R.id.bottom_tv, true);
        } else {
            helper.setVisible(R.id.bottom_tv, false);
        }

    }

}
