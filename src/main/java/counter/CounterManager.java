/*
 * Click handler for the small counter's plus and minus buttons. It reads
 * AdSessionState.currentIndex, with null counting as 0, adds or removes one, and posts the result
 * as a SmallCounterEvent without writing it back itself.
 */
package counter;

import android.content.Context;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.SmallCounterEvent;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Small counter buttons: 0 adds one, 1 takes one away (not below 0).
public final class CounterManager implements View.OnClickListener {
    public final Context context;
    public final int code;

    public CounterManager(Context context, int code) { this.context = context; this.code = code; }

    @Override
    public final void onClick(View view) {
        AdSessionState.getInstance();
        int count = AdSessionState.currentIndex == null ? 0 : AdSessionState.currentIndex;
        switch (code) {
            case 0:
                count++;
                break;
            // Any code other than 0 decrements; at 0 the count stays 0, so 0 is posted.
            default:
                if (count > 0) {
                    count--;
                }
                break;
        }
        EventBus.getDefault().post(new SmallCounterEvent(count));
    }
}
