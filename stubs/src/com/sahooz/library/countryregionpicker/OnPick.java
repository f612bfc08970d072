/* Stand-in for CountryRegionPicker (com.sahooz.library.countryregionpicker), not served by the registry: only the members this app calls. */
package com.sahooz.library.countryregionpicker;

public interface OnPick {
    void onPick(CountryOrRegion countryOrRegion);
}
