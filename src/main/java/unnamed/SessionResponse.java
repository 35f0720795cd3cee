/*
 * Holds the session fields that Gson fills from the server's JSON. Fields with SerializedName read
 * snake_case keys, and the others read their own names. The sync interval and the maximum item
 * count arrive as strings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The account data the server returns for a registered session.
 */
public class SessionResponse {
    public String email, phone, country, city, state, zip, address, company, timezone, accepted;
    @SerializedName("last_sync") public long lastSync;
    @SerializedName("page_token") public String pageToken;
    @SerializedName("app_id") public String appId;
    @SerializedName("ad_enabled") public boolean adEnabled;
    @SerializedName("ad_count") public int adCount;
    @SerializedName("sync_interval") public String syncInterval;
    @SerializedName("max_items") public String maxItems;
}
