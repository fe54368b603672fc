/*
 * Long-press handler for the panel's result view. If the result holds text, it places that text on
 * the clipboard as plain text and shows the panel's copy note.
 */
package com.jaltanix.calculatorlight.Floating;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

class CopyResultListener implements View.OnLongClickListener {

    final BubbleView panel;

    CopyResultListener(BubbleView panel) {
        this.panel = panel;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed = false;
        TextView resultView = panel.resultView;
        // An empty result returns false, so the press is left unconsumed and nothing is copied.
        if (resultView.getText().length() > 0) {
            ClipboardManager clipboard = (ClipboardManager) panel.service.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", resultView.getText());
            clipboard.setPrimaryClip(clip);
            // The note is added to the panel itself, so it shows only while the panel is on
            // screen.
            panel.showCopyToast();
            consumed = true;
        }
        return consumed;
    }
}
