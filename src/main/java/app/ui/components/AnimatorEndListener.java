/*
 * Animator listener whose end callback only forwards to the adapter's default, so attaching it
 * changes nothing.
 */
package app.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
