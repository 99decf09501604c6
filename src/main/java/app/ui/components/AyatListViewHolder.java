/*
 * Holds references to the child views of one dua row. The constructor only hands itemView to
 * RecyclerView.ViewHolder, so every field stays null until code outside this class assigns it.
 */
package app.ui.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// Views of one dua row; AyatListAdapter.onCreateViewHolder fills them in.
public class AyatListViewHolder extends RecyclerView.ViewHolder {
    public TextView ayatName;
    public TextView persianTranslation;
    public TextView engTranslation;
    public TextView engTransliteration;
    public TextView ayatUrduHindiRoman;
    public TextView ayatNum;
    public TextView urduTranslation;
    public TextView hindiTransliteration;
    public TextView hindiTranslation;
    public TextView bodyTxt;
    public TextView headTxt;
    public TextView readMoreTxt;
    public TextView borderTop;
    public TextView infoTxt;
    public RelativeLayout parent;
    public RelativeLayout headParent;
    public RelativeLayout infoParent;
    public LinearLayout grandParent;
    public ImageView lineDivider;

    /**
     * super stores itemView; no child view is looked up here.
     */
    public AyatListViewHolder(View itemView) {
        super(itemView);
    }
}
