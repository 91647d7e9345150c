/*
 * Binds a rooms screen's views to the fields of a RoomsFragment and later releases them. The
 * constructor finds each required view in the source view by its resource id and casts it to the
 * field's type. unbind nulls those fields again. The two calls pair up: one bind, then at most one
 * unbind, because a second unbind throws.
 */
package com.valdeza.letmefind.fragment.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdeza.letmefind.R;

public class RoomsFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields were filled; unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private RoomsFragment target;

    /**
     * Each lookup fails with an exception if its id is missing from source or the view has another
     * type, so the layout must contain all seven views.
     */
    @UiThread
    public RoomsFragment_ViewBinding(RoomsFragment target, View source) {
        this.target = target;

        target.backButtonText = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButtonText'", TextView.class);
        target.backButtonContainer = Utils.findRequiredViewAsType(source, R.id.back_button_container, "field 'backButtonContainer'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.roomsList = Utils.findRequiredViewAsType(source, R.id.rooms_list, "field 'roomsList'", RecyclerView.class);
        target.addNewItemsLayout = Utils.findRequiredViewAsType(source, R.id.add_new_items_layout, "field 'addNewItemsLayout'", LinearLayout.class);
        target.addDescription = Utils.findRequiredViewAsType(source, R.id.add_description, "field 'addDescription'", TextView.class);
        target.youtubeButton = Utils.findRequiredViewAsType(source, R.id.youtube_button, "field 'youtubeButton'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomsFragment target = this.target;
        // The first unbind cleared target, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the fragment no longer holds the old view hierarchy
        // after unbinding.
        target.backButtonText = null;
        target.backButtonContainer = null;
        target.title = null;
        target.roomsList = null;
        target.addNewItemsLayout = null;
        target.addDescription = null;
        target.youtubeButton = null;
    }
}
