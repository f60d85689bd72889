/*
 * Builds the home search screen and sends the user on from it. onCreateView inflates the layout,
 * and initViews wires the search box, starts the trending keyword request and sets up the banner.
 * A touch on the search box or an accepted keyword tap adds another fragment over
 * containerMainPzLite and puts it on the back stack. The banner shows or hides depending on a
 * close time kept in SharedPreferences. While it shows, two Firebase listeners keep its image and
 * link current until onDestroyView removes them. The keyword callback and the listeners use fields
 * set by initViews, so they rely on the view having been created first.
 */
package com.evvimex.lite.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvimex.lite.R;
import com.evvimex.lite.core.ApiClient;
import com.evvimex.lite.firebase.AnalyticsLogger;
import com.evvimex.lite.model.KeywordHolder;
import com.evvimex.lite.ui.Logger;
import com.evvimex.lite.ui.MainScreenHelper;
import com.evvimex.lite.view.KeywordListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Home search screen with three parts. A search box opens SearchFragment, a trending keyword list
 * is loaded from the API, and a dismissible banner takes its image and link from the Firebase node
 * "EvvimexLiteBanner".
 */
public class SearchMainFragment extends Fragment {

    private LinearLayout trendingLayout;
    private MainScreenHelper viewHelper;
    private EditText searchEdit;
    /**
     * Time of the last keyword tap on the elapsedRealtime clock, which counts from boot and does
     * not follow wall-clock changes. Starting at 0 lets the first tap through once the device has
     * been up for more than a second.
     */
    private long lastClickTime = 0;
    private ImageButton bannerCloseButton;
    private ImageView bannerImage;
    private LinearLayout bannerLayout;
    /** The banner nodes this view listens to, and its listeners; removed with the view. */
    private DatabaseReference bannerImageReference, bannerLinkReference;
    private ValueEventListener bannerImageListener, bannerLinkListener;

    public static SearchMainFragment newInstance() {
        SearchMainFragment fragment = new SearchMainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initState does nothing and restoreState only logs, so no field is carried across
        // recreation; onCreateView builds the screen again from scratch.
        initState(savedInstanceState);
        if(savedInstanceState != null){
            restoreState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(R.layout.fragment_main_search, container, false);
        initViews(mainView, savedInstanceState);
        return mainView;
    }

    private void initState(Bundle state){

    }

    private void initViews(View mainView, Bundle state){
        Logger.info("SearchMain", "Init");
        // Field assignment, listener wiring and the keyword request run for every new view, a
        // restored one included.
        if(state == null)
            Logger.info("SearchMain", "InitNull");
        // Kept in a field because keywordClickListener later uses this helper to save the tapped
        // keyword as a recent search.
        viewHelper = new MainScreenHelper(getActivity());
        viewHelper.setRootPadding(0);
        trendingLayout = (LinearLayout) mainView.findViewById(R.id.linearTrendingSearch);
        searchEdit = (EditText) mainView.findViewById(R.id.editSearch);
        // A touch listener rather than a click listener, so the search screen opens on the first
        // touch; see searchTouchListener.
        searchEdit.setOnTouchListener(searchTouchListener);
        initBanner(mainView);
        // The request is asynchronous: trendingLayout shows no keywords until topKeywordCallback
        // runs with the answer.
        ApiClient.getInstance().getApiService().getKeywords("topKeyword").enqueue(topKeywordCallback);
    }

    private void initBanner(View mainView){
        bannerImage = (ImageView) mainView.findViewById(R.id.iv_pzlite_banner);
        bannerCloseButton = (ImageButton) mainView.findViewById(R.id.ib_close_banner);
        bannerLayout = (LinearLayout) mainView.findViewById(R.id.linearBanner);
        long timeNow = System.currentTimeMillis();
        // One preference file, named by a string resource, holds both the last close time and the
        // last banner image URL, under keys that are also string resources.
        final SharedPreferences prefs = getContext().getSharedPreferences(getContext().getString(R.string.banner_time), Context.MODE_PRIVATE);
        // Defaults to 0 when the banner was never closed, and 0 always passes the check below.
        // Example: if the banner was closed at 10:00, it stays hidden at 09:59 the next day and
        // shows again at 10:01. At exactly 24 hours it is still hidden, because the test is
        // strict.
        long lastShowTime = prefs.getLong(getContext().getString(R.string.time_save), 0);
        // The banner comes back once a day has passed since it was last closed
        if (lastShowTime + DateUtils.DAY_IN_MILLIS < timeNow) {
            bannerLayout.setVisibility(View.VISIBLE);
            // Closing only hides the layout and stores the time. The Firebase listeners stay
            // attached until onDestroyView, and a later view shows the banner again once the day
            // has passed.
            bannerCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bannerLayout.setVisibility(View.GONE);

                    long timeNow = System.currentTimeMillis();
                    prefs.edit().putLong(getContext().getString(R.string.time_save), timeNow).apply();
                }
            });

            // The URL cached by the last Firebase update is loaded at once, so the banner can show
            // an image before the database answers.
            String savedImageUrl = prefs.getString(getString(R.string.image_url),"");
            Glide.with(getContext()).load(savedImageUrl).into(bannerImage);

            FirebaseDatabase database = FirebaseDatabase.getInstance();
            DatabaseReference firebaseReference = database.getReference("EvvimexLiteBanner");
            bannerImageReference = firebaseReference.child("ImageURL");
            // addValueEventListener reports the current value first and then every change. Each
            // report caches the URL for the next view and loads it into the banner.
            bannerImageListener = bannerImageReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot bannerImageUrl) {
                    final String imageUrl = bannerImageUrl.getValue(String.class);
                    Logger.info("PzLiteBannerImage", "g"+ imageUrl);
                    prefs.edit().putString(getString(R.string.image_url), imageUrl).apply();
                    Glide.with(getContext()).load(imageUrl).into(bannerImage);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            bannerLinkReference = firebaseReference.child("Link");
            // Each link report replaces the image's click listener with a new one that holds that
            // link in s, so a tap opens the latest link. Until the first report arrives, the image
            // gets no click listener from here.
            bannerLinkListener = bannerLinkReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot linkUrl) {
                    final String s = linkUrl.getValue(String.class);
                    Logger.info("PzLiteBannerLink", "" + s);
                    bannerImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.info("ImageCLikc", "yea" + s);
                            // A missing link, or one no installed app can open, is swallowed, and
                            // the tap does nothing.
                            if(s == null)
                                return;
                            try{
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse(s)));
                            }catch(ActivityNotFoundException e){

                            }
                        }
                    });
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            
        }else{
            // Within the day the layout is hidden and no Firebase listener is added for this view.
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("SearchMain", "Resume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("SearchMain", "onStart");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner listeners were added with this view; a new view adds its own.
        if(bannerImageListener != null){
            bannerImageReference.removeEventListener(bannerImageListener);
            bannerLinkReference.removeEventListener(bannerLinkListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info("SearchMain", "SaveState");
    }

    private void restoreState(Bundle state){
        Logger.info("SearchMain", "OnRestore");
    }

    /**
     * Opens SearchFragment on ACTION_DOWN rather than on a click. Returning true for every event
     * consumes the whole gesture, so the EditText's own touch handling never runs and the field
     * does not take focus from the touch.
     */
    View.OnTouchListener searchTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Logger.info("TouchEditSearch", "ActionDown");

                // add, not replace, keeps this fragment's view beneath the new one, and the back
                // stack entry lets back remove SearchFragment again.
                getFragmentManager().beginTransaction()
                        .add(R.id.containerMainPzLite, SearchFragment.newInstance()).setTransition(android.R.animator.fade_in)
                        .addToBackStack(null).commit();
            }
            return true;
        }

    };

    /**
     * The tapped TextView's text is the search term. It is logged as a search event, saved as a
     * recent search and passed as the title argument that SearchResultFragment reads in onCreate.
     */
    View.OnClickListener keywordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View textView){
            Logger.info("textview", "" + ((TextView)textView).getText());
            Logger.info("textview", "" + ((TextView)textView).getWidth());
            Logger.info("textview", "elapseTime:" + (SystemClock.elapsedRealtime()) + "LastClick:" + lastClickTime);
            // Ignore repeated taps within one second
            if(SystemClock.elapsedRealtime() - lastClickTime > 1000){
                String keyword = ((TextView)textView).getText().toString();
                Bundle eventBundle =  new Bundle();
                eventBundle.putString("Keyword", keyword);
                AnalyticsLogger.getInstance().logEvent(AnalyticsLogger.eventSearch, eventBundle);
                viewHelper.saveRecentSearch(keyword);
                Fragment fragment = SearchResultFragment.newInstance();
                Bundle args = new Bundle();
                args.putString("title", keyword);
                fragment.setArguments(args);
                getFragmentManager().beginTransaction().add(R.id.containerMainPzLite, fragment,
                        "SearchResult").addToBackStack(null)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
            }
            // Recorded for every tap, dropped or not, so the gap is measured from the latest tap
            // rather than from the last accepted one.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    };

    Callback<KeywordHolder> topKeywordCallback = new Callback<KeywordHolder>() {
        @Override
        public void onResponse(Call<KeywordHolder> call, Response<KeywordHolder> response){
            // An answer that arrives after the fragment has left its activity has no screen to
            // fill.
            if(!isAdded())
                return;
            if(response.isSuccessful()){
                KeywordHolder keywordHolder = response.body();
                // A null keyword array leaves the trending area empty. Otherwise all keywords go
                // into one KeywordListView whose TextViews share keywordClickListener.
                if(keywordHolder.getKeywords() != null){
                    KeywordListView keywordListView = new KeywordListView(getContext());
                    keywordListView.setTextViewOnClickListener(keywordClickListener);
                    ArrayList<String> keywords = new ArrayList<String>();
                    // Arrays.asList gives a fixed-size view of the array, so its items are copied
                    // into an ArrayList before setKeywords.
                    keywords.addAll(Arrays.asList(keywordHolder.getKeywords()));

                    keywordListView.setKeywords(getActivity(),keywords);
                    trendingLayout.addView(keywordListView);
                }
            }else{
                // Non-success codes and network failures are only logged; nothing is retried and
                // the trending area stays empty.
                Logger.error("Error", "" + response.code());
            }
        }

        @Override
        public void onFailure(Call<KeywordHolder> call, Throwable t){
            Logger.error("Failure", "" + t.getMessage());
        }
    };
}
