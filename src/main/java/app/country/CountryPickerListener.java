package app.country;

/**
 * Hears which country the user picked in a {@link CountryPicker}.
 */
public interface CountryPickerListener {
    void onSelectCountry(Country country);
}
