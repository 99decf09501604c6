/*
 * Lists the available font families, drawing each row's name in its own typeface. A check mark
 * appears on the family whose typeface matches AdSessionState.typeface. Each row's click is handed
 * to ItemClickListener with this adapter, mode 2 and the bound FontFamily.
 */
package app.ui.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listeners.ItemClickListener;
import models.FontFamily;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// RecyclerView adapter for the font-family picker list.
public final class FontFamilyAdapter extends RecyclerView.Adapter {
    /**
     * Holds FontFamily entries. No constructor sets it, so a caller must assign it before
     * RecyclerView asks for getItemCount.
     */
    public ArrayList items;

    @Override
    public int getItemCount() { return this.items.size(); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_families_list_item, parent, false);
        FontFamilyViewHolder holder = new FontFamilyViewHolder(itemView);
        holder.parentLayout = (RelativeLayout) itemView.findViewById(R.id.fontFamilyParent);
        holder.checkIcon = (ImageView) itemView.findViewById(R.id.checkIc);
        holder.nameText = (TextView) itemView.findViewById(R.id.fontFamilyTxt);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FontFamilyViewHolder holder = (FontFamilyViewHolder) viewHolder;
        FontFamily fontFamily = (FontFamily) this.items.get(i);
        // Compares Typeface references, not names, so only the exact object stored in
        // AdSessionState gets the check. The other rows are set to GONE, which clears the check on
        // recycled holders.
        holder.checkIcon.setVisibility(AdSessionState.typeface == fontFamily.typeface ? View.VISIBLE : View.GONE);
        holder.nameText.setTypeface(fontFamily.typeface);
        holder.parentLayout.setOnClickListener(new ItemClickListener(this, 2, fontFamily));
    }
}
