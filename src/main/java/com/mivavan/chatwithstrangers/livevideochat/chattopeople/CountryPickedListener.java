/*
 * Receives the country chosen in a CountryPicker and applies it to the profile screen that opened
 * it. It stores the code in that activity's country field, shows and sets the flag, sets the
 * country name, then dismisses the picker.
 */
package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.view.View;

import app.country.Country;
import app.country.CountryPicker;
import app.country.CountryPickerListener;

public class CountryPickedListener implements CountryPickerListener {

    public final CountryPicker countryPicker;
    public final CountryPickerClickListener clickListener;

    public CountryPickedListener(CountryPickerClickListener clickListener, CountryPicker countryPicker) {
        this.clickListener = clickListener;
        this.countryPicker = countryPicker;
    }

    @Override
    public void onSelectCountry(Country country) {
        // This code is what the done row later checks for emptiness and saves under "ctr".
        clickListener.activity.country = country.code;
        clickListener.flagView.setVisibility(View.VISIBLE);
        clickListener.flagView.setImageResource(country.flagResId);
        clickListener.countryNameView.setText(country.name);
        countryPicker.dismiss();
    }
}
