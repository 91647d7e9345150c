/*
 * Lists the rooms of one place, titled with the place name. onCreate resolves the place from
 * PLACE_ID in the arguments or saved state and fills the inherited adapter with its rooms.
 * onCreateView binds the views and, only when a place was found, attaches the adapter and wires
 * the back, youtube and add-item actions as EventBus events. onSaveInstanceState stores the place
 * uuid so recreation resolves the same place.
 */
package com.valdeza.letmefind.fragment.place;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.valdeza.letmefind.data.ParcelConstants;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.util.AppFonts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomsFragment extends BasePlacesFragment {

    @BindView(R.id.back_button) TextView backButtonText;
    @BindView(R.id.back_button_container) LinearLayout backButtonContainer;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.rooms_list) RecyclerView roomsList;
    @BindView(R.id.add_new_items_layout) LinearLayout addNewItemsLayout;
    @BindView(R.id.add_description) TextView addDescription;
    @BindView(R.id.youtube_button) ImageView youtubeButton;

    /**
     * Resolved from PLACE_ID; both the list contents and the title come from it.
     */
    private Place place;


    public Place getPlace() {
        return place;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority; saved state is read only when the fragment has none.
        if (getArguments() != null) {
            readBundle(getArguments());
        } else if (savedInstanceState != null) {
            readBundle(savedInstanceState);
        }

        // Without a place the adapter stays empty, and onCreateView leaves the layout without an
        // adapter or listeners.
        if (place != null) {
            // A new list in the adapter's element type, so the place's own rooms list is not
            // handed over.
            List<ThingElement> rooms = new ArrayList<>();
            rooms.addAll(place.rooms);
            placesAdapter.setData(rooms);
        }
    }

    /**
     * No null check on the bundle here; onCreate only passes non-null bundles.
     */
    private void readBundle(Bundle bundle) {
        if (bundle.containsKey(ParcelConstants.PLACE_ID)) {
            place = DataManager.instance.getPlaceForUuid(bundle.getString(ParcelConstants.PLACE_ID));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when null, so after recreation the place stays null and the list stays empty.
        if (place != null) {
            outState.putString(ParcelConstants.PLACE_ID, place.uuid);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rooms, container, false);
        ButterKnife.bind(this, view);

        if (place != null) {
            // Only the title is set from the place; the back label keeps its layout text and is
            // only given a font below.
            title.setText(place.name);
            backButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BACK_CLICKED));
                }
            });
            roomsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            roomsList.setAdapter(placesAdapter);
            // The adapter was filled in onCreate, so the check sees the place's room count.
            showAddInfoIfRequired();
            youtubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.OPEN_YOUTUBE));
                }
            });
            AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, backButtonText, title);
            AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, addDescription);

        }
        return view;
    }


    /**
     * Shows the add prompt only for an empty, editable list: a place with 0 rooms in normal mode
     * shows it, and a tap posts NO_ITEMS_ADD_ITEM; any rooms, or read-only mode, hide it.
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
