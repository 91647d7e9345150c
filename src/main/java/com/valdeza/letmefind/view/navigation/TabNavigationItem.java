/*
 * Draws one navigation tab as an icon, an upper-case title and a dot, inflated from
 * R.layout.tab_layout into this LinearLayout. The setters only store the icon resource, the title
 * and the selected flag, and nothing on screen changes until invalidate(), which redraws from the
 * stored state. Callers therefore set all three values and then call invalidate().
 */
package com.valdeza.letmefind.view.navigation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.util.AppFonts;
import com.valdeza.letmefind.util.ResourcesHelper;

public class TabNavigationItem extends LinearLayout {

    /**
     * Drawable resource id. A value of 0 means unset, and updateViews then leaves the current icon
     * in place.
     */
    private int iconDrawable;
    private String title;
    private boolean selected;
    private Context context;
    private View inflaterView;

    public TabNavigationItem(Context context) {
        super(context);
        setup(context);
    }

    public TabNavigationItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TabNavigationItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }


    /**
     * Only records the flag for updateViews; the visible state changes on the next invalidate().
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rebuilds the child views from the stored fields and does not call the superclass method.
     */
    @Override
    public void invalidate() {
        updateViews();
    }

    private void setup(Context context) {
        this.context = context;
        LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflaterService != null) {
            // attachToRoot is true, so the layout's views become children of this item and the
            // returned root is this item itself, which updateViews searches by id.
            inflaterView = inflaterService.inflate(R.layout.tab_layout, this, true);
        }
    }

    private void updateViews() {
        if (iconDrawable != 0 && context != null) {
            ((ImageView) inflaterView.findViewById(R.id.icon)).setImageDrawable(ResourcesHelper.getDrawable(context, iconDrawable));
        }
        ((TextView) inflaterView.findViewById(R.id.title)).setText(title);
        ((TextView) inflaterView.findViewById(R.id.title)).setAllCaps(true);
        ((TextView) inflaterView.findViewById(R.id.title)).setTextColor(selected ? ResourcesHelper.getColor(context, R.color.blue) : ResourcesHelper.getColor(context, R.color.menuGray));
        AppFonts.setFont(context, AppFonts.Font.RUBIK_REGULAR, ((TextView) inflaterView.findViewById(R.id.title)));
        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift when the
        // tab is selected or unselected.
        inflaterView.findViewById(R.id.dot).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }


}
