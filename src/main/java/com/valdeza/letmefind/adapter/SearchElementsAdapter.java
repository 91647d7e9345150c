/*
 * Lists search results in a RecyclerView. Each row shows the element's name, a breadcrumb path
 * built from that element, and either its photo with rounded corners or a small empty placeholder.
 * refreshData replaces the results and clearData empties them, and both redraw the whole list. A
 * tap on a row posts a DefaultEvent with that row's element on the default EventBus. When a row is
 * recycled, its Glide image load is cleared.
 */
package com.valdeza.letmefind.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valdeza.letmefind.R;
import com.valdeza.letmefind.data.BreadcrumbManager;
import com.valdeza.letmefind.eventbus.BusEvent;
import com.valdeza.letmefind.eventbus.DefaultEvent;
import com.valdeza.letmefind.model.ThingElement;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.view.PhotoPreview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of found boxes and things: name, where it is stored and its photo. A tap posts event 15
 * with the element.
 */
public class SearchElementsAdapter extends RecyclerView.Adapter<SearchElementsAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until the first results arrive.
     */
    private List<ThingElement> data = new ArrayList<>();

    public SearchElementsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the results, because DataManager reuses its result list for the next search.
     */
    public void refreshData(List<ThingElement> data) {
        this.data = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties only the adapter's own list.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_search_element, parent, false);
        return new ViewHolder(context, v);
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        // Cancels any pending load and frees the thumbnail, so a reused row cannot show an earlier
        // element's photo.
        Glide.with(context).clear(viewHolder.imageThumbnail);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture it. The listener is replaced on every
        // bind, so a reused row posts its new element.
        final ThingElement currentElement = data.get(position);
        holder.title.setText(currentElement.name);
        holder.path.setText(BreadcrumbManager.createBreadcrumbPath(currentElement));
        if (currentElement.isPhotoUrlEmpty()) {
            holder.imageThumbnail.showSmallEmptyPhoto();
        } else {
            holder.imageThumbnail.setRoundedCornerPhoto(currentElement.photoUrl);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DefaultEvent(BusEvent.SEARCH_ITEM_CLICKED, currentElement));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The fields are package-visible because the generated binding class assigns them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.image_thumbnail)
        PhotoPreview imageThumbnail;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.path)
        TextView path;

        private ViewHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Fonts are applied after binding, because title and path are still null before bind
            // fills them.
            AppFonts.setFont(context, AppFonts.Font.RUBIK_BOLD, title);
            AppFonts.setFont(context, AppFonts.Font.RUBIK_REGULAR, path);
        }
    }
}
