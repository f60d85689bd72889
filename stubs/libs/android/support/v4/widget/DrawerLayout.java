// Stand-in for the support library's DrawerLayout: a FrameLayout whose children laid out with a
// start or end gravity are drawers, shown over the content when opened and hidden when closed.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    private final Map<Integer, Integer> lockModes = new HashMap<>();

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int index = 0; index < getChildCount(); index++) {
            if (edgeOf(getChildAt(index)) != 0) {
                getChildAt(index).setVisibility(GONE);
            }
        }
    }

    /** The absolute edge (LEFT or RIGHT) of a gravity, 0 for none. */
    private int edge(int gravity) {
        int absolute = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return absolute == Gravity.LEFT || absolute == Gravity.RIGHT ? absolute : 0;
    }

    private int edgeOf(View child) {
        return edge(((LayoutParams) child.getLayoutParams()).gravity);
    }

    private View findDrawer(int gravity) {
        for (int index = 0; index < getChildCount(); index++) {
            if (edgeOf(getChildAt(index)) == edge(gravity)) {
                return getChildAt(index);
            }
        }
        return null;
    }

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    /** Sets the lock mode of the drawer at this edge; locked closed closes it. */
    public void setDrawerLockMode(int lockMode, int gravity) {
        lockModes.put(edge(gravity), lockMode);
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawer(gravity);
        }
    }

    public int getDrawerLockMode(int gravity) {
        Integer mode = lockModes.get(edge(gravity));
        return mode == null ? LOCK_MODE_UNLOCKED : mode;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(GONE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }
}
