/*
 * A single tab cell that inflates tab_drawing_layout into itself and shows an icon, an upper-case
 * title and a dot. The setters only store the title, the icon resource and the selected flag, and
 * nothing on screen changes until invalidate is called. invalidate then redraws the child views
 * from the stored state, so callers set the state first and call invalidate after.
 */
package com.valdeza.letmefind.view.drawingNavigation;

import android.content.Context;
import android.graphics.Color;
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

public class TabDrawingItem extends LinearLayout {

    private String title;
    /**
     * Zero means no icon; updateViews leaves the icon view untouched while this is 0.
     */
    private int iconDrawable;
    private Context context;
    private View inflatedView;
    /**
     * The overridden setSelected only stores this flag, and the flag drives the icon alpha, the
     * title colour and the dot.
     */
    private boolean selected;

    public TabDrawingItem(Context context) {
        super(context);
        setup(context);
    }

    public TabDrawingItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TabDrawingItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconDrawable(int drawable) {
        this.iconDrawable = drawable;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void invalidate() {
        // Every call re-reads the child views and reapplies the icon, text, colour and font from
        // the stored fields.
        updateViews();
    }

    private void setup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // If no inflater service is returned, inflatedView stays null.
        if (inflater != null) {
            inflatedView = inflater.inflate(R.layout.tab_drawing_layout, this, true);
        }
    }

    private void updateViews() {
        // With no icon set, the icon view keeps whatever image and alpha it showed before.
        if (iconDrawable != 0 && context != null) {
            ((ImageView) inflatedView.findViewById(R.id.icon)).setImageDrawable(ResourcesHelper.getDrawable(context, iconDrawable));
            // Full opacity when selected, half when not.
            inflatedView.findViewById(R.id.icon).setAlpha(selected ? 1.0f : 0.5f);
        }

        ((TextView) inflatedView.findViewById(R.id.title)).setText(title);

        ((TextView) inflatedView.findViewById(R.id.title)).setAllCaps(true);

        ((TextView) inflatedView.findViewById(R.id.title)).setTextColor(
                selected ? Color.WHITE : ResourcesHelper.getColor(context, R.color.white50Alpha));

        // The font is set again on every update, not once at setup.
        AppFonts.setFont(context, AppFonts.Font.RUBIK_REGULAR, ((TextView) inflatedView.findViewById(R.id.title)));

        // INVISIBLE rather than GONE keeps the dot's space, so the title does not shift between
        // the two states.
        inflatedView.findViewById(R.id.dot).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

}
