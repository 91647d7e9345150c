/*
 * Screen for one closet in a room that offers to add an area photo. Room and closet are resolved
 * from UUIDs in the arguments or saved state through DataManager, and their UUIDs are written back
 * on save. onCreateView binds the views and wires clicks that post DefaultEvent codes
 * (BACK_CLICKED, CLOSET_ADD_AREA_PHOTO, OPEN_YOUTUBE) to the default EventBus for a subscriber to
 * act on. setReadOnlyMode must be called before the view is created for it to take effect.
 */
package com.valdeza.letmefind.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.util.AppFonts;

import org.greenrobot.eventbus.EventBus;

public class ClosetAddPhotoFragment extends Fragment {

    private Room room;
    private Closet closet;

    @BindView(R.id.back_button_container) LinearLayout backButtonContainer;
    @BindView(R.id.back_button) TextView backButtonText;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.add_area_photo) LinearLayout areaPhoto;
    @BindView(R.id.add_description) TextView addDescription;
    @BindView(R.id.youtube_button) ImageView youtubeButton;

    public Room getRoom() {
        return room;
    }

    public Closet getCloset() {
        return closet;
    }

    /**
     * Not written to the saved state, so a recreated fragment starts with false unless
     * setReadOnlyMode is called again.
     */
    private boolean readOnlyMode = false;

    public void setReadOnlyMode() {
        this.readOnlyMode = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments win over saved state, so when both exist the saved bundle is ignored. Both use
        // the same keys, so they normally name the same room and closet.
        if (getArguments() != null) {
            readBundle(getArguments());
        } else if (savedInstanceState != null) {
            readBundle(savedInstanceState);
        }
    }

    /**
     * Each key is read only if present, so a missing key leaves that field as it was, which is
     * null on a fresh instance.
     */
    private void readBundle(Bundle bundle) {
        if (bundle.containsKey(ParcelConstants.ROOM_ID)) {
            String uuid = bundle.getString(ParcelConstants.ROOM_ID);
            room = DataManager.instance.getRoomForUuid(uuid);
        }
        if (bundle.containsKey(ParcelConstants.CLOSET_ID)) {
            String uuid = bundle.getString(ParcelConstants.CLOSET_ID);
            closet = DataManager.instance.getClosetForUuid(uuid);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only non-null entities are saved, so on restore the containsKey checks in readBundle
        // skip them and the field stays null.
        if (room != null) {
            outState.putString(ParcelConstants.ROOM_ID, room.uuid);
        }
        if (closet != null) {
            outState.putString(ParcelConstants.CLOSET_ID, closet.uuid);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_closet_add_photo, container, false);
        ButterKnife.bind(this, rootView);

        // If either lookup left a null, the layout is returned with no text, click handlers or
        // fonts.
        if (room != null && closet != null) {
            title.setText(closet.name);
            backButtonText.setText(room.name);

            backButtonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BACK_CLICKED));
                }
            });

            // Read-only mode removes only the add-photo control. The back and video buttons still
            // post their events.
            if (readOnlyMode) {
                areaPhoto.setVisibility(View.GONE);
            } else {
                areaPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new DefaultEvent(BusEvent.CLOSET_ADD_AREA_PHOTO));
                    }
                });
            }

            youtubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.OPEN_YOUTUBE));
                }
            });

            AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, addDescription);
            AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, title, backButtonText);
        }

        return rootView;
    }
}
