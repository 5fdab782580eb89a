package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import d.m.a.c_2;
import d.m.a.d_2;

public class CountryPickedListener implements d_2 {

    public final c_2 countryPicker;
    public final CountryPickerClickListener clickListener;

    public CountryPickedListener(CountryPickerClickListener clickListener, c_2 countryPicker) {
        this.clickListener = clickListener;
        this.countryPicker = countryPicker;
    }

}
