/*
 * Writes edits of one row straight to the stored list: mode 0 saves the name input into the
 * entry's text, any other mode saves the value input as the entry's limit. Each change loads the
 * whole list through ThemePrefs.getZikars, finds the entry by item.key, saves the list back with
 * setZikars and hands that same list to the owning adapter's zikars field. All work happens in
 * onTextChanged; the other two callbacks are empty.
 */
package app.ui.components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import models.ItemEntry;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

public final class ItemTextWatcher implements TextWatcher {
    public final int mode;
    public final ItemListAdapter owner;
    public final EditableViewHolder holder;
    public final ItemEntry item;

    public ItemTextWatcher(int mode, EditableViewHolder holder, ItemListAdapter owner, ItemEntry item) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                // Changes made while the field is unfocused, such as a programmatic setText, are
                // ignored; only edits in the focused field are saved.
                if (holder.nameInput.isFocused()) {
                    String selectedKey = item.key;
                    String updatedName = holder.nameInput.getText().toString();
                    Context context = owner.context;
                    ArrayList<ItemEntry> currentList = ThemePrefs.getZikars(context);

                    int index = 0;
                    for (ItemEntry entry : currentList) {
                        if (Objects.equals(entry.key, selectedKey)) {
                            index = currentList.indexOf(entry);
                            currentList.get(index).text = updatedName;
                            break;
                        }
                    }

                    currentList.get(index).text = updatedName;
                    ThemePrefs.setZikars(currentList, context);
                    // Keeps the adapter's list in step with storage, so it holds the same data
                    // that was just saved.
                    owner.zikars = currentList;
                }
                break;

            default:
                if (holder.valueInput.isFocused()) {
                    String selectedKey = item.key;
                    String editableValue = holder.valueInput.getText().toString();
                    Context context = owner.context;

                    try {
                        ArrayList<ItemEntry> currentList = ThemePrefs.getZikars(context);

                        for (ItemEntry entry : currentList) {
                            if (Objects.equals(entry.key, selectedKey)) {
                                int index = currentList.indexOf(entry);
                                ItemEntry savedEntry = currentList.get(index);

                                // The limit is at least 1: "12" gives 12, while "0" or "-3" fall
                                // back to 1, and "" or "abc" also give 1 through the caught
                                // NumberFormatException.
                                int validValue = 1;
                                if (editableValue != null) {
                                    try {
                                        int parsed = Integer.parseInt(editableValue);
                                        if (parsed >= 1) validValue = parsed;
                                    } catch (Exception ignored) {}
                                }
                                savedEntry.limit = validValue;
                                break;
                            }
                        }

                        // Saved even when no entry matched the key, which rewrites the list
                        // unchanged.
                        ThemePrefs.setZikars(currentList, context);
                        owner.zikars = currentList;
                    } catch (Exception e) {
                        // Any failure reading or writing the list ends in a short toast and leaves
                        // owner.zikars untouched.
                        Toast.makeText(context, "Error ", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
