// Stand-in for the Fragmentation swipe-back SwipeBackFragment, written for this project from its
// callers. A plain stand-in: there is no swipe gesture; the parallax offset is only stored.
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    private float mParallaxOffset;

    public void setParallaxOffset(float offset) {
        mParallaxOffset = offset;
    }
}
