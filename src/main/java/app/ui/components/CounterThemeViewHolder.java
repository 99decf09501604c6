/*
 * Holds references to the child views of one counter theme card. The constructor only hands
 * itemView to RecyclerView.ViewHolder, so every field is null until code outside this class
 * assigns it.
 */
package app.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

// Views of one counter theme card; CounterThemeAdapter.onCreateViewHolder fills them in.
public class CounterThemeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout parentLayout;
    public RelativeLayout previewColor;
    public RelativeLayout resetBtnPreviewColor;
    public RelativeLayout decBtnPreviewColor;
    public TextView themeNameText;
    public ImageView checkIcon;
    public RelativeLayout checkIconParent;
    public MaterialCardView cardView;
    public ImageView counterBgImage;

    public CounterThemeViewHolder(View itemView) {
        super(itemView);
    }
}
