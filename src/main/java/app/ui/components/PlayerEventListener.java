package app.ui.components;

import android.view.WindowManager;

import java.util.List;

import ixvinex.soft.islamic.duaeistikhara.MainActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

import v0.o1_2;
import v0.r1_2;
import v0.s0_2;
import v0.u0_2;
import v0.v0_2;
import v0.w0_2;

public final class PlayerEventListener implements v0_2 {
    public final MainActivity activity;

    public PlayerEventListener(MainActivity owner) {
        this.activity=owner;
    }

    /**
     * The flag skips exactly one end event and is cleared on every state change.
     */
    public void v(final int playbackState) {
        // 4: playback has ended
        if (playbackState == 4 && !AdSessionState.ignoreNextEnd) {
            AdSessionState.ignoreNextEnd = Boolean.valueOf(false);
            try {
                // Failure to clear the keep-screen-on flag is ignored so playback still resets.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } catch (Exception ignored) {
            }
            activity.updatePlayback(false,false);
            activity.resetPlayback();
        } else {
            AdSessionState.ignoreNextEnd = Boolean.valueOf(false);
        }


    }

    /**
     * The remaining callbacks are deliberately empty; only the playback state change is handled.
     */
    public void A(final o1_2 error) {

    }

    public void B() {

    }

    public void D(final v0.l0_2 mediaMetadata) {

    }

    public void H(final v0.i0_2 mediaItem, final int reason) {

    }

    public void K(final u0_2 events) {

    }

    public void L(final boolean isLoading) {

    }

    public void a(final int timelineChangeReason) {

    }

    public void b(final int trackSelectionParameters) {

    }

    public void c(final c1.o_2 cues) {

    }

    public void d(final v0.n_2 deviceInfo) {

    }

    public void g() {

    }

    public void h(final s0_2 playerError) {

    }

    public void i() {

    }

    public void l(final boolean isLoading) {

    }

    public void m() {

    }

    public void n(final int oldPositionDiscontinuityReason, final w0_2 newPosition, final w0_2 oldPosition) {

    }

    public void o(final boolean isPlaying) {

    }

    public void q(final List list) {

    }

    public void r(final int playWhenReady, final boolean playbackSuppressionReason) {

    }

    public void s(final int playWhenReady, final boolean reason) {

    }

    public void u(final r1_2 playerError) {

    }

    public void w(final v0.n0_2 mediaMetadata) {

    }

    public void x(final c1.o_2 trackSelectionParameters) {

    }

    public void y(final x0.c_2 audioAttributes) {

    }

    public void z(final int height, final int heightPx) {

    }

}
