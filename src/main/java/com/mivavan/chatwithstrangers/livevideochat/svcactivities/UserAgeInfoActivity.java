/*
 * Lets the user pick an age on a number picker that starts at the saved age, or 22 on a first
 * visit. On Next, the choice is stored under ageofuser in the package-named preferences. A boolean
 * flag in that same preference file then decides which of two login screens opens next. The back
 * button behaves like the system back key.
 */
package com.mivavan.chatwithstrangers.livevideochat.svcactivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.shawnlin.numberpicker.NumberPicker;

import app.call.listener.BaseActivity;

import net.idik.lib.cipher.so.CipherClient;

public class UserAgeInfoActivity extends BaseActivity{
public NumberPicker agePicker;
public SharedPreferences prefs = null;
public SharedPreferences.Editor prefsEditor;
public LinearLayout fabContainer;
public ImageView backButton;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, UserAgeInfoActivity.class));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userageinfo);

        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        prefsEditor = prefs.edit();

        backButton = findViewById(R.id.onback);
        fabContainer = findViewById(R.id.fabbancontainer);
        findViewById(R.id.nextfromage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the new value, so later reads in this process see it.
                prefsEditor.putInt("ageofuser",agePicker.getValue());
                prefsEditor.apply();
                // The flag read here defaults to false, so when it has never been stored the
                // UserSLoginActivity screen opens instead of UserLoginInfoActivity.
                if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.callty(),false)) {
                    UserLoginInfoActivity.launch(UserAgeInfoActivity.this);
                } else {
                    startActivity(new Intent(UserAgeInfoActivity.this, UserSLoginActivity.class));
                }
            }
        });

        agePicker = findViewById(R.id.number_picker);
        // Starts the picker at the last saved age; 22 is only the default when nothing has been
        // saved yet.
        agePicker.setValue(prefs.getInt("ageofuser",22));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
