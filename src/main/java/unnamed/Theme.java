package unnamed;

/**
 * A colour theme: a gradient from tint to accent in the given orientation.
 */
public class Theme {
    public long id;
    public String name;
    public String tint;
    public String accent;
    /**
     * Direction of the gradient as a number; the saved value is read through
     * ThemeUtils.getOrientationId.
     */
    public int orientation;
}
