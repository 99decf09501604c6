/*
 * Holds nine public view references for a theme card row. The constructor only passes the row to
 * RecyclerView.ViewHolder, so every field stays null until the code creating the holder assigns
 * it.
 */
package app.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public MaterialCardView cardView;
    public ImageView checkIcon;
    public RelativeLayout checkParent;
    public TextView counterImage;
    public RelativeLayout colorPreview;
    public TextView nameText;
    public ImageView resetIcon;
    public RelativeLayout parentLayout;
    public TextView titleText;

    public ThemeViewHolder(View view) { super(view); }
}
