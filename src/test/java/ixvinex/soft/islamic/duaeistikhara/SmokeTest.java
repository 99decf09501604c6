package ixvinex.soft.islamic.duaeistikhara;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before public void setUp() throws Exception { TestSupport.reset(); }

    @Test public void t() throws Exception {
        AdSessionState.getInstance().isTestMode = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        System.out.println("t=" + android.os.SystemClock.uptimeMillis() + " splash " + HomeActivity.splashDialog.isShowing() + " startup " + home.startupSettingDialog.isShowing() + " dur " + HomeActivity.splashDurationMs);
        for (int i = 0; i < 10; i++) { TestSupport.idle(100); System.out.println("t=" + android.os.SystemClock.uptimeMillis() + " splash " + HomeActivity.splashDialog.isShowing() + " startup " + home.startupSettingDialog.isShowing()); }
    }
}
