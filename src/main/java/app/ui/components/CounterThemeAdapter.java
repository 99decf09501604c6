/*
 * Renders the list of counter themes as cards and marks which one is active. onCreateViewHolder
 * looks up each card's views once, and onBindViewHolder styles them from the CounterThemeItem at
 * that position. The active position comes from ThemePrefs, and the lock or check icon depends on
 * PremiumUtils. Clicks go to CounterThemeClickListener. The first bind registers the adapter with
 * the default EventBus. After that, each CounterThemeListUpdatedEvent rebinds every row, so all
 * rows re-read the current selection and premium state.
 */
package app.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.CounterThemeListUpdatedEvent;
import helpers.AppHelper;
import models.CounterThemeItem;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

public final class CounterThemeAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of CounterThemeItem entries, indexed by adapter position. The constructor leaves it
     * empty, so rows appear only once a caller fills this list. Positions must match the index
     * that ThemePrefs stores as the active theme.
     */
    public ArrayList items = new ArrayList();
    public final Context context;

    public CounterThemeAdapter(Context context2) {
        this.context = context2;
    }

    /**
     * Redraws all rows rather than one, because each bind re-reads the active position and premium
     * state, and any row's stroke or icon may now differ. The event reaches this method only after
     * the register call at the end of onBindViewHolder.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void onCounterThemeListUpdatedEvent(CounterThemeListUpdatedEvent event) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row itself.
        // All view lookups happen here once per holder, so binding a recycled holder does not
        // repeat findViewById.
        CounterThemeViewHolder holder = new CounterThemeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.counter_theme_list_item, viewGroup, false));
        holder.parentLayout = (RelativeLayout) holder.itemView.findViewById(R.id.grandParent);
        holder.previewColor = (RelativeLayout) holder.itemView.findViewById(R.id.themePreviewColor);
        holder.resetBtnPreviewColor = (RelativeLayout) holder.itemView.findViewById(R.id.resetBtnThemePreviewColor);
        holder.decBtnPreviewColor = (RelativeLayout) holder.itemView.findViewById(R.id.decBtnThemePreviewColor);
        holder.themeNameText = (TextView) holder.itemView.findViewById(R.id.themeNameTxt);
        holder.checkIcon = (ImageView) holder.itemView.findViewById(R.id.checkIcon);
        holder.checkIconParent = (RelativeLayout) holder.itemView.findViewById(R.id.checkIconParent);
        holder.cardView = (MaterialCardView) holder.itemView.findViewById(R.id.cardId);
        holder.counterBgImage = (ImageView) holder.itemView.findViewById(R.id.counterBgImg);
        return holder;
    }

    /**
     * setShape(1) is GradientDrawable.OVAL. All eight corner radii are zero, so the colour passed
     * in is the only thing that varies between calls.
     */
    public static GradientDrawable createColorDrawable(int i) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setColor(i);
        return gradientDrawable;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        CounterThemeViewHolder holder = (CounterThemeViewHolder) viewHolder;
        CounterThemeItem counterThemeItem = (CounterThemeItem) this.items.get(i);
        // The three preview areas get the same fixed colour for every item, whatever theme the row
        // shows.
        holder.previewColor.setBackground(createColorDrawable(Color.parseColor("#004E8F")));
        holder.resetBtnPreviewColor.setBackground(createColorDrawable(Color.parseColor("#004E8F")));
        holder.decBtnPreviewColor.setBackground(createColorDrawable(Color.parseColor("#004E8F")));
        // Resolved from a theme attribute through the card's own theme, and applied only in the
        // plain branch below.
        int bgColor = AppHelper.getThemeColor(R.attr.bgAyatSecondary, holder.cardView);
        // Both branches set the image's visibility, so a recycled holder never keeps the previous
        // row's image. Plain items hide it (8 is GONE) and show the card background; the others
        // load imageRes and show it (0 is VISIBLE).
        if (counterThemeItem.isPlain) {
            holder.counterBgImage.setVisibility(8);
            holder.cardView.setBackgroundColor(bgColor);
        } else {
            holder.counterBgImage.setImageResource(((CounterThemeItem) this.items.get(i)).imageRes);
            holder.counterBgImage.setVisibility(0);
        }
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.themeNameText.setText(((CounterThemeItem) this.items.get(i)).name + "");
        // Example: if ThemePrefs holds 3, row 3 gets a 7-pixel stroke in the textTheme colour and
        // a check icon, while every other row gets a 1-pixel textMuted stroke.
        if (ThemePrefs.getActiveCounterThemePosition(this.context) == i) {
            int selectedStrokeColor = AppHelper.getThemeColor(R.attr.textTheme, holder.parentLayout);
            holder.cardView.setStrokeWidth(7);
            holder.cardView.setStrokeColor(selectedStrokeColor);
            holder.checkIcon.setImageResource(R.drawable.ic_baseline_check_24);
            holder.checkIcon.setVisibility(0);
            holder.checkIconParent.setVisibility(0);
        } else {
            int strokeColor = AppHelper.getThemeColor(R.attr.textMuted, holder.parentLayout);
            holder.cardView.setStrokeWidth(1);
            holder.cardView.setStrokeColor(strokeColor);
            // Premium users see no icon on unselected rows; 4 (INVISIBLE) keeps its space in the
            // layout. For other users, locked rows show the lock icon, and unlocked rows remove
            // the icon container (8 is GONE).
            if (PremiumUtils.isPremium(this.context)) {
                holder.checkIcon.setVisibility(4);
                holder.checkIconParent.setVisibility(4);
            } else {
                boolean z = ((CounterThemeItem) this.items.get(i)).locked;
                holder.checkIcon.setVisibility(0);
                if (z) {
                    holder.checkIconParent.setVisibility(0);
                    holder.checkIcon.setImageResource(R.drawable.ic_baseline_lock_24);
                } else {
                    holder.checkIconParent.setVisibility(8);
                }
            }
        }
        // The listener captures this adapter and the bound position i, so a click acts on the
        // position the row had when it was last bound.
        holder.cardView.setOnClickListener(new CounterThemeClickListener(this, i, 1));
        // This runs on every bind, so it is guarded: registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
