/*
 * Marker event with no fields, signalling that full-screen video playback should end.
 */
package com.brirenix.boringcore.bus.events;

public class BusEventExitFullScreenVideo {
}
