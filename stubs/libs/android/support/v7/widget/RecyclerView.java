// Stand-in for the support library's RecyclerView, built on the framework's ListView: it shows its
// adapter's view holders, scrolls, reports scrolls to its listeners and keeps a position to scroll
// to across an adapter change, as RecyclerView does.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ListView {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter {
        private BaseAdapter shown;

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (shown != null) {
                shown.notifyDataSetChanged();
            }
        }
    }

    public static class LayoutParams extends AbsListView.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        /** The number of child views shown. */
        public int getChildCount() {
            return recyclerView.getChildCount();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private LayoutManager layoutManager;
    private int pendingPosition = -1;
    private int pendingOffset;
    private int lastFirst = -1;
    private int lastCount = -1;
    private int lastTop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
                // like RecyclerView, listeners hear of a layout only when the shown range moved
                if (firstVisibleItem == lastFirst && visibleItemCount == lastCount && top == lastTop) {
                    return;
                }
                // When the first visible item changes, listeners get dy 0, unlike RecyclerView,
                // which reports the pixels scrolled. With the same first item, a top moving from
                // -10 to -30 gives dy 20. dx is 0 here in every case.
                int dy = firstVisibleItem == lastFirst ? lastTop - top : 0;
                lastFirst = firstVisibleItem;
                lastCount = visibleItemCount;
                lastTop = top;
                for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScrolled(RecyclerView.this, 0, dy);
                }
            }
        });
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(final Adapter adapter) {
        adapter.shown = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView == null
                        ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                // Keeps the holder in the item view's tag, which RecyclerView does not use, so a
                // tag that app code sets on itemView is overwritten here and breaks reuse.
                holder.itemView.setTag(holder);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        lastFirst = -1;
        super.setAdapter(adapter.shown);
        if (pendingPosition >= 0) {
            setSelectionFromTop(pendingPosition, pendingOffset);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    void scrollToPositionWithOffset(int position, int offset) {
        pendingPosition = position;
        pendingOffset = offset;
        setSelectionFromTop(position, offset);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        pendingPosition = -1;
    }
}
