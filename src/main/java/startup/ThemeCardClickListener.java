package startup;

import android.graphics.Color;
import android.view.View;

import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

// Theme cards of the startup dialog: 0 light, 1 dark.
public final class ThemeCardClickListener implements View.OnClickListener {
    public final ThemeCardsController controller;
    public final int code;

    public ThemeCardClickListener(ThemeCardsController controller, int code) { this.controller = controller; this.code = code; }

    @Override
    public final void onClick(View view) {
        ThemeCardsController c = controller;
        int primaryColor = Color.parseColor("#750000");
        int borderMargin = 7;
        switch (code) {
            case 0:
                ThemePrefs.setThemeName(c.context, "white");
                c.lightThemeCard.setStrokeWidth(borderMargin);
                c.lightThemeCard.setStrokeColor(primaryColor);
                c.darkThemeCard.setStrokeWidth(0);
                c.darkCheckIconLayout.setVisibility(View.GONE);
                c.lightCheckIconLayout.setVisibility(View.VISIBLE);
                return;
            default:
                ThemePrefs.setThemeName(c.context, "dark");
                c.darkThemeCard.setStrokeWidth(borderMargin);
                c.darkThemeCard.setStrokeColor(primaryColor);
                c.lightThemeCard.setStrokeWidth(0);
                c.darkCheckIconLayout.setVisibility(View.VISIBLE);
                c.lightCheckIconLayout.setVisibility(View.GONE);
                return;
        }
    }
}
