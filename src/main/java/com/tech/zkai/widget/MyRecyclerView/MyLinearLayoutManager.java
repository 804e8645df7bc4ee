package com.tech.zkai.widget.MyRecyclerView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** Vertical layout that does not scroll by itself, so a list inside a ScrollView shows all rows. */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
