/*
 * Click handler for one card of CounterThemeAdapter. For code 1 it reads the CounterThemeItem at
 * its bound position. If that theme is free or the user is premium, it makes the theme active in
 * memory and in APP_SETTING_PREFS, then announces the change over EventBus; other codes do
 * nothing.
 */
package app.ui.components;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.CounterThemeChangedEvent;
import events.CounterThemeListUpdatedEvent;
import events.PremiumModalChangeEvent;
import models.CounterThemeItem;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

// Counter theme cards: 1 picks the theme at position (a locked one asks for premium instead).
public final class CounterThemeClickListener implements View.OnClickListener {
    public final CounterThemeAdapter adapter;
    public final int position;
    public final int code;

    public CounterThemeClickListener(CounterThemeAdapter adapter, int position, int code) {
        this.adapter = adapter;
        this.position = position;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 1:
                CounterThemeItem item = (CounterThemeItem) adapter.items.get(position);
                // A locked theme is never applied for a non-premium user; only the dialog request
                // tagged "main" is posted and nothing is saved.
                if (item.locked && !PremiumUtils.isPremium(adapter.context)) {
                    EventBus.getDefault().post(new PremiumModalChangeEvent("main"));
                    return;
                }
                // The static field gives the choice at once, while the stored key keeps it; apply
                // writes the preference in the background.
                ThemePrefs.activeCounterThemePosition = position;
                adapter.context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit()
                        .putInt("activeCounterThemePosition", position).apply();
                // The first event carries the chosen index; the second has no data and only
                // signals that the theme list changed.
                EventBus.getDefault().post(new CounterThemeChangedEvent(position));
                EventBus.getDefault().post(new CounterThemeListUpdatedEvent());
                return;
        }
    }
}
