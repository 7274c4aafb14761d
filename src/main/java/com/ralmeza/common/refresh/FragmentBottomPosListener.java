/*
 * Forwards bottom-position changes from a PosWatcherRecyclerView to the owning RefreshFragment's
 * onBottomReached, which decides whether to load more.
 */
package com.ralmeza.common.refresh;

class FragmentBottomPosListener implements PosWatcherRecyclerView.BottomPosListener {
    final RefreshFragment fragment;

    FragmentBottomPosListener(final RefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBottomPosChanged(final int bottomPosition) {
        fragment.onBottomReached(bottomPosition);
    }
}
