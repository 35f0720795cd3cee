/*
 * Reserves room after each child in getItemOffsets and paints the divider into that room in
 * onDraw, so both use the same drawable size. The orientation must match the layout manager's, or
 * the space and the drawing land on the wrong side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the separator drawable after each item, below it for VERTICAL and to its right for
 * HORIZONTAL.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Drawable divider;

    public DividerDecoration(Context context, int orientation, Drawable divider) {
        this.orientation = orientation;
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom inset is set: a drawable 2 px high pushes the next item down by 2
            // px.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // onDraw paints under the items and loops over attached children only, so items off screen
        // get no divider.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The bounds start at the child's bottom edge and span its full width, filling
                // exactly the inset reserved in getItemOffsets.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(canvas);
        }
    }
}
