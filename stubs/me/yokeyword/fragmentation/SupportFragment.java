// Stand-in for the Fragmentation library's SupportFragment, written for this project from its callers.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class SupportFragment extends Fragment {
    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;
    public static final int SINGLETASK = 2;
    private static int sEntryCount;

    protected SupportActivity _mActivity;
    private Bundle mSavedState;
    private boolean mSupportVisible;
    private boolean mLazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    /** Adds all fragments to the child FragmentManager (tag = class name) and shows only showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            ft.add(containerId, toFragments[i], toFragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(toFragments[i]);
            }
        }
        ft.commitNow();
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        // A null hideFragment goes to hide() as it is here, whereas Fragmentation hides every
        // other fragment in that manager when no fragment to hide is given.
        getChildFragmentManager().beginTransaction().show(showFragment).hide(hideFragment).commit();
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    /**
     * Adds toFragment over this one, in the same FragmentManager and container, on the back stack.
     * SINGLETASK first pops an instance of the same class (and all above it) off that back stack;
     * SINGLETOP is started like STANDARD.
     */
    public void start(SupportFragment toFragment, int launchMode) {
        FragmentManager fm = getFragmentManager();
        int containerId = ((View) getView().getParent()).getId();
        String name = toFragment.getClass().getName();
        if (launchMode == SINGLETASK) {
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                String entry = fm.getBackStackEntryAt(i).getName();
                if (entry != null && entry.startsWith(name + "#")) {
                    // The earlier instance is popped too, and a new toFragment is added in its
                    // place, whereas Fragmentation keeps that instance, pops only the fragments
                    // above it and hands it the new arguments through onNewBundle.
                    fm.popBackStackImmediate(entry, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.getId() == containerId && !f.isHidden()) {
                ft.hide(f);
            }
        }
        // No enter or exit animation is set here, unlike Fragmentation, which animates started
        // fragments with its default FragmentAnimator.
        ft.add(containerId, toFragment, name).addToBackStack(name + "#" + (++sEntryCount)).commit();
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /** Visible = resumed, not hidden, user-visible hint set, and the parent (if any) visible. */
    private void updateSupportVisible() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (!(parent instanceof SupportFragment) || ((SupportFragment) parent).mSupportVisible);
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }
}
