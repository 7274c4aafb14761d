/*
 * Event carrying one flag that says whether the refresh hint should be shown.
 */
package com.brirenix.boringcore.bus.events;

public class BusEventHintVisibility {
    public boolean visible;

    public BusEventHintVisibility(boolean visible) {
        this.visible = visible;
    }
}
