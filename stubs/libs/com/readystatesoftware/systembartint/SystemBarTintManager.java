// Stand-in for the status bar tint library: a view over the status bar's area, at the top of the
// activity's window, painted with the given resource and alpha.
package com.readystatesoftware.systembartint;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SystemBarTintManager {

    private final View tintView;

    public SystemBarTintManager(Activity activity) {
        tintView = new View(activity);
        int height = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        tintView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
    }

    /** Shows or hides the tint. */
    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarAlpha(float alpha) {
        tintView.setAlpha(alpha);
    }

    /** The tint's drawable or colour resource. */
    public void setStatusBarTintResource(int resource) {
        tintView.setBackgroundResource(resource);
    }
}
