/*
 * Shows places, rooms or closets as swipeable cards in a RecyclerView. The list comes from setData
 * or addItems. removeItem and refreshItem find elements by uuid, close every open swipe row and
 * notify only the affected position. Binding registers the row with the swipe manager and then
 * either disables swiping or wires the revealed edit and delete buttons to post a DefaultEvent
 * with the card's element on the default EventBus. Subclasses get the context and the list through
 * protected fields.
 */
package com.valdeza.letmefind.adapter.place;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.view.PhotoPreview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Swipeable cards for places, rooms and closets. Swiping shows Edit (event 11) and Delete
 * (event 12), unless the adapter is read-only; subclasses fill the card itself.
 */
public class BasePlaceAdapter extends RecyclerSwipeAdapter<BasePlaceAdapter.ViewHolder> {
    protected Context context;
    protected List<ThingElement> data = new ArrayList<>();
    /**
     * Only ever set to true, so an adapter cannot go back to swipeable cards.
     */
    private boolean readOnlyMode = false;

    public BasePlaceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(List<ThingElement> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list setData last gave, so the caller's own list grows too.
     */
    public void addItems(List<ThingElement> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(String uuid) {
        // Removing through the iterator avoids ConcurrentModificationException during the walk.
        // Every element with a matching uuid is removed, not just the first.
        Iterator<ThingElement> iterator = data.iterator();
        while (iterator.hasNext()) {
            ThingElement thingElement = iterator.next();
            if (thingElement.uuid.equals(uuid)) {
                // Taken before the removal, because afterwards indexOf no longer finds the
                // element, and notifyItemRemoved needs the old position.
                int index = data.indexOf(thingElement);
                iterator.remove();
                // Closes open swipe menus so no row keeps its buttons revealed after the positions
                // shift.
                mItemManger.closeAllItems();
                notifyItemRemoved(index);
            }
        }
    }

    public void refreshItem(String uuid) {
        for (ThingElement thingElement : data) {
            if (thingElement.uuid.equals(uuid)) {
                mItemManger.closeAllItems();
                // Redraws that card from its current fields; only the uuid is needed to find it.
                notifyItemChanged(data.indexOf(thingElement));
            }
        }
    }

    public void setReadOnlyMode() {
        this.readOnlyMode = true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_place, parent, false);
        return new ViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Lets the swipe library track this row's open state by position, in both read-only and
        // editable mode.
        mItemManger.bindView(holder.itemView, position);
        final ThingElement currentElement = data.get(position);
        if (readOnlyMode) {
            // Without swiping, a read-only card's edit and delete buttons cannot be revealed, so
            // they get no listeners.
            holder.swipeLayout.setSwipeEnabled(false);
        } else {
            // Listeners are replaced on each bind, so a recycled card posts its current element.
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BASE_PLACE_ADAPTER_EDIT, currentElement));
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DefaultEvent(BusEvent.BASE_PLACE_ADAPTER_DELETE, currentElement));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every card uses the same swipe layout id, whatever its position.
        return R.id.swipe;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.subtitle_icon)
        ImageView subtitleIcon;
        @BindView(R.id.photo_preview)
        PhotoPreview photoPreview;
        @BindView(R.id.edit_item)
        LinearLayout editButton;
        @BindView(R.id.delete_item)
        LinearLayout deleteButton;
        @BindView(R.id.edit_item_text)
        TextView editItemText;
        @BindView(R.id.delete_item_text)
        TextView deleteItemText;

        private ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set after binding, since the text views are null until bind fills them.
            AppFonts.setFont(context, AppFonts.Font.RUBIK_BOLD, title, editItemText, deleteItemText);
            AppFonts.setFont(context, AppFonts.Font.RUBIK_REGULAR, subtitle);
        }
    }
}
