package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An item that can be marked as favorite. Items are equal when their ids are; the flag is not
 * stored with them.
 */
public class Favoritable implements Cloneable {
    @SerializedName("id")
    protected long id;
    @SerializedName("name")
    protected String title;
    @SerializedName("image")
    protected String imageUrl;
    /**
     * transient keeps the flag out of Gson parsing and output, so it must be set again after
     * parsing.
     */
    protected transient boolean favorite;

    public Favoritable(long id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * A shallow copy, or null when the item cannot be copied.
     */
    public Favoritable cloneObject() {
        try {
            return (Favoritable) clone();
        } catch (CloneNotSupportedException e) {
            // This class is Cloneable, so this branch is reached only if a subclass's clone
            // throws.
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // The class check keeps a Radio from equalling a City with the same id; equal objects
        // share the id-based hash below.
        return o instanceof Favoritable && o.getClass() == getClass() && ((Favoritable) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
