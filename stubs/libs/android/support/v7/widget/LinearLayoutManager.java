// Stand-in for the support library's LinearLayoutManager: a vertical list, as the RecyclerView
// stand-in lays it out.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findLastVisibleItemPosition() {
        return recyclerView.getLastVisiblePosition();
    }

    /** Scrolls to a position with an offset from the top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        recyclerView.scrollToPositionWithOffset(position, offset);
    }
}
