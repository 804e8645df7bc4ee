/*
 * Draws the section strings as equal-height cells down the view and turns touches into a cell
 * index. While a finger is down, the bar gets a grey tint. Each newly entered cell is highlighted
 * and sent once to the list, which scrolls to the adapter's position for that string's first
 * character. Lifting or cancelling the touch clears the highlight and tint. init replaces the
 * strings and resets the highlight.
 */
package com.tech.zkai.widget.sideBer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index of section letters. Touching a letter scrolls the list set by setListView to
 * the adapter's position for that letter (its SectionIndexer).
 */
public class SideBar extends View {

    private List<String> sections = new ArrayList<>();
    private RecyclerView listView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted cell, or -1 for none; it also stops a drag within one cell from
     * scrolling again.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void init(List<String> sections) {
        // The given list is kept rather than copied, so later changes to it show on the next draw.
        this.sections = sections == null ? new ArrayList<String>() : sections;
        choose = -1;
        invalidate();
    }

    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sections.isEmpty()) {
            return;
        }
        // Cell height is the view height over the count, so 26 strings on 520 px give 20 px each.
        float cell = (float) getHeight() / sections.size();
        for (int i = 0; i < sections.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            // Subtracting half of descent plus ascent centres the glyphs on the cell's middle;
            // cell 2 at 20 px has its middle at 50.
            canvas.drawText(sections.get(i), getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (sections.isEmpty()) {
            return false;
        }
        // Touch Y maps to a cell: y 45 on 520 px with 26 cells gives 45/520*26 = 2.25, so index 2.
        // A drag below the view gives an index at or past the count, which the range check
        // ignores.
        int index = (int) (event.getY() / getHeight() * sections.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                if (index != choose && index >= 0 && index < sections.size()) {
                    choose = index;
                    select(sections.get(index));
                }
                break;
        }
        invalidate();
        // Returning true keeps the moves and the final up of this gesture coming here.
        return true;
    }

    private void select(String letter) {
        // Quietly does nothing without a list, with an adapter that is not a SectionIndexer, or
        // for an empty string.
        if (listView == null || !(listView.getAdapter() instanceof SectionIndexer) || letter.length() == 0) {
            return;
        }
        // The first char is passed as the section number, so the adapter must index sections by
        // character code, with 'A' as 65.
        int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(letter.charAt(0));
        if (position < 0) {
            return;
        }
        // A LinearLayoutManager puts the row at the top edge, while plain scrollToPosition only
        // scrolls until the row is visible.
        if (listView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) listView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            listView.scrollToPosition(position);
        }
    }
}
