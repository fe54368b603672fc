/*
 * Applies one look to calculator buttons: text color, centered gravity, no forced caps and equal
 * padding on all sides. Labels containing '<' are rendered as HTML, and then a pixel text size is
 * chosen by style code and screen orientation. The padding and the four text sizes are read from
 * dimension resources once, in the constructor. Orientation is read from the Resources
 * configuration on every styleButton call, so a styler kept across a rotation still picks the size
 * for the current orientation.
 */
package app.style;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.jaltanix.calculatorlight.R;

public class ButtonStyler {

    /**
     * Style codes for styleButton; any other value gets the base styling but keeps the button's
     * current text size.
     */
    public static final byte BASIC = 0;
    public static final byte ADVANCED = 1;

    private final Resources resources;

    private final int paddingPx;
    private final int portTextSizePx;
    private final int landTextSizePx;
    private final int portAdvancedTextSizePx;
    private final int landAdvancedTextSizePx;

    public ButtonStyler(Resources resources){
        this.resources = resources;
        paddingPx = resources.getDimensionPixelSize(R.dimen.button_padding);
        portTextSizePx = resources.getDimensionPixelSize(R.dimen.button_text_size_port_basic);
        landTextSizePx = resources.getDimensionPixelSize(R.dimen.button_text_size_land_basic);
        portAdvancedTextSizePx = resources.getDimensionPixelSize(R.dimen.button_text_size_port_advanced);
        landAdvancedTextSizePx = resources.getDimensionPixelSize(R.dimen.button_text_size_land_advanced);
    }

    /**
     * Only labels containing '<' are parsed as HTML, so plain labels keep their text as it is.
     */
    private void applyHtml(Button button){
        if(button.getText().toString().contains("<"))
            button.setText(Html.fromHtml(button.getText().toString()));
    }

    private void applyBaseStyle(Button button, int textColor){
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setAllCaps(false);
        button.setPadding(paddingPx,paddingPx,paddingPx,paddingPx);
        applyHtml(button);
    }

    public void styleButton(Button button, byte style, int textColor){
        applyBaseStyle(button, textColor);

        if(style == BASIC){
            if(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,landTextSizePx);
            else
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,portTextSizePx);
        } else if(style == ADVANCED){
            if(resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,landAdvancedTextSizePx);
            else
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX,portAdvancedTextSizePx);
        }
    }
}
