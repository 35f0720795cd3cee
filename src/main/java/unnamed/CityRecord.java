/*
 * Holds one location answer that Gson fills from snake_case keys; RadioApi.getLocation wraps it in
 * an ApiResponse. A key missing from the JSON leaves its id at 0 and its name null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A location the server resolved: ids and names of country, state and city.
 */
public class CityRecord {
    @SerializedName("country_id") private long countryId;
    @SerializedName("state_id") private long stateId;
    @SerializedName("city_id") private long cityId;
    @SerializedName("country_name") private String countryName;
    @SerializedName("state_name") private String stateName;
    @SerializedName("city_name") private String cityName;

    public long getCountryId() { return countryId; }
    public long getStateId() { return stateId; }
    public long getCityId() { return cityId; }
    public String getCountryName() { return countryName; }
    public String getCityName() { return cityName; }
}
