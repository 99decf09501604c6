package ixvinex.soft.islamic.duaeistikhara;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before public void setUp() throws Exception { TestSupport.reset(); }

    @Test public void t() throws Exception {
        HomeActivity home = TestSupport.startHome();
        home.goToDuaButton.performClick();
        MainActivity main = TestSupport.follow(home, MainActivity.class);
        AdSessionState.animator.seekTo(18000);
        main.playOrPauseBtn.performClick();
        for (int i = 0; i < 300; i++) {
            TestSupport.idle(20); Thread.sleep(5);
            if (i % 10 == 0) System.out.println("t=" + android.os.SystemClock.uptimeMillis() + " st " + AdSessionState.animator.getPlaybackState() + " pl " + AdSessionState.animator.isPlaying() + " pos " + AdSessionState.animator.getCurrentPosition() + " dur " + AdSessionState.animator.getDuration() + " act " + AdSessionState.layoutState.position);
        }
    }
}
