/*
 * A ListPreference subclass that exposes the standard constructors so it can be inflated from
 * preference XML or built in code. Its setValue override only delegates to ListPreference.
 */
package com.mivavan.chatwithstrangers.livevideochat.settingprefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class ListPreferenceCompat extends ListPreference {

	public ListPreferenceCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The four-argument super constructor exists only from Lollipop on, so devices below that must
	 * use the other constructors.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ListPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ListPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ListPreferenceCompat(Context context) {
		super(context);
	}

	@Override
	public void setValue(String value) {
		super.setValue(value);
	}

}
