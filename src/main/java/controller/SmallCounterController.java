/*
 * Mutable holder for the views and dialog of the dua screen's small counter. Only code is set by
 * the constructor, so every other field is null until assigned. counter.ClickListener reads
 * showCounterBtn, counterBody and duaMiniMenuBody from it.
 */
package controller;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Views of the dua screen's small counter, set by MainActivity.
public final class SmallCounterController {
    public final int code;
    public Context context;
    public RelativeLayout counterBody;
    public LinearLayout showCounterBtn;
    public RelativeLayout duaMiniMenuBody;
    public ImageButton hideCounterBtn;
    public RelativeLayout incCounterBtn;
    public ImageButton decCounterBtn;
    public ImageButton resetCounterBtn;
    public Dialog resetCounterDialog;
    public RelativeLayout cancelResetBtn;
    public RelativeLayout confirmResetBtn;
    public TextView counterText;

    public SmallCounterController(int code) { this.code = code; }
}
