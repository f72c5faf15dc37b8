/*
 * Told by a scrolling list which way it moves and when its end shows.
 */
package com.normevo.granitec.callbacks;

public interface OnDetectScrollListener {
    void onUpScrolling();

    void onDownScrolling();

    void onBottomScrollReached();
}
