/*
 * Long-press handler for the panel's input field. If the field holds text, it puts that text on
 * the clipboard as plain text labelled "Copied Text" and shows the panel's copy note.
 */
package com.jaltanix.calculatorlight.Floating;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

class CopyInputListener implements View.OnLongClickListener {

    final BubbleView panel;

    CopyInputListener(BubbleView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed = false;
        EditText inputField = panel.inputField;
        // An empty field returns false, so the long press is not consumed and no note appears.
        if (inputField.getText().length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) panel.service.getSystemService(Context.CLIPBOARD_SERVICE);
            // The label passed to newPlainText is the same one CopyResultListener uses.
            ClipData clip = ClipData.newPlainText("Copied Text", inputField.getText());
            clipboard.setPrimaryClip(clip);
            panel.showCopyToast();
            consumed = true;
        }
        return consumed;
    }
}
