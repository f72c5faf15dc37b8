/*
 * Registers its own OnScrollListener at construction and compares each scroll event's first
 * visible row and that row's top offset with the previous event's to pick a direction. The bottom
 * callback fires on every scroll event while the last row is visible, not once.
 */
package com.normevo.granitec.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.normevo.granitec.callbacks.OnDetectScrollListener;

/**
 * A ListView that tells its listener whether the list moves up or down and when the last row
 * comes into view.
 */
public class ScrollListenerListView extends ListView {
    private OnDetectScrollListener onDetectScrollListener;
    /**
     * Both start at 0, so the first event is compared with row 0 at offset 0.
     */
    private int oldFirstVisibleItem;
    private int oldTop;

    public ScrollListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onDetectScrollListener == null || visibleItemCount == 0) {
                    return;
                }
                View first = view.getChildAt(0);
                // A missing first child counts as top 0.
                int top = first != null ? first.getTop() : 0;
                // Content moving up means the user scrolls down the list.
                if (firstVisibleItem > oldFirstVisibleItem || (firstVisibleItem == oldFirstVisibleItem && top < oldTop)) {
                    onDetectScrollListener.onDownScrolling();
                } else if (firstVisibleItem < oldFirstVisibleItem || top > oldTop) {
                    // For example, the same first row with its top moving from -40 to -20 is
                    // upward; when neither changes, as on a layout pass, nothing fires.
                    onDetectScrollListener.onUpScrolling();
                }
                oldFirstVisibleItem = firstVisibleItem;
                oldTop = top;
                // For example, rows 15 to 19 visible of 20 gives 15 + 5 >= 20, so the end is
                // reached; a list shorter than the screen reports it on each event.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onDetectScrollListener.onBottomScrollReached();
                }
            }
        });
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
    }
}
