/*
 * Shows and sends a one-to-one text chat with a partner whose uuid, name, country and gender
 * arrive as Intent extras, backed by a local SQLite store. Each partner's messages live in a table
 * named "user" plus the partner's uuid, and a shared "users" table holds one row per partner with
 * the latest message and time. onCreate wires the views, loads the messages, marks them read and
 * registers a receiver that reloads when a refresh for this partner arrives. Sending writes the
 * message locally, updates "users", publishes it through ChatMQTTService and reloads the list.
 * Back navigation may show an interstitial ad first, and reporting a user sends a request, deletes
 * the partner's local data and closes the screen.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.CommonHelpers;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.mivavan.chatwithstrangers.livevideochat.R;
import app.net.StringCipher;
import app.chat.ui.ChatApplication;
import app.chat.ui.ChatDatabaseHelper;
import app.chat.ui.ChatHistoryStore;
import app.chat.ui.ChatMessage;
import app.chat.ui.ScrollToBottomTask;
import app.country.Country;
import app.helper.AppUtils;
import app.ui.dialog.UserPreparationDialog;
import com.mivavan.chatwithstrangers.livevideochat.dialogs.report.ReportDialog;
import com.mivavan.chatwithstrangers.livevideochat.dialogs.report.ReportListener;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;
import com.vanniktech.emoji.EmojiPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;

public class Activity_MainChatScreen extends AppCompatActivity {
    public ImageView profileImage, countryFlag;
    public TextView userName, countryName;
    /**
     * Filled from the extras "uuid", "nm", "ctr" and "gndr" in onCreate, and left null when the
     * Intent has no extras; partnerUuid also names the partner's message table.
     */
    public String partnerUuid, partnerName, partnerCountry, partnerGender;
    public ChatRefreshReceiver chatRefreshReceiver;
    public MessageAdapter chatAdapter;
    public ListView chatListView;
    public ScrollView emptyChatView;

    public ImageView deleteButton, reportButton, backButton, sendButton, emojiButton;
    public EditText messageInput;
    public LinearLayout infoLayout, rootLayout;

    public ReportDialog.ReportDialogHelper reportDialogHelper;
    public UserPreparationDialog.UserPreparationDialogBuilder progressDialogHelper;
    /**
     * Two interstitials are kept: which one is loaded depends on a boolean preference that
     * defaults to true, and the Google one also serves as a fallback when this one fails to load.
     */
    public InterstitialAd interstitialAd;
    public EmojiPopup emojiPopup;
    /**
     * Created only in onBackPressed; onPause and onDestroy remove the pending runnable so the
     * delayed ad never fires after the screen is left.
     */
    public Handler handler;
    public Runnable delayedAdRunnable;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Reads the partner's messages through ChatHistoryStore, creates the adapter on the first call
     * and on later calls swaps in the new list and notifies. Any exception is printed and
     * swallowed, so the list then keeps showing what it showed before.
     */
    public void loadMessages() {
        ChatHistoryStore chs;
        List<ChatMessage> chatMessages;
        try {
            chs = new ChatHistoryStore(Activity_MainChatScreen.this, partnerUuid);
            chatMessages = chs.getMessages();

            if (chatAdapter == null) {
                chatAdapter = new MessageAdapter(Activity_MainChatScreen.this, chatMessages);
                chatListView.setAdapter(chatAdapter);
            } else {
                // Swaps the adapter's list reference rather than building a new adapter, so the
                // ListView keeps its adapter across reloads.
                chatAdapter.messages = chatMessages;
                chatAdapter.notifyDataSetChanged();
            }

            // The messages are already held in the returned list, so the store can be closed
            // before the views are updated.
            chs.close();

            // Posting defers the scroll until the ListView has processed the data change;
            // scrolling right away could stop short of the newest row.
            chatListView.post(new ScrollToBottomTask(Activity_MainChatScreen.this));

            // An empty table shows the placeholder view and hides the list; for example, after
            // clearing the chat the size is 0 and only emptyChatView stays visible.
            if (chatMessages.size() == 0) {
                emptyChatView.setVisibility(ScrollView.VISIBLE);
                chatListView.setVisibility(ScrollView.GONE);
            } else {
                emptyChatView.setVisibility(ScrollView.GONE);
                chatListView.setVisibility(ScrollView.VISIBLE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Sets isread to "1" on every row of the partner's table that is not already "1". onCreate and
     * the refresh receiver both call it after loadMessages, so the rows are shown before they are
     * marked.
     */
    public void markMessagesRead() {
        Context context = getApplicationContext();
        String dbName = "user" + partnerUuid;

        SQLiteOpenHelper dbHelper = new ChatDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("isread", "1");
        // In SQL a NULL isread does not satisfy "!=", so only rows holding some other non-null
        // value are changed.
        String whereClause = "isread != ?";
        String[] whereArgs = {"1"};
        // The table name is quoted because it is built from the partner uuid, which may hold
        // characters that are not valid in a bare identifier.
        db.update(quoteIdentifier(dbName), values, whereClause, whereArgs);
        db.close();
        dbHelper.close();
    }

    /**
     * Wraps a name in double quotes and doubles any quote inside it, the SQLite form for a quoted
     * identifier; for example, user a"b becomes "user a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    @Override
    public void onBackPressed() {
        // Reads the same boolean preference as onCreate, defaulting to true, so both methods agree
        // on which ad network is in use.
        boolean isFan = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true);
        if (isFan) {
            // When the first interstitial is ready, a non-cancelable progress dialog is shown and
            // the ad follows two seconds later. The method returns early, so the activity finishes
            // only when the ad is dismissed.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                progressDialogHelper = new UserPreparationDialog.UserPreparationDialogBuilder(Activity_MainChatScreen.this);
                progressDialogHelper.cancelable = false;
                progressDialogHelper.show();

                handler = new Handler();
                delayedAdRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialogHelper != null)
                            progressDialogHelper.dismiss();
                        // The listener set here replaces the one from onCreate, so closing the ad
                        // now finishes the activity.
                        interstitialAd.show();

                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                finish();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });

                    }
                };
                // 2 * 1000 = 2000 milliseconds between showing the progress dialog and showing the
                // ad.
                handler.postDelayed(delayedAdRunnable, 2 * 1000);
                return;
            } else {
                // When the first interstitial is not ready, the Google one is shown if it has
                // loaded. The method then falls through to finish() in the same call.
                if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                }


            }
        } else {
            if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                adMobInterstitial.show();
            }
        }
        // Reached on every path except the delayed-ad one, which finishes from the ad's dismissal
        // callback instead.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainchatscreen);
        // Without extras the partner fields stay null; later code such as the gender and country
        // checks treats null as empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            partnerUuid = extras.getString("uuid");
            partnerName = extras.getString("nm");
            partnerCountry = extras.getString("ctr");
            partnerGender = extras.getString("gndr");
        }

        countryFlag = findViewById(R.id.country);
        countryName = findViewById(R.id.cname);
        messageInput = findViewById(R.id.myEditText);
        sendButton = findViewById(R.id.sendtext);
        chatListView = findViewById(R.id.chatListview);
        emptyChatView = findViewById(R.id.whenchatempty);
        userName = findViewById(R.id.username);
        profileImage = findViewById(R.id.profile);
        deleteButton = findViewById(R.id.delete);
        reportButton = findViewById(R.id.report_user);
        backButton = findViewById(R.id.backnav);
        infoLayout = findViewById(R.id.infoudser);

        emojiButton = this.findViewById(R.id.emojiopen);
        rootLayout = this.findViewById(R.id.layout_root);
        // The popup is bound to the root layout and types emoji into messageInput.
        emojiPopup = EmojiPopup.Builder.fromRootView(rootLayout).build(messageInput);

        CommonHelpers.initializeAds(this);
        // Always created here, but only loaded when the preference is false or when the first
        // interstitial reports a load error.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.adx_int_id));
        boolean isFan = getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.isfanint(), true);
        if (isFan) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fanintid));
            interstitialAd.loadAd();
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load failure of the first interstitial starts loading the Google
                    // interstitial, so onBackPressed can fall back to it.
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else {
            adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button both opens and closes the popup, based on whether it is showing.
                if (!emojiPopup.isShowing()) {
                    emojiPopup.toggle();
                } else {
                    emojiPopup.dismiss();
                }
            }
        });

        // When the emoji popup is open, the first touch closes it, focuses the field and asks for
        // the soft keyboard. Returning true consumes that touch; otherwise false lets the EditText
        // handle it normally.
        messageInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (emojiPopup.isShowing()) {
                        emojiPopup.dismiss();

                        messageInput.requestFocus();
                        messageInput.setFocusableInTouchMode(true);
                        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);

                        return true;
                    }
                }
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Routing through onBackPressed makes the on-screen back button follow the same
                // ad-then-finish logic as the system back key.
                onBackPressed();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Forwards the same four partner extras this screen received, so the profile
                // screen sees the same partner.
                Intent mIntent = new Intent(Activity_MainChatScreen.this, Partner_ChatProfile.class);
                mIntent.putExtra("uuid", partnerUuid);
                mIntent.putExtra("nm", partnerName);
                mIntent.putExtra("ctr", partnerCountry);
                mIntent.putExtra("gndr", partnerGender);
                startActivity(mIntent);
            }
        });
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps on the info area behave exactly like taps on the profile image.
                profileImage.performClick();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Activity_MainChatScreen.this);

                alertDialog.setMessage("Do you Want to clear Chat with " + partnerName + " ?");

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // Deletes every row of the partner's table (a null where clause matches all
                    // rows) but keeps the table and the "users" row, then reloads so the empty
                    // placeholder appears.
                    public void onClick(DialogInterface dialog1, int which) {
                        Context context = getApplicationContext();
                        String dbName = "user" + partnerUuid;

                        SQLiteOpenHelper dbHelper = new ChatDatabaseHelper(context);
                        SQLiteDatabase db = dbHelper.getWritableDatabase();

                        db.delete(quoteIdentifier(dbName), null, null);
                        db.close();
                        dbHelper.close();
                        loadMessages();
                    }
                });

                // Cancel does nothing beyond the dialog's own dismissal.
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialog.show();
            }
        });

        reportButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reportDialogHelper = new ReportDialog.ReportDialogHelper(Activity_MainChatScreen.this);
                reportDialogHelper.setCancelableOnTouchOutside(true);

                reportDialogHelper.setReportListener(new ReportListener() {
                    @Override
                    public void onReport(final int type) {
                        try {
                            SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                            String reportEndpoint = StringCipher.decryptString(prefs.getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ru2();

                            // A GET with no body: the partner uuid and the report type travel as
                            // request headers built in getHeaders. The request is only queued, and
                            // the screen finishes without waiting, so the success toast, if any,
                            // appears after the activity is gone.
                            JsonObjectRequest reportUser = new JsonObjectRequest(Request.Method.GET, reportEndpoint, null, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Toast.makeText(MainApplication.instance, "User Reported & Deleted Successfully", Toast.LENGTH_SHORT).show();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            }) {
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("uuid", partnerUuid);

                                    // The default branch and INAPPROPRIATE both send
                                    // Chat_Inappropriate, so an unknown type is reported as
                                    // inappropriate.
                                    switch (type) {
                                        default:
                                            params.put("type", "Chat_Inappropriate");
                                            break;
                                        case ReportDialog.INAPPROPRIATE:
                                            params.put("type", "Chat_Inappropriate");
                                            break;
                                        case ReportDialog.SEXUAL_CONTENT:
                                            params.put("type", "Chat_Sexual_Content");
                                            break;
                                        case ReportDialog.HARASSMENT:
                                            params.put("type", "Chat_HarrasNRepulsive");
                                            break;
                                    }

                                    return params;
                                }
                            };
                            // Queued asynchronously; the deletion below runs right away rather
                            // than after the response.
                            CommonHelpers.getRequestQueue(Activity_MainChatScreen.this).add(reportUser);

                            String tableName = "users";
                            String dbName = "user" + partnerUuid;

                            SQLiteOpenHelper dbHelper = new ChatDatabaseHelper(Activity_MainChatScreen.this);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();

                            String whereClause = "fuuid = ?";
                            String[] whereArgs = {partnerUuid};

                            // Removes the partner's row from "users" by its fuuid column.
                            db.delete(tableName, whereClause, whereArgs);
                            db.close();
                            dbHelper.close();

                            SQLiteOpenHelper helper = new ChatDatabaseHelper(Activity_MainChatScreen.this);
                            SQLiteDatabase database = helper.getWritableDatabase();

                            // Drops the whole message table, unlike the clear-chat action, which
                            // only empties it.
                            String sql = "DROP TABLE IF EXISTS " + quoteIdentifier(dbName);

                            database.execSQL(sql);
                            database.close();
                            helper.close();

                            // Any exception above skips this finish, so the screen stays open and
                            // the error is only printed.
                            Activity_MainChatScreen.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                reportDialogHelper.show();
            }
        });
        int imageResource;
        // Gender "1" selects the male drawable; any other value, including null or empty, selects
        // the female one.
        if (!TextUtils.isEmpty(partnerGender) && partnerGender.equalsIgnoreCase("1")) {
            imageResource = R.drawable.male_margin10;
        } else {
            imageResource = R.drawable.female_margin10;
        }
        profileImage.setImageResource(imageResource);

        userName.setText(partnerName);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input of only spaces counts as empty and is rejected.
                String message = messageInput.getText().toString().trim();

                if (TextUtils.isEmpty(message)) {
                    AppUtils.showCenteredToast(Activity_MainChatScreen.this, "Enter message.", Toast.LENGTH_LONG);
                    return;
                }

                // With no network the method returns silently, leaving the text in the field for
                // another try.
                if (!AppUtils.isNetworkAvailable(Activity_MainChatScreen.this)) {
                    return;
                }

                // Nothing is stored when the MQTT client is missing or disconnected; the service
                // is restarted and the typed text stays in the field.
                if ((ChatMQTTService.mqttClient == null) || (!ChatMQTTService.mqttClient.isConnected())) {
                    // it means mqtt not connected
                    Toast.makeText(Activity_MainChatScreen.this, "You are not connected to our server. Try again.", Toast.LENGTH_SHORT).show();

                    try {
                        ChatApplication.instance.startMqttService(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                // insert messages to local db
                String tableName = "user" + partnerUuid;

                SQLiteOpenHelper dbHelper = new ChatDatabaseHelper(Activity_MainChatScreen.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // The same millisecond timestamp is written to both tables, so the message row and
                // the partner's last-message entry match.
                String time = System.currentTimeMillis() + "";

                ContentValues values = new ContentValues();
                // Type "1" marks the row as sent by this user, as the adapter expects, and it is
                // stored as already read.
                values.put("type", "1");
                values.put("message", message);
                values.put("time", time);
                values.put("isread", 1);
                db.insert(quoteIdentifier(tableName), null, values);
                db.close();
                dbHelper.close();

                // save last message
                Context context = getApplicationContext();

                SQLiteOpenHelper helper = new ChatDatabaseHelper(context);
                SQLiteDatabase database = helper.getWritableDatabase();

                String strFilter = "fuuid = ?";
                String[] whereArgs = {partnerUuid};

                ContentValues contentValues = new ContentValues();
                contentValues.put("message", message);
                contentValues.put("time", time);

                // update only changes an existing "users" row; if the partner has none, nothing is
                // written.
                database.update("users", contentValues, strFilter, whereArgs);
                database.close();
                helper.close();

                // The field is cleared before publishing; the message is already stored locally
                // and held in the local variable, so it is saved even if publishing later fails.
                messageInput.setText("");

                // publish message
                sendMsg(partnerUuid, message);
                // Reloading reads the row just inserted, so the new message appears and the list
                // scrolls to it.
                loadMessages();
            }
        });

        chatRefreshReceiver = new ChatRefreshReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(chatRefreshReceiver, new IntentFilter("CONNECTION_CHAT_REFRESH"));

        loadMessages();
        markMessagesRead();
        if (!TextUtils.isEmpty(partnerCountry)) {
            // Scans every country for a case-insensitive code match; the loop does not break, so
            // the last match wins, and an unknown code leaves the flag and name views as the
            // layout set them.
            for (Country country : Country.getAllCountries()) {
                if (partnerCountry.equalsIgnoreCase(country.code)) {
                    countryFlag.setImageResource(country.flagResId);
                    countryName.setText(country.name);
                }
            }
        }

    }

    /**
     * Builds a JSON payload with keys c, ms and uuid, where uuid is this user's own
     * ChatApplication.uniqueId and ms is the text, and passes it to ChatMQTTService.publish
     * addressed by the receiver's uuid.
     */
    public void sendMsg(String receiverUuid, String message) {
        JSONObject json = new JSONObject();

        try {
            json.put("c", "ch");
            json.put("ms", message);
            json.put("uuid", ChatApplication.uniqueId);

            String jsonStr = json.toString();
            ChatMQTTService.publish(receiverUuid, jsonStr, 1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the report dialog, releases the first interstitial, unregisters the refresh receiver,
     * cancels any pending delayed ad and closes the progress dialog, so no callback or window
     * outlives the activity.
     */
    @Override
    public void onDestroy() {
        if (reportDialogHelper != null) {
            reportDialogHelper.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
        unregisterReceiver(chatRefreshReceiver);
        if (handler != null && delayedAdRunnable != null) {
            handler.removeCallbacks(delayedAdRunnable);
        }
        if (progressDialogHelper != null)
            progressDialogHelper.dismiss();
    }

    /**
     * Leaving the screen during the two-second delay cancels the ad, so the dismissal callback
     * that would call finish never runs.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handler != null && delayedAdRunnable != null) {
            handler.removeCallbacks(delayedAdRunnable);
        }
        if (progressDialogHelper != null)
            progressDialogHelper.dismiss();
    }

    /**
     * Caches the six views of one row so recycled rows skip repeated findViewById lookups; every
     * row holds both a sent and a received layout.
     */
    public class ViewHolder {
        public LinearLayout sentLayout;
        public LinearLayout receivedLayout;
        public TextView sentMessage;
        public TextView sentTime;
        public TextView receivedMessage;
        public TextView receivedTime;
    }

    /**
     * Renders sent and received messages from a list whose reference loadMessages swaps in place.
     */
    public class MessageAdapter extends BaseAdapter {
        public List<ChatMessage> messages = new ArrayList<>();
        public Context context;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row;
            // A new row is inflated only when there is no recycled row to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                row = LayoutInflater.from(context).inflate(R.layout.chatmessages, null);
                holder.sentLayout = row.findViewById(R.id.sentLayout);
                holder.receivedLayout = row.findViewById(R.id.receivedLayout);
                holder.sentMessage = row.findViewById(R.id.message_body);
                holder.sentTime = row.findViewById(R.id.time1);
                holder.receivedMessage = row.findViewById(R.id.message_their);
                holder.receivedTime = row.findViewById(R.id.time2);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                row = convertView;
            }
            ChatMessage chatMessage = messages.get(position);
            TextView timeView;
            // type "1" marks a message sent by this user
            if (chatMessage.type.equalsIgnoreCase("1")) {
                // Both layouts' visibility is set on every call because a recycled row may last
                // have shown the other kind of message.
                holder.sentLayout.setVisibility(View.VISIBLE);
                holder.receivedLayout.setVisibility(View.GONE);
                holder.sentMessage.setText(chatMessage.message);
                timeView = holder.sentTime;
            } else {
                holder.sentLayout.setVisibility(View.GONE);
                holder.receivedLayout.setVisibility(View.VISIBLE);
                holder.receivedMessage.setText(chatMessage.message);
                timeView = holder.receivedTime;
            }
            // Whichever time view was chosen above gets the text from AppUtils.formatElapsedTime
            // applied to the message time.
            timeView.setText(AppUtils.formatElapsedTime(chatMessage.time));
            return row;
        }

        public MessageAdapter(Context context, List<ChatMessage> messages) {
            this.context = context;
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not tied to messages and can change after
            // a reload.
            return position;
        }
    }

    /**
     * Reacts only to broadcasts whose "uuid" extra matches the current partner, ignoring case;
     * broadcasts for other partners leave this screen alone.
     */
    public class ChatRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CONNECTION_CHAT_REFRESH")) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("uuid")) {
                    String uuid = extras.getString("uuid");
                    extras.getString("ms");
                    // For the open chat a refresh reloads the list and marks the new rows read in
                    // one step.
                    if (uuid.equalsIgnoreCase(partnerUuid)) {
                        loadMessages();
                        markMessagesRead();
                    }
                }
            }
        }
    }
}
