/*
 * Lists the closets of one room, titled with the room name, with the place name on the back label.
 * onCreate resolves the place and room from uuids in the arguments or saved state through
 * DataManager and puts the room's closets into the inherited adapter. onCreateView binds the views
 * and attaches that adapter, but only when a room was resolved. onSaveInstanceState writes both
 * uuids back for recreation, and user actions go out as EventBus events.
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
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.util.AppFonts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClosetsFragment extends BasePlacesFragment {

    @BindView(R.id.back_button) TextView backButtonText;
    @BindView(R.id.back_button_container) LinearLayout backButtonContainer;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.areas_list) RecyclerView areasList;
    @BindView(R.id.add_new_items_layout) LinearLayout addNewItemsLayout;
    @BindView(R.id.add_description) TextView addDescription;
    @BindView(R.id.youtube_button) ImageView youtubeButton;

    /**
     * Used only for the back label and getPlace; the list is filled from room alone.
     */
    private Place place;
    private Room room;


    public Place getPlace() {
        return place;
    }

    public Room getRoom() {
        return room;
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

        // Without a room the adapter stays empty, and onCreateView skips all setup, so the layout
        // gets no adapter, no listeners and no texts.
        if (room != null) {
            // Copying into a new List<ThingElement> passes the closets in the adapter's element
            // type without handing over the room's own list.
            List<ThingElement> closets = new ArrayList<>();
            closets.addAll(room.closets);
            placesAdapter.setData(closets);
        }
    }

    /**
     * No null check on the bundle here; onCreate only passes non-null bundles.
     */
    private void readBundle(Bundle bundle) {
        if (bundle.containsKey(ParcelConstants.PLACE_ID)) {
            place = DataManager.instance.getPlaceForUuid(bundle.getString(ParcelConstants.PLACE_ID));
        }
        if (bundle.containsKey(ParcelConstants.ROOM_ID)) {
            room = DataManager.instance.getRoomForUuid(bundle.getString(ParcelConstants.ROOM_ID));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null fields are skipped, so after recreation readBundle leaves them null as before.
        if (place != null) {
            outState.putString(ParcelConstants.PLACE_ID, place.uuid);
        }
        if (room != null) {
            outState.putString(ParcelConstants.ROOM_ID, room.uuid);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_closets, container, false);
        ButterKnife.bind(this, view);

        if (room != null) {
            title.setText(room.name);
            // Reads place.name whenever a room is present, so a room uuid must always come with
            // its place uuid.
            backButtonText.setText(place.name);
            backButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BACK_CLICKED));
                }
            });

            areasList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            areasList.setAdapter(placesAdapter);
            // The adapter is attached and was filled in onCreate, so the count checked here is the
            // room's closet count.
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
     * Shows the add prompt only for an empty, editable list: a room with 0 closets in normal mode
     * shows it, and a tap posts NO_ITEMS_ADD_ITEM; 3 closets, or read-only mode, hide it. It is
     * called from onCreateView only inside the room branch.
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
