/*
 * Lists the stored chats from a local SQLite database, newest first, each with its unread count.
 * loadChats reads the users table, counts the rows with isread = 0 in a per-user table named
 * "user" plus the uuid, and hands the list to ChatListAdapter. It runs on onStart, after a
 * deletion, and whenever a CONNECTION_CHAT_REFRESH broadcast reaches the receiver, which is
 * registered in onCreate and unregistered in onDestroy. Starting a new chat requires a saved
 * profile; otherwise a dialog leads to profile creation. onResume restarts the MQTT service when
 * the network is up and no client is connected.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.mivavan.chatwithstrangers.livevideochat.R;

import app.chat.ui.ChatApplication;
import app.chat.ui.ChatDatabaseHelper;
import app.chat.ui.ChatUser;
import app.country.Country;
import app.helper.AppUtils;
import app.text.StringHelper;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.OnDialogConfirmListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;

public class Activity_ChatList extends AppCompatActivity {
    /**
     * Milliseconds in 24 hours; the unit for the relative time labels in getView.
     */
    private static final long DAY_MILLIS = 86400000L;

    public ListView chatListView;
    public FloatingActionButton addRemoteFab;
    public ImageView newChatButton, profileButton;
    public ChatListAdapter adapter;
    public Activity_ChatList.ChatRefreshReceiver refreshReceiver;
    public RelativeLayout emptylayout;

    /**
     * Wraps the name in double quotes and doubles any inner quote, so a uuid-based name is read as
     * a single SQLite identifier; for example, ab"c becomes "ab""c".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public void loadChats() {
        SQLiteOpenHelper dbhandler = new ChatDatabaseHelper(Activity_ChatList.this);
        SQLiteDatabase db = dbhandler.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from users ORDER BY time DESC", new String[]{});
        ArrayList<ChatUser> users = new ArrayList<ChatUser>();


        // An empty users table skips the loop, leaving the list empty, so the empty layout is
        // shown below.
        if (cursor.moveToFirst()) {
            int fuuidIndex = cursor.getColumnIndex("fuuid");
            int fuserNameIndex = cursor.getColumnIndex("fname");
            int fuserGenderIndex = cursor.getColumnIndex("fgender");
            int fuserCountryIndex = cursor.getColumnIndex("fcountry");
            int fuserChattimeIndex = cursor.getColumnIndex("time");
            int fuserLastMessageIndex = cursor.getColumnIndex("message");
            do {

                String fuuid = cursor.getString(fuuidIndex);
                String fuserName = cursor.getString(fuserNameIndex);
                String fuserGender = cursor.getString(fuserGenderIndex);
                String fuserCountry = cursor.getString(fuserCountryIndex);
                String fuserChattime = cursor.getString(fuserChattimeIndex);
                String fuserLastMessage = cursor.getString(fuserLastMessageIndex);
                ChatUser user = new ChatUser(fuuid, fuserName, fuserGender, fuserCountry, fuserChattime, fuserLastMessage);
                users.add(user);
            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();
        dbhandler.close();

        // A second connection is opened for the unread counts after the first is closed.
        dbhandler = new ChatDatabaseHelper(this);
        db = dbhandler.getWritableDatabase();


        for (ChatUser u : users) {
            String TABLE_NAME = StringHelper.concat("user", u.uuid);
            long count = 0;
            try {
                // A chat whose message table does not exist makes this query throw; the catch
                // leaves count at 0.
                count = DatabaseUtils.queryNumEntries(db, quoteIdentifier(TABLE_NAME), "isread = ?", new String[]{"0"});
            } catch (Exception e) {
                e.printStackTrace();
            }
            u.unreadCount = (int) count;
        }
        db.close();
        dbhandler.close();


        // The first load creates the adapter. Later loads swap in the new list and notify, so the
        // ListView redraws without a new adapter.
        if (adapter == null) {
            adapter = new ChatListAdapter(Activity_ChatList.this, users);
            chatListView.setAdapter(adapter);
        } else {
            adapter.chats = users;
            adapter.notifyDataSetChanged();
        }

        try {
            // Shows either the list or the empty-state layout, never both.
            if (users.size() > 0) {
                chatListView.setVisibility(View.VISIBLE);
                emptylayout.setVisibility(View.GONE);
            } else {
                chatListView.setVisibility(View.GONE);
                emptylayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatlist);

        chatListView = findViewById(R.id.chatListview);
        newChatButton = findViewById(R.id.newChat);
        profileButton = findViewById(R.id.profile);
        emptylayout = findViewById(R.id.relativelayout);
        addRemoteFab = findViewById(R.id.add_remote_fab);

        addRemoteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button reuses the new-chat button's handler, including its profile
                // check.
                newChatButton.performClick();
            }
        });

        newChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Name, gender and country make up a profile; if any of them is missing or empty,
                // the profile dialog is shown instead.
                String nm = AppUtils.getStringPreference(Activity_ChatList.this, "nm", null);
                String gender = AppUtils.getStringPreference(Activity_ChatList.this, "gndr", null);
                String ctr = AppUtils.getStringPreference(Activity_ChatList.this, "ctr", null);

                if (TextUtils.isEmpty(nm) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(ctr)) {

                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(Activity_ChatList.this);
                    builder.title = "Create Your Profile";
                    builder.message = "First time you need to create your profile";
                    builder.imageResId = R.drawable.ic_action_profiledp;
                    builder.cancelable = true;
                    builder.buttonText = "Let's Create";
                    builder.listener = new OnDialogConfirmListener() {
                        @Override
                        public void onConfirm() {

                            startActivity(new Intent(Activity_ChatList.this, Activity_ChatProfileCreate.class));
                        }


                    };
                    builder.show();
                } else {
                    // With a complete profile, opens Chatto_Partner_Search directly.
                    startActivity(new Intent(Activity_ChatList.this, Chatto_Partner_Search.class));

                }
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Activity_ChatList.this, Activity_ChatProfileCreate.class));
            }
        });
        refreshReceiver = new Activity_ChatList.ChatRefreshReceiver();
        // Because the receiver stays registered until onDestroy, a refresh broadcast reloads the
        // list even while the activity is stopped.
        registerReceiver(refreshReceiver, new IntentFilter("CONNECTION_CHAT_REFRESH"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.isNetworkAvailable(this)) {

            // Reconnect to the chat broker if there is no connected client
            MqttAndroidClient client = ChatMQTTService.mqttClient;
            // A null client means the service has not created one yet; a disconnected one also
            // triggers a restart.
            if (client == null || !client.isConnected()) {
                try {
                    ChatApplication.instance.startMqttService(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so deletions or new messages from other screens show up when
        // returning here.
        loadChats();
    }

    public class ChatListAdapter extends BaseAdapter {
        public List<ChatUser> chats = new ArrayList<>();
        public Context context;

        public ChatListAdapter(Context context, List<ChatUser> chats) {
            this.context = context;
            this.chats = chats;
        }

        @Override
        public int getCount() {
            return chats.size();
        }

        @Override
        public Object getItem(int i) {
            return chats.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the id; ids are not stable across reloads.
            return i;
        }

        class ItemLongClickListener implements View.OnLongClickListener {
            final ChatUser chatUser;

            public ItemLongClickListener(ChatUser chatUser) {
                this.chatUser = chatUser;
            }

            @Override
            public boolean onLongClick(View v) {

                // Cancel has an empty handler, so it only closes the dialog.
                new AlertDialog.Builder(context)
                        .setMessage("Do you Want to delete Chat with " + chatUser.name + " ?")
                        .setPositiveButton("OK", new DeleteConfirmListener())
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                return true;
            }

            class DeleteConfirmListener implements DialogInterface.OnClickListener {
                DeleteConfirmListener() {
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SQLiteOpenHelper dbhandler = new ChatDatabaseHelper(context);
                    SQLiteDatabase db = dbhandler.getWritableDatabase();
                    // Removes the chat's summary row first, then drops its message table, and
                    // finally reloads the list.
                    db.delete("users", "fuuid = ?", new String[]{chatUser.uuid});
                    db.close();
                    dbhandler.close();


                    dbhandler = new ChatDatabaseHelper(context);
                    db = dbhandler.getWritableDatabase();
                    String TABLE_NAME = StringHelper.concat("user", chatUser.uuid);
                    // IF EXISTS keeps the drop from failing when the chat never had a message
                    // table.
                    db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(TABLE_NAME));
                    db.close();
                    dbhandler.close();

                    loadChats();
                }
            }
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the views only for new rows; recycled rows reuse the
            // ViewHolder kept in their tag.
            if (row == null) {
                holder = new ViewHolder();
                row = LayoutInflater.from(context).inflate(R.layout.siv_mainchatlist, null);
                holder.title = row.findViewById(R.id.title);
                holder.description = row.findViewById(R.id.description);
                holder.time = row.findViewById(R.id.time);
                holder.unreadBadge = row.findViewById(R.id.unread);
                holder.avatar = row.findViewById(R.id.dp);
                holder.countryFlag = row.findViewById(R.id.countryIMG);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            final ChatUser chatUser = chats.get(position);
            holder.title.setText(chatUser.name);
            holder.description.setText(chatUser.message);
            String chattime = "";
            String time = chatUser.time;
            try {
                // Elapsed time since the last message. A non-numeric time throws here, and the
                // catch leaves the label empty. A time in the future gives a negative value and
                // shows "Today".
                long chatTimeLong = System.currentTimeMillis() - Long.parseLong(time);
                if (chatTimeLong < DAY_MILLIS) {
                    chattime = "Today";
                } else if (chatTimeLong >= DAY_MILLIS && chatTimeLong < DAY_MILLIS * 2) {
                    chattime = "Yesterday";
                } else if (chatTimeLong >= DAY_MILLIS * 2 && chatTimeLong < DAY_MILLIS * 30) {
                    // Integer division truncates; for example, 3.5 days elapsed shows "3 days
                    // ago".
                    chattime = (chatTimeLong / DAY_MILLIS) + " days ago";
                } else if (chatTimeLong < DAY_MILLIS * 365 && chatTimeLong >= DAY_MILLIS * 30) {
                    // Months are counted as 30-day blocks; for example, 45 days gives 45 / 30 = 1,
                    // so "1 month ago", and 90 days gives "3 months ago".
                    if ((chatTimeLong / DAY_MILLIS) / 30 == 1)//a month is there
                        chattime = (chatTimeLong / DAY_MILLIS) / 30 + " month ago";
                    else
                        chattime = (chatTimeLong / DAY_MILLIS) / 30 + " months ago";
                } else if (chatTimeLong >= DAY_MILLIS * 365) {
                    // Years are counted as 365-day blocks; for example, 400 days gives "1 year
                    // ago" and 800 days gives "2 years ago".
                    if (((chatTimeLong / DAY_MILLIS)) / 365 == 1) // a year is there
                        chattime = (chatTimeLong / DAY_MILLIS) / 365 + " year ago";
                    else
                        chattime = (chatTimeLong / DAY_MILLIS) / 365 + " years ago";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.time.setText(chattime);
            int avatarResource;

            // Only gender "1" gets the male avatar; any other value, including empty, gets the
            // female one.
            if (!TextUtils.isEmpty(chatUser.gender) && chatUser.gender.equalsIgnoreCase("1"))
                avatarResource = R.drawable.male_margin10;
            else avatarResource = R.drawable.female_margin10;

            holder.avatar.setImageResource(avatarResource);


            // Listeners are set again on every call because recycled rows would otherwise keep the
            // previous chat's user.
            row.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, Activity_MainChatScreen.class);
                    // The chat screen receives the partner's uuid, name, country and gender as
                    // extras.
                    i.putExtra("uuid", chatUser.uuid);
                    i.putExtra("nm", chatUser.name);
                    i.putExtra("ctr", chatUser.country);
                    i.putExtra("gndr", chatUser.gender);

                    context.startActivity(i);
                }

            });
            row.setOnLongClickListener(new ItemLongClickListener(chatUser));
            try {
                if (chatUser.unreadCount > 0)// if there is any unread count
                {
                    holder.unreadBadge.setVisibility(View.VISIBLE);
                    holder.unreadBadge.setText("" + chatUser.unreadCount);
                } else {
                    // INVISIBLE rather than GONE keeps the badge's space, so row layouts stay
                    // aligned.
                    holder.unreadBadge.setVisibility(View.INVISIBLE);
                }
                // Clears the flag first so a recycled row does not show the previous chat's
                // country when there is no match.
                holder.countryFlag.setImageDrawable(null);
                if (!TextUtils.isEmpty(chatUser.country)) {
                    for (Country country : Country.getAllCountries()) {
                        // Codes are compared ignoring case, and the loop does not break, so the
                        // last matching country sets the flag.
                        if (chatUser.country.equalsIgnoreCase(country.code)) {
                            holder.countryFlag.setImageResource(country.flagResId);


                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return row;
        }
    }


    /**
     * Caches a row's child views so getView can skip findViewById for recycled rows.
     */
    public class ViewHolder {
        public TextView title;
        public TextView description;
        public TextView time;
        public ImageView avatar;
        public ImageView countryFlag;
        public TextView unreadBadge;
    }

    public class ChatRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("CONNECTION_CHAT_REFRESH")) {
                // Rebuilds the whole list from the database on each refresh broadcast.
                loadChats();
            }
        }
    }
}
