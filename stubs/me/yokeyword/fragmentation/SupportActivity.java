// Stand-in for the Fragmentation library's SupportActivity, written for this project from its callers.
package me.yokeyword.fragmentation;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /** Adds the root fragment (tag = its class name) unless one with that tag is already there. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = toFragment.getClass().getName();
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().add(containerId, toFragment, tag).commitNow();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * Pops the top started fragment (the pop runs on the main looper, as FragmentManager.popBackStack
     * does), or finishes the activity when nothing was started on top of the root.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
