/*
 * Holds a row's view references for a RecyclerView. The constructor only passes the row view to
 * RecyclerView.ViewHolder, so each public field stays null until the code that creates the holder
 * assigns it.
 */
package app.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class AyatViewHolder extends RecyclerView.ViewHolder
{
    public RelativeLayout parent;
    public RelativeLayout infoParent;
    public RelativeLayout ayatName;
    public RelativeLayout persianTranslation;
    public RelativeLayout urduTranslation;
    public MaterialCardView hindiTranslation;
    public TextView engTranslation;
    public ImageView engTransliteration;
    public ImageView hindiTransliteration;
    public AyatViewHolder(final View view) {
        super(view);
    }
}
