/*
 * Process-wide registry of SampleObserver instances, keyed by object id and reached through static
 * methods.
 */
package com.pelvolix.zzb.wyzzb.ui.fragment.four;

import java.util.concurrent.ConcurrentHashMap;


public class DownloadObserverManager {
    private static ConcurrentHashMap<String, SampleObserver> observers = new ConcurrentHashMap<>();
    /**
     * Adding an id again replaces its observer; getExistObserver returns null for an unknown id.
     */
    public static void addNewObserver(String objId, SampleObserver downloadObserver) {
        observers.put(objId, downloadObserver);
    }
    public static SampleObserver getExistObserver(String objId) {
        return observers.get(objId);
    }
}
