package unnamed;

/**
 * Switches for the main screens; mode picks the now-playing art (2 and 3 the "playing" art, 3
 * rotates it).
 */
public class UiSettings {
    private boolean disabled;
    /**
     * Starts at 1, so by default the "playing" art is not shown.
     */
    private int mode = 1;

    public boolean isDisabled() {
        return disabled;
    }

    public int getMode() {
        return mode;
    }
}
