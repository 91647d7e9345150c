/*
 * A tab bar with three fixed tabs (retake, draw, select) built on a TabLayout taken from
 * view_tab_navigation. setup inflates and binds the layout, adds one tab per icon, each with a
 * TabDrawingItem as its custom view, and then installs a selection listener. On selection the
 * listener redraws every tab item, marking only the chosen one as selected, and then reports the
 * position to the registered TabListener. iconsDrawables and toolbarTitles are parallel arrays
 * indexed by tab position.
 */
package com.valdeza.letmefind.view.drawingNavigation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdeza.letmefind.R;
import com.valdeza.letmefind.util.ResourcesHelper;

public class TabDrawingView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in setup, before setupTabs uses it.
     */
    @BindView(R.id.tab_layout)
    TabLayout navigationTabs;

    private Context context;

    private TabListener tabListener;

    private int[] iconsDrawables = new int[]{R.drawable.menu_retake, R.drawable.menu_draw, R.drawable.menu_select};
    /**
     * Must be at least as long as iconsDrawables, because both arrays are read with the same index
     * i.
     */
    private int[] toolbarTitles = new int[]{R.string.retake, R.string.draw, R.string.select};

    /**
     * Three, taken from the icon array.
     */
    private final int tabsCount = iconsDrawables.length;

    public TabDrawingView(Context context) {
        super(context);
        setup(context);
    }

    public TabDrawingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TabDrawingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot returns this view itself, so binding it below fills this
        // object's fields.
        View view = inflater.inflate(R.layout.view_tab_navigation, this, true);
        ButterKnife.bind(view);

        // Tabs are added before the listener exists, so the first tab being selected as it is
        // added is not passed to TabListener.
        setupTabs();
        setupTabsListener();
        setBackgroundColor(ResourcesHelper.getColor(context, R.color.blue));
    }

    /**
     * An out-of-range index gives a null tab and is ignored.
     */
    public void selectTabAt(int index) {
        TabLayout.Tab tab = navigationTabs.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Returns 0 when no tab reports itself as selected, the same value as for the first tab.
     */
    public int getSelectedTabIndex() {
        for (int i = 0; i < navigationTabs.getTabCount(); i++) {
            TabLayout.Tab tab = navigationTabs.getTabAt(i);
            if (tab != null && tab.isSelected()) {
                return i;
            }
        }
        return 0;
    }

    private void setupTabs() {
        for (int i = 0; i < tabsCount; i++) {
            // TabLayout selects the first tab it adds, so for i = 0 tab.isSelected() below is true
            // and that item starts highlighted.
            navigationTabs.addTab(navigationTabs.newTab());

            // Get the tab at position i
            TabLayout.Tab tab = navigationTabs.getTabAt(i);

            if (tab != null) {

                // Get parent's child at position i
                View tabView = ((ViewGroup) navigationTabs.getChildAt(0)).getChildAt(i);

                tabView.requestLayout();

                // Inflate single tab layout to a view
                View view = LayoutInflater.from(context).inflate(R.layout.tab_single_drawing_view, null);

                // Set the generated view as custom view
                tab.setCustomView(view);

                // The tab layout must contain a TabDrawingItem with id tab_view.
                TabDrawingItem tabDrawingItem = view.findViewById(R.id.tab_view);
                tabDrawingItem.setIconDrawable(iconsDrawables[i]);
                tabDrawingItem.setTitle(getResources().getString(toolbarTitles[i]));
                tabDrawingItem.setSelected(tab.isSelected());
                // Without invalidate the item would show none of the values just set.
                tabDrawingItem.invalidate();
            }
        }
    }

    private void setupTabsListener() {
        navigationTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();

                for (int i = 0; i < navigationTabs.getTabCount(); i++) {
                    // Tabs without a custom view are skipped.
                    if (navigationTabs.getTabAt(i) == null
                            || navigationTabs.getTabAt(i).getCustomView() == null) {
                        continue;
                    }

                    TabDrawingItem tabDrawingItem = navigationTabs.getTabAt(i).getCustomView().findViewById(R.id.tab_view);

                    // For example, selecting position 2 marks items 0 and 1 unselected and item 2
                    // selected, so only one dot shows.
                    if (i == tab.getPosition()) {
                        tabDrawingItem.setSelected(true);
                        tabDrawingItem.setTitle(getResources().getString(toolbarTitles[i]));
                        tabDrawingItem.setIconDrawable(iconsDrawables[i]);
                        tabDrawingItem.invalidate();

                    } else {
                        tabDrawingItem.setSelected(false);
                        tabDrawingItem.setTitle(getResources().getString(toolbarTitles[i]));
                        tabDrawingItem.setIconDrawable(iconsDrawables[i]);
                        tabDrawingItem.invalidate();
                    }
                }

                // The listener is optional and is called only after all items are redrawn.
                if (tabListener != null) {
                    tabListener.onClick(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab neither redraws the items nor notifies the listener.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Receives the zero-based position of the selected tab.
     */
    public interface TabListener {
        void onClick(int position);
    }

    public void setListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }
}
