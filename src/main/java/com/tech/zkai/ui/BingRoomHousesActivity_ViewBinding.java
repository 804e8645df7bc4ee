/*
 * Connects BingRoomHousesActivity's annotated view fields to the views in a given source and
 * releases them again. The constructor looks up each id and assigns the result straight into the
 * activity's fields, and unbind sets every one of those fields back to null. A binding can be
 * released once: the second unbind finds target already cleared and throws. After unbind the
 * activity's view fields are null, so code touching them must run between binding and unbinding.
 */
package com.tech.zkai.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tech.zkai.R;
import com.tech.zkai.widget.sideBer.SideBar;

public class BingRoomHousesActivity_ViewBinding<T extends BingRoomHousesActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks this binding as
     * released.
     */
    protected T target;

    public BingRoomHousesActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails when the id is absent or the view has another
        // type, and the quoted field name labels that error.
        target.leftBtn = finder.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", ImageView.class);
        target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.rightBtn = finder.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
        target.titleRl = finder.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
        target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", ImageView.class);
        target.tipSelectTv = finder.findRequiredViewAsType(source, R.id.tip_select_tv, "field 'tipSelectTv'", TextView.class);
        target.headRl = finder.findRequiredViewAsType(source, R.id.head_rl, "field 'headRl'", RelativeLayout.class);
        target.buildingListView = finder.findRequiredViewAsType(source, R.id.building_listView, "field 'buildingListView'", RecyclerView.class);
        target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.searchBtn = finder.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
        target.searchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.searchRl = finder.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
        target.lineTitle = finder.findRequiredViewAsType(source, R.id.lineTitle, "field 'lineTitle'", TextView.class);
        target.cleanBtn = finder.findRequiredViewAsType(source, R.id.clean_btn, "field 'cleanBtn'", ImageView.class);
        target.sideBar = finder.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Stops a second unbind, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls each field bound in the constructor, in the same order.
        target.leftBtn = null;
        target.titleName = null;
        target.rightBtn = null;
        target.titleRl = null;
        target.noData = null;
        target.tipSelectTv = null;
        target.headRl = null;
        target.buildingListView = null;
        target.refreshLayout = null;
        target.searchBtn = null;
        target.searchEt = null;
        target.searchRl = null;
        target.lineTitle = null;
        target.cleanBtn = null;
        target.sideBar = null;

        // Cleared last, so any later unbind call hits the check above.
        this.target = null;
    }
}
