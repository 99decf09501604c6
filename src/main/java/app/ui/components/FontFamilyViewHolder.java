/*
 * Caches the three views of a font-family row; FontFamilyAdapter assigns the public fields once in
 * onCreateViewHolder.
 */
package app.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// View holder for the font-family picker rows.
public final class FontFamilyViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout parentLayout;
    public ImageView checkIcon;
    public TextView nameText;

    public FontFamilyViewHolder(View view) { super(view); }
}
