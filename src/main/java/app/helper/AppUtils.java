/*
 * Static helpers used across the app: preference reads and writes, a wipe of stored session and
 * user data, network, device and theme lookups, date and elapsed-time formatting, DNS-style domain
 * name encoding and decoding, HTTP method and URL helpers, hashing and encoding, and null checks.
 * Nearly all methods stand alone and keep no state. The three public static fields are the only
 * shared state here, and clearStoredData fills two of them lazily on first use.
 * loadTimeIntervalSettings reads through getIntPreference and writes into QBRTCConfig's static
 * fields, so it must run before those fields are used for a call. readDomainName hands off to
 * readDomainNameAt once it meets a pointer, and encodeDomainName writes the same length-prefixed
 * label layout that both readers decode.
 */
package app.helper;

import android.animation.FloatEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.twilio.audioswitch.bluetooth.BluetoothHeadsetConnectionListener;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.model.QBProvider;
import com.quickblox.auth.query.ProviderSignInRequest;
import com.quickblox.auth.session.QBSession;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import app.core.session.SessionData;
import app.db.UsersDatabase;
import app.db.UsersDbHelper;
import core.base.ResultCallback;
import core.exception.ErrorResponseException;
import com.google.firebase.components.Component;
import com.google.firebase.components.ValueFactory;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.SimpleLibraryVersion;
import com.hsalf.smilerating.BaseRating;
import com.quickblox.videochat.webrtc.QBRTCConfig;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import okhttp3.HttpUrl;
import okio.ByteString;
import sdk.core.chat.ChatService;
import sdk.core.base.log.Logger;
import sdk.core.settings.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.IDN;
import java.net.URL;
import java.security.SignatureException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppUtils {
    public static AppConfig appConfig ;
    /**
     * Set lazily by clearStoredData to SessionData.getInstance() while still null; its prefs are
     * what that method clears.
     */
    public static SessionData preferenceStore ;
    /**
     * Set lazily by clearStoredData; only its context is read, to open a new UsersDbHelper for the
     * delete.
     */
    public static UsersDatabase dbHelperFactory ;

    /**
     * Returns the intercepted form of a coroutine continuation when it is a ContinuationImpl whose
     * intercepted() is non-null; any other continuation is returned unchanged. The cast back to
     * Continuation<T> is unchecked.
     */
    public static final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation)
    {
        ContinuationImpl continuationImpl;
        continuationImpl = (continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null);
        if (continuationImpl != null) {
            Continuation<Object> intercepted = continuationImpl.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return (Continuation<T>) continuation;
    }

    /**
     * Scans exception.errors in order and returns true on the first message that contains needle
     * as a substring; an empty error list gives false.
     */
    public static boolean hasMatchingEntry(ErrorResponseException exception, String needle) {
        for (String message : exception.errors) {
            if (message.contains(needle)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns true for an active, connected network. Otherwise it also shows a message dialog
     * through MainApplication.instance before returning false, so callers do not need to report
     * the missing connection themselves.
     */
    public static boolean isNetworkAvailable(Activity context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected())
            return true;
        MainApplication.instance.showMessageDialog(context, "Internet Requires!","Internet requires to get connected..");
        return false;
    }

    /**
     * Returns Kotlin's failure marker wrapping the throwable, the boxed form a Result holds when
     * the computation failed.
     */
    public static final Object wrapException(Throwable exception)
    {
        return ResultKt.createFailure(exception);
    }

    /**
     * Sets an eye's arc for one animation frame: floatEvaluator interpolates start and sweep
     * angles by fraction, and smile 0 and smile 1 each choose their own pair of angle ranges. An
     * eye with eyeSide 0 takes the angles as computed. The other eye is mirrored about the
     * vertical axis and keeps the same sweep.
     */
    public static BaseRating.Eye prepareEye(BaseRating.Eye eye, FloatEvaluator floatEvaluator, float fraction, int smile) {
        float startAngle;
        float sweepAngle;
        switch (smile) {
                case 0:
                        startAngle = floatEvaluator.evaluate(fraction, -35.0f, -90.0f);
                        sweepAngle = floatEvaluator.evaluate(fraction, 280.0f, 270.0f);
                        if (0 == eye.eyeSide) {
                                eye.startAngle = startAngle;
                                eye.sweepAngle = sweepAngle;
                                } else {
                                // Mirroring maps angle a to 180 - a. With smile 0 and fraction 0,
                                // start -35 and sweep 280 give -(245 - 180) = -65, so the arc runs
                                // from -65 to 215, the reflection of -35..245.
                                eye.startAngle = -((startAngle + sweepAngle) - 180);
                                eye.sweepAngle = sweepAngle;
                                }
                        break;

                case 1:
                        startAngle = floatEvaluator.evaluate(fraction, -90f, -135f);
                        sweepAngle = floatEvaluator.evaluate(fraction, 270f, 360f);
                                if (0 == eye.eyeSide) {
                                eye.startAngle = startAngle;
                                eye.sweepAngle = sweepAngle;
                                } else {
                                eye.startAngle = -((startAngle + sweepAngle) - 180);
                                eye.sweepAngle = sweepAngle;
                                }

                        break;

                default:
                        // Any smile other than 0 or 1 uses the end values of smile 1's range,
                        // whatever the fraction and side.
                        eye.startAngle = -135f;
                        eye.sweepAngle = 360f;
                        break;
        }
        return eye;
    }

    /**
     * Clears every session preference and every row of the users table. The SessionData and
     * UsersDatabase singletons are fetched only while the static fields are still null. A new
     * UsersDbHelper is opened on the stored database context for the delete and is closed
     * afterwards.
     */
    public static void clearStoredData(Context context){
        if (preferenceStore == null) {
            preferenceStore =  SessionData.getInstance();
        }
        // commit writes synchronously, so the preferences are already empty before the table
        // delete starts.
        preferenceStore.prefs.edit().clear().commit();
        if (dbHelperFactory ==  null) {
            dbHelperFactory = UsersDatabase.getInstance(context);
        }
        SQLiteOpenHelper helper = new UsersDbHelper(dbHelperFactory.context);
        // A null where-clause deletes every row of users.
        helper.getWritableDatabase().delete("users", null, null);
        helper.close();
    }

    /**
     * True only when the editor allows the full-screen extract UI (IME_FLAG_NO_EXTRACT_UI is not
     * set) and the current configuration is landscape.
     */
    public static boolean isLandscapeWithExtractUi(Context context,EditText editText){
         return (editText.getImeOptions() & EditorInfo.IME_FLAG_NO_EXTRACT_UI) == 0 &&
                 context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Works like an assertion that only logs: it writes an error log when condition is false and
     * never throws.
     */
    public static void logPeerConnectionError(boolean condition, String errorMessage) {
        if (!condition) {
                Log.e("RTCClient.PeerConUtils", "Peerconnection ERROR: " + errorMessage) ;
        }
    }

    /**
     * Rejects containerId 0 after the transaction has been begun; when that throws, the
     * transaction is never committed. commitAllowingStateLoss lets the replace run even after the
     * activity state was saved, and the change can then be lost on restore.
     */
    public static void replaceFragment(FragmentManager fm, int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fm.beginTransaction();
        if (containerId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads three call timeouts from the default shared preferences; each falls back to the
     * integer parsed from its default string resource. The answer and dialing intervals are
     * written into QBRTCConfig's static fields, while the disconnect interval is only logged here.
     */
    public static void loadTimeIntervalSettings(Context context){
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        QBRTCConfig.answerTimeInterval = getIntPreference(sharedPref, context,
                R.string.pref_answer_time_interval_key,
                R.string.pref_answer_time_interval_default_value);
        Log.e("SettingsUtil", "answerTimeInterval = " + QBRTCConfig.answerTimeInterval);

        int disconnectTimeInterval = getIntPreference(sharedPref, context,
                R.string.pref_disconnect_time_interval_key,
                R.string.pref_disconnect_time_interval_default_value);
        Log.e("SettingsUtil", "disconnectTimeInterval = " + disconnectTimeInterval);

        QBRTCConfig.dialingTimeInterval = getIntPreference(sharedPref, context,
                R.string.pref_dialing_time_interval_key,
                R.string.pref_dialing_time_interval_default_value);
        Log.e("SettingsUtil", "dialingTimeInterval = " + QBRTCConfig.dialingTimeInterval);
    }
    /**
     * The default string is parsed with Integer.valueOf, so a non-numeric default resource throws
     * NumberFormatException. getInt throws ClassCastException if the key holds a non-int value.
     */
    public static int getIntPreference(SharedPreferences sharedPref, Context context, int keyId, int defValueId) {
        String key = context.getString(keyId);
        String defValue = context.getString(defValueId);
        return sharedPref.getInt(key, Integer.valueOf(defValue));
    }
    /**
     * Boolean.valueOf gives true only for the text true, ignoring case; any other default string
     * reads as false.
     */
    public static boolean getBooleanPreference(SharedPreferences sharedPref, Context context, int keyId, int defValueId) {
        String key = context.getString(keyId);
        String defValue = context.getString(defValueId);
        return sharedPref.getBoolean(key, Boolean.valueOf(defValue));
    }
    /**
     * Builds a Firebase component that provides the single SimpleLibraryVersion made here for the
     * given name and version. kind is set to 1 directly on the builder before the value factory is
     * attached.
     */
    public static Component<?> createLibraryVersionComponent(String libraryName, String version) {
        SimpleLibraryVersion libraryVersion = new SimpleLibraryVersion(libraryName, version);
        Component.Builder builder = Component.builder(LibraryVersion.class);
        builder.kind = 1;
        builder.factory(new ValueFactory(libraryVersion));
        return builder.build();
    }

    /**
     * Turns an epoch-millisecond string into a short age label. Text that does not parse prints a
     * stack trace and returns the empty label.
     */
    public static String formatElapsedTime(String dateCreated) {
        String when="";
        try {
            long currentDate = System.currentTimeMillis();
            long createdDate = Long.parseLong(dateCreated);
            long difference = currentDate - createdDate ;

            // Thresholds, checked in order: future times give 0s; under 60 s gives whole seconds;
            // under 2 min gives 1m; under 50 min gives whole minutes; under 90 min gives 1h; under
            // a day gives whole hours; under two days gives 1d; anything later gives whole days.
            // For example, 2,700,000 ms gives 45m, and 3,000,000 ms (50 min) gives 1h.
            if(difference < 0)when="0s";
            else if(difference < 60000)when=difference/1000+"s";
            else if(difference < 1000*60*2)when="1m";
            else if(difference < 1000*60*50)when=difference/(1000*60)+"m";
            else if(difference < 1000*60*60*1.5)when="1h";
            else if(difference < 1000*60*60*24)when=difference/(1000*60*60)+"h";
            else if(difference < 1000*60*60*24*2)when="1d";
            else when=difference/(1000*60*60*24)+"d";

        }catch (Exception e){
            e.printStackTrace();
        }
        return when;
    }
    /**
     * Builds a US-locale SimpleDateFormat by joining a date pattern and a time pattern with a
     * space. FULL and LONG time styles share the pattern that ends in the zone. Any style outside
     * the four DateFormat constants throws IllegalArgumentException. For example, MEDIUM with
     * SHORT gives "MMM d, yyyy h:mm a".
     */
    public static DateFormat createDateFormat(int style, int timeStyle) {
        String pattern;

        switch (style) {
            case DateFormat.FULL:
                pattern = "EEEE, MMMM d, yyyy";
                break;

            case DateFormat.LONG:
                pattern = "MMMM d, yyyy";
                break;

            case DateFormat.MEDIUM:
                pattern = "MMM d, yyyy";
                break;

            case DateFormat.SHORT:
                pattern = "M/d/yy";
                break;

            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + style);
        }

        pattern += " ";

        switch (timeStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG:
                pattern += "h:mm:ss a z";
                break;

            case DateFormat.MEDIUM:
                pattern += "h:mm:ss a";
                break;

            case DateFormat.SHORT:
                pattern += "h:mm a";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }

        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Wraps the values of String-typed fields in double quotes for display. Null values and values
     * of other field types pass through unchanged, so a null String shows without quotes.
     */
    public static Object formatFieldValue(Field field, Object o) {
        if ((field.getType().equals(String.class)) && (o != null)) {
            return "\""+o+"\"";
        } else {
            return o;
        }
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Logs message and returns true when value is null; returns false without logging otherwise.
     */
    public static boolean logIfNull(Object value, String message) {
        if (value == null) {
            Logger.log(message);
            return true;
        }
        return false;
    }

    /**
     * Forwards the error to onError only when a callback was supplied; with a null callback the
     * error is dropped.
     */
    public static <T> void notifyCallback(ErrorResponseException error, ResultCallback<T> callback) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    public static void clearCallback(BluetoothHeadsetConnectionListener target, String value, int mask, Object marker) {
        target.onBluetoothHeadsetStateChanged(null);
    }

    /**
     * Decodes a DNS-style name starting at startPos in the whole frame. Each label is a length
     * byte followed by that many bytes, and a zero byte ends the name. A byte with both top bits
     * set begins a two-byte pointer to another offset. Labels are joined with dots through
     * recursion. followedPointers records every pointer already taken, so a loop of pointers fails
     * with IllegalStateException instead of recursing without end.
     */
    public static String readDomainNameAt(byte[] frame, int startPos, HashSet<Integer> followedPointers) {
        byte firstByte = frame[startPos];
        int length = firstByte & 255;
        // Two top bits set: the label is a pointer to an earlier offset
        if ((length & 192) == 192) {
            byte secondByte = frame[startPos + 1];
            // The offset is the low 6 bits of the first byte followed by the whole second byte.
            // For example, bytes 193 and 5 give (1 << 8) + 5 = 261.
            int pointer = ((firstByte & 63) << 8) + (secondByte & 255);
            if (followedPointers.contains(Integer.valueOf(pointer))) {
                throw new IllegalStateException("Cyclic offsets detected.");
            } else {
                followedPointers.add(Integer.valueOf(pointer));
                return readDomainNameAt(frame, pointer, followedPointers);
            }
        } else if (length == 0) {
            return "";
        } else {
            // The label bytes become text with the platform charset and, unlike in readDomainName,
            // are not passed through IDN.toUnicode.
            String label = new String(frame, startPos + 1, length);
            // The next label starts right after this one: length bytes plus one for the length
            // byte itself.
            String tail = readDomainNameAt(frame, startPos + length + 1, followedPointers);
            if (tail.length() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(label);
                sb.append(".");
                sb.append(tail);
                return sb.toString();
            } else {
                return label;
            }
        }
    }

    /**
     * Reads a name from the stream's current position. Once a pointer appears, the rest of the
     * name is decoded from frame by offset through readDomainNameAt, and the stream is left just
     * after the two pointer bytes.
     */
    public static String readDomainName(DataInputStream dis, byte[] frame) throws IOException {
        int firstByte = dis.readUnsignedByte();
        // Two top bits set: the rest of the name is at a pointer offset in the frame
        if ((firstByte & 192) == 192) {
            int secondByte = dis.readUnsignedByte();
            int loc = ((firstByte & 63) << 8) + secondByte;
            HashSet<Integer> prevPos = new HashSet<>();
            // The first pointer is recorded before following it, so a pointer that leads back to
            // it is caught as a cycle.
            prevPos.add(Integer.valueOf(loc));
            return readDomainNameAt(frame, loc, prevPos);
        } else if (firstByte == 0) {
            return "";
        } else {
            byte[] array = new byte[firstByte];
            dis.readFully(array);
            // Each inline label is converted from its ASCII-compatible form to Unicode.
            String label = IDN.toUnicode(new String(array));
            String tail = readDomainName(dis, frame);
            if (tail.length() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(label);
                sb.append(".");
                sb.append(tail);
                return sb.toString();
            } else {
                return label;
            }
        }
    }

    /**
     * Encodes a name as length-prefixed labels ending in a zero byte, the layout the two readers
     * decode. Each label goes through IDN.toASCII, so a Unicode label is written in its xn-- form.
     * For example, "a.bc" gives the bytes 1, 'a', 2, 'b', 'c', 0.
     */
    public static byte[] encodeDomainName(String domain) throws IOException {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream(64);
        DataOutputStream out = new DataOutputStream(bytesOut);
        // Labels may be separated by any of the Unicode full stops
        String[] labels = domain.split("[.\u3002\uff0e\uff61]");
        for (String label : labels) {
            byte[] bytes = IDN.toASCII(label).getBytes();
            out.writeByte(bytes.length);
            out.write(bytes);
        }
        out.writeByte(0);
        out.flush();
        return bytesOut.toByteArray();
    }

    /**
     * Renders the entries as prefix + key=value, placing separator only between entries, in the
     * map's own iteration order. A null map gives the text null, and an empty map gives an empty
     * builder. For example, {a=1, b=2} with prefix "-" and separator ", " gives -a=1, -b=2.
     */
    public static StringBuilder appendMapEntries(Map<?, ?> map, String prefix, String separator) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return sb.append("null");
        }
        String currentSeparator = "";
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            sb.append(currentSeparator);
            sb.append(prefix);
            sb.append(key.toString());
            sb.append("=");
            sb.append(value.toString());
            currentSeparator = separator;
        }
        return sb;
    }

    /**
     * Builds an HTTP Basic authorization value from username:password, encoded as ISO-8859-1 and
     * then base64 through Okio. Every JVM is required to support that charset, so the catch is
     * treated as unreachable.
     */
    public static String basicCredentials(String username, String password) {
        try {
            return "Basic " + ByteString.of((username + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError();
        }
    }

    /**
     * Computes HMAC-SHA1 of data with key, both encoded in the platform default charset, and
     * returns the 20-byte digest as 40 lowercase hex digits. Any failure is rethrown as
     * SignatureException that carries only the cause's message.
     */
    public static String hmacSha1Hex(String data, String key) throws SignatureException {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(keySpec);
            byte[] digest = mac.doFinal(data.getBytes());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte value : digest) {
                String hex = Integer.toHexString(value & 0xff);
                // toHexString drops leading zeros, so a byte of 5 becomes "5" and needs the
                // padding 0 to keep two digits per byte.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }

    /**
     * Throws an IllegalArgumentException with no message when the condition is false.
     */
    public static void checkArgument(boolean expression) {
            if (!expression) {
                 throw new IllegalArgumentException();
                }
    }

    /**
     * Parses the input as a long and clamps it into 0..Integer.MAX_VALUE. Null, non-numeric text
     * or a value beyond the long range returns fallback unchanged. For example, "-7" gives 0 and
     * "5000000000" gives 2147483647.
     */
    public static int parseClampedInt(String input, int fallback) {
        try {
            long parsed = Long.parseLong(input);
            if (parsed <= Integer.MAX_VALUE) {
                fallback = parsed < 0 ? 0 : (int) parsed;
            } else {
                fallback = Integer.MAX_VALUE;
            }
        } catch (NumberFormatException ignored) {
        }
        return fallback;
    }

    /**
     * Returns the index of the first character at or after oldIndex that appears in
     * delimitingChars, or zoneString.length() when no such character follows. An oldIndex at or
     * past the end is returned as is.
     */
    public static int indexOfAnyFrom(String zoneString, int oldIndex, String delimitingChars) {
        int currentIndex = oldIndex;
        while (currentIndex < zoneString.length()
                && delimitingChars.indexOf(zoneString.charAt(currentIndex)) == -1) {
            currentIndex++;
        }
        return currentIndex;
    }

    /**
     * Skips only spaces and tabs; returns input.length() when the rest of the string is blank.
     */
    public static int skipWhitespace(String input, int pos) {
        for (; pos < input.length(); pos++) {
            char c = input.charAt(pos);
            if (c != ' ' && c != '\t') {
                break;
            }
        }
        return pos;
    }

    /**
     * Exact, case-sensitive comparisons, so "post" is not matched.
     */
    public static boolean isPostLikeMethod(String method) {
            return method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
    }

    public static boolean isBodyMethod(String method) {
            // Matches the three methods above plus DELETE.
            return isPostLikeMethod(method) || method.equals("DELETE");
    }

    public static boolean isUnsafeMethod(String method) {
            // Any name other than GET or HEAD gives true, including lowercase or unknown names.
            return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * URL.getFile returns the path together with any query. A value without a leading slash,
     * including an empty one, gets "/" put in front.
     */
    public static String getUrlPath(URL url) {
        String path = url.getFile();
        if (path == null) {
            return "/";
        }
        if (!path.startsWith("/")) {
            return "/".concat(String.valueOf(path));
        }
        return path;
    }

    /**
     * Returns the encoded path, plus ? and the encoded query whenever the query is non-null; an
     * empty query still adds the ?.
     */
    public static String getRequestTarget(HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        if (query != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(path);
            sb.append("?");
            sb.append(query);
            return sb.toString();
        }
        return path;
    }

    /**
     * Throws NullPointerException with message for null; otherwise returns t, so the check can be
     * used inside an expression.
     */
    public static <T> T requireNonNull(T t, String message) {
         if (t == null) {
             throw new NullPointerException(message);
            }
         return t;
    }

    /**
     * Same null check, but it throws a plain RuntimeException.
     */
    public static <T> T requireOrThrow(T t, String message) {
        if (t == null) {
            throw new RuntimeException(message);
        }
        return t;
    }

    public static <T> T checkNotNull(T t, String message) {
        if (t == null) {
            throw new NullPointerException(message);
        }
        return t;
    }

    /**
     * Resolves a theme attribute to a color. A resource reference is loaded through ContextCompat;
     * otherwise the raw data is used as the color. A result of 0, which is also what an unresolved
     * attribute leaves in the zeroed TypedValue, falls back to the backupId color resource.
     */
    public static int resolveThemeColor(Context context, int attr, int backupId) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        int color = typedValue.resourceId;
        if (color != 0) {
            color = ContextCompat.getColor(context, color);
        } else {
            color = typedValue.data;
        }
        if (color != 0) {
            return color;
        }
        return ContextCompat.getColor(context, backupId);
    }

    /**
     * Closes each non-null stream. An IOException on one stream is printed and the loop continues
     * with the rest.
     */
    public static void closeQuietly(InputStream... inputStreams) {
        for (InputStream inputStream : inputStreams) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies from in to out in 4096-byte chunks until end of stream and returns the total byte
     * count. Neither stream is closed or flushed here.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        long total = 0L;
        while (true) {
            int read = in.read(buffer);
            if (read == -1) {
                return total;
            }
            out.write(buffer, 0, read);
            total += (long) read;
        }
    }

    /**
     * throw null raises a NullPointerException with no message.
     */
    public static <T> T requireNonNull(T t) {
            if (t != null) {
                 return t;
                } else {
                 throw null;
                }
    }

    /**
     * Same null check, reported as IllegalArgumentException.
     */
    public static <T> T requireArgument(T t, String message) {
        if (t == null) {
            throw new IllegalArgumentException(message);
        }
        return t;
    }

    /**
     * Checks that QuickBlox auth has been initialised, then returns a provider sign-in request for
     * Firebase phone built from providerId and token.
     */
    public static Performer<QBSession> loginWithFirebasePhone(String providerId, String token) {
        QBAuth.checkInit();
        return new ProviderSignInRequest(QBProvider.FIREBASE_PHONE, providerId, token);
    }

    @Deprecated
    public static Performer<QBSession> loginWithTwitterDigits(String providerId, String token) {
        QBAuth.checkInit();
        return new ProviderSignInRequest(QBProvider.TWITTER_DIGITS, providerId, token);
    }

   /**
    * Encodes the string's bytes in the named charset as single-line base64, because NO_WRAP adds
    * no line breaks. An unknown charset name is rethrown as RuntimeException.
    */
   public static String encodeBase64(String stringToEncode, String charsetString) {
        byte[] byteArray;
        try {
            byteArray = stringToEncode.getBytes(charsetString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("Unsupported charset: " + charsetString);
        }
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    /**
     * Builds a UUID from three device strings. The hash of ANDROID_ID forms the high 64 bits. The
     * low 64 bits hold the hash of Build.DEVICE in their upper half and the hash of Build.SERIAL
     * in their lower half. If reading the serial fails, the other two strings are not read. Any
     * failure is logged and the id is still built from what was read.
     */
    public static String getDeviceId(Context context) {
        String androidId = "";
        String device = "";
        String serial;
        Exception error = null;
        try {
            serial = "" + Build.SERIAL;
            device = "";
        } catch (Exception e) {
            error = e;
            serial = "";
        }
        if (error == null) {
            try {
                device = "" + Build.DEVICE;
                androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                error = e;
            }
        }
        if (error != null) {
            Logger.debug(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "Error generating device id");
        }
        long mostSigBits = androidId.hashCode();
        long deviceBits = (long) device.hashCode() << 32;
        // Masking keeps a negative serial hash from sign-extending over the device hash in the
        // upper 32 bits.
        long leastSigBits = (serial.hashCode() & 0xffffffffL) | deviceBits;
        UUID uuid = new UUID(mostSigBits, leastSigBits);
        Logger.debug("DEVICE_ID = " + uuid);
        return uuid.toString();
    }

    /**
     * Label for the calling thread in the form @[name=<name>, id=<id>].
     */
    public static String currentThreadInfo(){
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    /**
     * XORs the first originalCount bytes of data in place with key repeated cyclically, starting
     * at key index xorStartIndex mod key.length, so a second call with the same arguments restores
     * the input. For example, with key length 4 and xorStartIndex 6, data[0] uses key[2], data[1]
     * uses key[3] and data[2] uses key[0]. An empty key makes the modulo throw ArithmeticException
     * once count is above 0.
     */
    public static void xorBytes(byte[] data, long originalCount, byte[] key, long xorStartIndex) {
            long count = originalCount;
            long keyPosition;
            int keyIndex;
            int keyLength;

                keyLength = key.length;
                keyPosition = xorStartIndex;
                for (int j = 0; j < count; j++) {
                        keyIndex = (int) (keyPosition % keyLength);
                        data[j] = (byte) (data[j] ^ key[keyIndex]); // Important to cast it back to a byte...
                        keyPosition++;
                }
    }
    /**
     * Converts dp to pixels with the display density and rounds to the nearest integer; for
     * example, 10 dp at density 2.0 gives 20.
     */
    public static int dpToPx(Context context,float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
    /**
     * Writes one string to the default shared preferences and commits it synchronously.
     */
    public static void saveStringPreference(Context context,String key,String value){
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key,value);
        editor.commit();
    }
    /**
     * Centres the toast's text when its message TextView can be found; otherwise the toast shows
     * with default alignment.
     */
    public static void showCenteredToast(Context context,String message,int duration){
        Toast toast = Toast.makeText(context,message,duration);
        // a text toast has no view of its own where the system draws it (newer platforms, the Robolectric host)
        TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
        if( v != null) v.setGravity(Gravity.CENTER);
        toast.show();
    }
    public static String getStringPreference(Context context,String key,String defValue){
        SharedPreferences sharedPref =
                PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString(key,defValue);
    }
    /**
     * Converts text to the primitive type named by a Class object such as int.class. String.class
     * returns the text itself, and any other type, including boxed classes like Integer.class,
     * gives null. Parse failures such as NumberFormatException for int propagate, while
     * parseBoolean never throws and reads anything but true as false.
     */
    public static Object parseValueAs(String value,Object forType) {
        Object object = value;
        if (forType.equals(boolean.class)) {
            object = Boolean.parseBoolean(value);
        } else if (forType.equals(int.class)) {
            object = Integer.parseInt(value);
        } else if (forType.equals(float.class)) {
            object = Float.parseFloat(value);
        } else if (forType.equals(long.class)) {
            object = Long.parseLong(value);
        } else if (!forType.equals(String.class)) {
            object = null;
            value = null;
        }
        return object;
    }

    /**
     * Returns the id of the chat service's current user, or -1 when no user is set.
     */
    public static Integer currentUserId() {
        QBUser currentUser = ChatService.getInstance().user;
        return currentUser != null ? currentUser.getId().intValue() : -1;
    }
}
