package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A colour theme: a gradient from tint to accent in the given orientation.
 */
public class Theme {
    public long id;
    public String name;
    @SerializedName("tint") public String tint;
    @SerializedName("accent") public String accent;
    @SerializedName("orientation") public int orientation;
}
