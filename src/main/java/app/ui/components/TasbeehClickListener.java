/*
 * Handles the clicks on TasbeehActivity by action code. Most codes show or dismiss dialogs owned
 * by the activity or by AppHelper, finish the activity, or request a rewarded ad. Code 8 deletes
 * the zikar named in AdSessionState.zikarToDelete, saves the list through ThemePrefs and refreshes
 * the adapter. The default code validates the add-zikar form and posts an AddZikarEvent with the
 * name and limit.
 */
package app.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import events.AddZikarEvent;
import helpers.AppHelper;
import models.ItemEntry;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.TasbeehActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

// Click handlers for TasbeehActivity, selected by action.
public final class TasbeehClickListener implements View.OnClickListener {
    public final int action;
    public final TasbeehActivity activity;

    public TasbeehClickListener(TasbeehActivity activity, int action) { this.action = action; this.activity = activity; }

    @SuppressLint({"NotifyDataSetChanged"})
    @Override
    public final void onClick(View view) {
        int i = action;
        TasbeehActivity tasbeehActivity = activity;
        switch (i) {
            case 0:
                // The add and delete dialogs are static fields on AppHelper, not members of the
                // activity.
                AppHelper.addZikarDialog.dismiss();
                return;
            case 1:
                AppHelper.deleteZikarDialog.dismiss();
                return;
            case 2:
                tasbeehActivity.counterThemeBottomSheet.show();
                return;
            case 3:
                tasbeehActivity.finish();
                return;
            case 4:
                tasbeehActivity.zikarListDialog.show();
                return;
            case 5:
                tasbeehActivity.zikarListDialog.dismiss();
                return;
            // Codes 5 and 6 both just dismiss the zikar list dialog.
            case 6:
                tasbeehActivity.zikarListDialog.dismiss();
                return;
            case 7:
                HomeActivity.showRewardedAd(tasbeehActivity);
                return;
            case 8: {
                ItemEntry zikar;
                ItemListAdapter adapter = tasbeehActivity.zikarAdapter;
                String s = AdSessionState.zikarToDelete;
                Context context = adapter.context;
                ArrayList zikars = ThemePrefs.getZikars(context);
                // The loop stops at the first entry whose key matches, or at the first step if the
                // list has exactly two entries, which shows the toast instead. Example: [add card,
                // A, B] with B to delete skips the first two entries, then removes B, leaving [add
                // card, A].
                Iterator iterator = zikars.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        zikar = (ItemEntry) iterator.next();
                        if (zikars.size() == 2) {
                            Toast.makeText(context, "Last Zikar cannot be deleted.", 0).show();
                            break;
                        } else if (Objects.equals(zikar.key, s)) {
                            // Breaking right after the removal avoids using the iterator on a
                            // modified list, which would raise ConcurrentModificationException.
                            zikars.remove(zikars.indexOf(zikar));
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The list is saved and handed to the adapter even when nothing was removed.
                ThemePrefs.setZikars(zikars, context);
                adapter.zikars = zikars;
                // The deleted zikar was the selected one: fall back to the first zikar
                if (Objects.equals(s, AdSessionState.selectedZikr)) {
                    // Index 0 is the "add zikar" card, so the first zikar is at 1; at least
                    // one entry is left.
                    AdSessionState.selectedZikr = ((ItemEntry) adapter.zikars.get(1)).key;
                }
                adapter.notifyDataSetChanged();
                // Clearing the pending key means a repeated click cannot match anything.
                AdSessionState.zikarToDelete = null;
                AppHelper.deleteZikarDialog.dismiss();
                return;
            }
            default: {
                String zikarName = tasbeehActivity.zikarNameEditText.getText().toString();
                String limitText = tasbeehActivity.zikarLimitEditText.getText().toString();
                int limit;
                // Non-numeric, overflowing or sub-1 input falls back to 1. Example: "25" gives 25,
                // "0" gives 1, "abc" gives 1, and "99999999999" throws NumberFormatException and
                // gives 1.
                if (limitText != null) {
                    try {
                        if (Integer.parseInt(limitText) >= 1) {
                            limit = Integer.parseInt(limitText);
                        } else {
                            limit = 1;
                        }
                    } catch (Exception e) {
                        limit = 1;
                    }
                } else {
                    limit = 1;
                }
                String limitInput = tasbeehActivity.zikarLimitEditText.getText().toString();
                // Validation checks the raw texts, not the parsed limit, so "-5" passes and is
                // stored with limit 1. On an error the dialog stays open with the message shown.
                if (zikarName.length() == 0) {
                    Toast.makeText(tasbeehActivity, "Zikar Name Cannot be Null", 1).show();
                    tasbeehActivity.addZikarErrorParent.setVisibility(0);
                    tasbeehActivity.addZikarErrorText.setText("Zikar Name Cannot be Null");
                } else if (limitInput.length() == 0) {
                    Toast.makeText(tasbeehActivity, "Zikar Limit Cannot be Null", 1).show();
                    tasbeehActivity.addZikarErrorParent.setVisibility(0);
                    tasbeehActivity.addZikarErrorText.setText("Zikar Limit Cannot be Null");
                } else {
                    tasbeehActivity.addZikarErrorParent.setVisibility(8);
                    AddZikarEvent event = new AddZikarEvent();
                    event.name = zikarName;
                    event.limit = limit;
                    // Subscribers receive the name and limit; the dialog is then closed and both
                    // fields are emptied for the next entry.
                    EventBus.getDefault().post(event);
                    AppHelper.addZikarDialog.dismiss();
                    tasbeehActivity.zikarNameEditText.setText("");
                    tasbeehActivity.zikarLimitEditText.setText("");
                }
                return;
            }
        }
    }
}
