package startup;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

// Views of HomeActivity's startup dialog shared by its theme card and font size listeners.
public final class ThemeCardsController {
    /**
     * The caller fills these fields; a listener that runs before they are set throws on null.
     */
    public Context context;
    public MaterialCardView lightThemeCard;
    public MaterialCardView darkThemeCard;
    public TextView fontSizePreviewText;
    public RelativeLayout lightCheckIconLayout;
    public RelativeLayout darkCheckIconLayout;
}
