package unnamed;

/**
 * Told when audio focus comes back or is lost.
 */
public interface AudioFocusListener {
    void onFocusGained();

    /**
     * canDuck is true only for a transient loss where playback may go on at lower volume.
     */
    void onFocusLost(boolean canDuck);
}
