package com.ralmeza.common.request;

/**
 * A requester that tracks whether a request is under way. It starts IDLE.
 */
public abstract class StatefulTask implements JokeRequester {

    private volatile RequestState state = RequestState.IDLE;

    public RequestState getState() {
        return state;
    }

    public void setState(RequestState state) {
        this.state = state;
    }

    /**
     * Names this task among others of its kind.
     */
    public abstract String getToken();
}
