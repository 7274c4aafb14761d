package com.brirenix.boringcore.fragment;

/**
 * Stands for the fragment to show the jokes.
 */
public class BoringJokeFragment extends BoringBaseFragment2 {

    @Override
    String getJokeType() {
        return "joke";
    }

    @Override
    public String getMaxTimeKey() {
        // A separate key keeps this tab's stored time apart from other tabs.
        return "joke_item_max_time";
    }

}
