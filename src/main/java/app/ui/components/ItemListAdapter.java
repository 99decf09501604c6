/*
 * RecyclerView adapter over a list of ItemEntry zikars, each shown as an editable row with name,
 * count limit, checkbox and drag handle, or as the add-zikar card when its addCard flag is set.
 * Binding a row registers the adapter on EventBus, after which each AddZikarEvent appends a new
 * entry under a fresh random key. Additions, and drag moves that arrive from ZikarSwipeCallback
 * through onItemMove, rewrite the whole list with ThemePrefs.setZikars. The checked row follows
 * AdSessionState.selectedZikr, which findSelectedZikar also resolves to an entry.
 */
package app.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import events.AddZikarEvent;
import models.ItemEntry;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;
import ixvinex.soft.islamic.duaeistikhara.util.ThemePrefs;

public final class ItemListAdapter extends RecyclerView.Adapter implements ItemDragListener {
    /**
     * Raw list whose elements are all cast to ItemEntry. The class has no constructor that fills
     * zikars or context, so both must be set before the adapter is bound or receives an event.
     */
    public ArrayList zikars;
    public Context context;

    /**
     * Delivered only after the first bind has registered this adapter. The new entry goes to the
     * end of the list, the list is saved, and then every row is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void onAddNewZikarFieldsEventChanged(AddZikarEvent event) {
        String randomZikarKey;
        boolean keyTaken;
        // Draw random keys until one is not used by any existing zikar
        do {
            // nextInt(999999) yields 0 to 999998, so keys run from Zikar_111111 to Zikar_1111109;
            // a draw of 5 gives Zikar_111116, and the loop retries while any entry already has
            // that key.
            randomZikarKey = "Zikar_" + (new Random().nextInt(999999) + 111111);
            keyTaken = false;
            for (ItemEntry entry : (ArrayList<ItemEntry>) zikars) {
                if (entry.key.equals(randomZikarKey)) {
                    keyTaken = true;
                    break;
                }
            }
        } while (keyTaken);
        // The new entry takes the event's name and limit and is created as a normal row, not an
        // add card.
        zikars.add(new ItemEntry(randomZikarKey, event.name, event.limit, false));
        ThemePrefs.setZikars(zikars, context);
        notifyDataSetChanged();
        Toast.makeText(context, "Added Successfully", Toast.LENGTH_SHORT).show();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {



        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.zikar_list_item, parent, false);

        // All child views are looked up once here, so onBindViewHolder only reads the holder's
        // fields.
        EditableViewHolder editableViewHolder = new EditableViewHolder(v);
        editableViewHolder.outerCard = v.findViewById(R.id.zikarParent);
        editableViewHolder.innerCard = v.findViewById(R.id.addZikarParent);
        editableViewHolder.nameInput = v.findViewById(R.id.zikarTxt);
        editableViewHolder.valueInput = v.findViewById(R.id.limitTxt);
        editableViewHolder.dragIcon = v.findViewById(R.id.zikarIc);
        editableViewHolder.checkBox = v.findViewById(R.id.zikarCheckbox);
        editableViewHolder.cardContainer = v.findViewById(R.id.dragAndDelBtn);

        return editableViewHolder;
    }


    @Override
    public int getItemCount() {
        // Add-card entries count too, since each occupies a row.
        return zikars.size();
    }



    /**
     * setText fires any attached TextWatcher, so removing the previous bind's watchers first keeps
     * the new text from reaching watchers built with another ItemEntry. The "" + prefix turns a
     * null text into the string "null".
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // A recycled row first drops the text watchers of the zikar it showed before.
        ((EditableViewHolder) holder).nameInput.removeTextChangedListener(((EditableViewHolder) holder).nameWatcher);
        ((EditableViewHolder) holder).valueInput.removeTextChangedListener(((EditableViewHolder) holder).valueWatcher);
        ((EditableViewHolder) holder).nameInput.setText("" + ((ItemEntry) zikars.get(position)).text);
        ((EditableViewHolder) holder).valueInput.setText("" + ((ItemEntry) zikars.get(position)).limit);


        final ItemEntry currentItem = (ItemEntry) zikars.get(position);
        // Language picks font and size: "arabic" gives quran_majeed at 22sp, "english" gives
        // poppins_regular at 14sp, and anything else gives a null typeface, which is the default
        // font, at 28sp.
        final Typeface typeFace;
        final Integer textSize;
        /** Set Custom Font */
        if (((ItemEntry) zikars.get(position)).getLanguage().equals("arabic")) {
            typeFace = ResourcesCompat.getFont(context, R.font.quran_majeed);
            textSize=22;
        }
        else if (((ItemEntry) zikars.get(position)).getLanguage().equals("english")) {
            typeFace = ResourcesCompat.getFont(context, R.font.poppins_regular);
            textSize=14;
        }
        else{
            typeFace=null;
            textSize=28;
        }
         // Listeners are added on every bind; text watchers accumulate on a recycled holder
         // unless the previous bind's are removed first, as done above.
         editTextListeners(((EditableViewHolder) holder),  ((EditableViewHolder) holder).nameInput, ((EditableViewHolder) holder).valueInput,typeFace,textSize,currentItem);
         // The checkbox and card click listeners are new objects on every bind and replace
         // whatever the recycled row had. The checked state comes from
         // AdSessionState.selectedZikr, and addCard decides whether the inner add card or the
         // outer zikar card is visible.
         checkListeners(((EditableViewHolder) holder),position,currentItem);


        //          For the drag and delete button

        ((EditableViewHolder) holder).cardContainer.setOnClickListener(new ItemClickListener(position, ((EditableViewHolder) holder), currentItem));

//       Add Zikar Container Listener
        ((EditableViewHolder) holder).innerCard.setOnClickListener(new AddZikarCardListener(this, 4));
        // Check the box of the currently selected zikar
        if(Objects.equals(AdSessionState.selectedZikr, currentItem.key)) ((EditableViewHolder) holder).checkBox.setChecked(true);

        else ((EditableViewHolder) holder).checkBox.setChecked(false);

        // Update ZikarList Outer Card and Inner Add Zikar Card Container Visibility

       if( ((ItemEntry) zikars.get(position)).addCard){
           ((EditableViewHolder) holder).innerCard.setVisibility(View.VISIBLE);
           ((EditableViewHolder) holder).outerCard.setVisibility(View.GONE);
       }
        else{
           ((EditableViewHolder) holder).innerCard.setVisibility(View.GONE);
           ((EditableViewHolder) holder).outerCard.setVisibility(View.VISIBLE);

       }


        // Register for add zikar events
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops later binds from registering again, which EventBus
            // rejects with an exception.
            EventBus.getDefault().register(this);
        }

    }



    /**
     * Sets the name font and size and gives each field an IconFocusListener (0 for name, 1 for
     * value). It stores the new watchers in the holder so the next bind of that holder can remove
     * them.
     */
    void editTextListeners(EditableViewHolder item, EditText nameInput, EditText valueInput, Typeface typeFace,Integer textSize, ItemEntry currentItem) {


        nameInput.setTypeface(typeFace);
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        nameInput.setOnFocusChangeListener(new IconFocusListener(item,0));

        valueInput.setOnFocusChangeListener(new IconFocusListener(item,1));

        nameInput.addTextChangedListener(item.nameWatcher = new ItemTextWatcher(0,item,  this,currentItem));
        valueInput.addTextChangedListener(item.valueWatcher = new ItemTextWatcher(1,item, this, currentItem));



    }
    /**
     * Clicks on the checkbox go to ZikarCheckListener with code 3 and this row's entry.
     */
    private void checkListeners(RecyclerView.ViewHolder holder, final int position, final ItemEntry currentItem) {
        final CheckBox c = ((EditableViewHolder) holder).checkBox;
        c.setOnClickListener(new ZikarCheckListener(this,3, currentItem));
    }
    // A dragged row moves in the list, and the new order is stored.
    @Override
    public void onItemMove(int from, int to) {
        // remove returns the moved entry, which is then inserted at to: in [A, B, C], moving 0 to
        // 2 gives [B, C] and then [B, C, A]. The list is saved on every step of a drag.
        zikars.add(to, zikars.remove(from));
        ThemePrefs.setZikars(zikars, context);
        // notifyItemMoved moves the row on screen without rebinding it.
        notifyItemMoved(from, to);
    }

    /**
     * @noinspection SuspiciousMethodCalls
     */
    public ItemEntry findSelectedZikar() {
        // Returns the entry whose key equals selectedZikr, using Objects.equals so a null on
        // either side does not throw. If no key matches, index stays 0 and the first entry comes
        // back; an empty list makes get(0) throw IndexOutOfBoundsException.
        String z = AdSessionState.selectedZikr;
        int index = 0;
        // Loops over an array copy of the list, and indexOf then finds the first element equal to
        // the match.
        for (ItemEntry zikar : (ItemEntry[]) zikars.toArray(new ItemEntry[0])) {
            if (Objects.equals(zikar.key, z)) {
                index = zikars.indexOf(zikar);
                break;
            }
        }
        return (ItemEntry) zikars.get(index);


    }


}
