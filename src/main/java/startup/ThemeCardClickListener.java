/*
 * Click handler for the startup dialog's theme cards, working on the views held by the shared
 * ThemeCardsController. Code 0 saves "white" through ThemePrefs and any other code saves "dark".
 * It then gives the picked card a 7 px stroke in #750000, clears the other card's stroke width and
 * shows only the picked card's check icon.
 */
package startup;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

// Theme cards of the startup dialog: 0 light, 1 dark. Marks the picked card as HomeActivity does.
public final class ThemeCardClickListener implements View.OnClickListener {
    public final ThemeCardsController controller;
    public final int code;

    public ThemeCardClickListener(ThemeCardsController controller, int code) { this.controller = controller; this.code = code; }

    @Override
    public final void onClick(View view) {
        ThemeCardsController c = controller;
        boolean light = code == 0;
        ThemePrefs.setThemeName(c.context, light ? "white" : "dark");
        MaterialCardView picked = light ? c.lightThemeCard : c.darkThemeCard;
        picked.setStrokeWidth(7);
        picked.setStrokeColor(Color.parseColor("#750000"));
        (light ? c.darkThemeCard : c.lightThemeCard).setStrokeWidth(0);
        c.lightCheckIconLayout.setVisibility(light ? View.VISIBLE : View.GONE);
        c.darkCheckIconLayout.setVisibility(light ? View.GONE : View.VISIBLE);
    }
}
