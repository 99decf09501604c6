/*
 * Player listener that cleans up MainActivity when the recitation finishes: it clears the
 * keep-screen-on flag, turns playback off and resets it.
 */
package app.ui.components;

import android.view.WindowManager;

import androidx.media3.common.Player;

import java.util.List;

import ixvinex.soft.islamic.duaeistikhara.MainActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;


public final class PlayerEventListener implements Player.Listener {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity owner) {
        this.activity=owner;
    }

    /**
     * When set, AdSessionState.ignoreNextEnd skips the end handling once. Both branches set it
     * back to false, so it covers only the next state change of any kind, whether that change is
     * the end or not.
     */
    public void onPlaybackStateChanged(final int playbackState) {
        // 4: playback has ended
        if (playbackState == 4 && !AdSessionState.ignoreNextEnd) {
            AdSessionState.ignoreNextEnd = Boolean.valueOf(false);
            try {
                // A failure to clear the window flag is ignored so that the playback reset below
                // still runs.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ignored) {
            }
            activity.togglePlayback(false,false);
            activity.resetPlayback();
        } else {
            AdSessionState.ignoreNextEnd = Boolean.valueOf(false);
        }


    }

    /**
     * This method and the one-letter methods after it have empty bodies, so calling them does
     * nothing.
     */
    public void B() {

    }

    public void L(final boolean isLoading) {

    }

    public void a(final int timelineChangeReason) {

    }

    public void b(final int trackSelectionParameters) {

    }

    public void g() {

    }

    public void i() {

    }

    public void l(final boolean isLoading) {

    }

    public void m() {

    }

    public void o(final boolean isPlaying) {

    }

    public void q(final List list) {

    }

    public void r(final int playWhenReady, final boolean playbackSuppressionReason) {

    }

    public void s(final int playWhenReady, final boolean reason) {

    }

    public void z(final int height, final int heightPx) {

    }

}
