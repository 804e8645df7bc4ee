/*
 * Binds each temporary-password record to a list row: the password is tinted by its state, a state
 * label and the house and device names are shown, and the validity window is built from two
 * millisecond timestamps. The adapter keeps its own reference to the current list alongside the
 * base class, so updateDatas and getDatas must stay paired to return what is displayed.
 */
package com.tech.zkai.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tech.zkai.R;
import com.tech.zkai.app.APPApplication;
import com.tech.zkai.base.recyclerview.BaseAdapter;
import com.tech.zkai.base.recyclerview.BaseViewHolder;
import com.tech.zkai.model.TemPwdRecord;
import com.tech.zkai.utils.TimeUtil;

import java.util.List;

public class TemPwdRecordAdapter extends BaseAdapter<TemPwdRecord,BaseViewHolder> {

    /**
     * Mirrors the list handed to the base class; getDatas returns this reference, so updateDatas
     * replaces it before delegating.
     */
    private List<TemPwdRecord> datas;

    public TemPwdRecordAdapter(@LayoutRes int layoutResId, Context mContext, List<TemPwdRecord> datas) {
        super(layoutResId,mContext,datas);
        this.datas = datas;

        this.mContext = mContext;
    }

    @Override
    public void updateDatas(List<TemPwdRecord> datas) {
        this.datas = datas;
        super.updateDatas(datas);
        notifyDataSetChanged();
    }

    @Override
    public List<TemPwdRecord> getDatas() {
        return datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, int position, TemPwdRecord item) {

        TextView temporaryPassword_tv = helper.getView(R.id.temporaryPassword_tv);


        // State 1 tints the whole password with the in-use colour; any other state, including the
        // not-yet-effective ones, gets the invalid colour.
        helper.setText(R.id.temporaryPassword_tv, getSpannableString(item,item.getTemporaryPassword(),temporaryPassword_tv, item.getState()));

        String state_str = "";
        // State 1 maps to the in-use label, 2 to the expired label, and every other value, for
        // example 0, to the pending label.
        if (item != null && item.getState() == 1){
            state_str = "使用中";
        }else if (item != null && item.getState() == 2){
            state_str = "已失效";
        }else {
            state_str = "待生效";
        }

        // Only the first row shows the tips view; the else branch matters because recycled rows
        // keep the visibility they last had.
        if (position==0) {
            helper.setVisible(R.id.tips, true);
        }else {
            helper.setVisible(R.id.tips, false);
        }
        helper.setText(R.id.state_tv, state_str);
        helper.setText(R.id.housesName_tv, item.getHousesName() + " " + item.getDeviceName());

        // Start and end are each formatted as yyyy-MM-dd HH:mm and joined with " - ".
        helper.setText(R.id.time_tv, TimeUtil.getStringForMillis(item.getTakeEffectTime(), "yyyy-MM-dd HH:mm") + " - " +
                TimeUtil.getStringForMillis(item.getInvalidTime(), "yyyy-MM-dd HH:mm"));




    }

    @NonNull
    private SpannableString getSpannableString(TemPwdRecord item, String mTemporaryPassword, TextView temporaryPassword_tv, int mState) {
        SpannableString spannableString = new SpannableString(mTemporaryPassword);

        ForegroundColorSpan span = null;


        if (item != null && mState == 1){
                      span= new
                    ForegroundColorSpan(APPApplication.getApp().getResources().getColor(R.color.tmp_pwd_use));

        }else {
             span= new
                    ForegroundColorSpan(APPApplication.getApp().getResources().getColor(R.color.tmp_pwd_invalid));

        }

        // Turned off so no all-caps transformation is applied over the span-styled text.
        temporaryPassword_tv.setAllCaps(false);
        // The span runs from 0 to the full length, so the entire password takes one colour.
        spannableString.setSpan(span, 0,
                spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
