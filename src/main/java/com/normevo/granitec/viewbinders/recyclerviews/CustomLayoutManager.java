/*
 * A linear layout manager whose smooth scrolls move at a fixed physical speed: each call builds a
 * new LinearSmoothScroller, aims it at the target position and starts it.
 */
package com.normevo.granitec.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.normevo.granitec.utils.Utilities;

public class CustomLayoutManager extends LinearLayoutManager {

    private Context mContext;
    /**
     * Time to scroll one inch; dividing by the screen's dots per inch turns it into milliseconds
     * per pixel.
     */
    private static final float MILLISECONDS_PER_INCH = 300f;


    public CustomLayoutManager(Context context) {
        super(context);
        mContext=context;

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext){
            //This controls the direction in which smoothScroll looks
            //for your view
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return CustomLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to
            //scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                Utilities.log("Speed MS", ""+MILLISECONDS_PER_INCH / displayMetrics.densityDpi);
                // At 420 dpi this is 300 / 420, about 0.71 ms per pixel, so 1000 pixels take about
                // 714 ms. At 160 dpi it is 1.875 ms per pixel, so one inch always takes about 300
                // ms whatever the density.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);

    }
}
