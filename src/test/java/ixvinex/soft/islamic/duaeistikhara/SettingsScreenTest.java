package ixvinex.soft.islamic.duaeistikhara;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.components.AyatItem;
import app.ui.components.AyatListAdapter;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    @Before public void setUp() throws Exception { TestSupport.reset(); }

    @Test public void explore() throws Exception {
        HomeActivity home = TestSupport.startHome();
        System.out.println("startup " + home.startupSettingDialog.isShowing() + " ia ready " + HomeActivity.interstitialAd.isReady() + " ra " + HomeActivity.rewardedAd.isReady());
        home.goToDuaButton.performClick();
        TestSupport.idle(10);
        MainActivity main = TestSupport.follow(home, MainActivity.class);
        RecyclerView rv = AdSessionState.getInstance().recyclerView;
        AyatListAdapter ad = (AyatListAdapter) rv.getAdapter();
        System.out.println("items " + ad.items.size() + " children " + rv.getChildCount());
        for (int i = 0; i < ad.items.size(); i++) {
            AyatItem it = (AyatItem) ad.items.get(i);
            System.out.println(i + " h" + it.isHeader + " i" + it.isInfo + " d" + it.showDivider + " a" + it.arabicOnly + " q" + it.useQuranFont + " vh " + (rv.findViewHolderForAdapterPosition(i) != null));
        }
        ArrayList<View> out = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(out, "Settings", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        System.out.println("settings btns " + out);
        out.get(0).performClick();
        TestSupport.idle(1500);
        SettingActivity s = TestSupport.follow(main, SettingActivity.class);
        System.out.println("settings " + s + " quick " + s.quickSettingParent.getVisibility() + " fonts " + s.fontFamilyAdapter.getItemCount() + " rvkids " + s.fontFamiliesRecView.getChildCount());
        s.themeDarkRadioButton.performClick();
        TestSupport.idle(100);
        System.out.println("main finishing " + main.isFinishing() + " destroyed " + main.isDestroyed() + " theme " + ThemePrefs_get(s));
        System.out.println("next " + shadowOf(main).getNextStartedActivity());
    }
    static String ThemePrefs_get(android.content.Context c) { return c.getSharedPreferences("APP_SETTING_PREFS", 0).getString("theme", null); }
}
