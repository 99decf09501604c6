/*
 * Shows the dua themes as cards and stores the one the user picks. Binding styles each card from
 * its ThemeItem and compares its position with ThemePrefs.getActiveDuaThemePosition to draw the
 * selected stroke and check, or a lock badge on locked items when the user is not premium. A click
 * on an allowed card saves the position to the static field and to APP_SETTING_PREFS, posts a
 * ThemePositionEvent and rebinds every row. The adapter registers itself on EventBus during
 * binding, so a CounterThemeListUpdatedEvent redraws the list.
 */
package app.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import helpers.AppHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import selection.ThemeSelection;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;
import models.ThemeItem;
import events.CounterThemeListUpdatedEvent;
import events.PremiumModalChangeEvent;
import events.ThemePositionEvent;

public final class ThemesAdapter extends RecyclerView.Adapter<ThemeViewHolder> {

    public final Context context;
    /**
     * Starts empty, so getItemCount is 0 until items is filled or replaced.
     */
    public ArrayList<ThemeItem> items = new ArrayList<>();
    /**
     * Only read, as the payload of PremiumModalChangeEvent; this class never assigns it.
     */
    public String selectedTheme;

    public ThemesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the row itself; the lookups below run once per
        // holder, not once per bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themes_list_item, parent, false);
        ThemeViewHolder holder = new ThemeViewHolder(view);
        holder.parentLayout = view.findViewById(R.id.grandParent);
        holder.nameText = view.findViewById(R.id.childTxt);
        holder.resetIcon = view.findViewById(R.id.backgroundImage);
        holder.cardView = view.findViewById(R.id.cardId);
        holder.checkIcon = view.findViewById(R.id.checkIcon);
        holder.checkParent = view.findViewById(R.id.checkIconParent);
        holder.colorPreview = view.findViewById(R.id.cardViewChild);
        holder.titleText = view.findViewById(R.id.ayatName);
        TextView transliterationText = view.findViewById(R.id.ayatEngTransliteration);
        holder.counterImage = view.findViewById(R.id.ayatEngTranslation);
        return holder;
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        holder.nameText.setText(items.get(position).name);

        // Resolve primary text color first
        int textColor = AppHelper.getThemeColor(R.attr.textPrimary, holder.parentLayout);

        // Preview box visibility & background
        if (items.get(position).color != null) {
            // Only whether color is null matters here; the preview uses the theme's bgPrimary, not
            // the item's color.
            int backgroundColor = AppHelper.getThemeColor(R.attr.bgPrimary, holder.parentLayout);
            holder.colorPreview.setBackgroundColor(backgroundColor);
            holder.resetIcon.setVisibility(View.INVISIBLE);
            holder.titleText.setTextColor(textColor);
            holder.counterImage.setTextColor(textColor);
        } else {
            // Image themes get fixed #222222 text whatever the app theme is.
            holder.titleText.setTextColor(Color.parseColor("#222222"));
            holder.counterImage.setTextColor(Color.parseColor("#222222"));
            holder.resetIcon.setVisibility(View.VISIBLE);
            holder.resetIcon.setImageResource(items.get(position).imageRes);
        }

        // Check icon container visible
        holder.checkParent.setVisibility(View.VISIBLE);

        // Stroke color logic
        int activeDuaTheme = ThemePrefs.getActiveDuaThemePosition(context);
        // Stroke and visibility are set on every bind because a recycled holder keeps the values
        // of its previous item.
        if (activeDuaTheme == position) {
            int strokeColor = AppHelper.getThemeColor(R.attr.textTheme, holder.parentLayout);
            // Selected card: a 3 px stroke in textTheme with a check icon; the others get 1 px in
            // textMuted.
            holder.cardView.setStrokeWidth(3);
            holder.cardView.setStrokeColor(strokeColor);

            holder.checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            int strokeColor = AppHelper.getThemeColor(R.attr.textMuted, holder.parentLayout);
            holder.cardView.setStrokeWidth(1);
            holder.cardView.setStrokeColor(strokeColor);

            // Premium users see no badge on unselected cards; otherwise unlocked cards hide the
            // container with GONE and locked ones show the lock icon.
            if (PremiumUtils.isPremium(context)) {
                holder.checkIcon.setVisibility(View.INVISIBLE);
                holder.checkParent.setVisibility(View.INVISIBLE);
            } else {
                boolean isItemLocked = items.get(position).locked;
                holder.checkIcon.setVisibility(View.VISIBLE);
                if (!isItemLocked) {
                    holder.checkParent.setVisibility(View.GONE);
                } else {
                    holder.checkParent.setVisibility(View.VISIBLE);
                    holder.checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
                }
            }
        }

        // Click handler
        holder.cardView.setOnClickListener(view -> {
            // Captures the bound position; if items change without a rebind, the click reports a
            // stale index.
            // A locked theme asks a user who is not premium for the premium dialog instead.
            if (items.get(position).locked && !PremiumUtils.isPremium(context)) {
                EventBus.getDefault().post(new PremiumModalChangeEvent(selectedTheme));
                return;
            }
            // The same key that RewardedAdHandler reads back as the stored dua position after a
            // reward.
            ThemePrefs.activeDuaThemePosition = position;
            context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit().putInt("activeDuaThemePosition", position).apply();
            ThemeSelection themeSelection = new ThemeSelection(position, items.get(position));
            ThemePositionEvent themePositionEvent = new ThemePositionEvent();
            themePositionEvent.selection = themeSelection;
            EventBus.getDefault().post(themePositionEvent);
            // A full rebind moves the stroke and check from the old selection to the new one.
            notifyDataSetChanged();
        });

        // Registers on the first bind only; EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent event) {
        // Posted by RewardedAdHandler after a reward, so every card reruns its premium and lock
        // check.
        notifyDataSetChanged();
    }
}
