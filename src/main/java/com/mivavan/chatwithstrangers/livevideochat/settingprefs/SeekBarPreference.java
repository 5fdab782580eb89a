package com.mivavan.chatwithstrangers.livevideochat.settingprefs;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.mivavan.chatwithstrangers.livevideochat.R;

public class SeekBarPreference extends Preference implements
        SeekBar.OnSeekBarChangeListener {

    public int minValue,maxValue,stepSize;
    public int value;
    public SeekBar seekBar;
    public SeekBarPreference(Context context) {
        this(context, null);
    }

    /**
     * Constructor of custom preference
     * @param context
     * @param attrs
     */
    public SeekBarPreference(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Constructor of custom preference
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.seekbar_preference);

        // Obtain maximum, minimum and steps for SeekBar attr.
        int default_value=R.integer.pref_default_int_value;
        maxValue=context.getResources().getInteger(attrs == null ? default_value :
                attrs.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res/android",
                        "max",
                        default_value));
        minValue=context.getResources().getInteger(attrs == null ? default_value :
                attrs.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res-auto",
                        "min",
                        default_value));
        stepSize=context.getResources().getInteger(attrs == null ? default_value :
                attrs.getAttributeResourceValue(
                        "http://schemas.android.com/apk/res-auto",
                        "stepSize",
                        default_value));

        Log.v("Attribute", "max = "+maxValue);
        Log.v("Attribute", "min = "+minValue);
        Log.v("Attribute", "step = "+stepSize);
    }

    /**
     * Persists the new value and shows it in the summary.
     * @param newValue
     */
    public void updateValue(int newValue) {
        if (shouldPersist()) {
            persistInt(newValue);
        }

        if (newValue != value) {
            value = newValue;
            notifyChanged();// Refresh the preference view.
        }

        setSummary(String.valueOf(value));// Show value in summary
    }

    /**
     * Binds the SeekBar of the preference layout.
     * @param view
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        seekBar = view.findViewById(R.id.seekbar);
        seekBar.setMax(maxValue);// Set maximum value of SeekBar.
        seekBar.setProgress(value); // Set current progress
        seekBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only react to changes made by the user.

        if (fromUser) {
            // Normalize the value
            progress =  (progress/stepSize)*stepSize;
            if (progress <= minValue) {
                progress = minValue;
            }
            updateValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue,
                                     Object defaultValue) {
        updateValue(restorePersistedValue ? getPersistedInt(value)
                : (Integer) defaultValue);
    }

}
