/*
 * Base for the app's activities, with helpers that add, replace or look up support fragments in a
 * container by id. All helpers share one fragment manager, fetched when the activity object is
 * constructed.
 */
package com.valdeza.letmefind;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    protected FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * commit() is asynchronous, so a lookup right after this may not see the new fragment yet.
     */
    protected void addFragment(int fragmentHolder, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .add(fragmentHolder, fragment)
                .commit();
    }

    protected void replaceFragment(int fragmentHolder, Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .replace(fragmentHolder, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
        // Runs the pending replace immediately, so currentFragment called right after returns the
        // new fragment.
        fragmentManager.executePendingTransactions();
    }

    protected Fragment currentFragment(int containerId) {
        return fragmentManager.findFragmentById(containerId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
