package app.country;

import com.mivavan.chatwithstrangers.livevideochat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A country of ISO 3166: its two-letter code (as the profile stores it), English name and flag.
 */
public class Country {
    public final String code;
    public final String name;
    public final int flagResId;

    public Country(String code, String name, int flagResId) {
        this.code = code;
        this.name = name;
        this.flagResId = flagResId;
    }

    /** Every ISO country, by name; each flag is the drawable flag_ and the lower-case code (0 where none is drawn). */
    public static List<Country> getAllCountries() {
        List<Country> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            int flag = 0;
            try {
                flag = R.drawable.class.getField("flag_" + code.toLowerCase(Locale.ROOT)).getInt(null);
            } catch (Exception e) {
                // no flag drawn for this code
            }
            countries.add(new Country(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH), flag));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country first, Country second) {
                return first.name.compareTo(second.name);
            }
        });
        return countries;
    }
}
