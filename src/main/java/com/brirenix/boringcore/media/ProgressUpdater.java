/*
 * Polls playback progress every 100 ms on the bridge's handler while it plays with controls
 * hidden, pushing position and duration to the view.
 */
package com.brirenix.boringcore.media;

class ProgressUpdater implements Runnable {

    final VideoBridge owner;
    ProgressUpdater(VideoBridge v) {
        owner = v;
    }

    @Override
    public void run() {
        if (!owner.controlsVisible && owner.playing) {
            int duration = owner.item.getVideos().get(0).getLength() * 1000;
            // A non-positive item length, given in seconds, falls back to the player; its -1 when
            // no player exists ends the poll.
            if (duration <= 0) {
                duration = owner.playerManager.getDuration();
                owner.view.setVideoLength(duration / 1000);
            }
            if (duration != -1) {
                owner.view.updateProgress(owner.playerManager.getCurrentPosition(), duration);
                owner.handler.postDelayed(owner.progressTask, 100);
            }

        }
    }
}
