package com.mivavan.chatwithstrangers.livevideochat.chattopeople;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import d.m.a.c_2;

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
        final c_2 picker = new c_2();
        Bundle bundle = new Bundle();

        bundle.putString("dialogTitle", "Select Country");
        picker.p0(bundle);

        picker.n0 = new CountryPickedListener(this, picker);
        picker.y0(activity.P(), "COUNTRY_PICKER");
    }
}
