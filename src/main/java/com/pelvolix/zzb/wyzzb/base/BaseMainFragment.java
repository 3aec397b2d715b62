package com.pelvolix.zzb.wyzzb.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the fragments that fill the bottom tabs.
 */
public class BaseMainFragment extends SupportFragment {
}
