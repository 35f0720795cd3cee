/*
 * The questions and notices an ad slot's owner answers around showing, dismissing and retrying.
 */
package unnamed;

public interface AdStateCallback {
    boolean isAvailable();
    boolean canShow(AdSlot slot);
    void onShow(AdSlot slot);
    void onDismiss(AdSlot slot);
    boolean shouldRetry(AdSlot slot);
    boolean isExpired(AdSlot slot);
}
