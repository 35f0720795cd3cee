/*
 * Groups radios into cities. ofState keeps only one state's radios and files each one under its
 * city id, building a City from the first radio seen for that id; the name lives in the inherited
 * title field.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A city with the radios found in it.
 */
public class City extends RadioItem {
    private final ArrayList<Radio> radios = new ArrayList<>();

    public City(long id, String name, String image) {
        super(id, name, image);
    }

    public String getName() {
        return title;
    }

    public ArrayList<Radio> getRadios() {
        return radios;
    }

    /**
     * The cities of one state's radios, each holding its radios in list order.
     */
    public static ArrayList<City> ofState(ArrayList<Radio> radios, long stateId) {
        // Insertion order keeps cities in the order their first radio appears: radios in cities 5,
        // 3, 5 give city 5 with two radios, then city 3.
        Map<Long, City> cities = new LinkedHashMap<>();
        for (Radio radio : radios) {
            if (radio.getStateId() == stateId) {
                City city = cities.get(radio.getCityId());
                if (city == null) {
                    // No image is known here, so it is null.
                    city = new City(radio.getCityId(), radio.getCityName(), null);
                    cities.put(radio.getCityId(), city);
                }
                city.radios.add(radio);
            }
        }
        return new ArrayList<>(cities.values());
    }
}
