/*
 * For id 17, owner must be a HomeShowListener, and the savingChangesDialog of its activity is
 * dismissed. Any other id runs a fresh DelayedAction(0) and ignores owner.
 */
package app.ui.components;

// 17: close HomeActivity's "saving changes" dialog; 18: end the home loading state.
public final class HomeTask implements Runnable {
    public final Object owner;
    public final int id;

    public HomeTask(Object owner, int id) { this.owner = owner; this.id = id; }

    @Override
    public final void run() {
        switch (id) {
            case 17:
                ((HomeShowListener) owner).activity.savingChangesDialog.dismiss();
                return;
            default:
                new DelayedAction(0).run();
                return;
        }
    }
}
