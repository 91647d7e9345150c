/*
 * Top of the hierarchy: lists every place held by DataManager, with no back label. onCreate copies
 * DataManager.instance.places into the inherited adapter, and onCreateView binds the views,
 * attaches the adapter and decides whether to show the empty-state prompt. Unlike the room and
 * closet lists it reads no arguments or saved state, because its data needs no parent uuid.
 */
package com.valdeza.letmefind.fragment.place;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.util.AppFonts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlacesFragment extends BasePlacesFragment {

    @BindView(R.id.title) TextView title;
    @BindView(R.id.places_rv) RecyclerView placesList;
    @BindView(R.id.add_new_items_layout) LinearLayout addNewItemsLayout;
    @BindView(R.id.add_description) TextView addDescription;
    @BindView(R.id.youtube_button) ImageView youtubeButton;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy is a snapshot: places added to DataManager.places later are not in it, and
        // addItems is the inherited way to append them.
        List<ThingElement> places = new ArrayList<>();
        places.addAll(DataManager.instance.places);
        placesAdapter.setData(places);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places, container, false);
        ButterKnife.bind(this, view);

        placesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        placesList.setAdapter(placesAdapter);

        // Runs after setAdapter, on the count set in onCreate; e.g. zero places in normal mode
        // shows the prompt.
        showAddInfoIfRequired();
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, title);
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, addDescription);
        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DefaultEvent(BusEvent.OPEN_YOUTUBE));
            }
        });

        return view;
    }

    /**
     * Shows the add prompt only for an empty, editable list, and sets a new listener on each
     * visible call. addItems and removeItem do not re-evaluate the prompt, so the host calls this
     * afterwards.
     */
    public void showAddInfoIfRequired() {
        if (placesAdapter.getItemCount() == 0 && !readOnlyMode) {
            addNewItemsLayout.setVisibility(View.VISIBLE);
            addNewItemsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.NO_ITEMS_ADD_ITEM));
                }
            });
        } else {
            addNewItemsLayout.setVisibility(View.GONE);
        }
    }

}
