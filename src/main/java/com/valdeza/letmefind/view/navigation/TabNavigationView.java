/*
 * Builds a bottom navigation bar on a TabLayout holding three tabs, each showing a
 * TabNavigationItem as its custom view. setup inflates the layout, binds navigationTabs through
 * ButterKnife, creates the tabs with the first one selected, and then registers a selection
 * listener. That order matters because setupTabs and the listener both read navigationTabs. On
 * each selection the listener restyles every tab, giving the chosen one its active icon and the
 * rest their plain icons, and then reports the position to the TabListener given to setListener.
 */
package com.valdeza.letmefind.view.navigation;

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

public class TabNavigationView extends LinearLayout {

    @BindView(R.id.tab_layout)
    TabLayout navigationTabs;
    private TabListener tabListener;
    private Context context;

    /**
     * Parallel arrays indexed by tab position hold the plain icons, the active icons and the title
     * strings for tabs 0 to 2. All three must keep the same order and length.
     */
    private int[] iconsDrawables = {
            R.drawable.menu_home_active_1,
            R.drawable.menu_search,
            R.drawable.menu_settings};
    private int[] activeIconsDrawables = {
            R.drawable.menu_home_active,
            R.drawable.menu_search_active,
            R.drawable.menu_settings_active};

    private int[] toolbarTitles = {
            R.string.places,
            R.string.search,
            R.string.settings};

    /**
     * Taken from the length of iconsDrawables, which is 3. Field initializers run before the
     * constructor body, so this is set before setup uses it.
     */
    private final int tabsCount = iconsDrawables.length;

    public TabNavigationView(Context context) {
        super(context);
        setup(context);
    }

    public TabNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public TabNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        LayoutInflater inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaterService.inflate(R.layout.view_tab_navigation, this, true);
        // inflate with attachToRoot true returns this view, so the binding fills navigationTabs on
        // this instance.
        ButterKnife.bind(view);
        setupTabs();
        setupTabsListener();
    }

    /**
     * Scans the tabs in order and returns the first selected position. If no tab is selected, or
     * the bar has no tabs, it returns 0, which matches the tab that setupTabs selects first.
     */
    public int getSelectedTabIndex() {
        for (int i = 0; i < navigationTabs.getTabCount(); i++) {
            TabLayout.Tab tab = navigationTabs.getTabAt(i);
            if (tab != null) {
                if (tab.isSelected()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * An out-of-range index gives a null tab from getTabAt and is ignored. Selecting a different
     * tab triggers onTabSelected below, which restyles the tabs and notifies tabListener.
     */
    public void selectTabAt(int tabIndex) {
        TabLayout.Tab tab = navigationTabs.getTabAt(tabIndex);
        if (tab != null) {
            tab.select();
        }
    }

    private void setupTabs() {
        for (int i = 0; i < tabsCount; i++) {
            navigationTabs.addTab(navigationTabs.newTab());
            TabLayout.Tab tab = navigationTabs.getTabAt(i);
            if (tab != null) {
                // Tab 0 is selected before the listener is registered, so tabListener is not
                // called. Its active look is set directly below.
                if (i == 0) {
                    tab.select();
                }
                // Child 0 of the TabLayout holds the tab views, and child i is the view for tab i.
                View tabView = ((ViewGroup) navigationTabs.getChildAt(0)).getChildAt(i);
                tabView.requestLayout();
                View view = LayoutInflater.from(context).inflate(R.layout.tab_single_view, null);
                tab.setCustomView(view);
                // R.layout.tab_single_view must contain a TabNavigationItem with id tab_view. The
                // item gets its active icon only if the tab is selected, which at setup is only
                // tab 0.
                TabNavigationItem tabNavigationItem = view.findViewById(R.id.tab_view);
                tabNavigationItem.setIconDrawable(tab.isSelected() ? activeIconsDrawables[i] : iconsDrawables[i]);
                tabNavigationItem.setTitle(getResources().getString(toolbarTitles[i]));
                tabNavigationItem.setSelected(tab.isSelected());
                tabNavigationItem.invalidate();
            }
        }
    }

    private void setupTabsListener() {
        navigationTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.select();
                for (int i = 0; i < navigationTabs.getTabCount(); i++) {
                    // Every tab is restyled, not only the old and new ones, so the bar looks right
                    // whichever tab was selected before. This relies on each tab having the custom
                    // view set in setupTabs.
                    TabNavigationItem tabNavigationItem = navigationTabs.getTabAt(i).getCustomView().findViewById(R.id.tab_view);
                    if (i == tab.getPosition()) {
                        tabNavigationItem.setSelected(true);
                        tabNavigationItem.setTitle(getResources().getString(toolbarTitles[i]));
                        tabNavigationItem.setIconDrawable(activeIconsDrawables[i]);
                        tabNavigationItem.invalidate();
                    } else {
                        tabNavigationItem.setSelected(false);
                        tabNavigationItem.setTitle(getResources().getString(toolbarTitles[i]));
                        tabNavigationItem.setIconDrawable(iconsDrawables[i]);
                        tabNavigationItem.invalidate();
                    }

                }

                // tabListener must be set through setListener before the first selection reaches
                // this call.
                tabListener.onClick(tab.getPosition());
            }

            // Unselect and reselect events do nothing, because onTabSelected already restyles
            // every tab.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void setListener(TabListener listener) {
        this.tabListener = listener;
    }

    public interface TabListener {
        void onClick(int position);
    }

}
