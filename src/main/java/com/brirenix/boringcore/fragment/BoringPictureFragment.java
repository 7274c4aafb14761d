package com.brirenix.boringcore.fragment;

/**
 * Stands for the fragment to show the pictures.
 */
public class BoringPictureFragment extends BoringBaseFragment2 {

    @Override
    String getJokeType() {
        return "image";
    }

    @Override
    public String getMaxTimeKey() {
        // Each tab stores its first item's create time under its own key.
        return "picture_item_max_time";
    }
}
