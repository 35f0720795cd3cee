package unnamed;

/**
 * Told what the toolbar search view does.
 */
public interface SearchCallback {
    void onSearchOpened();

    void onSearchClosed();

    void onQueryChanged(String query);

    /**
     * Receives the query text when the user submits the search.
     */
    void onQuerySubmitted(String query);
}
