/*
 * Adds equal spacing around each RecyclerView item without doubling the gap between rows.
 */
package com.alvatra.dplight.fragment.fragment.home.devicelist;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // Only the first item gets a top gap, and later rows rely on the bottom gap of the row
        // above. With spacing 8 this gives 8 px between rows, not 16.
        if(parent.getChildPosition(view) == 0)
            outRect.top = spacing;
    }
}
