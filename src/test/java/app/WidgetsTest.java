/*
 * Robolectric tests for the app's widgets and helpers. Each builds real views or objects inside a
 * Robolectric activity or application and asserts visible state or recorded callbacks. The text
 * field box is followed through typing, focus, clearing and hint handoff to the input method. The
 * spinner, seek-bar preference, connectivity monitor and token listener are each driven through
 * the changes they must react to.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.helper.TokenSuccessListener;
import app.textfield.listeners.HintAwareEditText;
import app.net.ConnectivityMonitor;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.android.material.textfield.TextInputLayout;
import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.genderspinner.GenderSpinnerPrefs;
import com.mivavan.chatwithstrangers.livevideochat.settingprefs.SeekBarPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.messaging.TopicsSubscriber;
import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {
    @Test
    public void textFieldBoxFollowsTextFocusAndClearing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextFieldBoxes box = new TextFieldBoxes(activity);
        ExtendedEditText edit = new ExtendedEditText(activity);
        edit.setHint("Nickname");
        box.addView(edit);
        EditText other = new EditText(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.addView(box);
        screen.addView(other);
        activity.setContentView(screen);
        List<String> reported = new ArrayList<>();
        // Each report is the current text and whether the edit text has focus, joined by a space.
        box.textChangeListener = (text, focused) -> reported.add(text + " " + focused);

        // Setting text activates the box and shows the end icon.
        edit.setText("Bob");
        assertTrue(box.isActivated());
        assertEquals(View.VISIBLE, box.getEndIconImageButton().getVisibility());
        // Clicking the box moves focus into its edit text and colours the floating label with the
        // primary colour.
        box.performClick();
        assertTrue(edit.hasFocus());
        assertEquals(box.primaryColor, box.floatingLabel.getCurrentTextColor());
        // The end icon clears the text; the box stays activated because the edit keeps focus, but
        // the icon hides once the text is empty.
        box.getEndIconImageButton().performClick();
        assertEquals("", edit.getText().toString());
        assertTrue(box.isActivated());
        assertEquals(View.GONE, box.getEndIconImageButton().getVisibility());
        // Focus moving to the other field deactivates the empty box.
        other.requestFocus();
        assertFalse(box.isActivated());
        // Two reports: "Bob false" when the text was set before focus, then empty text with focus
        // true after clearing.
        assertEquals(List.of("Bob false", " true"), reported);

        EditorInfo info = new EditorInfo();
        // The hint is handed to the input method through EditorInfo and also appears in the
        // floating label.
        edit.onCreateInputConnection(info);
        assertEquals("Nickname", info.hintText.toString());
        assertEquals("Nickname", box.floatingLabel.getText().toString());

        // in a TextInputLayout, which keeps the hint itself and puts the edit text in an inner frame
        Context themed = new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents_Light);
        TextInputLayout layout = new TextInputLayout(themed);
        HintAwareEditText inner = new HintAwareEditText(themed, null);
        inner.setHint("Age");
        layout.addView(inner);
        EditorInfo innerInfo = new EditorInfo();
        // HintAwareEditText still puts "Age" into EditorInfo.
        inner.onCreateInputConnection(innerInfo);
        assertEquals("Age", innerInfo.hintText.toString());
    }

    @Test
    public void genderSpinnerReselectsWithoutAListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Context themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        // No selection listener is set, so setSelection must work without one.
        GenderSpinnerPrefs spinner = new GenderSpinnerPrefs(themed, null);
        spinner.setAdapter(new ArrayAdapter<>(themed, android.R.layout.simple_spinner_item, List.of("Male", "Female")));
        spinner.setSelection(0);
        assertEquals(0, spinner.getSelectedItemPosition());
    }

    @Test
    public void seekBarPreferenceStepsTheUsersValue() {
        Context context = RuntimeEnvironment.getApplication();
        // max references a system integer resource, so the seek bar's max must equal that resolved
        // value.
        SeekBarPreference preference = new SeekBarPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.max, "@android:integer/config_mediumAnimTime").build());
        int max = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        preference.onBindView(LayoutInflater.from(context).inflate(R.layout.seekbar_preference, null));
        assertEquals(max, preference.seekBar.getMax());
        preference.onProgressChanged(preference.seekBar, 37, true);
        assertEquals(37, preference.value);
        assertEquals("37", preference.getSummary());
        preference.onProgressChanged(preference.seekBar, 1, true);
        assertEquals(1, preference.value);
        // Progress 0 leaves the value at 1, and a change with fromUser false leaves it unchanged
        // too.
        preference.onProgressChanged(preference.seekBar, 0, true);
        assertEquals(1, preference.value);
        preference.onProgressChanged(preference.seekBar, 50, false);
        assertEquals(1, preference.value);
        // made in code, with no attributes: the default bounds
        assertEquals(1, new SeekBarPreference(context).maxValue);
    }

    @Test
    public void connectivityListenersHearEachChange() {
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityMonitor monitor = new ConnectivityMonitor(application);
        List<Boolean> heard = new ArrayList<>();
        // Each connectivity broadcast reports whether a network is active: true for connected
        // Wi-Fi, false when there is none.
        monitor.listeners.add(heard::add);
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver runs on the main looper, which is idled before the next change so the
        // reports keep their order.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).setActiveNetworkInfo(null);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void topicSyncStartsOnlyWhenNeeded() {
        FirebaseMessaging messaging = new FirebaseMessaging();
        TopicsSubscriber subscriber = new TopicsSubscriber();
        TokenSuccessListener listener = new TokenSuccessListener(messaging);
        listener.onSuccess(subscriber);
        assertFalse(subscriber.syncScheduledOrRunning);
        subscriber.store.operations.add("S!chat");
        messaging.autoInit.enabled = false;
        listener.onSuccess(subscriber);
        assertFalse(subscriber.syncScheduledOrRunning);
        messaging.autoInit.enabled = true;
        listener.onSuccess(subscriber);
        assertTrue(subscriber.syncScheduledOrRunning);
    }
}
