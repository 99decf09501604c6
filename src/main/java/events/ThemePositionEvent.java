/*
 * Wraps one selection.ThemeSelection, not the dialogs.ThemeSelection that AppHelper imports.
 */
package events;

import selection.ThemeSelection;

public class ThemePositionEvent {
    public ThemeSelection selection;
}
