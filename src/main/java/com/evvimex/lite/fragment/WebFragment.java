/*
 * Shows a merchant page for one product in a WebView. onCreate reads productId from the arguments,
 * and onCreateView binds the views, loads a redirect URL built from that id with JavaScript on,
 * and logs two analytics events. While the page loads, chromeClient shows progress in the bar and
 * broadcasts it locally. From 80 percent on it hides the bar, and the first time an overlay
 * fragment is found it hides the activity's container and pops the back stack.
 */
package com.evvimex.lite.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evvimex.lite.R;
import com.evvimex.lite.firebase.AnalyticsLogger;

public class WebFragment extends Fragment
{
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout containerLayout;
    /**
     * Read from the "productId" argument; getInt yields 0 when the key is absent.
     */
    int productId;

    public WebFragment()
    {
        // Required empty public constructor
    }

    public static WebFragment newInstance()
    {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //init state
        productId = getArguments().getInt("productId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View webView = inflater.inflate(R.layout.fragment_webview, container, false);
        // bindViews must run before setupWebView and the chrome client, which use the bound
        // fields.
        bindViews(webView);

        setupWebView();
        // Runs each time the view is created, so a recreated view logs both events again.
        trackPageView();

        return webView;
    }

    private void bindViews(View rootView)
    {
        webView = (WebView) rootView.findViewById(R.id.webView);
        // Looked up in the activity's layout, not in this fragment's view, so it refers to a
        // container outside the page.
        containerLayout = (FrameLayout) getActivity().findViewById(R.id.container_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
    }

    private void setupWebView()
    {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.shopping.example/r/redirect?id="+productId+"&ctype=app");
        webView.setWebChromeClient(chromeClient);
    }

    private void trackPageView()
    {
        //Tracking Log
        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventGotoMerchant, null);

        Bundle analyticsBundle = new Bundle();
        // The purchase event carries a fixed currency and value, the same for every product.
        analyticsBundle.putString("currency", "THB");
        analyticsBundle.putInt("value", 1);
        AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventEcommercePurchase, analyticsBundle);
    }

    private final WebChromeClient chromeClient = new WebChromeClient()
    {
        // Becomes true only once an overlay has been found and popped; until then, every step from
        // 80 on checks again.
        boolean overlayShown = false;
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            // Every progress step is broadcast locally as "ProgressIntentServiceUpdate", with the
            // percentage under "progressLoader", while the fragment has an activity.
            Intent progressIntent = new Intent("ProgressIntentServiceUpdate").putExtra("progressLoader", newProgress);
            // The fragment can lose its activity while the page is still loading, so both uses of
            // the activity are guarded.
            if (getActivity() != null)
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(progressIntent);
            // At 79 the bar stays shown; at 80 or more it is hidden.
            if (newProgress >= 80)
            {
                progressBar.setVisibility(View.GONE);

                if (overlayShown == false)
                {
                    if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentByTag("OverlayScreenFragment") != null)
                    {
                        overlayShown = true;
                        containerLayout.setVisibility(View.GONE);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }

            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }
}
