package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A country of the radio list; position is its place in the list.
 */
public class Country extends RadioItem {
    public Country(long id, String name, String image, int position) {
        super(id, name, image);
        this.position = position;
    }

    public String getName() {
        return title;
    }

    /**
     * The countries of the radios, in the order they first appear.
     */
    public static ArrayList<Country> fromRadios(ArrayList<Radio> radios) {
        Map<Long, Country> countries = new LinkedHashMap<>();
        for (Radio radio : radios) {
            if (!countries.containsKey(radio.getCountryId())) {
                // The map size before the put is the new country's index: the third distinct
                // country gets position 2.
                countries.put(radio.getCountryId(), new Country(radio.getCountryId(), radio.getCountryName(), null, countries.size()));
            }
        }
        return new ArrayList<>(countries.values());
    }

    /**
     * The states of one country's radios, in the order they first appear.
     */
    public static ArrayList<RadioItem> statesOf(ArrayList<Radio> radios, long countryId) {
        Map<Long, RadioItem> states = new LinkedHashMap<>();
        for (Radio radio : radios) {
            // States of other countries are skipped; a state id seen again keeps the name of its
            // first radio.
            if (radio.getCountryId() == countryId && !states.containsKey(radio.getStateId())) {
                RadioItem state = new RadioItem();
                state.id = radio.getStateId();
                state.title = radio.getStateName();
                // Positions count from 0 within this country only.
                state.position = states.size();
                states.put(state.id, state);
            }
        }
        return new ArrayList<>(states.values());
    }
}
