/*
 * Opens a new CountryPicker each time the country row is tapped and passes its title through the
 * fragment argument bundle. It attaches a CountryPickedListener that holds this object, so a pick
 * can reach the activity's country field and the flag and name views kept here.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.country.CountryPicker;

public class CountryPickerClickListener implements View.OnClickListener {

    public final Activity_ChatProfileCreate activity;
    public final ImageView flagView;
    public final TextView countryNameView;

    public CountryPickerClickListener(Activity_ChatProfileCreate activity, ImageView flagView, TextView countryNameView) {
        this.activity = activity;
        this.flagView = flagView;
        this.countryNameView = countryNameView;
    }

    @Override
    public void onClick(View v) {
        final CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();

        bundle.putString("dialogTitle", "Select Country");
        picker.setArguments(bundle);

        // The listener is assigned before show so it is already set when the picker is displayed,
        // and it receives the picker so it can dismiss it after a selection.
        picker.listener = new CountryPickedListener(this, picker);
        picker.show(activity.getSupportFragmentManager(), "COUNTRY_PICKER");
    }
}
