/*
 * Binds a list of items to a RecyclerView in which each row is a header with collapsible body
 * text, an info text row, or an ayat row with Arabic text and optional translations. All three
 * kinds share one inflated layout, and onBindViewHolder shows the matching section and hides the
 * others. Display settings come from the "APP_SETTING_PREFS" SharedPreferences file and from
 * static state in ThemePrefs and AdSessionState. The EventBus handlers store the incoming setting,
 * then call notifyDataSetChanged so that visible rows are rebound and read the new value.
 */
package app.ui.components;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;
import helpers.AppHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import models.AyatActiveEvent;
import models.CustomTypefaceSpan;
import models.ThemeItem;
import events.FontFamilyEvent;
import events.FontSizeChangedEvent;
import events.PlayingStateEvent;
import events.ShowEngTransliterationEvent;
import events.ShowEngTranslationEvent;
import events.ShowHindiTransliterationEvent;
import events.ShowHindiTranslationEvent;
import events.ShowPersianTranslationEvent;
import events.ShowTextAlignEvent;
import events.ShowUrduHindiRomanEvent;
import events.ShowUrduTranslationEvent;
import events.ThemePositionEvent;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public final class AyatListAdapter extends RecyclerView.Adapter
{
    /**
     * Used during binding for SharedPreferences, fonts and colors, and by the event handlers for
     * their preference writes, so it must be set before the first bind.
     */
    public Context context;
    /**
     * Raw list whose elements are cast to AyatItem at each use, so it must hold only AyatItem
     * objects; adapter positions index it directly and its size is the row count.
     */
    public ArrayList items;
    @Subscribe
    public void onIsPlayingEvent(PlayingStateEvent playingStateEvent) {
        AdSessionState.getInstance();
        throw null;
    }
    /**
     * Only rebinds; the ayat typeface is read from AdSessionState.typeface during binding, so this
     * handler uses nothing carried by the event.
     */
    @Subscribe
    public void onFontFamilyEventChanged(final FontFamilyEvent fontFamilyEvent) {
        notifyDataSetChanged();
    }
    /**
     * Rebinds so that non-active rows take their text colors again from the paper theme at
     * ThemePrefs.getActiveDuaThemePosition.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void onCounterThemeListUpdatedEvent(final ThemePositionEvent themePositionEvent) {
        notifyDataSetChanged();
    }
    /**
     * Rebinds so every row reads ThemePrefs.getFontSize again and recomputes the translation sizes
     * derived from it.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnFontSizeChangedEvent(final FontSizeChangedEvent fontSizeChangedEvent) {
        notifyDataSetChanged();
    }
    /**
     * Stores the alignment string under "textAlign"; binding centers text only when the stored
     * value equals "center", and any other value gives gravity 0.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowTextAlignEvent(final ShowTextAlignEvent showTextAlignEvent) {
        String value = showTextAlignEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putString("textAlign", value);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the rebind below already reads the new value.
        edit.apply();
        notifyDataSetChanged();
    }
    /**
     * The display toggles all follow this write-then-rebind pattern: the boolean goes under a key
     * that binding reads with a default of false, so a toggle that was never sent keeps its view
     * hidden.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowEngTransliteration(final ShowEngTransliterationEvent showEngTransliterationEvent) {
        Boolean value = showEngTransliterationEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showEngTransliteration", value);
        edit.apply();
        notifyDataSetChanged();
    }
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowUrduTranslationEvent(final ShowUrduTranslationEvent showUrduTranslationEvent) {
        Boolean value = showUrduTranslationEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showUrduTranslation", value);
        edit.apply();
        notifyDataSetChanged();
    }
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowPersianTranslationEvent(final ShowPersianTranslationEvent showPersianTranslationEvent) {
        Boolean value = showPersianTranslationEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showPersianTranslation", value);
        edit.apply();
        notifyDataSetChanged();
    }
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowEngTranslationEvent(final ShowEngTranslationEvent showEngTranslationEvent) {
        Boolean value = showEngTranslationEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showEngTranslation", value);
        edit.apply();
        notifyDataSetChanged();
    }
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowHindiTranslationEvent(final ShowHindiTranslationEvent showHindiTranslationEvent) {
        Boolean value = showHindiTranslationEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showHindiTranslation", value);
        edit.apply();
        notifyDataSetChanged();
    }
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnShowHindiTransliterationEvent(final ShowHindiTransliterationEvent showHindiTransliterationEvent) {
        Boolean value = showHindiTransliterationEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showHindiTransliteration", value);
        edit.apply();
        notifyDataSetChanged();
    }
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void OnUrduHindiRomanEventChanged(final ShowUrduHindiRomanEvent showUrduHindiRomanEvent) {
        Boolean value = showUrduHindiRomanEvent.value;
        Integer defaultCounterPosition = ThemePrefs.defaultCounterPosition;
        final SharedPreferences.Editor edit = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        edit.putBoolean("showUrduHindiRoman", value);
        edit.apply();
        notifyDataSetChanged();
    }
    /**
     * Counts every item, headers and info rows included; items must be non-null by the time the
     * RecyclerView queries the adapter.
     */
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    /**
     * Stores the event in a static AdSessionState field; binding compares its position with each
     * item's position to pick the row that gets the active colors, and the full rebind moves that
     * highlight off the previous row.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    @Subscribe
    public void onActiveAyatEvent(final AyatActiveEvent activeAyat) {
        AdSessionState.getInstance();
        AdSessionState.activeAyat = activeAyat;
        notifyDataSetChanged();
    }
    /**
     * Works in stages: the row-kind branch sets visibilities, texts, fonts and sizes; the try
     * block applies colors and the click listener; the last step applies showDivider, which
     * overrides the ayatName visibility chosen earlier.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final AyatListViewHolder holder = (AyatListViewHolder) viewHolder;
        final Context context = this.context;
        // Base size in sp for the ayat text; in the regular branch the translation sizes are fixed
        // offsets below it.
        Integer fontSize = ThemePrefs.getFontSize(context);
        AyatItem ayat = (AyatItem) items.get(i);
        boolean isHeader = ((AyatItem) items.get(i)).isHeader;
        // isHeader is tested before isInfo, so an item flagged as both renders as a header.
        if (isHeader) {
            // header row with an expandable body text
            holder.headParent.setVisibility(0);
            holder.parent.setVisibility(8);
            holder.infoParent.setVisibility(8);
            final String headText = ((AyatItem) items.get(i)).headText;
            final TextView headTxt = holder.headTxt;
            headTxt.setText(headText);
            holder.borderTop.setVisibility(8);
            // Both states show the same bodyText and differ only in the line cap: expanded allows
            // 100 lines and labels the toggle "Hide", collapsed clips to one line with "Read
            // More...".
            final boolean expanded = ((AyatItem) items.get(i)).expanded;
            final TextView bodyTxt = holder.bodyTxt;
            CharSequence charSequence;
            if (expanded) {
                bodyTxt.setText(((AyatItem) items.get(i)).bodyText);
                bodyTxt.setMaxLines(100);
                charSequence = "Hide";
            } else {
                bodyTxt.setText(((AyatItem) items.get(i)).bodyText);
                bodyTxt.setMaxLines(1);
                charSequence = "Read More...";
            }
            holder.readMoreTxt.setText(charSequence);
            // An empty bodyText hides the body and its toggle label, leaving only the heading; a
            // null bodyText is not equal to "" and keeps them visible.
            if (Objects.equals(((AyatItem) items.get(i)).bodyText, "")) {
                holder.readMoreTxt.setVisibility(8);
                bodyTxt.setVisibility(8);
            } else {
                holder.readMoreTxt.setVisibility(0);
                bodyTxt.setVisibility(0);
            }
            holder.ayatName.setGravity(17);
            // Only "english" and "urdu" are matched; for any other language the typefaces and
            // sizes stay as the recycled views last had them. Unit 2 is scaled pixels.
            if (Objects.equals(((AyatItem) items.get(i)).language, "english")) {
                final Typeface poppins = ResourcesCompat.getFont(context, R.font.poppins_regular);
                headTxt.setTypeface(poppins);
                bodyTxt.setTypeface(poppins);
                headTxt.setTextSize(2, 20.0f);
                bodyTxt.setTextSize(2, 16.0f);
            } else if (Objects.equals(((AyatItem) items.get(i)).language, "urdu")) {
                final Typeface urduFont = ResourcesCompat.getFont(context, R.font.urdu);
                headTxt.setTypeface(ResourcesCompat.getFont(context, R.font.quran_majeed));
                bodyTxt.setTypeface(urduFont);
                headTxt.setTextSize(2, 26.0f);
                bodyTxt.setTextSize(2, 20.0f);
            }
            // The first test is already true inside this branch, so a header is clickable exactly
            // when it has body text; headers get mode 0 of AyatClickListener, while regular rows
            // use mode 1.
            if (((AyatItem) items.get(i)).isHeader && !Objects.equals(((AyatItem) items.get(i)).bodyText, "")) {
                holder.headParent.setOnClickListener(new AyatClickListener(this, i, 0));
            }
            // Hidden explicitly because a recycled holder may have shown these views for an ayat
            // row.
            holder.hindiTransliteration.setVisibility(8);
            holder.hindiTranslation.setVisibility(8);
            holder.urduTranslation.setVisibility(8);
            holder.ayatUrduHindiRoman.setVisibility(8);
            holder.engTranslation.setVisibility(8);
            holder.engTransliteration.setVisibility(8);
        } else if (ayat.isInfo) {
            // info row
            holder.parent.setVisibility(8);
            holder.headParent.setVisibility(8);
            holder.infoParent.setVisibility(0);
            final String infoText = ((AyatItem) items.get(i)).infoText;
            final TextView infoTxt = holder.infoTxt;
            infoTxt.setText(infoText);
            if (Objects.equals(((AyatItem) items.get(i)).language, "urdu")) {
                infoTxt.setTypeface(ResourcesCompat.getFont(context, R.font.urdu));
                infoTxt.setTextSize(2, 22.0f);
            } else if (Objects.equals(((AyatItem) items.get(i)).language, "english")) {
                infoTxt.setTypeface(ResourcesCompat.getFont(context, R.font.poppins_regular));
                infoTxt.setTextSize(2, 16.0f);
            }
            // Runs of info rows are laid out by position. The first row of a run (previous row not
            // info, or i is 0) gets 30px top padding and no border. A row followed by another info
            // row keeps the border hidden. The last row, at the end of the list or before a
            // non-info row, gets 30px bottom padding and a visible border. Example: info rows at
            // 3, 4 and 5 give top padding at 3, nothing at 4, and padding plus border at 5.
            final boolean previousIsInfo = i > 0 && ((AyatItem) items.get(i - 1)).isInfo;
            final TextView borderTop = holder.borderTop;
            if (!previousIsInfo) {
                infoTxt.setPadding(0, 30, 0, 0);
                borderTop.setVisibility(8);
            } else if (i + 1 < items.size() && ((AyatItem) items.get(i + 1)).isInfo) {
                borderTop.setVisibility(8);
            } else if (i + 1 == items.size() || !((AyatItem) items.get(i + 1)).isInfo) {
                infoTxt.setPadding(0, 0, 0, 30);
                borderTop.setVisibility(0);
            } else if (((AyatItem) items.get(i)).showDivider) {
                borderTop.setVisibility(8);
            }
        } else {
            // regular ayat row, translations shown according to the settings
            holder.parent.setVisibility(0);
            holder.headParent.setVisibility(8);
            holder.infoParent.setVisibility(8);
            // Each toggle reads its own key with a default of false, so without any stored setting
            // only the Arabic text shows; the event handlers above write these keys.
            final Boolean showEngTranslation = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showEngTranslation", false);
            final TextView engTranslation = holder.engTranslation;
            if (showEngTranslation) {
                engTranslation.setVisibility(0);
            } else {
                engTranslation.setVisibility(8);
            }
            final Boolean showEngTransliteration = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showEngTransliteration", false);
            final TextView engTransliteration = holder.engTransliteration;
            if (showEngTransliteration) {
                engTransliteration.setVisibility(0);
            } else {
                engTransliteration.setVisibility(8);
            }
            final Boolean showUrduTranslation = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showUrduTranslation", false);
            final TextView urduTranslation = holder.urduTranslation;
            if (showUrduTranslation) {
                urduTranslation.setVisibility(0);
            } else {
                urduTranslation.setVisibility(8);
            }
            final Boolean showHindiTranslation = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showHindiTranslation", false);
            final TextView hindiTranslation = holder.hindiTranslation;
            if (showHindiTranslation) {
                hindiTranslation.setVisibility(0);
            } else {
                hindiTranslation.setVisibility(8);
            }
            final Boolean showPersianTranslation = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showPersianTranslation", false);
            final TextView persianTranslation = holder.persianTranslation;
            if (showPersianTranslation) {
                persianTranslation.setVisibility(0);
            } else {
                persianTranslation.setVisibility(8);
            }
            final Boolean showHindiTransliteration = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showHindiTransliteration", false);
            final TextView hindiTransliteration = holder.hindiTransliteration;
            if (showHindiTransliteration) {
                hindiTransliteration.setVisibility(0);
            } else {
                hindiTransliteration.setVisibility(8);
            }
            final Boolean showUrduHindiRoman = context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("showUrduHindiRoman", false);
            final TextView ayatUrduHindiRoman = holder.ayatUrduHindiRoman;
            if (showUrduHindiRoman) {
                ayatUrduHindiRoman.setVisibility(0);
            } else {
                ayatUrduHindiRoman.setVisibility(8);
            }
            // arabicOnly is a Boolean that may be null; null counts as false and the row takes the
            // full layout.
            final Boolean arabicOnly = ((AyatItem) items.get(i)).arabicOnly;
            final TextView borderTop = holder.borderTop;
            final TextView ayatName = holder.ayatName;
            // Arabic-only rows still fill the translation texts, but they hide all seven
            // translation views and the border whatever the toggles above say, and they skip the
            // span, padding and typeface steps of the other branch.
            if (arabicOnly != null && ((AyatItem) items.get(i)).arabicOnly) {
                ayatName.setText(((AyatItem) items.get(i)).arabicText);
                urduTranslation.setText(((AyatItem) items.get(i)).urduTranslation);
                engTranslation.setText(((AyatItem) items.get(i)).engTranslation);
                persianTranslation.setText(((AyatItem) items.get(i)).persianTranslation);
                engTransliteration.setText(((AyatItem) items.get(i)).engTransliteration);
                ayatName.setVisibility(0);
                hindiTransliteration.setVisibility(8);
                persianTranslation.setVisibility(8);
                hindiTranslation.setVisibility(8);
                ayatUrduHindiRoman.setVisibility(8);
                urduTranslation.setVisibility(8);
                engTranslation.setVisibility(8);
                engTransliteration.setVisibility(8);
                borderTop.setVisibility(8);
            } else {
                // The border above this row is hidden when this row or the next one has
                // showDivider, so a border line never touches a divider row; the bounds check
                // keeps the last row from reading past the list.
                if ((i + 1 < items.size() && ((AyatItem) items.get(i + 1)).showDivider) || ((AyatItem) items.get(i)).showDivider) {
                    borderTop.setVisibility(8);
                } else {
                    borderTop.setVisibility(0);
                }
                ayatName.setVisibility(0);
                // useQuranFont makes the English translation visible even when its toggle is off.
                if (((AyatItem) items.get(i)).useQuranFont) {
                    ayatName.setTypeface(ResourcesCompat.getFont(context, R.font.quran_majeed));
                    engTranslation.setVisibility(0);
                }
                final String ayatText = ((AyatItem) items.get(i)).arabicText;
                if (ayatText != null) {
                    // the part in parentheses gets a smaller Latin font
                    final SpannableString text = new SpannableString(ayatText);
                    // Only the first "(" and the first ")" count. Example: "abc (xyz)" gives start
                    // 4 and end 9, so "(xyz)" is drawn in the regular font at 0.6 of the size.
                    // With no "(" the start is -1, or with ")" before "(" the end is below the
                    // start; setSpan then throws and the empty catch leaves the text without
                    // spans.
                    final int start = ayatText.indexOf("(");
                    final int end = ayatText.indexOf(")") + 1;
                    final Typeface spanTypeface = ResourcesCompat.getFont(context, R.font.poppins_regular);
                    try {
                        text.setSpan(new CustomTypefaceSpan(spanTypeface), start, end, 34);
                        text.setSpan(new RelativeSizeSpan(0.6f), start, end, 0);
                    } catch (Exception ex) {}
                    ayatName.setText(text);
                } else {
                    ayatName.setText(ayatText);
                }
                urduTranslation.setText(((AyatItem) items.get(i)).urduTranslation);
                engTranslation.setText(((AyatItem) items.get(i)).engTranslation);
                persianTranslation.setText(((AyatItem) items.get(i)).persianTranslation);
                ayatUrduHindiRoman.setText(((AyatItem) items.get(i)).urduHindiRoman);
                engTransliteration.setText(((AyatItem) items.get(i)).engTransliteration);
                hindiTransliteration.setText(((AyatItem) items.get(i)).hindiTransliteration);
                hindiTranslation.setText(((AyatItem) items.get(i)).hindiTranslation);
                // Padding is in raw pixels, so it does not grow with the font size setting.
                holder.parent.setPadding(20, 28, 20, 28);
                // A typeface held in AdSessionState takes priority, with the Quran font as the
                // fallback.
                final Typeface typeface = AdSessionState.typeface;
                if (typeface != null) {
                    ayatName.setTypeface(typeface);
                } else {
                    ayatName.setTypeface(ResourcesCompat.getFont(context, R.font.quran_majeed));
                }
            }
            // Translations are sized relative to the ayat text. Example: fontSize 28 gives Urdu
            // and Persian 20, Hindi 18, and English, roman and English transliteration 16 sp.
            // These sizes are applied to arabicOnly rows too.
            ayatName.setTextSize(2, (float) fontSize);
            urduTranslation.setTextSize(2, (float) (fontSize - 8));
            persianTranslation.setTextSize(2, (float) (fontSize - 8));
            engTranslation.setTextSize(2, (float) (fontSize - 12));
            ayatUrduHindiRoman.setTextSize(2, (float) (fontSize - 12));
            engTransliteration.setTextSize(2, (float) (fontSize - 12));
            hindiTranslation.setTextSize(2, (float) (fontSize - 10));
            hindiTransliteration.setTextSize(2, (float) (fontSize - 10));
            AdSessionState.getInstance();
            // Gravity 17 is Gravity.CENTER; any other stored alignment sets 0, no gravity, so the
            // views fall back to their default placement.
            if (Objects.equals(context.getSharedPreferences("APP_SETTING_PREFS", 0).getString("textAlign", "center"), "center")) {
                ayatName.setGravity(17);
                urduTranslation.setGravity(17);
                persianTranslation.setGravity(17);
                engTranslation.setGravity(17);
                engTransliteration.setGravity(17);
                ayatUrduHindiRoman.setGravity(17);
                hindiTranslation.setGravity(17);
                hindiTransliteration.setGravity(17);
            } else {
                ayatName.setGravity(0);
                urduTranslation.setGravity(0);
                engTranslation.setGravity(0);
                persianTranslation.setGravity(0);
                engTransliteration.setGravity(0);
                ayatUrduHindiRoman.setGravity(0);
                hindiTranslation.setGravity(0);
                hindiTransliteration.setGravity(0);
            }
        }
        // Colors and click handling run for all row kinds. An exception anywhere in here skips the
        // rest of the block, so the row keeps the colors and listener it had from earlier binds.
        try {
            final RelativeLayout parent = holder.parent;
            final int bgPrimary = AppHelper.getThemeColor(R.attr.bgPrimary, parent);
            AppHelper.getThemeColor(R.attr.bgAyatSecondary, parent);
            int secondaryColor = AppHelper.getThemeColor(R.attr.textTheme, parent);
            AdSessionState.getInstance();
            // Objects.equals accepts null positions on either side, but AdSessionState.activeAyat
            // itself is dereferenced, so it has to be set before binding gets here.
            final boolean equals = Objects.equals(AdSessionState.activeAyat.position, ((AyatItem) items.get(i)).position);
            final TextView ayatNum = holder.ayatNum;
            final TextView ayatUrduHindiRoman = holder.ayatUrduHindiRoman;
            final TextView engTransliteration = holder.engTransliteration;
            final TextView engTranslation = holder.engTranslation;
            final TextView persianTranslation = holder.persianTranslation;
            final TextView urduTranslation = holder.urduTranslation;
            final TextView ayatName = holder.ayatName;
            // Info rows never take the active colors even when their position matches; only isInfo
            // is tested, so headers can.
            if (equals && !ayat.isInfo) {
                // highlight the ayat that is currently active
                persianTranslation.setTextColor(Color.parseColor("#ffffff"));
                ayatName.setTextColor(Color.parseColor("#ffffff"));
                urduTranslation.setTextColor(Color.parseColor("#ffffff"));
                ayatNum.setTextColor(Color.parseColor("#ffffff"));
                engTranslation.setTextColor(Color.parseColor("#ffffff"));
                engTransliteration.setTextColor(Color.parseColor("#FFC107"));
                holder.hindiTranslation.setTextColor(Color.parseColor("#ffffff"));
                ayatUrduHindiRoman.setTextColor(Color.parseColor("#FFC107"));
                // Animates the row background from the theme's bgPrimary to a fixed color over 50
                // ms; the other branch sets the background directly, which replaces this color
                // once the row is no longer active.
                final ObjectAnimator animator = ObjectAnimator.ofObject(parent, "backgroundColor", new ArgbEvaluator(), bgPrimary, -16757105);
                animator.setDuration(50L);
                animator.start();
            } else {
                int textColor;
                // The paper theme at the active position picks the palette: a null color gives
                // fixed hex text colors and the app's theme color for secondary text, otherwise
                // both come from theme attributes resolved on the row.
                if (((ThemeItem) ThemePrefs.paperThemes.get(ThemePrefs.getActiveDuaThemePosition(context))).color == null) {
                    textColor = Color.parseColor("#222222");
                    Color.parseColor("#555555");
                    secondaryColor = ContextCompat.getColor(context, R.color.theme);
                } else {
                    textColor = AppHelper.getThemeColor(R.attr.textPrimary, parent);
                    AppHelper.getThemeColor(R.attr.textSecondary, parent);
                }
                // Highlighted items get a translucent fill; all others clear the parent and
                // grandParent backgrounds, so a recycled holder drops the fill left by an earlier
                // row.
                if (((AyatItem) items.get(i)).highlighted) {
                    parent.setBackgroundColor(Color.parseColor("#5542aaf5"));
                } else {
                    parent.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    holder.grandParent.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                }
                ayatNum.setTextColor(textColor);
                ayatName.setTextColor(textColor);
                persianTranslation.setTextColor(textColor);
                engTranslation.setTextColor(textColor);
                engTransliteration.setTextColor(secondaryColor);
                holder.infoTxt.setTextColor(textColor);
                ayatUrduHindiRoman.setTextColor(secondaryColor);
                urduTranslation.setTextColor(textColor);
                holder.hindiTranslation.setTextColor(textColor);
                holder.hindiTransliteration.setTextColor(secondaryColor);
                holder.headTxt.setTextColor(textColor);
                holder.bodyTxt.setTextColor(textColor);
                holder.readMoreTxt.setTextColor(textColor);
                holder.readMoreTxt.setTextColor(textColor);
                holder.borderTop.setBackgroundColor(textColor);
                holder.lineDivider.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
            }
            // Cleared first because holders are recycled; without this, a row that should not
            // react to taps could keep the listener of an earlier row.
            parent.setOnClickListener(null);
            // The listener captures position i, so it is rebuilt on each bind to match the row now
            // shown.
            if (!((((AyatItem) items.get(i)).arabicOnly != null && ((AyatItem) items.get(i)).arabicOnly) || ((AyatItem) items.get(i)).useQuranFont)) {
                parent.setOnClickListener(new AyatClickListener(this, i, 1));
            }
        }
        catch (Exception ex) {
            // The exception text is appended to the message; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "Error! Null Pointer" + ex, 0).show();
        }
        // Runs last so it overrides the ayatName visibility set in the branches above: a divider
        // row shows only the line image in place of the ayat text.
        if (((AyatItem) items.get(i)).showDivider) {
            holder.lineDivider.setVisibility(0);
            holder.ayatName.setVisibility(8);
        } else {
            holder.lineDivider.setVisibility(8);
            holder.ayatName.setVisibility(0);
        }
        // The adapter subscribes to EventBus on its first bind. The isRegistered check prevents a
        // second registration on later binds. No handler here fires before a row has been bound.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // One layout holds the header, info and ayat sections, so a single view type serves every
        // position and binding only toggles visibility.
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ayats_list_item, viewGroup, false);
        final AyatListViewHolder holder = new AyatListViewHolder(view);
        // Each view is looked up once here and kept on the holder, so binding needs no
        // findViewById calls.
        holder.ayatName = (TextView) view.findViewById(R.id.ayatName);
        holder.persianTranslation = (TextView) view.findViewById(R.id.ayatPersianTranslation);
        holder.parent = (RelativeLayout) view.findViewById(R.id.parent);
        holder.engTranslation = (TextView) view.findViewById(R.id.ayatEngTranslation);
        holder.engTransliteration = (TextView) view.findViewById(R.id.ayatEngTransliteration);
        holder.ayatUrduHindiRoman = (TextView) view.findViewById(R.id.ayatUrduHindiRoman);
        holder.ayatNum = (TextView) view.findViewById(R.id.ayatNum);
        holder.urduTranslation = (TextView) view.findViewById(R.id.urduTranslation);
        holder.hindiTransliteration = (TextView) view.findViewById(R.id.ayatHindiTransliteration);
        holder.hindiTranslation = (TextView) view.findViewById(R.id.ayatHindiTranslation);
        holder.headParent = (RelativeLayout) view.findViewById(R.id.headParent);
        holder.bodyTxt = (TextView) view.findViewById(R.id.bodyTxt);
        holder.headTxt = (TextView) view.findViewById(R.id.headTxt);
        holder.readMoreTxt = (TextView) view.findViewById(R.id.readMoreTxt);
        holder.grandParent = (LinearLayout) view.findViewById(R.id.grandParent);
        holder.lineDivider = (ImageView) view.findViewById(R.id.lineDivider);
        holder.borderTop = (TextView) view.findViewById(R.id.borderTop);
        holder.infoParent = (RelativeLayout) view.findViewById(R.id.infoParent);
        holder.infoTxt = (TextView) view.findViewById(R.id.infoTxt);
        return holder;
    }
}
