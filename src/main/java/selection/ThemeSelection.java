package selection;

import models.ThemeItem;

// A picked dua theme and its position in ThemePrefs.paperThemes.
public class ThemeSelection {
    /**
     * Boxed, so unboxing a null position throws.
     */
    public Integer position;
    public ThemeItem item;

    public ThemeSelection(Integer position, ThemeItem item) {
        this.position = position;
        this.item = item;
    }
}
