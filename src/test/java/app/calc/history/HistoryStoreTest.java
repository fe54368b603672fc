/*
 * Tests HistoryStore. Each added pair is appended to one comma-separated string under HistorySet
 * in shared preferences. Entries read back newest first and are removed by their position in that
 * list; clear empties the store.
 */
package app.calc.history;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreTest {

    /** The store is one instance per process; this lets the next call bind it to this test's application. */
    public static void forgetStore() throws Exception {
        // Reflection sets the private static instance to null; otherwise the store bound to an
        // earlier test's application would be reused.
        Field instance = HistoryStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void storesPairsNewestFirstAndRemovesByPosition() throws Exception {
        forgetStore();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.example.calc_preferences", Context.MODE_PRIVATE);
        HistoryStore store = HistoryStore.initialize(prefs);

        // Spaces are stripped from both parts before storing, so "1 + 1" and " 2 " become "1+1"
        // and "2".
        store.addEntry("1 + 1", " 2 ");
        store.addEntry("3×3", "9");
        store.addEntry("5-1", "4");
        // The stored string is oldest first, with a comma after every value, while getEntries
        // returns newest first.
        assertEquals("1+1,2,3×3,9,5-1,4,", prefs.getString("HistorySet", null));
        List<HistoryEntry> entries = store.getEntries();
        assertEquals("5-1", entries.get(0).expression);
        assertEquals("4", entries.get(0).result);
        assertEquals("1+1", entries.get(2).expression);

        // Position 1 in the newest-first list is the 3×3 pair, so the middle pair leaves the
        // stored string.
        store.removeEntry(1);
        assertEquals("1+1,2,5-1,4,", prefs.getString("HistorySet", null));
        store.removeEntry(0);
        assertEquals("1+1,2,", prefs.getString("HistorySet", null));
        // A position past the end leaves the store unchanged instead of throwing.
        store.removeEntry(5);
        assertEquals("1+1,2,", prefs.getString("HistorySet", null));

        store.clear();
        assertEquals(0, store.getEntries().size());
    }
}
