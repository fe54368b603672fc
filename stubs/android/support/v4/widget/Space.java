package android.support.v4.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's Space, which support-v4 r7 does not hold. android.widget.Space
 * is final, so this is the same thing: a view with no background that only takes up room.
 */
public class Space extends View {
    /**
     * Only a Context constructor, unlike the support Space, so inflating from XML fails.
     */
    public Space(Context context) {
        super(context);
    }
}
