package com.pelvolix.zzb.wyzzb.event;

/**
 * Posted on the EventBus when the selected bottom tab is tapped again.
 */
public class TabSelectedEvent {
    public int position;

    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
