/*
 * Shared base for the place-level list fragments. It creates a PlacesAdapter in onCreate, applies
 * read-only mode to it, and forwards refresh, add and remove by uuid to it. Subclasses fill the
 * adapter after super.onCreate and attach it in their own views.
 */
package com.valdeza.letmefind.fragment.place;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.valdeza.letmefind.adapter.place.PlacesAdapter;
import com.valdeza.letmefind.model.ThingElement;

import java.util.List;

public class BasePlacesFragment extends Fragment {

    protected PlacesAdapter placesAdapter;
    /**
     * Copied into the adapter only in onCreate, so setReadOnlyMode must be called before then to
     * affect it; subclasses also read it for their empty-state prompt.
     */
    protected boolean readOnlyMode = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placesAdapter = new PlacesAdapter(getActivity());
        if (readOnlyMode) {
            placesAdapter.setReadOnlyMode();
        }
    }

    public void refreshItem(String uuid) {
        placesAdapter.refreshItem(uuid);
    }

    public void addItems(List<ThingElement> things) {
        placesAdapter.addItems(things);
    }

    public void removeItem(String uuid) {
        placesAdapter.removeItem(uuid);
    }

    public void setReadOnlyMode() {
        readOnlyMode = true;
    }
}
