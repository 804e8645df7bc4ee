/*
 * Fills MainActivity's @BindView fields from the inflated layout and clears them again on unbind.
 * The constructor looks each id up through the Finder, which throws when a view is missing or has
 * the wrong type, and unbind nulls every field before dropping its own target.
 */
package com.tech.zkai.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tech.zkai.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    /**
     * source is the object views are searched in; each string names the field, for the error
     * raised when a lookup fails.
     */
    public MainActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each id must exist in the layout with the listed type, otherwise binding stops here with
        // an exception before the activity uses any field.
        target.fragment = finder.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
        target.menu1Im = finder.findRequiredViewAsType(source, R.id.menu1_im, "field 'menu1Im'", ImageView.class);
        target.menu1Name = finder.findRequiredViewAsType(source, R.id.menu1_name, "field 'menu1Name'", TextView.class);
        target.menu1Btn = finder.findRequiredViewAsType(source, R.id.menu1_btn, "field 'menu1Btn'", LinearLayout.class);
        target.menu2Im = finder.findRequiredViewAsType(source, R.id.menu2_im, "field 'menu2Im'", ImageView.class);
        target.menu2Name = finder.findRequiredViewAsType(source, R.id.menu2_name, "field 'menu2Name'", TextView.class);
        target.menu2Btn = finder.findRequiredViewAsType(source, R.id.menu2_btn, "field 'menu2Btn'", LinearLayout.class);
        target.menu3Im = finder.findRequiredViewAsType(source, R.id.menu3_im, "field 'menu3Im'", ImageView.class);
        target.menu3Btn = finder.findRequiredViewAsType(source, R.id.menu3_btn, "field 'menu3Btn'", LinearLayout.class);
        target.menu4Im = finder.findRequiredViewAsType(source, R.id.menu4_im, "field 'menu4Im'", ImageView.class);
        target.menu4Name = finder.findRequiredViewAsType(source, R.id.menu4_name, "field 'menu4Name'", TextView.class);
        target.menu4Btn = finder.findRequiredViewAsType(source, R.id.menu4_btn, "field 'menu4Btn'", LinearLayout.class);
        target.menu5Im = finder.findRequiredViewAsType(source, R.id.menu5_im, "field 'menu5Im'", ImageView.class);
        target.menu5Name = finder.findRequiredViewAsType(source, R.id.menu5_name, "field 'menu5Name'", TextView.class);
        target.menu5Btn = finder.findRequiredViewAsType(source, R.id.menu5_btn, "field 'menu5Btn'", LinearLayout.class);
        target.mainBtn = finder.findRequiredViewAsType(source, R.id.main_btn, "field 'mainBtn'", LinearLayout.class);
    }

    /**
     * Clearing target last marks the binding as used, so the null check at entry turns a second
     * unbind into an IllegalStateException.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the views, so any activity code that runs after unbind sees
        // null instead of stale views.
        target.fragment = null;
        target.menu1Im = null;
        target.menu1Name = null;
        target.menu1Btn = null;
        target.menu2Im = null;
        target.menu2Name = null;
        target.menu2Btn = null;
        target.menu3Im = null;
        target.menu3Btn = null;
        target.menu4Im = null;
        target.menu4Name = null;
        target.menu4Btn = null;
        target.menu5Im = null;
        target.menu5Name = null;
        target.menu5Btn = null;
        target.mainBtn = null;

        this.target = null;
    }
}
