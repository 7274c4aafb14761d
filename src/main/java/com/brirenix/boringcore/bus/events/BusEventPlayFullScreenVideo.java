package com.brirenix.boringcore.bus.events;

/**
 * Stands for the event to play video in the full screen.
 */
public class BusEventPlayFullScreenVideo {
}
