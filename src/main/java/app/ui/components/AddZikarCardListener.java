package app.ui.components;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import events.AddNewZikarEvent;

// Zikar list: 4 is the "add zikar" card, which asks for the add dialog.
public final class AddZikarCardListener implements View.OnClickListener {
    public final ItemListAdapter adapter;
    public final int code;

    public AddZikarCardListener(ItemListAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 4 reacts; a listener built with any other code ignores clicks.
        switch (code) {
            case 4:
                EventBus.getDefault().post(new AddNewZikarEvent());
                return;
        }
    }
}
