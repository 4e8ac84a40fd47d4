/*
 * Sizes a RecyclerView from its first item rather than from all its children when it holds two or
 * more items. With two or three items the view is three item-widths wide; with four or more it
 * takes the offered width. In both cases it is one item tall.
 */
package com.rentavan.app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdaptiveLayoutManager extends LinearLayoutManager {

    public AdaptiveLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);

        // With 0 or 1 item the size from super.onMeasure stands. Example: a first item of 120×80
        // px gives 360×80 with 3 items, and 1080×80 with 6 items under a 1080 px width spec.
        if (state.getItemCount() > 1) {
            View itemView = recycler.getViewForPosition(0);
            if (state.getItemCount() < 4) {
                if (itemView != null) {
                    measureChild(itemView, 0, 0);
                    int measuredWidth = itemView.getMeasuredWidth();
                    int measuredHeight = itemView.getMeasuredHeight();
                    setMeasuredDimension(measuredWidth * 3, measuredHeight);
                }
            } else {
                if (itemView != null) {
                    measureChild(itemView, 0, 0);
                    int measuredHeight = itemView.getMeasuredHeight();
                    setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), measuredHeight);
                }
            }
        }
    }
}
