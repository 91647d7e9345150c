/*
 * Shows the boxes and things inside one box of a closet as a vertical list, with a title for the
 * current box and a back label naming the level above. onCreate resolves the closet and box from
 * uuids in the arguments or saved state through DataManager, builds the adapter and fills it via
 * createData; onCreateView then binds the views and attaches that adapter. onSaveInstanceState
 * writes the uuids back so the same box is resolved after recreation. User actions go out only as
 * EventBus events, and the host keeps the list in sync through refreshAllData, refreshItem and
 * deleteItem.
 */
package com.valdeza.letmefind.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.valdeza.letmefind.adapter.SpaceElementsAdapter;
import com.valdeza.letmefind.data.DataManager;
import com.valdeza.letmefind.data.ParcelConstants;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.util.AppFonts;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpaceFragment extends Fragment {

    @BindView(R.id.back_button_container) LinearLayout backButtonContainer;
    @BindView(R.id.back_button) TextView backButtonText;
    @BindView(R.id.space_elements_list) RecyclerView spaceElementsList;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.add_new_items_layout) LinearLayout addNewItemsLayout;
    @BindView(R.id.add_description) TextView addDescription;
    @BindView(R.id.youtube_button) ImageView youtubeButton;

    private SpaceElementsAdapter spaceElementsAdapter;
    /**
     * Top-level box looked up by PARENT_BOX_ID; its contents are listed only when no inner box was
     * resolved.
     */
    private Box parentAreaBox;
    /**
     * Box nested inside the closet, resolved by BOX_ID; when set it wins over parentAreaBox for
     * the list, the title and the back label.
     */
    private Box parentInnerBox;
    private Closet closet;


    /**
     * Returns the inner box, or null when the fragment lists an area box's contents.
     */
    public Box getNotAreaBox() {
        return parentInnerBox;
    }

    public Box getParentAreaBox() {
        return parentAreaBox;
    }

    public Closet getCloset() {
        return closet;
    }

    /**
     * Copied to the adapter only inside onCreate, so setReadOnlyMode must be called before
     * onCreate to affect the adapter; showAddInfoIfRequired also reads it.
     */
    private boolean readOnlyMode = false;

    public void setReadOnlyMode() {
        readOnlyMode = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments take priority: saved state is read only when the fragment was created without
        // arguments.
        if (getArguments() != null) {
            readBundle(getArguments());
        } else if (savedInstanceState != null) {
            readBundle(savedInstanceState);
        }

        // The adapter is built here, before any view exists, so onCreateView and the refresh
        // methods find it already filled.
        spaceElementsAdapter = new SpaceElementsAdapter(getActivity());
        if (readOnlyMode) {
            spaceElementsAdapter.setReadOnlyMode();
        }
        spaceElementsAdapter.setData(createData());
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            // The closet is resolved first because the BOX_ID lookup below searches inside it.
            if (bundle.containsKey(ParcelConstants.CLOSET_ID)) {
                closet = DataManager.instance.getClosetForUuid(bundle.getString(ParcelConstants.CLOSET_ID));
            }
            if (bundle.containsKey(ParcelConstants.PARENT_BOX_ID)) {
                parentAreaBox = DataManager.instance.getAreaBoxForAreaBoxUuid(bundle.getString(ParcelConstants.PARENT_BOX_ID));
            }
            if (bundle.containsKey(ParcelConstants.BOX_ID)) {
                //find the inner box with this uuid inside the closet
                parentInnerBox = (Box) DataManager.instance.findThingElementForUuid(closet, bundle.getString(ParcelConstants.BOX_ID));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (parentAreaBox != null) {
            // Only non-null boxes are written, so after recreation readBundle's containsKey checks
            // leave the missing box null and the same branch is chosen again.
            outState.putString(ParcelConstants.PARENT_BOX_ID, parentAreaBox.uuid);
        }
        if (parentInnerBox != null) {
            outState.putString(ParcelConstants.BOX_ID, parentInnerBox.uuid);
        }
        outState.putString(ParcelConstants.CLOSET_ID, closet.uuid);
    }

    /**
     * Boxes come first, then things, taken from the inner box if set, otherwise from the area box;
     * e.g. 2 boxes and 3 things give 5 elements with the boxes at positions 0 and 1. A new list is
     * built on each call, so the model's own lists are not handed to the adapter.
     */
    private List<ThingElement> createData() {
        List<ThingElement> elements = new ArrayList<>();
        if (parentInnerBox != null) {
            elements.addAll(parentInnerBox.boxes);
            elements.addAll(parentInnerBox.things);
        } else {
            elements.addAll(parentAreaBox.boxes);
            elements.addAll(parentAreaBox.things);
        }
        return elements;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space, container, false);
        ButterKnife.bind(this, view);

        // The back label names the level above: for an inner box, the box that contains it, found
        // by uuid within the closet; for an area box, the closet itself.
        if (parentInnerBox != null) {
            String parentBoxName = DataManager.instance.findParentBoxInCloset(closet, parentInnerBox.uuid).name;
            backButtonText.setText(parentBoxName);
            title.setText(parentInnerBox.name);
        } else {
            backButtonText.setText(closet.name);
            title.setText(parentAreaBox.name);
        }

        backButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation is left to whoever subscribes to BACK_CLICKED on the default bus.
                EventBus.getDefault().post(new DefaultEvent(BusEvent.BACK_CLICKED));
            }
        });

        spaceElementsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        spaceElementsList.setAdapter(spaceElementsAdapter);
        // The adapter was filled in onCreate, so the empty-state check here sees the initial data.
        showAddInfoIfRequired();
        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DefaultEvent(BusEvent.OPEN_YOUTUBE));
            }
        });
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_REGULAR, backButtonText, title);
        AppFonts.setFont(getActivity(), AppFonts.Font.RUBIK_BOLD, addDescription);

        return view;
    }


    /**
     * Rebuilds the whole list from the model via createData, picking up boxes or things added
     * since; the empty-state layout is not re-evaluated here.
     */
    public void refreshAllData() {
        spaceElementsAdapter.refreshData(createData());
    }

    /**
     * Refresh and removal are keyed by uuid and handled by the adapter.
     */
    public void refreshItem(String uuid) {
        spaceElementsAdapter.refreshItem(uuid);
    }

    public void deleteItem(String uuid) {
        spaceElementsAdapter.removeItem(uuid);
    }

    /**
     * Shows the add prompt only when the list is empty and the fragment is editable; a tap posts
     * NO_ITEMS_ADD_ITEM. Each visible call sets a new listener, and the bound layout must already
     * exist, so this must run after onCreateView.
     */
    public void showAddInfoIfRequired() {
        if (spaceElementsAdapter.getItemCount() == 0 && !readOnlyMode) {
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
