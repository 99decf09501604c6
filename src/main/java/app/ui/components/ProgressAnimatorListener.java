/*
 * Copies each animated value into the splash progress bar; the cast needs an animator that
 * produces Integer values.
 */
package app.ui.components;

import android.animation.ValueAnimator;

import ixvinex.soft.islamic.duaeistikhara.HomeActivity;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        HomeActivity.splashProgressBar.setProgress((int) animation.getAnimatedValue());
    }
}
