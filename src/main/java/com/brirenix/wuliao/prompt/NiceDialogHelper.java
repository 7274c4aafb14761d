package com.brirenix.wuliao.prompt;

import android.content.Context;

import com.brirenix.boringcore.cache.WuliaoPreferences;
import com.ralmeza.common.tools.AppRatingPrompt;

/**
 * The rating prompt of the main screen. It is due until the user has answered it once, by
 * confirming or by cancelling; the answer is kept in the preferences.
 */
public class NiceDialogHelper extends AppRatingPrompt {

    private static final String KEY_ANSWERED = "nice_dialog_answered";

    public NiceDialogHelper(Context context) {
        super(context);
    }

    /**
     * Shows the rating dialog when it is due.
     */
    public void tryShow() {
        showRatingIfNeeded();
    }

    @Override
    protected boolean shouldShowRating() {
        return WuliaoPreferences.getInstance().getLong(KEY_ANSWERED, 0) == 0;
    }

    @Override
    protected void onRatingConfirmed() {
        WuliaoPreferences.getInstance().save(KEY_ANSWERED, 1);
    }

    @Override
    protected void onRatingCancelled() {
        WuliaoPreferences.getInstance().save(KEY_ANSWERED, 1);
    }

    @Override
    protected void onInit() {
        // Nothing to set up: shouldShowRating reads the preferences each time.
    }
}
