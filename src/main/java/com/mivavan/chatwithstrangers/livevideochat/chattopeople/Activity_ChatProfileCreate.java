/*
 * Collects a name, a gender and a country code for a chat profile, prefills them from string
 * preferences "nm", "gndr" and "ctr", and writes them back when the done row is tapped. Gender is
 * kept as an int code in a field: the spinner's first entry maps to 1 and the second to 0. The
 * country code also lives in a field. It is loaded here at startup and later replaced by
 * CountryPickedListener, which reaches this activity through CountryPickerClickListener. The done
 * row checks the name, then the spinner, then the country, and saves only when all three pass,
 * then closes the screen.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.mivavan.chatwithstrangers.livevideochat.genderspinner.GenderSpinner;
import com.mivavan.chatwithstrangers.livevideochat.mainapplication.MainApplication;

import app.country.Country;
import app.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

public class Activity_ChatProfileCreate extends AppCompatActivity {


    public ExtendedEditText userNameField;
    public LinearLayout doneButton;
    public ImageView backButton;
    /**
     * Gender code saved under "gndr": 1 for spinner position 0 ("Male"), 0 for position 1
     * ("Female"); the default 1 matches the spinner's first entry.
     */
    public int gender = 1;
    public TextFieldBoxes textFieldBoxes;
    public GenderSpinner genderSpinner;
    /**
     * Country code compared case-insensitively with Country.code; it stays empty until a stored or
     * picked country sets it, and while empty the done row refuses to save.
     */
    public String country = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatprofilecreate);


        ///in this activity i will ask user to enter his name and gender as well as his country

        userNameField = findViewById(R.id.user_name);
        doneButton = findViewById(R.id.done);
        backButton = findViewById(R.id.goback);
        genderSpinner = findViewById(R.id.my_spinner);

        textFieldBoxes = findViewById(R.id.text_field_boxes);
        textFieldBoxes.requestFocus();



        List<String> genderList = new ArrayList<>();
        genderList.add("Male");
        genderList.add("Female");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                Activity_ChatProfileCreate.this, android.R.layout.simple_spinner_item, genderList);

        genderSpinner.setAdapter(adapter);

        genderSpinner.setDownArrowTintColor(getResources().getColor(R.color.burning_pink));
        genderSpinner.setOnSpinnerItemClickListener(new GenderSpinner.OnSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, Object itemAtPosition) {
                // Maps the tapped position to the gender code, e.g. tapping "Female" at position 1
                // sets gender to 0; any other position leaves the current code unchanged.
                switch (position){
                    case 0:
                        gender = 1;
                        break;
                    case 1:
                        gender = 0;
                        break;
                }
            }
        });


        String nick_name_save = AppUtils.getStringPreference(this,"nm","");
        // The default "2" matches neither branch below, so with nothing stored gender stays 1 and
        // the spinner gets no preset selection.
        String gender_save = AppUtils.getStringPreference(this,"gndr","2");
        country = AppUtils.getStringPreference(this,"ctr","");


        // Inverse of the click mapping: stored "1" selects position 0 and stored "0" selects
        // position 1, keeping the field and the spinner in step.
        if (gender_save.equals("1")){
            gender = 1;
            genderSpinner.setSelection(0);
        }else if (gender_save.equals("0")){
            gender = 0;
            genderSpinner.setSelection(1);
        }


        try {

            // An empty stored name leaves the field blank rather than setting empty text.
            if (!TextUtils.isEmpty(nick_name_save)){
                userNameField.setText(nick_name_save);
            }
        }catch (Exception e){
            e.printStackTrace();
        }



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userName = userNameField.getText().toString();

                // Checks run in this order and the first failure passes a title and message to
                // MainApplication.instance.showMessageDialog and returns, so nothing is written
                // unless all three pass.
                if (TextUtils.isEmpty(userName)){
                   MainApplication.instance.showMessageDialog(Activity_ChatProfileCreate.this,"Enter Name","Enter your original Name to create profile");
                   return;
                }else if (!genderSpinner.isSelected()){
                    MainApplication.instance.showMessageDialog(Activity_ChatProfileCreate.this,"Select Gender","Select your Gender to create profile");
                    return;
                }else if (TextUtils.isEmpty(country)){
                    MainApplication.instance.showMessageDialog(Activity_ChatProfileCreate.this,"Select Country","Select your country where do you belong in");
                    return;
                }else {

                    AppUtils.saveStringPreference(Activity_ChatProfileCreate.this,"nm",userName);
                    // The int code is stored as text, e.g. 0 becomes "0", which the branches above
                    // read back the next time this screen opens.
                    AppUtils.saveStringPreference(Activity_ChatProfileCreate.this,"gndr",gender+"");
                    AppUtils.saveStringPreference(Activity_ChatProfileCreate.this,"ctr",country+"");

                    // The screen closes only after all three preferences are written.
                    finish();




                }
            }
        });


        final LinearLayout countryLayout = findViewById(R.id.country);
        final ImageView flagView = findViewById(R.id.flag);

        final TextView countryNameView = findViewById(R.id.counrty);


        try {

            // Restores the flag and name for a stored code. The loop checks every country, so if
            // several codes match, the views show the last one.
            if (!TextUtils.isEmpty(country)){
                for (Country c : Country.getAllCountries()) {
                    if (country.equalsIgnoreCase(c.code)) {
                        flagView.setVisibility(View.VISIBLE);
                        flagView.setImageResource(c.flagResId);
                        countryNameView.setText(c.name);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The listener gets this activity and the two views so a later pick can update the country
        // field and both views.
        countryLayout.setOnClickListener(new CountryPickerClickListener(Activity_ChatProfileCreate.this,flagView,countryNameView));



        userNameField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed, to hide the keyboard. Returning true
                // keeps that key from reaching the field, while every other key returns false and
                // is handled normally.
                if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(userNameField.getWindowToken(), 0);

                    return true;
                }
                return  false;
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
