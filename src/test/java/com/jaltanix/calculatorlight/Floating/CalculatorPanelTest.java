/*
 * Starts the floating service, presses its buttons by label and idles the main looper. The tests
 * then check the input field, the live result, stored history and the layout for each screen
 * configuration. Each test resets the history store singleton first, so the store is created fresh
 * with empty history. The find, only and button helpers walk the view tree recursively, so they
 * reach every view currently attached, including pager pages beside the selected one.
 */
package com.jaltanix.calculatorlight.Floating;

import static com.jaltanix.calculatorlight.Floating.FloatingServiceTest.idle;
import static com.jaltanix.calculatorlight.Floating.FloatingServiceTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltanix.calculatorlight.R;

import app.calc.history.HistoryEntry;
import app.calc.history.HistoryStore;
import app.calc.history.HistoryStoreTest;
import app.ui.AdvancedPanel;
import app.ui.BasicPanel;
import app.ui.HistoryView;
import history.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ui.LandscapeCalcLayout;
import ui.PortraitCalcLayout;
import ui.compact.HistoryListPanel;
import ui.pager.LandscapePager;

@RunWith(RobolectricTestRunner.class)
public class CalculatorPanelTest {
    FloatingService service;
    BubbleView panel;

    @Before
    public void startWithEmptyHistory() throws Exception {
        // The reset happens before the service starts, so no store left over from an earlier test
        // is reused.
        HistoryStoreTest.forgetStore();
        service = start();
        panel = service.bubble;
    }

    /**
     * Depth-first walk that appends every match, the root included, to the caller's list and
     * returns that list.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                find(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    <T extends View> T only(Class<T> type) {
        List<T> found = find(panel, type, new ArrayList<T>());
        // Fails unless there is exactly one match, so the layout tests also prove that no panel
        // appears twice.
        assertEquals(1, found.size());
        return found.get(0);
    }

    Button button(String label) {
        // Compares the plain string of each button's text, so labels are written as their visible
        // characters, such as "log2" or "sin-1".
        for (Button button : find(panel, Button.class, new ArrayList<Button>()))
            if (button.getText().toString().equals(label))
                return button;
        // The first matching button wins; a missing label fails the test.
        throw new AssertionError("no button " + label);
    }

    void press(String... labels) {
        for (String label : labels)
            button(label).performClick();
        // A single idle after all presses lets posted work, such as result updates, run before the
        // checks.
        idle();
    }

    String expression() {
        return panel.inputField.getText().toString();
    }

    String result() {
        return panel.resultView.getText().toString();
    }

    List<HistoryEntry> stored() {
        return HistoryStore.getInstance(service).getEntries();
    }

    @Test
    public void keypadBuildsExpressionWithLiveResult() {
        press("1", "2", "+", "3");
        assertEquals("12+3", expression());
        // The result updates live while typing: 12+3 shows 15 without pressing equals.
        assertEquals("15", result());

        // A closing parenthesis with none open is refused, so the input stays unchanged.
        press(")");
        assertEquals("12+3", expression());

        // A long press on erase clears the input before the next case.
        button("⌫").performLongClick();
        press("1", "2", "3", "4", "5", "6", "7");
        // The input is grouped as it is typed, and the result shows the same grouping.
        assertEquals("1 234 567", expression());
        assertEquals("1 234 567", result());

        button("⌫").performLongClick();
        // A constant after a digit multiplies: 2π gives 6.283185307, rounded for display.
        press("2", "π");
        assertEquals("6.283185307", result());
    }

    @Test
    public void mathErrorsLeaveResultEmpty() {
        press("5", "÷", "0");
        // Division by zero leaves the result line empty rather than showing error text.
        assertEquals("", result());
        press("=");
        // Equals on an expression that errors leaves the expression as it was.
        assertEquals("5÷0", expression());

        // Each row is a key sequence ending in a math error: a negative root, the log of zero, and
        // a factorial too large for double.
        String[][] errors = {{"√", "-", "4"}, {"log", "0"}, {"1", "7", "1", "!"}};
        for (String[] keys : errors) {
            button("⌫").performLongClick();
            press(keys);
            assertEquals("", result());
        }
    }

    @Test
    public void equalsMovesResultAndSavesHistory() {
        press("2", "×", "3", "=");
        // Equals moves the result into the input and empties the result line.
        assertEquals("6", expression());
        assertEquals("", result());
        assertEquals("2×3", stored().get(0).expression);
        assertEquals("6", stored().get(0).result);
        // The history view's list shows the new pair at the top, so its adapter has picked up the
        // store's change.
        HistoryEntry shown = (HistoryEntry) only(HistoryView.class).getListView().getAdapter().getItem(0);
        assertEquals("2×3", shown.expression);
    }

    @Test
    public void eraseRemovesWholeTokenAndLongPressClears() {
        press("2", "×", "sin");
        // One erase removes the whole sin token, not just its last letter.
        button("⌫").performClick();
        assertEquals("2×", expression());

        button("⌫").performLongClick();
        // After a clear, the input and the result both show 0.
        assertEquals("0", expression());
        assertEquals("0", result());
    }

    @Test
    public void eraseTakesMarkupTokensWhole() {
        press("log2", "8");
        // The log2 key gives a base-2 log, so log2 of 8 is 3.
        assertEquals("3", result());
        press("⌫");
        // Erasing removes the 8 and leaves the log token intact.
        assertEquals("log2", expression());
        // This erase removes log2 as one token; then 3√8 gives the cube root, 2.
        press("⌫", "3√", "8");
        assertEquals("2", result());
        // The two erases remove the 8 and then the 3√ token; then 3 and the square key give 3^2 =
        // 9.
        press("⌫", "⌫", "3", "x2");
        assertEquals("3^2", expression());
        assertEquals("9", result());
        press("sin-1", "⌫");
        // The inverse-sine token is appended and erased whole, so 3^2 remains.
        assertEquals("3^2", expression());
    }

    @Test
    public void tokensThatCannotFollowAreRefused() {
        press("2", ".", "(");
        // A parenthesis right after a decimal point is refused.
        assertEquals("2.", expression());
        press("5", "×", "×");
        // A second operator in a row is refused.
        assertEquals("2.5×", expression());
        press("(", "2", ")", ")");
        // An extra closing parenthesis is refused once every opened one is closed; the result is
        // 2.5×2 = 5.
        assertEquals("2.5×(2)", expression());
        assertEquals("5", result());
    }

    @Test
    public void degRadSwitchesModeAndIsKept() {
        press("sin", "3", "0");
        // The default mode is degrees, so sin 30 gives 0.5.
        assertEquals("0.5", result());

        press("deg");
        TextView indicator = (TextView) panel.findViewById(R.id.deg_rad_indicator);
        // The deg key switches to radians; the indicator shows the new mode and sin 30 is
        // recomputed in radians as -0.988031624.
        assertEquals("rad", indicator.getText().toString());
        assertEquals("-0.988031624", result());

        // A second service instance reads the mode back from preferences, so both the indicator
        // and the button show rad.
        FloatingService restarted = start();
        assertEquals("rad", ((TextView) restarted.bubble.findViewById(R.id.deg_rad_indicator)).getText().toString());
        assertEquals("rad", ((Button) restarted.bubble.findViewById(R.id.DegRad)).getText().toString());
    }

    @Test
    public void historyRowsRecallDeleteAndClear() {
        press("2", "×", "3", "=");
        // Continuing from the result gives 6+3, stored as a second entry above the first.
        press("+", "3", "=");
        HistoryView history = only(HistoryView.class);
        ListView list = history.getListView();
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        assertEquals("6+3", ((HistoryEntry) adapter.getItem(0)).expression);
        assertEquals("2×3", ((HistoryEntry) adapter.getItem(1)).expression);

        button("⌫").performLongClick();
        // Clicking a row's wrapper puts that entry's result into the input: row 1 is 2×3, giving
        // 6.
        list.getChildAt(1).findViewById(R.id.list_history_wrapper).performClick();
        assertEquals("6", expression());

        // Row 0's delete box removes 6+3 from both the adapter and the store.
        list.getChildAt(0).findViewById(R.id.delete_box).performClick();
        idle();
        assertEquals(1, adapter.getCount());
        assertEquals(1, stored().size());
        assertEquals("2×3", stored().get(0).expression);

        HistoryListPanel pager = only(HistoryListPanel.class);
        // Selecting page 0 makes the history view show its clear control.
        pager.setCurrentItem(0);
        idle();
        assertTrue(history.isShowing());
        // The history view's child at index 2 is clicked as its clear control; this empties both
        // the list and the store and hides the control.
        history.getChildAt(2).performClick();
        idle();
        assertEquals(0, adapter.getCount());
        assertEquals(0, stored().size());
        assertFalse(history.isShowing());
    }

    @Test
    public void longPressCopiesExpressionOrResult() {
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        press("5", "÷", "0");
        // With an error, the result view declines the long press: it returns false, copies nothing
        // and adds no message view.
        assertFalse(panel.resultView.performLongClick());
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(panel.findViewById(R.id.message));

        // The input field copies its raw text and adds a message view.
        assertTrue(panel.inputField.performLongClick());
        assertEquals("5÷0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(panel.findViewById(R.id.message));

        // Erasing the 0 and typing 2 gives 5÷2, whose result, 2.5, is what gets copied.
        press("⌫", "2");
        assertTrue(panel.resultView.performLongClick());
        assertEquals("2.5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void phonePortraitIsPagerOfHistoryBasicAdvanced() {
        // The default qualifiers select the portrait layout, with a three-page pager opened on the
        // basic page and the right stripe visible.
        assertTrue(panel.getChildAt(0) instanceof PortraitCalcLayout);
        HistoryListPanel pager = only(HistoryListPanel.class);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        only(HistoryView.class);
        assertEquals(View.VISIBLE, only(BasicPanel.class).findViewById(R.id.basic_right_stripe).getVisibility());
        only(AdvancedPanel.class);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void widePortraitPutsPanelsUnderHistory() {
        // At 720dp width, portrait places basic and advanced in one parent with no pager, and the
        // basic panel's stripe is gone.
        assertTrue(panel.getChildAt(0) instanceof PortraitCalcLayout);
        assertTrue(find(panel, LandscapePager.class, new ArrayList<LandscapePager>()).isEmpty());
        View basic = only(BasicPanel.class);
        assertEquals(basic.getParent(), only(AdvancedPanel.class).getParent());
        assertEquals(View.GONE, basic.findViewById(R.id.basic_right_stripe).getVisibility());
        only(HistoryView.class);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeIsPagerBesideAdvanced() {
        assertTrue(panel.getChildAt(0) instanceof LandscapeCalcLayout);
        LandscapePager pager = only(LandscapePager.class);
        // The landscape pager holds two pages, history and basic, and the advanced panel sits
        // beside it in the same parent.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(pager.getParent(), only(AdvancedPanel.class).getParent());
        assertEquals(pager, only(BasicPanel.class).getParent());
    }
}
