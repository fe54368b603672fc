package fonts;

import android.content.Context;
import android.graphics.Typeface;

/** Lists available font types, creates and manages caches of Typefaces */
public enum FontType {
    RobotoLight,
    Symbola;

    /**
     * Loaded once per process on first request, using the assets of whichever context asks first.
     */
    private static Typeface cachedRobotoTypeface;
    private static Typeface cachedSymbolaTypeface;

    /** Creates new font face according to type. If requested font face is already loaded, returns
     * cached instance.
     * @param fontType Required font type
     * @param context Current application context to load font
     * @return Requested font
     * */
    public static Typeface getTypeface(FontType fontType, Context context) {
        Typeface ret;

        switch (fontType) {
            case RobotoLight:
                if (cachedRobotoTypeface == null)
                    cachedRobotoTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                ret = cachedRobotoTypeface;
                break;
            case Symbola:
                if (cachedSymbolaTypeface == null)
                    cachedSymbolaTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Symbola.ttf");
                ret = cachedSymbolaTypeface;
                break;
            // Not reached by the current values. If it were, it would load a new, uncached Roboto
            // Light each call.
            default:
                ret = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }

        return ret;
    }
}
