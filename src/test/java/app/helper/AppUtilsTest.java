/*
 * Exercises static AppUtils helpers directly under Robolectric: DNS-style name encoding with
 * pointer following, digest and credential strings, integer clamping, elapsed-time and date
 * formatting, preferences, fragment replacement, and the wipe of session data and the users table.
 * The last test sets static fields on AppUtils and QBRTCConfig and resets them at its end, since
 * those statics outlive one test's application.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

import app.core.session.SessionData;
import app.db.UsersDbHelper;
import com.quickblox.videochat.webrtc.QBRTCConfig;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** AppUtils' helpers that no screen calls, and the stored-data reset the launch rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {

    @Test
    public void domainNamesRoundTripFollowPointersAndRefuseCycles() throws Exception {
        // The reader gets the whole frame as well as the stream, so a pointer inside a name can be
        // followed back into it.
        byte[] name = AppUtils.encodeDomainName("chat.example.org");
        assertEquals("chat.example.org", AppUtils.readDomainName(new DataInputStream(new ByteArrayInputStream(name)), name));
        // "www" then a pointer to offset 0 of a frame holding example.org
        byte[] frame = AppUtils.encodeDomainName("example.org");
        // Layout: the encoded example.org at offset 0, then a length-3 label www and a two-byte
        // pointer with its top bits set and offset 0, so reading from frame.length gives www
        // followed by the name at 0.
        byte[] withPointer = new byte[frame.length + 6];
        System.arraycopy(frame, 0, withPointer, 0, frame.length);
        System.arraycopy(new byte[]{3, 'w', 'w', 'w', (byte) 0xC0, 0}, 0, withPointer, frame.length, 6);
        assertEquals("www.example.org", AppUtils.readDomainNameAt(withPointer, frame.length, new HashSet<>()));
        // A pointer at offset 0 pointing to offset 0 repeats forever; with a set for the offsets
        // visited, readDomainNameAt refuses it with IllegalStateException.
        byte[] cycle = {(byte) 0xC0, 0};
        assertThrows(IllegalStateException.class, () -> AppUtils.readDomainNameAt(cycle, 0, new HashSet<>()));
    }

    @Test
    public void credentialsDigestsAndRequestTargets() throws Exception {
        // The expected value is the lowercase hex HMAC-SHA1 of the message under the key.
        assertEquals("de7c9b85b8b78aa6bc8a7a36f70a90701c9db4d9",
                AppUtils.hmacSha1Hex("The quick brown fox jumps over the lazy dog", "key"));
        assertEquals("Basic dXNlcjpwYXNz", AppUtils.basicCredentials("user", "pass"));
        assertEquals("dXNlcg==", AppUtils.encodeBase64("user", "UTF-8"));
        // The request target is path plus query; with no query no question mark is added.
        assertEquals("/a/b?x=1", AppUtils.getRequestTarget(HttpUrl.get("http://host/a/b?x=1")));
        assertEquals("/a", AppUtils.getRequestTarget(HttpUrl.get("http://host/a")));
        // Clamping: a value too large for int gives Integer.MAX_VALUE, a negative gives 0, and
        // text that is no number gives the fallback 7.
        assertEquals(2147483647, AppUtils.parseClampedInt("99999999999", 7));
        assertEquals(0, AppUtils.parseClampedInt("-5", 7));
        assertEquals(7, AppUtils.parseClampedInt("x", 7));
    }

    @Test
    public void elapsedTimesAndDateFormats() {
        long now = System.currentTimeMillis();
        // A time in the future gives 0s, never a negative age.
        assertEquals("0s", AppUtils.formatElapsedTime(String.valueOf(now + 60000)));
        assertEquals("30s", AppUtils.formatElapsedTime(String.valueOf(now - 30000)));
        // Units truncate to the largest whole one: 90 s is 1m and 30 h is 1d.
        assertEquals("1m", AppUtils.formatElapsedTime(String.valueOf(now - 90000)));
        assertEquals("10m", AppUtils.formatElapsedTime(String.valueOf(now - 600000)));
        assertEquals("1h", AppUtils.formatElapsedTime(String.valueOf(now - 3600000)));
        assertEquals("5h", AppUtils.formatElapsedTime(String.valueOf(now - 5 * 3600000)));
        assertEquals("1d", AppUtils.formatElapsedTime(String.valueOf(now - 30 * 3600000L)));
        assertEquals("5d", AppUtils.formatElapsedTime(String.valueOf(now - 5 * 86400000L)));
        // An unparsable timestamp gives an empty string.
        assertEquals("", AppUtils.formatElapsedTime("not a time"));
        DateFormat format = AppUtils.createDateFormat(DateFormat.MEDIUM, DateFormat.SHORT);
        // UTC is fixed so the text does not depend on the machine's zone; 123456789 ms is 1 day 10
        // h 17 min 36 s after the epoch.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("Jan 2, 1970 10:17 AM", format.format(new Date(123456789L)));
        // A style outside DateFormat's constants is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.createDateFormat(99, DateFormat.SHORT));
    }

    @Test
    public void settingsPreferencesFragmentsAndTheStoredDataReset() {
        Application app = RuntimeEnvironment.getApplication();
        // With nothing saved, loading leaves the answer interval at 60 and the dialing interval at
        // 5.
        AppUtils.loadTimeIntervalSettings(app);
        assertEquals(60, QBRTCConfig.answerTimeInterval);
        assertEquals(5, QBRTCConfig.dialingTimeInterval);
        AppUtils.saveStringPreference(app, "nm", "Ann");
        assertEquals("Ann", AppUtils.getStringPreference(app, "nm", ""));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(42);
        activity.setContentView(container);
        Fragment fragment = new Fragment();
        AppUtils.replaceFragment(activity.getSupportFragmentManager(), 42, fragment, "tag");
        // The replace is only committed; executePendingTransactions runs it so the tag can be
        // looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertSame(fragment, activity.getSupportFragmentManager().findFragmentByTag("tag"));

        new SessionData(app).put("current_room_name", "VideoChatRoom");
        SQLiteDatabase users = new UsersDbHelper(app).getWritableDatabase();
        ContentValues user = new ContentValues();
        user.put("userLogin", "ann");
        users.insert("users", null, user);
        // Pointing preferenceStore at a store on this test's application makes clearStoredData
        // wipe that one.
        AppUtils.preferenceStore = new SessionData(app);
        AppUtils.clearStoredData(app);
        // Both the session preferences and the users table are empty afterwards.
        assertEquals(0, new SessionData(app).prefs.getAll().size());
        assertEquals(0, users.rawQuery("SELECT * FROM users", null).getCount());
        // the app keeps these for its process: the next test's application opens its own
        AppUtils.preferenceStore = null;
        AppUtils.dbHelperFactory = null;
        // Reset so the intervals loaded above do not carry into later tests.
        QBRTCConfig.dialingTimeInterval = QBRTCConfig.answerTimeInterval = 0;
    }
}
