/*
 * Shows a product overlay with a name, description, store and image taken from one of two
 * parcelled objects in the arguments, plus a bar whose layout weight follows progress broadcasts.
 * onCreate reads the arguments and registers the broadcast receiver, onCreateView fills the text,
 * onStart loads the images with Glide, and onDestroy unregisters the receiver. The text binding in
 * initViews and the image loading in onStart both prefer the ProductGroupDao and use the Product
 * only when it is absent. Its two buttons leave the overlay, one by popping the fragment back
 * stack and the other by finishing the host activity.
 */
package com.evvimex.lite.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evvimex.lite.R;
import com.evvimex.lite.model.dao.Product;
import com.evvimex.lite.model.dao.ProductGroupDao;

public class OverlayFragment extends Fragment {

    private Toolbar toolbar;
    private com.evvimex.lite.model.Product productData;
    private ProductGroupDao productGroupDao;
    private Product productGroup;
    private TextView topicText, detailsText, merchantText;
    private Button shopNowButton, closeButton;
    private ImageView productImage, overlayImage;
    /**
     * Only the layout params of this view change, through progressReceiver; its visibility is
     * never touched here.
     */
    private View progressBar;

    /**
     * The empty Bundle keeps the getArguments() calls in onCreate off null; callers put the
     * ProductGroupDAO, ProductGroup or productData parcelables into it before the fragment is
     * created.
     */
    public static OverlayFragment newInstance() {
        OverlayFragment fragment = new OverlayFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives null, and the binding code then falls back to the other object.
        productGroupDao = getArguments().getParcelable("ProductGroupDAO");
        productGroup = getArguments().getParcelable("ProductGroup");
        productData = getArguments().getParcelable("productData");
        // This receiver is registered here and unregistered in onDestroy(), so it stays active
        // across the whole span between the two calls.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(progressReceiver, new IntentFilter("ProgressIntentServiceUpdate"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_overlay_screen, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        progressBar = view.findViewById(R.id.v_progress_bar_loader);
        // The toolbar is looked up in the host activity's layout, not in this fragment's view, so
        // the activity must contain webview_toolbar.
        toolbar = (Toolbar) getActivity().findViewById(R.id.webview_toolbar);
        topicText = (TextView) view.findViewById(R.id.tv_topic);
        detailsText = (TextView) view.findViewById(R.id.tv_details);
        shopNowButton = (Button) view.findViewById(R.id.btn_shop_now);
        shopNowButton.setOnClickListener(shopNowClickListener);
        closeButton = (Button) view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(closeClickListener);
        productImage = (ImageView) view.findViewById(R.id.iv_overlay_product_image);
        overlayImage = (ImageView) view.findViewById(R.id.iv_overlay_screen);
        // The fixed background colour fills the image view until Glide delivers the image in
        // onStart.
        overlayImage.setBackgroundColor(0xFFFFA400);
        merchantText = (TextView) view.findViewById(R.id.tv_by_merchant);
        // When both objects are present, the ProductGroupDao's text is shown; the else branch
        // reads productGroup.
        if (productGroupDao != null) {
            topicText.setText(productGroupDao.getName());
            detailsText.setText(productGroupDao.getDescription());
            merchantText.setText(productGroupDao.getStore());
        } else {
            topicText.setText(productGroup.getName());
            detailsText.setText(productGroup.getDescription());
            merchantText.setText(productGroup.getStore());
        }
        // Locks the navigation drawer closed so it cannot be swiped open over the overlay; this
        // class never unlocks it.
        DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Left empty, so this fragment adds no items of its own to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    /**
     * Pops the top back-stack entry, which leaves the overlay but keeps the activity running.
     */
    View.OnClickListener shopNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    };

    /**
     * Ends the whole host activity rather than removing only this fragment.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    /**
     * Images are requested on every start, not once per view; both image views load the same URL.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (productGroupDao != null) {
            Glide.with(getContext()).load(productGroupDao.getImage()).apply(RequestOptions.a()).into(productImage);
            Glide.with(getContext()).load(productGroupDao.getImage()).apply(RequestOptions.a()).into(overlayImage);
        } else if (productGroup != null) {
            Glide.with(getContext()).load(productGroup.getImage()).apply(RequestOptions.a()).into(productImage);
            Glide.with(getContext()).load(productGroup.getImage()).apply(RequestOptions.a()).into(overlayImage);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the activity to rebuild its options menu each time this overlay resumes.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(progressReceiver);
    }

    /**
     * Turns each ProgressIntentServiceUpdate broadcast into a layout weight for progressBar.
     */
    protected BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the progressLoader extra sets the weight to 0.
            int progress = intent.getIntExtra("progressLoader", 0);
            // The cast holds only while the bar sits inside a LinearLayout; its share of the row
            // is its weight against its siblings' weights, so a progress of 40 sets weight 40.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
            params.weight = progress;
            // Setting the params back is what makes the view lay out again with the new weight.
            progressBar.setLayoutParams(params);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
