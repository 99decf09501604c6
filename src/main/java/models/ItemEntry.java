package models;

// A zikar of the tasbeeh list (stored with Gson); addCard marks the "add zikar" card.
public class ItemEntry {
    public String key;
    public String text;
    public int limit;
    public boolean addCard;

    public ItemEntry(String key, String text, int limit, boolean addCard) {
        this.key = key;
        this.text = text;
        this.limit = limit;
        this.addCard = addCard;
    }

    /**
     * One Arabic character anywhere makes the whole text arabic. Null or empty text gives english.
     */
    public String getLanguage() {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                if (Character.UnicodeBlock.of(text.charAt(i)) == Character.UnicodeBlock.ARABIC) {
                    return "arabic";
                }
            }
        }
        return "english";
    }
}
