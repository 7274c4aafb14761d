/*
 * The states a StatefulTask takes: IDLE at start, then BUSY while working.
 */
package com.ralmeza.common.request;

public enum RequestState {
    IDLE, BUSY
}
