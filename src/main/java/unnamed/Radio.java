/*
 * Carries one station. Gson fills the fields from JSON keys, the snake_case ids through
 * SerializedName and the rest by field name, while the transient fields hold runtime state that
 * never comes from or goes to JSON. Getters expose the fields under app names, the format methods
 * build display and share text, and getStringSet flattens the stored fields into strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

/**
 * A radio station as the JSON files and the server describe it.
 */
public class Radio extends RadioItem {
    /**
     * The stream address; resolveUrl and getStreamUrl both return it.
     */
    public String link;
    private String tags;
    private String genre;
    @SerializedName("genre_id")
    private long genreId;
    private String am;
    /**
     * Boxed so that a missing fm key stays null, which getFrequency reads as no FM frequency.
     */
    private Double fm;
    private String country;
    @SerializedName("country_id")
    private long countryId;
    private String state;
    @SerializedName("state_id")
    private long stateId;
    private String city;
    @SerializedName("city_id")
    private long cityId;
    private String bitrate;
    private String description;
    private String facebook;
    private String twitter;
    private String instagram;
    private String website;
    private String group;
    private String status;
    /**
     * Transient, so Gson neither reads nor writes it.
     */
    public transient int adSlot;
    /**
     * Set through setArtist and setTitle and read by getCoverArtUrl; transient, so it is never
     * part of the JSON.
     */
    private transient String artist;
    private transient String songTitle;

    public Radio(long id, String name, String image) {
        super(id, name, image);
    }

    public String getName() { return title; }
    public void setName(String name) { this.title = name; }
    public void setLink(String link) { this.link = link; }
    public String getStreamUrl() { return link; }
    public String getTags() { return tags; }
    public void setTags(String tags) { this.tags = tags; }
    public void setImage(String image) { this.imageUrl = image; }
    public String getLogoUrl() { return imageUrl; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public long getGenreId() { return genreId; }
    public String getAmFrequency() { return am; }
    public void setAm(String am) { this.am = am; }
    public Double getFmFrequency() { return fm; }
    public void setFm(Double fm) { this.fm = fm; }
    public String getCountryName() { return country; }
    public void setCountry(String country) { this.country = country; }
    public long getCountryId() { return countryId; }
    public String getStateName() { return state; }
    public void setState(String state) { this.state = state; }
    public long getStateId() { return stateId; }
    public String getCityName() { return city; }
    public void setCity(String city) { this.city = city; }
    public long getCityId() { return cityId; }
    public String getBitrate() { return bitrate; }
    public String getDescription() { return description; }
    public String getFacebookUrl() { return facebook; }
    public String getTwitterUrl() { return twitter; }
    public String getInstagramUrl() { return instagram; }
    public String getWebsiteUrl() { return website; }
    public String getGroupName() { return group; }
    public String getStatus() { return status; }
    public void setArtist(String artist) { this.artist = artist; }
    /**
     * This sets the song title, not the station name, which setName changes.
     */
    public void setTitle(String title) { this.songTitle = title; }

    /**
     * The song the service found playing, "artist - title", or empty while nothing is known.
     */
    public String getCoverArtUrl() {
        if (TextUtils.isEmpty(artist) || TextUtils.isEmpty(songTitle)) {
            // With one part missing, the other is returned alone: artist "X" and no title gives
            // "X". With neither set, whatever songTitle holds is returned.
            return TextUtils.isEmpty(artist) ? songTitle : artist;
        }
        return artist + " - " + songTitle;
    }

    /**
     * The FM frequency when there is one, else the AM one.
     */
    public String getFrequency() {
        // FM wins when both are set: fm 101.5 gives "101.5 FM", no fm with am "1010" gives "1010
        // AM", and neither gives "". Double text keeps a decimal, so 100 shows as "100.0 FM".
        return fm != null ? fm + " FM" : (TextUtils.isEmpty(am) ? "" : am + " AM");
    }

    /**
     * The stream address to hand to the player.
     */
    public String resolveUrl(Context context) {
        return link;
    }

    public Radio copy() {
        // A shallow copy through cloneObject, so both objects share the same string fields; it is
        // null when cloning fails.
        return (Radio) cloneObject();
    }

    public String getShareText() {
        // With no frequency, the text is the name, a space, a newline and the link.
        return getName() + " " + getFrequency() + "\n" + link;
    }

    /**
     * The fields RadioManager.loadFavorites reads back, one "key=value" entry each.
     */
    public Set<String> getStringSet() {
        Set<String> set = new HashSet<>();
        // Each key belongs to one field, so the set never holds two entries for the same field;
        // ids and social links are not stored.
        put(set, "name", title);
        put(set, "link", link);
        put(set, "tags", tags);
        put(set, "img", imageUrl);
        put(set, "genre", genre);
        put(set, "am", am);
        // fm is stored in its Double text form, such as "fm=101.5".
        put(set, "fm", fm != null ? fm.toString() : null);
        put(set, "country", country);
        put(set, "state", state);
        put(set, "city", city);
        return set;
    }

    private static void put(Set<String> set, String key, String value) {
        // Null and empty values are left out, so an absent key means the field was empty.
        if (!TextUtils.isEmpty(value)) {
            set.add(key + "=" + value);
        }
    }
}
