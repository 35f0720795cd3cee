/*
 * Holds the app's ad and account settings: Gson fills it from JSON through the @SerializedName
 * keys, and the default SharedPreferences carry part of it across launches. setDefaults fills
 * placeholder ad IDs, loadPreferences lays stored values over the current fields, and
 * savePreferences writes the same ten values back. loadPreferences falls back to each field's
 * current value, so it should run after deserialization or setDefaults. Getters return the raw
 * fields, except getAdFrequency, which repairs a negative value, and getAppVersion, which asks the
 * package manager and falls back to internalVersion.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

public class AdConfig {
    @SerializedName("app_id")
    private String appId;
    @SerializedName("banner_id")
    private String bannerId;
    @SerializedName("nativeadsevery")
    private int nativeAdsEvery = 0;
    @SerializedName("bannerisnative")
    private boolean bannerIsNative = false;
    @SerializedName("nativeadsid")
    private String nativeAdsId;
    @SerializedName("AdFrequency")
    private int adFrequency = 4;
    @SerializedName("internalversion")
    private String internalVersion;
    @SerializedName("tapJoy_Key")
    public String tapJoyKey;
    @SerializedName("ad_type")
    private String adType;
    @SerializedName("cache_expiration")
    private int cacheExpiration;
    @SerializedName("api_key")
    private String apiKey;
    @SerializedName("lastfm_api_key")
    private String lastfmApiKey;
    @SerializedName("interstitialid")
    private String interstitialId;
    @SerializedName("splashadid")
    private String splashAdId;
    @SerializedName("subscriptiontoken")
    private String subscriptionToken;
    @SerializedName("default_SessionID")
    private String sessionId;
    public String storeKey;
    public String adUnitId;
    public String adsId;
    public String encryptionKey;
    @SerializedName("AdsFreeProduct")
    public String adsFreeProduct = "radiopick.monthly.subscription.1";
    @SerializedName("AdsFreeProduct2")
    public String adsFreeProduct2 = "radiopick.monthly.subscription.12";

    /**
     * Each read passes the field itself as the fallback, so a key that was never saved leaves the
     * field as it was. The keys match savePreferences one for one; apiKey, adFrequency,
     * bannerIsNative and the account fields are not restored here.
     */
    public void loadPreferences(final Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.encryptionKey = preferences.getString("EncryptionKey", this.encryptionKey);
        this.sessionId = preferences.getString("sessionID", this.sessionId);
        this.bannerId = preferences.getString("bannerId", this.bannerId);
        this.nativeAdsId = preferences.getString("nativeadsid", this.nativeAdsId);
        // Stored under "nativeadsevery1" rather than the JSON key; savePreferences must keep using
        // the same name or saved values stop being read back.
        this.nativeAdsEvery = preferences.getInt("nativeadsevery1", this.nativeAdsEvery);
        this.interstitialId = preferences.getString("interstitialId", this.interstitialId);
        this.splashAdId = preferences.getString("splashAdId", this.splashAdId);
        this.appId = preferences.getString("appId", this.appId);
        this.adsId = preferences.getString("adsID", this.adsId);
        this.adType = preferences.getString("ad_type", this.adType);
    }

    /**
     * Overwrites ten fields with placeholder IDs and fixed values, including the internalVersion
     * that getAppVersion falls back to; sessionId, encryptionKey and the account fields are left
     * alone. Calling it after loadPreferences would discard the restored IDs.
     */
    public void setDefaults() {
        this.setApiKey("YOUR_API_KEY");
        this.setAdType("admob");
        this.setBannerId("YOUR_BANNER_AD_UNIT_ID");
        this.setNativeAdsId("YOUR_NATIVE_AD_UNIT_ID");
        this.setInterstitialId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.setSplashAdId("YOUR_SPLASH_AD_UNIT_ID");
        this.setAppId("YOUR_ADMOB_APP_ID");
        this.setInternalVersion("R2.3");
        this.setAdsFreeProduct("radiopick.monthly.subscription.1");
        this.setAdsFreeProduct2("radiopick.monthly.subscription.12");
    }

    /**
     * Writes the ten values that loadPreferences reads. putString with null removes that key, so a
     * null field leaves no stored entry and a later load keeps whatever the field holds then.
     * apply() commits in the background, and the empty catch lets apply still run with whatever
     * was put before a failure.
     */
    public void savePreferences(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        try {
            editor.putString("EncryptionKey", this.encryptionKey);
            editor.putString("sessionID", this.sessionId);
            editor.putString("bannerId", this.bannerId);
            editor.putString("nativeadsid", this.nativeAdsId);
            editor.putInt("nativeadsevery1", this.nativeAdsEvery);
            editor.putString("interstitialId", this.interstitialId);
            editor.putString("splashAdId", this.splashAdId);
            editor.putString("adsID", this.adsId);
            editor.putString("appId", this.appId);
            editor.putString("ad_type", adType);
        } catch (Exception e) {}
        editor.apply();
    }

    /**
     * Repairs a negative frequency to 4 and keeps the repair in the field, e.g. -3 becomes 4 on
     * this call and every later one; 0 and positive values pass through.
     */
    public int getAdFrequency() {
        if (this.adFrequency < 0) {
            this.adFrequency = 4;
        }
        return this.adFrequency;
    }

    /**
     * Returns the installed version code as text: getLongVersionCode from API 28 up, and the int
     * versionCode field below that. If the lookup throws NameNotFoundException it returns
     * internalVersion instead, e.g. "R2.3" after setDefaults, or null if that was never set.
     */
    public String getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return String.valueOf(pInfo.getLongVersionCode());
            } else{
                return String.valueOf(pInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return internalVersion;
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBannerId(String banner) {
        this.bannerId = banner;
    }

    public void setBannerIsNative(boolean bannerIsNative) {
        this.bannerIsNative = bannerIsNative;
    }

    public void setInternalVersion(String version) {
        this.internalVersion = version;
    }

    public void setInterstitialId(String interstital) {
        this.interstitialId = interstital;
    }

    public void setNativeAdsEvery(int every) {
        this.nativeAdsEvery = every;
    }

    /**
     * Unlike the other setters, this ignores null, so an existing native ad ID can't be cleared
     * through it.
     */
    public void setNativeAdsId(String nativeAds) {
        if (nativeAds != null) {
            this.nativeAdsId = nativeAds;
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSplashAdId(String splashAd) {
        this.splashAdId = splashAd;
    }

    public void setSubscriptionToken(String token) {
        this.subscriptionToken = token;
    }

    public String getAdType() {
        return this.adType;
    }

    public String getAdsFreeProduct() {
        return this.adsFreeProduct;
    }

    public String getAdsFreeProduct2() {
        return this.adsFreeProduct2;
    }

    public String getApiKey() {
        return this.apiKey;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getBannerId() {
        return this.bannerId;
    }

    public boolean isBannerIsNative() {
        return this.bannerIsNative;
    }

    public int getCacheExpiration() {
        return this.cacheExpiration;
    }

    public String getInterstitialId() {
        return this.interstitialId;
    }

    public String getLastfmApiKey() {
        return this.lastfmApiKey;
    }

    public int getNativeAdsEvery() {
        return this.nativeAdsEvery;
    }

    public String getNativeAdsId() {
        return this.nativeAdsId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getSplashAdId() {
        return splashAdId;
    }

    public String getSubscriptionToken() {
        return this.subscriptionToken;
    }

    /**
     * Returns true on every call, without reading adEnabled or any other field.
     */
    public boolean isAdsEnabled() {
        return true;
    }

    public void setAdFrequency(int adFrequency) {
        this.adFrequency = adFrequency;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdsFreeProduct(String adsFreeProduct) {
        this.adsFreeProduct = adsFreeProduct;
    }

    public void setAdsFreeProduct2(String adsFreeProduct2) {
        this.adsFreeProduct2 = adsFreeProduct2;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    // Account and session data: the registered user's token and keys, and what the server's
    // session answer carries (RadioManager.loadSession copies it in).
    @SerializedName("token")
    private String token;
    @SerializedName("registered")
    private boolean registered;
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("account_key")
    private String accountKey;
    @SerializedName("user_id")
    private String userId;
    private String email, phone, country, city, state, zip, address, company, timezone;
    private boolean accepted;
    private int syncInterval, maxItems;
    public long lastSync;
    public String pageToken;
    public boolean adEnabled;
    public int adCount;

    public String getToken() { return token; }
    public boolean isRegistered() { return registered; }
    public String getAppKey() { return appKey; }
    public String getAccountKey() { return accountKey; }
    public String getUserId() { return userId; }
    /**
     * Returns internalVersion, the same value getAppVersion falls back to.
     */
    public String getVersion() { return internalVersion; }
    public void setEmail(String email) { this.email = email; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setCountry(String country) { this.country = country; }
    public void setCity(String city) { this.city = city; }
    public void setState(String state) { this.state = state; }
    public void setZip(String zip) { this.zip = zip; }
    public void setAddress(String address) { this.address = address; }
    public void setCompany(String company) { this.company = company; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public void setAccepted(boolean accepted) { this.accepted = accepted; }
    public void setSyncInterval(int syncInterval) { this.syncInterval = syncInterval; }
    public void setMaxItems(int maxItems) { this.maxItems = maxItems; }
}
