/*
 * Holds the views of one editable list row; the constructor only passes the row view up, so every
 * field stays null until the code that builds the holder assigns it.
 */
package app.ui.components;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class EditableViewHolder extends RecyclerView.ViewHolder {
    public EditText nameInput, valueInput;
    public RelativeLayout cardContainer;
    public MaterialCardView outerCard, innerCard;
    public ImageView dragIcon;
    public CheckBox checkBox;
    public ItemTextWatcher nameWatcher, valueWatcher;
    public EditableViewHolder(View parentView) {
        super(parentView);
    }
}
