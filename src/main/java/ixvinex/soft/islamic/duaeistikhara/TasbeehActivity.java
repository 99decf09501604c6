/*
 * Builds the tasbeeh counter screen. It resolves the saved theme name to a light or dark style,
 * inflates the layout and creates its dialogs up front, and connects the buttons to listener
 * objects that receive this activity or a shared CounterController together with an int code.
 * Dialogs that other components open are stored in static AppHelper fields. Counter themes are
 * read from the static ThemePrefs.backgrounds list, and counter settings from AdSessionState,
 * which is reloaded before each read. The activity and the controller subscribe to EventBus, so
 * zikar selection, add/delete prompts, counter theme changes and premium prompts reach the
 * handlers below until onDestroy unregisters them.
 */
package ixvinex.soft.islamic.duaeistikhara;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

import listeners.IncrementClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import helpers.AppHelper;

import dialogs.ThemeSelection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.components.CounterThemeAdapter;
import app.ui.components.DialogDismissListener;
import app.ui.components.ResetLongClickListener;
import app.ui.components.TasbeehClickListener;
import app.ui.components.ThemesAdapter;
import app.ui.components.ItemListAdapter;
import app.ui.components.ZikarSwipeCallback;

import models.CounterThemeItem;
import models.ItemEntry;
import models.ItemSelectedEvent;

import events.AddNewZikarEvent;
import events.CounterThemeChangedEvent;
import events.PremiumModalChangeEvent;
import events.ZikarChangedEvent;

import counter.CounterController;
import counter.ResetDialogClickListener;
import counter.ToggleClickListener;

import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

/**
 * The fields are public and the listener objects built in onCreate take this activity as a
 * constructor argument.
 */
public class TasbeehActivity extends AppCompatActivity {

    public CounterThemeAdapter counterThemeAdapter;
    public RecyclerView counterThemesRecView;
    public RecyclerView themesRecView;
    public ThemesAdapter themeAdapter;
    public BottomSheetDialog duaThemeBottomSheet;
    public BottomSheetDialog counterThemeBottomSheet;
    public TextView totalCounterText;
    public RelativeLayout lockToggleBtn;
    public ImageView soundIcon;
    public ImageView vibrationIcon;
    public ImageView lockIcon;
    public ProgressBar counterProgressBar;
    public ImageView counterBgImage;
    public TextView counterText;
    public ScrollView counterScrollParent;

    // zikar ui components
    public LinearLayoutManager zikarLayoutManager;
    public ItemListAdapter zikarAdapter;
    /**
     * This is the same object that onCreate configures and registers on EventBus. It is kept in a
     * field so that onDestroy can unregister it.
     */
    public CounterController counterController;
    public RecyclerView zikarsRecView;
    public ImageButton zikarListCloseBtn;
    public ImageButton zikarListSaveBtn;
    public EditText zikarNameEditText;
    public EditText zikarLimitEditText;
    public LinearLayout addZikarErrorParent;
    public TextView addZikarErrorText;
    /**
     * Both reset dialogs inflate reset_counter_dialog, but only this one gets its confirm and
     * cancel buttons wired, through ResetDialogClickListener.
     */
    public Dialog resetCounterPromptDialog;
    /**
     * This full-screen list of zikars is closed by onZikarEventChanged, so picking a zikar returns
     * the user to the counter.
     */
    public Dialog zikarListDialog;
    public MaterialCardView zikarParentCard;
    public RelativeLayout hideCounterBodyBtn;
    public RelativeLayout decCounterBtn;
    public RelativeLayout incCounterBtn;
    public RelativeLayout resetCounterBtn;
    public TextView tasbeehText;
    public TextView zikarLimitText;
    public Dialog resetCounterDialog;
    public RelativeLayout resetConfirmBtn;
    public RelativeLayout paletteToggleBtn;
    public RelativeLayout vibrationToggleBtn;
    public RelativeLayout soundToggleBtn;
    public RelativeLayout cancelDeleteBtn;
    public RelativeLayout confirmDeleteBtn;
    public RelativeLayout addZikarConfirmBtn;
    public RelativeLayout addZikarCancelBtn;
    public RelativeLayout resetCancelBtn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is read and applied before super.onCreate and setContentView, because Android
        // applies a theme set with setTheme only to views inflated after the call.
        String theme = ThemePrefs.getThemeName(getBaseContext());

        if (Objects.equals(theme, "system_default_theme")) {
            // Masking uiMode keeps only the night bits. If the configuration reports neither night
            // yes nor night no (undefined), the name stays "system_default_theme" and the final
            // else below falls back to the light style.
            switch (getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    theme = "dark";
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    theme = "white";
                    break;
            }
        }

        // Any name other than "white" or "dark" also gets the light style. For example,
        // "system_default_theme" on a day configuration has become "white" by this point and takes
        // the first branch.
        if (Objects.equals(theme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(theme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            setTheme(R.style.Theme_MyApplication_light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh);

        zikarParentCard = findViewById(R.id.zikarParent);

        // The dismiss listener gets code 2, which tells the shared DialogDismissListener class
        // which dialog it is handling.
        zikarListDialog = new Dialog(this, R.style.FullScreen_Dialog);
        zikarListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        zikarListDialog.setCancelable(true);
        zikarListDialog.setContentView(R.layout.zikar_list_fullscreen_dialog);
        zikarListDialog.setOnDismissListener(new DialogDismissListener(this, 2));

        zikarListCloseBtn = zikarListDialog.findViewById(R.id.zikarListDialogCloseBtn);
        zikarListSaveBtn = zikarListDialog.findViewById(R.id.zikarListDialogSaveBtn);
        zikarsRecView = zikarListDialog.findViewById(R.id.zikarsRecView);

        zikarAdapter = new ItemListAdapter();
        zikarAdapter.zikars = new ArrayList<>();
        zikarAdapter.context = getBaseContext();
        zikarLayoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        // This assignment replaces the empty list created two lines above, so the adapter shows
        // the zikars loaded from ThemePrefs.
        zikarAdapter.zikars = ThemePrefs.getZikars(getBaseContext());

        // The adapter is not attached to zikarsRecView yet. It is attached further down, and that
        // first attach lays out the loaded list.
        zikarAdapter.notifyDataSetChanged();

        // add zikar dialog
        final Dialog addZikarDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        addZikarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addZikarDialog.setCancelable(true);
        addZikarDialog.setContentView(R.layout.add_zikar_dialog);
        Objects.requireNonNull(addZikarDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Storing the dialog in a static AppHelper field lets onAddNewZikarEvent, and any other
        // component with access to AppHelper, show it without holding a reference to this
        // activity.
        AppHelper.addZikarDialog = addZikarDialog;

        addZikarConfirmBtn = addZikarDialog.findViewById(R.id.addZikarConfirmBtn);
        addZikarCancelBtn = addZikarDialog.findViewById(R.id.addZikarCancelBtn);
        zikarNameEditText = addZikarDialog.findViewById(R.id.addZikarNameEditTxt);
        zikarLimitEditText = addZikarDialog.findViewById(R.id.addZikarLimitEditTxt);
        addZikarErrorParent = addZikarDialog.findViewById(R.id.addZikarErrorMsgParent);
        addZikarErrorText = addZikarDialog.findViewById(R.id.addZikarErrorMsgTxt);

        // premium dialog
        String mode = ThemePrefs.getThemeName(getBaseContext());
        final Dialog premiumSelectionDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumSelectionDialog.setCancelable(true);
        premiumSelectionDialog.setContentView(R.layout.premium_dialog);
        Objects.requireNonNull(premiumSelectionDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ThemeSelection premiumSelection = new ThemeSelection(premiumSelectionDialog, mode);
        AppHelper.premiumDialog = premiumSelection;

        RelativeLayout watchRewardAdBtn = (RelativeLayout) premiumSelectionDialog.findViewById(R.id.dialogWatchRewardAdBtn);
        // The reward-ad button is also published through AppHelper. In this activity its click is
        // handled by TasbeehClickListener code 7.
        AppHelper.watchRewardAdBtn = watchRewardAdBtn;

        final Dialog confirmDeleteDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        confirmDeleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDeleteDialog.setCancelable(true);
        confirmDeleteDialog.setContentView(R.layout.confirm_delete_dialog);
        confirmDeleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // onPositionEventChanged shows this dialog through the static field when an
        // ItemSelectedEvent arrives.
        AppHelper.deleteZikarDialog = confirmDeleteDialog;

        confirmDeleteBtn = confirmDeleteDialog.findViewById(R.id.confirmBtn);
        cancelDeleteBtn = confirmDeleteDialog.findViewById(R.id.cancelBtn);

        // Swipe gestures on rows of the zikar list go to ZikarSwipeCallback, which holds the same
        // adapter, so swipe actions work on the list this activity displays.
        ZikarSwipeCallback zikarCallback = new ZikarSwipeCallback(zikarAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(zikarCallback);
        itemTouchHelper.attachToRecyclerView(zikarsRecView);

        zikarsRecView.setLayoutManager(zikarLayoutManager);
        zikarsRecView.setAdapter(zikarAdapter);

        // counter components
        RelativeLayout fullScreenCounterParent = findViewById(R.id.fullScreenCounterParent);
        counterBgImage = findViewById(R.id.counterBgImg);
        // These four toggle buttons sit on the counter screen. Their icons below are set from
        // AdSessionState flags before the toggles are wired.
        lockToggleBtn = findViewById(R.id.toggleCounterIncLockBtn);
        paletteToggleBtn = findViewById(R.id.toggleCounterIncPaletteBtn);
        vibrationToggleBtn = findViewById(R.id.toggleCounterIncVibrationBtn);
        soundToggleBtn = findViewById(R.id.toggleCounterIncSoundBtn);

        soundIcon = findViewById(R.id.counterSoundIcon);
        vibrationIcon = findViewById(R.id.counterVibrationIcon);
        lockIcon = findViewById(R.id.counterLockIcon);
        counterProgressBar = findViewById(R.id.counterCircleProgressBar);
        tasbeehText = findViewById(R.id.tasbeehTxt);
        zikarLimitText = findViewById(R.id.zikarLimitTxt);
        totalCounterText = findViewById(R.id.totCounterTxtLg);
        hideCounterBodyBtn = findViewById(R.id.hideCounterBodyBtnLg);
        decCounterBtn = findViewById(R.id.decCounterBtnLg);
        incCounterBtn = findViewById(R.id.incCounterBtnLg);
        resetCounterBtn = findViewById(R.id.resetCounterBtnLg);
        counterText = findViewById(R.id.counterTextLg);
        counterScrollParent = findViewById(R.id.bgCounterParent);

        // reset counter dialog
        resetCounterDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        resetCounterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetCounterDialog.setCancelable(true);
        resetCounterDialog.setContentView(R.layout.reset_counter_dialog);
        resetCounterDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        resetCounterPromptDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        resetCounterPromptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetCounterPromptDialog.setCancelable(true);
        resetCounterPromptDialog.setContentView(R.layout.reset_counter_dialog);
        resetCounterPromptDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The confirm and cancel buttons come from the prompt dialog. The reset button on the
        // counter later opens that same dialog through ResetDialogClickListener.
        resetConfirmBtn = resetCounterPromptDialog.findViewById(R.id.confirmBtn);
        resetCancelBtn = resetCounterPromptDialog.findViewById(R.id.cancelBtn);

        RelativeLayout resetDialogConfirmBtn = resetCounterDialog.findViewById(R.id.confirmBtn);
        RelativeLayout resetDialogCancelBtn = resetCounterDialog.findViewById(R.id.cancelBtn);

        // ThemePrefs.backgrounds is replaced again with a fresh list a few lines down before
        // the adapter loads it, so the index used by onCounterThemeChangedEvent refers to that
        // second list.
        ArrayList<CounterThemeItem> counterThemes = new ArrayList<>();
        ThemePrefs.backgrounds = counterThemes;
        ThemePrefs.getBackgrounds();
        ThemePrefs.getActiveCounterThemePosition(getBaseContext());

        duaThemeBottomSheet = new BottomSheetDialog(this);
        duaThemeBottomSheet.setContentView(R.layout.dua_theme_bottom_sheet);
        counterThemeBottomSheet = new BottomSheetDialog(this);
        counterThemeBottomSheet.setContentView(R.layout.counter_theme_bottom_sheet);

        counterThemesRecView = counterThemeBottomSheet.findViewById(R.id.counterThemesRecyclerView);
        // The adapter receives this activity. Its items are the entries of ThemePrefs.backgrounds,
        // the same list that onCounterThemeChangedEvent indexes, so an adapter position and an
        // event index refer to the same theme.
        counterThemeAdapter = new CounterThemeAdapter(this);

        ArrayList<CounterThemeItem> counterThemeItems = new ArrayList<>();
        ThemePrefs.backgrounds = counterThemeItems;
        counterThemeAdapter.items = ThemePrefs.getBackgrounds();
        counterThemeAdapter.notifyDataSetChanged();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        counterThemesRecView.setAdapter(counterThemeAdapter);
        // The theme pickers scroll horizontally. The vertical managers built next to them are not
        // the ones passed to the recycler views.
        counterThemesRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // The saved value is used as an index into ThemePrefs.backgrounds. It has to be
        // within that list's range, or the get call in the handler throws.
        Integer counterColor = ThemePrefs.getActiveCounterThemePosition(getBaseContext());
        // The handler is called directly rather than posted, because this activity registers on
        // EventBus only at the end of onCreate. The call has to come after the counter views and
        // buttons are found, since the handler sets their backgrounds.
        onCounterThemeChangedEvent(new CounterThemeChangedEvent(counterColor));

        themesRecView = duaThemeBottomSheet.findViewById(R.id.themesRecyclerView);
        themeAdapter = new ThemesAdapter(this);
        themeAdapter.items = ThemePrefs.getPaperThemes();
        themeAdapter.notifyDataSetChanged();
        // Assigned after notifyDataSetChanged, so the "main" selection appears once the list is
        // bound or refreshed again.
        themeAdapter.selectedTheme = "main";

        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        themesRecView.setAdapter(themeAdapter);
        themesRecView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        paletteToggleBtn.setOnClickListener(new TasbeehClickListener(this, 2));

        Context counterContext = getBaseContext();
        // One CounterController is shared by the increment, decrement, reset and toggle listeners.
        // Its view and adapter fields are filled in before any listener or refreshCounter call can
        // use them.
        CounterController incrementAction = new CounterController();
        counterController = incrementAction;
        incrementAction.progressBar = counterProgressBar;
        incrementAction.totalCounterText = totalCounterText;
        incrementAction.counterText = counterText;
        incrementAction.context = counterContext;
        incrementAction.resetCounterBtn = resetCounterBtn;
        incrementAction.decCounterBtn = decCounterBtn;
        incrementAction.zikarAdapter = zikarAdapter;
        incrementAction.zikarLimitText = zikarLimitText;
        // ResetDialogClickListener gets the controller, the prompt dialog and a code. Code 0 goes
        // to cancel, 1 to confirm, and 2 to the counter's reset button.
        resetCancelBtn.setOnClickListener(new ResetDialogClickListener(incrementAction, resetCounterPromptDialog, 0));
        resetConfirmBtn.setOnClickListener(new ResetDialogClickListener(incrementAction, resetCounterPromptDialog, 1));

        AdSessionState.load();
        int currentCount = AdSessionState.counterValue;

        // The count loaded just above is written back one lower before refreshCounter(false) runs.
        // For example, a saved count of 10 is stored as 9 at this point.
        AdSessionState.load();
        AdSessionState.counterValue = currentCount - 1;
        incrementAction.refreshCounter(false);

        // IncrementClickListener code 4 goes to the decrement button and code 5 to the increment
        // button, both on the shared controller.
        decCounterBtn.setOnClickListener(new IncrementClickListener(incrementAction, 4));
        resetCounterBtn.setOnClickListener(new ResetDialogClickListener(incrementAction, resetCounterPromptDialog, 2));
        incCounterBtn.setOnClickListener(new IncrementClickListener(incrementAction, 5));

        AdSessionState.load();
        // The lock state is applied to the controller and the lock icon is picked from the same
        // freshly loaded flag, so the two agree at startup.
        incrementAction.setLocked(AdSessionState.lockEnabled);
        AdSessionState.load();
        lockIcon.setImageResource(AdSessionState.lockEnabled ? R.drawable.ic_baseline_lock_24 : R.drawable.ic_lock_open);

        // ToggleClickListener gets the controller, the icon it should update and a code. Code 0
        // goes to lock, 1 to vibration and 2 to sound.
        lockToggleBtn.setOnClickListener(new ToggleClickListener(incrementAction, lockIcon, 0));

        AdSessionState.load();
        vibrationIcon.setImageResource(AdSessionState.vibrate ? R.drawable.ic_vibration : R.drawable.ic_vibration_disabled);
        vibrationToggleBtn.setOnClickListener(new ToggleClickListener(incrementAction, vibrationIcon, 1));

        AdSessionState.load();
        soundIcon.setImageResource(AdSessionState.soundEnabled ? R.drawable.ic_volume : R.drawable.ic_volume_off);
        soundToggleBtn.setOnClickListener(new ToggleClickListener(incrementAction, soundIcon, 2));

        // The isRegistered check matters because greenrobot EventBus throws if the same subscriber
        // is registered twice.
        if (!EventBus.getDefault().isRegistered(incrementAction)) {
            EventBus.getDefault().register(incrementAction);
        }

        // TasbeehClickListener codes 0 to 9 tell the shared listener class which control was
        // pressed on this activity.
        hideCounterBodyBtn.setOnClickListener(new TasbeehClickListener(this, 3));
        zikarParentCard.setOnClickListener(new TasbeehClickListener(this, 4));
        zikarListCloseBtn.setOnClickListener(new TasbeehClickListener(this, 5));
        zikarListSaveBtn.setOnClickListener(new TasbeehClickListener(this, 6));
        // A long press on the save button gets its own ResetLongClickListener, separate from the
        // short-press code 6.
        zikarListSaveBtn.setOnLongClickListener(new ResetLongClickListener(this));
        watchRewardAdBtn.setOnClickListener(new TasbeehClickListener(this, 7));
        confirmDeleteBtn.setOnClickListener(new TasbeehClickListener(this, 8));
        addZikarConfirmBtn.setOnClickListener(new TasbeehClickListener(this, 9));
        addZikarCancelBtn.setOnClickListener(new TasbeehClickListener(this, 0));
        cancelDeleteBtn.setOnClickListener(new TasbeehClickListener(this, 1));

        // From here on, the @Subscribe methods below receive posted events.
        EventBus.getDefault().register(this);

        // onCreate ends by running the selected zikar through the same handler that bus events
        // use. findSelectedZikar must return an entry, or the handler throws when it reads
        // event.item.
        ItemEntry selectedZikar = zikarAdapter.findSelectedZikar();
        ZikarChangedEvent zikarChangedEvent = new ZikarChangedEvent(selectedZikar);

        onZikarEventChanged(zikarChangedEvent);
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onZikarEventChanged(ZikarChangedEvent event) {
        // The log uses the event's item, while the text shown below comes from
        // findSelectedZikar(). The handler therefore expects the posted item to be the adapter's
        // selected one.
        Log.d("TAG", "onZikarEventChanged: " + event.item.text);

        tasbeehText.setText(zikarAdapter.findSelectedZikar().text);

        AdSessionState.load();
        // The label reads "count/limit". For example, a count of 12 with a limit of 33 shows
        // "12/33".
        zikarLimitText.setText(AdSessionState.counterValue + "/" + zikarAdapter.findSelectedZikar().limit);
        AdSessionState.load();
        counterText.setText("" + AdSessionState.counterValue);
        AdSessionState.load();
        counterText.setText("" + AdSessionState.counterValue);
        totalCounterText.setText(AdSessionState.counterValue + "/" + zikarAdapter.findSelectedZikar().limit);
        // Dismissing here closes the list dialog when the selection changes. During onCreate the
        // dialog has not been shown yet.
        zikarListDialog.dismiss();

        Typeface typeFace = null;
        Integer textSize = 28;

        // Arabic text gets the quran_majeed font at 28 and English gets poppins_regular at 16. Any
        // other language leaves typeFace null and the size at 28.
        if (event.item.getLanguage().equals("arabic")) {
            typeFace = ResourcesCompat.getFont(getBaseContext(), R.font.quran_majeed);
            textSize = 28;
        } else if (event.item.getLanguage().equals("english")) {
            typeFace = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_regular);
            textSize = 16;
        }

        tasbeehText.setTypeface(typeFace);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size scales with the user's font-size
        // setting.
        tasbeehText.setTextSize(2, textSize);
    }

    @Subscribe
    public void onPositionEventChanged(ItemSelectedEvent event) {
        // Any ItemSelectedEvent opens the delete confirmation. The event's contents are not read
        // here.
        AppHelper.deleteZikarDialog.show();
    }

    @Subscribe
    public void onAddNewZikarEventChanged(AddNewZikarEvent event) {
        AppHelper.addZikarDialog.show();
    }

    @Subscribe
    public void onCounterThemeChangedEvent(CounterThemeChangedEvent event) {
        // themeIndex must be a valid position in ThemePrefs.backgrounds, or get throws
        // IndexOutOfBoundsException. The cast expects every entry to be a CounterThemeItem.
        CounterThemeItem selectedTheme = (CounterThemeItem) ThemePrefs.backgrounds.get(event.themeIndex);
        // rounding evaluates to 0, so all eight corner radii are 0. GradientDrawable applies
        // corner radii only to rectangles, so they have no effect on the oval shapes here.
        int rounding = (int) (0 * 24);

        float[] radius = {rounding, rounding, rounding, rounding, rounding, rounding, rounding,
                rounding};

        GradientDrawable mainBgDrawable = new GradientDrawable();
        mainBgDrawable.setShape(GradientDrawable.OVAL);
        mainBgDrawable.setCornerRadii(radius);
        String mainColor = "#004E8F";
        int mainBgColor = Color.parseColor(mainColor);
        mainBgDrawable.setColor(mainBgColor);

        String globalBtnBgStr = "#004E8F";
        int globalBtnBg = Color.parseColor(globalBtnBgStr);

        String globalBtnTxtStr = "#FFFFFF";
        Integer globalBtnTxt = Color.parseColor(globalBtnTxtStr);

        // bgSecondary is resolved from the current theme's attribute through vibrationIcon, so the
        // plain background follows the light or dark style chosen in onCreate.
        int bgSecondary = AppHelper.getThemeColor(R.attr.bgSecondary, vibrationIcon);
        int globalPrimaryBtn = Color.parseColor("#FFFFFF");
        int globalTransparent = Color.parseColor("#00FFFFFF");

        // select image
        int selectedBgImage = selectedTheme.imageRes;
        GradientDrawable incrementBtnDrawable = new GradientDrawable();
        incrementBtnDrawable.setShape(GradientDrawable.OVAL);
        incrementBtnDrawable.setCornerRadii(radius);

        String incrementBtnBgStr = "#004E8F";
        int incrementBtnBg = Color.parseColor(incrementBtnBgStr);

        incrementBtnDrawable.setColor(incrementBtnBg);

        incCounterBtn.setBackground(incrementBtnDrawable);
        // One drawable instance backs both the decrement and reset buttons, so any later change to
        // it shows on both.
        decCounterBtn.setBackground(mainBgDrawable);
        resetCounterBtn.setBackground(mainBgDrawable);

        // A plain theme hides the image and paints the scroll parent with the theme's secondary
        // background. An image theme shows its imageRes and makes the scroll parent fully
        // transparent (alpha 00) so the image behind it shows through.
        if (selectedTheme.isPlain) {
            counterBgImage.setVisibility(View.GONE);

            counterScrollParent.setBackgroundColor(bgSecondary);
        } else {
            counterBgImage.setImageResource(selectedBgImage);
            counterBgImage.setVisibility(View.VISIBLE);

            counterScrollParent.setBackgroundColor(globalTransparent);
        }

        // The progress is tinted white over a blue background tint. Unlike the backgrounds, this
        // does not depend on the selected theme.
        counterProgressBar.setProgressTintList(ColorStateList.valueOf(globalPrimaryBtn));
        counterProgressBar.setBackgroundTintList(ColorStateList.valueOf(globalBtnBg));
    }

    // premium dialog
    @Subscribe
    public void OnShowPremiumModalChangeEvent(PremiumModalChangeEvent event) {
        // Objects.equals is null-safe, so an event with a null source shows nothing instead of
        // throwing. Only the "main" source opens the premium dialog.
        if (Objects.equals(event.source, "main")) {
            ((Dialog) AppHelper.premiumDialog.dialog).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching handlers that touch this
        // activity's views and dialogs after it is destroyed. The adapter and controller are
        // unregistered along with the activity.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(zikarAdapter);
        EventBus.getDefault().unregister(counterController);
        super.onDestroy();
    }
}
