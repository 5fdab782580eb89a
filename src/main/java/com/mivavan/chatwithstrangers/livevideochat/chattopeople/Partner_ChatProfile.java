/*
 * Shows a chat partner's profile built from the intent extras "nm", "ctr" and "gndr". Gender picks
 * a placeholder image, and the country code is matched against the Country list to show a flag and
 * country name. The back arrow closes the screen through the back dispatcher.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavan.chatwithstrangers.livevideochat.R;

import app.country.Country;

public class Partner_ChatProfile extends AppCompatActivity {
    public ZoomableImageView photo;
    public TextView nameText;
    public String name;
    public ImageView flagImage;
    public TextView countryNameText;
    public String country;
    public String gender;
    public ImageView backButton;
    public RelativeLayout rootLayout;

    @Override
    public void onBackPressed() {
        // Back handling goes through the dispatcher, so any registered back callbacks run before
        // the activity finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partnerchatprofile);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("uuid");
            name = extras.getString("nm");
            country = extras.getString("ctr");
            gender = extras.getString("gndr");

        }

        rootLayout = findViewById(R.id.baseLayout);
        photo = findViewById(R.id.imageView);
        nameText  = findViewById(R.id.username);
        flagImage = findViewById(R.id.country);
        countryNameText  = findViewById(R.id.cname);
        backButton = findViewById(R.id.backnav);

        // Only "1" (case-insensitive) selects the male image. Any other value, null or empty,
        // selects the female image.
        int drawablenum = 0;
        if (!TextUtils.isEmpty(gender)) {
            if (gender.equalsIgnoreCase("1"))
                drawablenum = R.drawable.male_margin10;
            else
                drawablenum = R.drawable.female_margin10;
        } else {
            drawablenum = R.drawable.female_margin10;
        }
        photo.setImageResource(drawablenum);

        nameText.setText(name);
        // Codes are compared case-insensitively with each Country entry. The loop does not stop at
        // a match, so if several codes match, the last one wins. With no match, the layout's own
        // flag and text remain.
        if (!TextUtils.isEmpty(country)) {
            for (Country info : Country.getAllCountries()) {
                if (country.equalsIgnoreCase(info.code)) {
                    flagImage.setImageResource(info.flagResId);
                    countryNameText.setText(info.name);
                }
            }
        }
        // The back arrow follows the same path as the system back action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
