/*
 * Reserves one pixel under each cell in getItemOffsets and paints that gap in onDraw, both
 * skipping the cell at the adapter's last position. The colour is read once, when the decoration
 * is created.
 */
package com.allevan.android.goevent.goframework.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * A one-pixel line in the "list_cell_separator" colour below each cell but the last.
 */
public class CellDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public CellDividerItemDecoration(Context context) {
        paint.setColor(GOColorManager.from(context).getColor("list_cell_separator"));
    }

    /**
     * Compares adapter positions, so the last item is recognised even when it is not the last
     * child on screen.
     */
    private static boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : 1);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent)) {
                // The line spans the list's width inside its horizontal padding and fills the
                // one-pixel offset just below the child.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
            }
        }
    }
}
