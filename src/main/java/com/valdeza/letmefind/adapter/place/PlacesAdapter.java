/*
 * Binds place-hierarchy cards. The subtitle, icon and tap event depend on whether the element at a
 * position is a Place, a Room or a Closet, while the title and photo come from the element itself.
 * Taps are posted to the default EventBus rather than handled here, and Glide requests are cleared
 * when a card is recycled.
 */
package com.valdeza.letmefind.adapter.place;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Closet;
import com.valdeza.letmefind.model.domain.Place;
import com.valdeza.letmefind.model.domain.Room;
import com.valdeza.letmefind.util.ResourcesHelper;

import org.greenrobot.eventbus.EventBus;

public class PlacesAdapter extends BasePlaceAdapter {

    public PlacesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BasePlaceAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ThingElement currentElement = data.get(position);
        String subtitle = "";
        DefaultEvent event = null;
        // The subtitle is a label followed by a child count. For example, a Place with 3 rooms
        // gets the rooms string followed by " 3". Rooms count their closets, and Closets count
        // their boxes.
        if (currentElement instanceof Place) {
            subtitle = context.getResources().getString(R.string.rooms) + " " +
                    ((Place) currentElement).rooms.size();
            event = new DefaultEvent(BusEvent.PLACE_CLICKED, currentElement);
            holder.subtitleIcon.setImageDrawable(ResourcesHelper
                    .getDrawable(context, R.drawable.counter_rooms));
        } else if (currentElement instanceof Room) {
            subtitle = context.getResources().getString(R.string.closets) + " " +
                    ((Room) currentElement).closets.size();
            event = new DefaultEvent(BusEvent.ROOM_CLICKED, currentElement);
            holder.subtitleIcon.setImageDrawable(ResourcesHelper
                    .getDrawable(context, R.drawable.counter_spaces));
        } else if (currentElement instanceof Closet) {
            subtitle = context.getResources().getString(R.string.areas) + " " +
                    ((Closet) currentElement).boxes.size();
            event = new DefaultEvent(BusEvent.CLOSET_CLICKED, currentElement);
            // Closets have no counter icon, so the icon is hidden instead of replaced.
            holder.subtitleIcon.setVisibility(View.GONE);
        }

        // A final copy is needed because the anonymous listener may only capture a variable that
        // is never reassigned, and event is assigned in the branches above.
        final DefaultEvent finalEvent = event;
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(finalEvent);
            }
        });

        holder.title.setText(currentElement.name);
        holder.subtitle.setText(subtitle);
        // An empty photoUrl shows a placeholder instead of loading a photo.
        if (currentElement.photoUrl.equals("")) {
            holder.photoPreview.showEmptyPhoto();
        } else {
            holder.photoPreview.setPhotoUrl(currentElement.photoUrl);
        }
    }

    @Override
    public void onViewRecycled(BasePlaceAdapter.ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Stops the card's Glide load so a recycled card does not show the previous element's
        // photo.
        Glide.with(context).clear(viewHolder.photoPreview);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
