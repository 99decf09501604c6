package models;

// A dua screen theme; color is null for paper themes drawn from imageRes.
public class ThemeItem {
    public String name;
    public int imageRes;
    /**
     * Kept as a string; check for null before parsing it as a color.
     */
    public String color;
    public boolean locked;

    public ThemeItem(String name, int imageRes, String color, boolean locked) {
        this.name = name;
        this.imageRes = imageRes;
        this.color = color;
        this.locked = locked;
    }
}
