/*
 * Holds one tasbeeh counter theme's image resource, name, plain flag and locked flag.
 */
package models;

// A tasbeeh counter theme.
public class CounterThemeItem {
    public int imageRes;
    public boolean isPlain;
    public String name;
    public boolean locked;

    public CounterThemeItem(int imageRes, boolean isPlain, String name, boolean locked) {
        this.imageRes = imageRes;
        this.isPlain = isPlain;
        this.name = name;
        this.locked = locked;
    }
}
