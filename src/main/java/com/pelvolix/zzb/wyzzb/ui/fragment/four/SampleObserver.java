package com.pelvolix.zzb.wyzzb.ui.fragment.four;

/**
 * Observer of one download, kept by DownloadObserverManager under its object id.
 */
public class SampleObserver {
}
