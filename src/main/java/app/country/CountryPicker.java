/*
 * Builds an AlertDialog that lists Country.getAllCountries() through an ArrayAdapter, drawing each
 * country's flag to the left of its name. A tap passes the country at that index to the listener.
 */
package app.country;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * The dialog listing every country with its flag; its title is the argument "dialogTitle", and
 * {@link #listener} hears the pick.
 */
public class CountryPicker extends DialogFragment {
    /**
     * May be null; then a pick is not reported.
     */
    public CountryPickerListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is held in a final local so that the index passed to onClick points into the
        // same list the adapter shows.
        final List<Country> countries = Country.getAllCountries();
        ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(requireContext(), android.R.layout.select_dialog_item, countries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Country country = getItem(position);
                row.setText(country.name);
                // A flagResId of 0 means no drawable was found, so the row shows the name only.
                Drawable flag = country.flagResId == 0 ? null : ContextCompat.getDrawable(getContext(), country.flagResId);
                if (flag != null) {
                    // setCompoundDrawables draws nothing without bounds; 48 by 30 pixels.
                    flag.setBounds(0, 0, 48, 30);
                }
                // Passing a null flag also clears a flag left on a recycled row.
                row.setCompoundDrawables(flag, null, null, null);
                row.setCompoundDrawablePadding(24);
                return row;
            }
        };
        return new AlertDialog.Builder(requireContext())
                .setTitle(getArguments() == null ? null : getArguments().getString("dialogTitle"))
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelectCountry(countries.get(which));
                        }
                    }
                })
                .create();
    }
}
