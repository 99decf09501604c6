/*
 * Plain data holder for one entry of the dua list. The constructor copies each of its twenty
 * arguments into the field of the same name, and other classes such as AyatClickListener change
 * the public fields directly.
 */
package app.ui.components;

// One row of the dua list, as read from dua.json.
public class AyatItem {
    public String arabicText;
    public String engTranslation;
    public String persianTranslation;
    public String engTransliteration;
    public String urduTranslation;
    public String hindiTranslation;
    public String hindiTransliteration;
    public String urduHindiRoman;
    public Boolean arabicOnly;
    /**
     * Offset that AyatClickListener sends in AyatActiveEvent when this row is made active.
     */
    public int startMs;
    public int position;
    public boolean highlighted;
    public boolean isHeader;
    public String headText;
    public String bodyText;
    public String language;
    public boolean showDivider;
    public boolean isInfo;
    public String infoText;
    public boolean useQuranFont;
    /**
     * Not a constructor argument, so each item starts false; AyatClickListener flips it and
     * rebinds the row.
     */
    public boolean expanded;

    /**
     * The Integer and Boolean arguments for int and boolean fields are unboxed. Passing null for
     * startMs, position, highlighted, isHeader, showDivider, isInfo or useQuranFont therefore
     * throws NullPointerException, while arabicOnly keeps its Boolean type and may be null.
     */
    public AyatItem(String arabicText, String engTranslation, String persianTranslation, String engTransliteration,
            String urduTranslation, String hindiTranslation, String hindiTransliteration, String urduHindiRoman,
            Boolean arabicOnly, Integer startMs, Integer position, Boolean highlighted, Boolean isHeader,
            String headText, String bodyText, String language, Boolean showDivider, Boolean isInfo,
            String infoText, Boolean useQuranFont) {
        this.arabicText = arabicText;
        this.engTranslation = engTranslation;
        this.persianTranslation = persianTranslation;
        this.engTransliteration = engTransliteration;
        this.urduTranslation = urduTranslation;
        this.hindiTranslation = hindiTranslation;
        this.hindiTransliteration = hindiTransliteration;
        this.urduHindiRoman = urduHindiRoman;
        this.arabicOnly = arabicOnly;
        this.startMs = startMs;
        this.position = position;
        this.highlighted = highlighted;
        this.isHeader = isHeader;
        this.headText = headText;
        this.bodyText = bodyText;
        this.language = language;
        this.showDivider = showDivider;
        this.isInfo = isInfo;
        this.infoText = infoText;
        this.useQuranFont = useQuranFont;
    }
}
