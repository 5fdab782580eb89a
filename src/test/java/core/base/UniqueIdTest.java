/*
 * Checks that message ids are hex strings whose first eight characters are the creation time in
 * seconds, so later ids sort after earlier ones. It also checks that a preference store keeps a
 * committed value for a second instance opened under the same name.
 */
package core.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.quickblox.chat.model.QBChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import chat.util.UniqueId;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniqueIdTest {

    @Test
    public void messageIdsAreHexOrderedByTimeAndPreferencesPersist() {
        String first = new QBChatMessage().getId();
        String second = new UniqueId().toString();
        assertTrue(UniqueId.isValid(first));
        // Same length as a valid id but with a non-hex character, so only the character check can
        // reject it.
        assertFalse(UniqueId.isValid(first.substring(1) + "g"));
        assertFalse(UniqueId.isValid(first.substring(1)));
        // first is created before second, so its time prefix is equal or smaller and the hex
        // strings compare in time order.
        assertTrue(first.compareTo(second) < 0);
        assertEquals(Long.toHexString(System.currentTimeMillis() / 1000), second.substring(0, 8));

        Context context = RuntimeEnvironment.getApplication();
        CoreModule module = new PreferenceStore(context, "core");
        ((PreferenceStore) module).preferences.edit().putInt("count", 3).commit();
        // commit() writes synchronously, so a new store opened under "core" reads the 3 written
        // through the first store.
        assertEquals(3, new PreferenceStore(context, "core").preferences.getInt("count", 0));
    }
}
