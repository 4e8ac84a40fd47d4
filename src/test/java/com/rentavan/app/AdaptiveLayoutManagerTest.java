/*
 * Checks how AdaptiveLayoutManager sizes a RecyclerView that is measured at exactly 480 by 800.
 * The helper builds a list of equal-width items, each 50 px tall, and measures it twice around one
 * layout. The test then asserts the resulting width and height for three, five and one item, and
 * for items that fill the parent.
 */
package com.rentavan.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptiveLayoutManagerTest {
    /** A RecyclerView of count itemWidth x 50 px items, measured at exactly 480 x 800 after a first layout. */
    private static RecyclerView measured(final int count, final int itemWidth) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new AdaptiveLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                // Each item asks for itemWidth by 50 px, so itemWidth may also be MATCH_PARENT, as
                // in the last assertion.
                item.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, 50));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        int width = MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY);
        recyclerView.measure(width, height);
        recyclerView.layout(0, 0, 480, 800);
        // The first measure and layout create the item views; requestLayout and the second measure
        // let the manager size the list from an existing first item.
        recyclerView.requestLayout();
        recyclerView.measure(width, height);
        return recyclerView;
    }

    @Test
    public void sizesTheListFromItsFirstItem() {
        RecyclerView three = measured(3, 100);
        // Three 100 px items give 300, the sum of their widths, and the list takes the 50 px
        // height of one row.
        assertEquals(300, three.getMeasuredWidth());
        assertEquals(50, three.getMeasuredHeight());
        RecyclerView five = measured(5, 100);
        // Five items would sum to 500, more than the 480 offered, so the width stays at 480 while
        // the height still shrinks to 50.
        assertEquals(480, five.getMeasuredWidth());
        assertEquals(50, five.getMeasuredHeight());
        RecyclerView one = measured(1, 100);
        // A single item leaves the list at the full 480 by 800.
        assertEquals(480, one.getMeasuredWidth());
        assertEquals(800, one.getMeasuredHeight());
        // an item as wide as the list is measured with the list's whole width
        assertEquals(3 * 480, measured(3, ViewGroup.LayoutParams.MATCH_PARENT).getMeasuredWidth());
    }
}
