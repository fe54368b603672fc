/*
 * Keeps calculation history as one comma-separated string in SharedPreferences, shared through a
 * single instance. Every change rewrites the string and saves it, and getEntries splits it back
 * into HistoryEntry pairs, newest first.
 */
package app.calc.history;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class HistoryStore {
    private static HistoryStore instance;
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    /**
     * Alternating expression and result, each followed by a comma, e.g. 1+1,2,3*3,9, for two
     * entries, oldest first.
     */
    private String history;

    private HistoryStore(SharedPreferences prefs) {
        this.prefs = prefs;
        editor = prefs.edit();
        history = prefs.getString("HistorySet", "");
    }

    /**
     * Whichever of getInstance or initialize runs first creates the instance; later calls return
     * it and ignore their argument.
     */
    public static synchronized HistoryStore getInstance(Context context) {
        if (instance == null)
            initialize(context.getSharedPreferences("com.example.calc_preferences", Context.MODE_PRIVATE));

        return instance;
    }

    public static synchronized HistoryStore initialize(SharedPreferences prefs) {
        if (instance == null)
            instance = new HistoryStore(prefs);

        return instance;
    }

    private void save() {
        editor.remove("HistorySet");
        editor.putString("HistorySet", history);
        editor.apply();
    }

    public ArrayList<HistoryEntry> getEntries() {
        ArrayList<HistoryEntry> entries = new ArrayList<>();

        if (history == null || history.length() <= 0 || !(history.contains(","))) {
            entries = new ArrayList<>();
        } else {
            String list = history.substring(0, history.length() - 1);
            String[] tokens = list.split(",");

            // Walks pairs from the end, so entries come out newest first: 1+1,2,3*3,9 yields (3*3,
            // 9) then (1+1, 2).
            int i = tokens.length - 1;
            while (i > 0) {
                entries.add(new HistoryEntry(tokens[i - 1], tokens[i]));
                i -= 2;
            }
        }
        return entries;
    }

    public void removeEntry(int entryID) {
        if (history.contains(",")) {
            String list = history.substring(0, history.length() - 1);
            String[] tokens = list.split(",");
            ArrayList<String> history = new ArrayList<String>(tokens.length);
            for (String str : tokens)
                history.add(str);

            // entryID counts from the newest entry, matching getEntries; after the first removal
            // the list is one shorter, so the second index lands on the old result. An
            // out-of-range ID still rewrites and saves the unchanged list.
            if (history.size() >= 2 * entryID + 2) {
                history.remove(history.size() - 2 * entryID - 2);
                history.remove(history.size() - 2 * entryID - 1);
            }
            this.history = "";
            for (String str : history)
                this.history += str + ",";

            save();
        }
    }

    public void addEntry(String expression, String result) {
        // Spaces, such as digit-group separators, are removed before storing.
        expression = expression.trim().replaceAll(" ", "");
        result = result.trim().replaceAll(" ", "");

        if (history == null || history.length() <= 0)
            history = expression + "," + result + ",";
        else history += expression + "," + result + ",";

        save();
    }

    public void clear() {
        history = "";
        save();
    }
}
