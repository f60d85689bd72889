// Stand-in for the support library's ListPopupWindow: the framework's own one under short names.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class ListPopupWindow extends android.widget.ListPopupWindow {

    public ListPopupWindow(Context context) {
        super(context);
    }

    public void a(ListAdapter adapter) {
        setAdapter(adapter);
    }

    /** Anchor. */
    public void b(View anchor) {
        setAnchorView(anchor);
    }

    /** Width. */
    public void f(int width) {
        setWidth(width);
    }

    /** Vertical offset. */
    public void d(int offset) {
        setVerticalOffset(offset);
    }

    public void a(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** Shows the popup. */
    public void a() {
        show();
    }

    /** Dismisses it. */
    public void c() {
        dismiss();
    }

    /** Whether it is showing. */
    public boolean d() {
        return isShowing();
    }
}
