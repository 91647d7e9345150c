/*
 * Shows boxes and things as swipeable rows and reports taps as EventBus events rather than acting
 * on them itself. The adapter owns the element list: setData and refreshData replace it,
 * refreshItem and removeItem search it by uuid, and onBindViewHolder reads it by position and
 * picks the row look from each element's runtime type. setReadOnlyMode turns off swiping and the
 * edit, move and delete actions, and nothing turns it back on.
 */
package com.valdeza.letmefind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.model.domain.Box;
import com.valdeza.letmefind.model.domain.Thing;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.ResourcesHelper;
import com.valdeza.letmefind.view.PhotoPreview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SpaceElementsAdapter extends RecyclerSwipeAdapter<SpaceElementsAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any data is supplied.
     */
    private List<ThingElement> data = new ArrayList<>();
    private boolean readOnlyMode = false;

    public SpaceElementsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so rows already on screen are not
     * redrawn; refreshData does notify.
     */
    public void setData(List<ThingElement> data) {
        this.data = data;
    }

    public void setReadOnlyMode() {
        this.readOnlyMode = true;
    }

    public void refreshData(List<ThingElement> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and notifies the position, found with indexOf, of each element whose
     * uuid matches. A uuid not in the list changes nothing.
     */
    public void refreshItem(String uuid) {
        for (ThingElement thingElement : data) {
            if (thingElement.uuid.equals(uuid)) {
                notifyItemChanged(data.indexOf(thingElement));
            }
        }
    }

    /**
     * Removes every element with the given uuid. The index is read before iterator.remove so
     * notifyItemRemoved gets the position the row had while it was still present. Removing through
     * the iterator rather than the list avoids a ConcurrentModificationException inside the loop.
     */
    public void removeItem(String uuid) {
        Iterator<ThingElement> iterator = data.iterator();
        while (iterator.hasNext()) {
            ThingElement thingElement = iterator.next();
            if (thingElement.uuid.equals(uuid)) {
                int index = data.indexOf(thingElement);
                iterator.remove();
                notifyItemRemoved(index);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_space_element, parent, false);
        ButterKnife.bind(this, v);
        return new ViewHolder(context, v);
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Cancels the thumbnail's Glide load so a recycled row does not show, or later receive,
        // another element's photo.
        Glide.with(context).clear(viewHolder.imageThumbnail);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Lets the swipe library restore this position's open or closed state, since the recycled
        // view may have been swiped open for another position.
        mItemManger.bindView(holder.itemView, position);
        ThingElement currentElement = data.get(position);
        String elementName = currentElement.name;

        if (currentElement.isPhotoUrlEmpty()) {
            holder.imageThumbnail.showSmallEmptyPhoto();
        } else {
            holder.imageThumbnail.setRoundedCornerPhoto(currentElement.photoUrl);
        }

        // Each branch sets every visibility it relies on, because a recycled holder may last have
        // shown the other type. An element that is neither a Box nor a Thing keeps whatever the
        // holder last displayed.
        if (currentBox(currentElement) != null) {
            holder.title.setVisibility(View.GONE);
            holder.titleBox.setVisibility(View.VISIBLE);
            holder.titleBox.setTextColor(
                    ResourcesHelper.getColor(context, R.color.blue));
            // An unnamed box is labelled "Box"; the Thing branch falls back to "Thing" the same
            // way.
            holder.titleBox.setText(elementName.equals("") ? "Box" : elementName);
            holder.boxTypeIcon.setVisibility(View.VISIBLE);
            // Counts direct children only: a box holding 2 boxes and 3 things shows 5.
            int count = currentBox(currentElement).boxes.size() + currentBox(currentElement).things.size();
            holder.counter.setText(String.valueOf(count));
            holder.counters.setVisibility(View.VISIBLE);
            // Box taps post BOX_CLICKED even in read-only mode, unlike thing taps below.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BOX_CLICKED, currentElement));
                }
            });
        } else if (currentThing(currentElement) != null) {
            holder.titleBox.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.BLACK);
            holder.title.setText(elementName.equals("") ? "Thing" : elementName);
            holder.boxTypeIcon.setVisibility(View.GONE);
            holder.counters.setVisibility(View.GONE);

            if (!readOnlyMode) {
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_EDIT, currentElement));
                    }
                });
            } else {
                // A recycled holder may still carry the listener of another element
                holder.container.setOnClickListener(null);
            }
        }

        // In read-only mode the edit, move and delete listeners are never set and the row cannot
        // be swiped open to reach them. Otherwise each bind replaces all three listeners so they
        // carry the element now at this position.
        if (readOnlyMode) {
            holder.swipeLayout.setSwipeEnabled(false);
        } else {
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_EDIT, currentElement));
                }
            });

            holder.moveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_MOVE_CLICKED, currentElement));
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.THING_DELETE_CLICKED, currentElement));
                }
            });
        }
    }

    /**
     * Returns the element cast to Box, or null when it is of another type; currentThing does the
     * same for Thing.
     */
    private Box currentBox(ThingElement thingElement) {
        return (thingElement instanceof Box) ? (Box) thingElement : null;
    }

    private Thing currentThing(ThingElement thingElement) {
        return (thingElement instanceof Thing) ? (Thing) thingElement : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the swipe adapter uses to find the swipe
        // view within each item.
        return R.id.swipe;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.box_type_icon)
        ImageView boxTypeIcon;
        @BindView(R.id.image_thumbnail)
        PhotoPreview imageThumbnail;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.title_box)
        TextView titleBox;
        @BindView(R.id.edit_item)
        LinearLayout editButton;
        @BindView(R.id.move_item)
        LinearLayout moveButton;
        @BindView(R.id.delete_item)
        LinearLayout deleteButton;
        @BindView(R.id.counter)
        TextView counter;
        @BindView(R.id.counters)
        LinearLayout counters;
        @BindView(R.id.edit_item_text)
        TextView editItemText;
        @BindView(R.id.move_item_text)
        TextView moveItemText;
        @BindView(R.id.delete_item_text)
        TextView deleteItemText;

        /**
         * Fonts are applied here, once per holder, instead of on every bind.
         */
        private ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AppFonts.setFont(context, AppFonts.Font.RUBIK_BOLD, titleBox, editItemText, moveItemText, deleteItemText, counter);
            AppFonts.setFont(context, AppFonts.Font.RUBIK_REGULAR, title);
        }
    }
}
