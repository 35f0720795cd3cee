package unnamed;

/**
 * An action run by a dialog button.
 */
public interface ActionCallback {
    /**
     * Takes no arguments, so any state it needs must be captured when the callback is created.
     */
    void execute();
}
