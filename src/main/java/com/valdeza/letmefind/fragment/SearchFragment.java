/*
 * Live search screen: text typed into the search box is trimmed, lowercased and looked up through
 * DataManager, and the matches are shown in a vertical list. That list is backed by one adapter
 * that lasts as long as the fragment. Two RxJava chains watch the same text field: a debounced one
 * runs the search, and one without debounce keeps the clear icon in step with every keystroke.
 * Clear empties both the box and the list. Cancel does the same, also hides the keyboard and posts
 * SEARCH_CANCELLED on the default EventBus. A banner ad is loaded into its own container.
 */
package com.valdeza.letmefind.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.adapter.SearchElementsAdapter;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.rx.MyObservables;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.KeyboardHelper;
import com.valdeza.letmefind.view.AdViewCreator;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends Fragment {

    @BindView(R.id.search_list)
    RecyclerView searchList;
    @BindView(R.id.search)
    public EditText searchEditText;
    @BindView(R.id.clear_icon)
    LinearLayout clearButton;
    @BindView(R.id.cancel)
    TextView cancelButtonText;
    @BindView(R.id.ad_container)
    LinearLayout adContainer;

    /**
     * Built in onCreate rather than onCreateView, so the same adapter and its current results are
     * reattached whenever the view is recreated.
     */
    private SearchElementsAdapter searchElementsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchElementsAdapter = new SearchElementsAdapter(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);

        searchList.setAdapter(searchElementsAdapter);
        // Adapter updates never change the list's own size, so the RecyclerView can skip measuring
        // itself again when items change.
        searchList.setHasFixedSize(true);
        searchList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The 300 ms debounce runs the search only once typing pauses: typing "s", "sh", "shoe"
        // within 300 ms gives one search for "shoe". distinctUntilChanged then drops a value equal
        // to the previous one, for example a word deleted and retyped before the pause ended.
        MyObservables.observableEditTextOnTextChange(searchEditText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String result) throws Exception {
                        // Debounce emits from a timer thread, so view work is posted to the UI
                        // thread. It runs only while the fragment still has an activity.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clearButton.setVisibility(result.length() == 0 ? View.GONE : View.VISIBLE);

                                    findAndShowElements(result);
                                }
                            });
                        }
                    }
                });

        // Has no debounce, so the clear icon shows or hides the moment the text becomes non-empty
        // or empty. The search itself waits for the chain above.
        MyObservables.observableEditTextOnTextChange(searchEditText)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String result) throws Exception {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    clearButton.setVisibility(result.length() == 0 ? View.GONE : View.VISIBLE);
                                }
                            });
                        }
                    }
                });


        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also reaches both chains, but the list is cleared at once
                // instead of after the debounce delay.
                searchEditText.setText("");
                searchElementsAdapter.clearData();

                if (!searchEditText.hasFocus()) {
                    // Puts focus back on the search box so the user can type again right after
                    // clearing.
                    searchEditText.requestFocus();
                }
            }
        });

        cancelButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.hideKeyboard(getActivity());
                searchEditText.setText("");
                searchElementsAdapter.clearData();

                // Other components subscribed to the default EventBus learn of the cancelled
                // search through this event.
                EventBus.getDefault().post(new DefaultEvent(BusEvent.SEARCH_CANCELLED));
            }
        });

        configureAdView();

        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, cancelButtonText, searchEditText);

        return view;
    }

    /**
     * Blank or whitespace-only input empties the list without a lookup. Any other input is trimmed
     * and lowercased before the lookup, so "  Shoe " is searched as "shoe", and the adapter's
     * contents are replaced with the result.
     */
    private void findAndShowElements(String phrase) {
        String trimmedPhrase = phrase.trim();
        if (trimmedPhrase.equals("")) {
            searchElementsAdapter.clearData();
        } else {
            List<ThingElement> result = DataManager.instance.findElementsForName(trimmedPhrase.toLowerCase());
            searchElementsAdapter.refreshData(result);
        }
    }

    private void configureAdView() {
        // The banner is added to its container first, then the ad request is sent for it.
        AdView adView = new AdViewCreator().createBannerAd(getActivity());
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
