/*
 * Click handler for the main counter's plus and minus buttons. Both reload AdSessionState, then go
 * through CounterController.refreshCounter with vibration and sound allowed, so each tap is saved
 * and drawn.
 */
package listeners;

import android.view.View;

import counter.CounterController;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Counter buttons: 5 adds one, 4 takes one away (never below 0).
public final class IncrementClickListener implements View.OnClickListener {
    public final CounterController controller;
    public final int code;

    public IncrementClickListener(CounterController controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 4:
                AdSessionState.load();
                // At 0 nothing happens and no feedback plays. Example: 3 becomes 1, and
                // refreshCounter makes it 2.
                if (AdSessionState.counterValue > 0) {
                    // refreshCounter adds one back, so step down two.
                    AdSessionState.counterValue -= 2;
                    controller.refreshCounter(true);
                }
                return;
            case 5:
                AdSessionState.load();
                controller.refreshCounter(true);
                return;
        }
    }
}
