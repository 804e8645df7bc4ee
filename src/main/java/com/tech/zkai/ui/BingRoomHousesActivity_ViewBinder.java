/*
 * Hands ButterKnife a BingRoomHousesActivity_ViewBinding for the given activity and view source,
 * whose unbind later releases the views.
 */
package com.tech.zkai.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BingRoomHousesActivity_ViewBinder implements ViewBinder<BingRoomHousesActivity> {

    @Override
    public Unbinder bind(Finder finder, BingRoomHousesActivity target, Object source) {
        return new BingRoomHousesActivity_ViewBinding<>(target, finder, source);
    }

}
