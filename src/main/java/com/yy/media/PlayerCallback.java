/*
 * Callbacks a media player uses to report a return to its default status, playback completion and
 * errors, with a no-op implementation for callers that need none.
 */
package com.yy.media;

import android.media.MediaPlayer;

public interface PlayerCallback {
    void rebackDefaultStatus();
    void onCompletion(MediaPlayer mp);
    boolean onError(MediaPlayer mp, int what, int extra);
    public static class EmptyPlayerCallback implements PlayerCallback{

        @Override
        public void rebackDefaultStatus() {

        }

        @Override
        public void onCompletion(MediaPlayer mp) {

        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // false reports the error as not handled.
            return false;
        }
    }
}
