/*
 * Binds ListItem entries to checkable rows and adds alphabetical section headers for a side index
 * bar. A row shows its alpha header only where the alpha changes from the previous row, and only
 * when the list has ten or more items. getPositionForSection finds the first row whose alpha
 * starts with the requested character, so the list must be sorted by alpha for jumps to land on a
 * whole group.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.SectionIndexer;

import com.tech.zkai.R;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.widget.sideBer.ListItem;

import java.util.List;

public class BingRoomHousesAdapter extends BaseAdapter<ListItem, BaseViewHolder> implements SectionIndexer {

    private List<ListItem> datas; //要显示的数据集合

    public BingRoomHousesAdapter(@LayoutRes int layoutResId, Context mContext, List<ListItem> data) {
        super(layoutResId, mContext, data);
        this.datas = data;
        this.mContext = mContext;
    }

    public void updateDatas(List<ListItem> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<ListItem> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, final int position, final ListItem item) {
        helper.setText(R.id.name_tv, item.getCaption());
        if (item.isChecked()) {
            helper.setChecked(R.id.bing_room_checkbox, true);
        } else {
            helper.setChecked(R.id.bing_room_checkbox, false);
        }
        // Neighbouring alphas are read from the adapter's own list, so it must match the list the
        // base class binds by position.
        String itemAlpha = datas.get(position).getAlpha();
        // The first row has no predecessor, so it compares against a single space, which is not
        // empty and usually differs from its alpha, and its header is therefore shown.
        String preAlpha = "";
        if (position - 1 >= 0) {
            preAlpha = datas.get(position - 1).getAlpha();
        } else {
            preAlpha = " ";
        }
        // 当当前全拼相同时，不显示sectionName
        if (TextUtils.isEmpty(itemAlpha) || datas.size() < 10) {
            // Lists with fewer than ten items never show headers. Otherwise, with alphas A, A, B,
            // row 0 shows A, row 1 hides its header and row 2 shows B.
            helper.setVisible(R.id.alpha, View.GONE);
        } else if (TextUtils.isEmpty(itemAlpha) || TextUtils.isEmpty(preAlpha) || (preAlpha.equals(itemAlpha))) {
            helper.setVisible(R.id.alpha, View.GONE);
        } else {
            helper.setVisible(R.id.alpha, View.VISIBLE);
            helper.setText(R.id.alpha, itemAlpha);
        }

    }

    @Override
    public Object[] getSections() {
        // Returns no section labels, so the index bar has to supply its own characters.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {

        // '!' always maps to the top. Any other section returns the index of the first item whose
        // alpha starts with that character, or -1 when nothing matches.
        if (section == '!') {
            return 0;
        } else {
            for (int i = 0; i < datas.size(); i++) {
                String alpha = datas.get(i).getAlpha();
                if (!TextUtils.isEmpty(alpha)) {
                    char fl = alpha.charAt(0);
                    if (fl == section) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }
}
