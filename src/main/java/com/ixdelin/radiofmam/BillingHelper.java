/*
 * Wraps a billing client behind one BillingCallback, with every outcome reported either as a
 * return value or through that callback. The constructor builds the client with a listener that
 * feeds purchase updates into onPurchasesUpdated, which passes each purchase through
 * handlePurchase. startConnection registers a state listener whose two methods map to
 * onSetupFinished and onDisconnected. If building the client throws, billingClient stays null and
 * the public methods return -1, null or false, report onError or onDisconnected, or, for
 * consumePurchase, do nothing.
 */
package com.ixdelin.radiofmam;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;

import java.util.ArrayList;
import java.util.List;

import unnamed.AcknowledgePurchaseParams;
import unnamed.AcknowledgePurchaseResponseListener;
import unnamed.BillingClientStateListener;
import unnamed.PurchasesUpdatedListener;
import unnamed.SkuDetailsResponseListener;

public class BillingHelper {
    /**
     * Null when building it in the constructor threw; each public method checks it before use.
     */
    private com.android.billingclient.api.a billingClient;
    /**
     * Dereferenced without a null check at each outcome, so the helper needs a non-null callback.
     */
    private BillingCallback callback;
    private PurchasesUpdatedListener purchasesListener;

    /**
     * Codes 0 and 1 both end in onPurchasesRestored, and only code 0 first runs handlePurchase on
     * each purchase. Every code, those two included, is then also passed to onBillingResult, so
     * code 0 with two purchases gives two purchase callbacks, onPurchasesRestored and
     * onBillingResult(0).
     */
    private void onPurchasesUpdated(d billingResult, List<Purchase> purchases) {
        switch (billingResult.a()) {
            case 1: // user canceled
                callback.onPurchasesRestored();
                break;
            case 0: // ok
                // A null list with code 0 still counts as restored, just with no purchases
                // handled.
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                }
                callback.onPurchasesRestored();
                break;
            default:
                break;
        }
        callback.onBillingResult(billingResult.a());
    }

    /**
     * If onPurchaseReady throws, the same purchase goes to onPurchaseFailed, so a caller's failure
     * path also covers errors from its own ready handler.
     */
    private void handlePurchase(Purchase purchase) {
        // 1 = purchased
        if (purchase.b() == 1) {
            try {
                callback.onPurchaseReady(purchase);
            }catch (Exception ignored){
                callback.onPurchaseFailed(purchase);
            }
        }
        else {
            callback.onPurchaseFailed(purchase);
        }
    }

    /**
     * Only a purchase whose f() is false is sent, built from its c() value; otherwise, with no
     * client or on any exception, nothing happens and no callback fires. onPurchaseConsumed comes
     * later, from the response, and only for code 0.
     */
    public void consumePurchase(final Purchase purchase){
        try {
            if (!purchase.f() &&  billingClient!= null){
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.b()
                        .b(purchase.c())
                        .a();

                billingClient.a(acknowledgeParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void a(@NonNull d billingResult) {
                        if (billingResult.a() == 0){
                            callback.onPurchaseConsumed(purchase);
                        }
                    }
                });
            }
        }
        catch (Exception ignored){

        }
    }
    
    /**
     * Returns the code from the client's c(...) call, 6 when that call returns null, and -1 when
     * no client was built.
     */
    public int launchBillingFlow(Activity activity, SkuDetails skuDetails) {
        if (billingClient != null){
            c purchaseFlowParams = c.b()
                    .b(skuDetails)
                    .a();

            d responseCode = billingClient.c(activity,purchaseFlowParams);

            if (responseCode!= null){
                return responseCode.a();
            }
            else
                return 6; // generic error
        }
        return -1;
    }

    /**
     * Runs asynchronously and reports through the callback: onSkuDetailsLoaded for code 0, onError
     * with the code otherwise, and onError(-1) with no client or when anything in the setup
     * throws.
     */
    public void querySkuDetails(String[] skuList, boolean subsSeparate) {
        if (billingClient == null) {
            callback.onError(-1);
            return;
        }


        try {
            List<String> list = new ArrayList<>();
            // Empty entries are dropped, so {"a", ""} queries only "a"; a null array or null entry
            // throws here and ends as onError(-1).
            for (String s:skuList)
                if (!s.isEmpty())
                    list.add(s);

            e.a params = e.c();
            // subsSeparate picks the "subs" product type; false picks "inapp".
            if (subsSeparate) {
                params.b(list)
                        .c("subs");
            }
            else {

                params.b(list)
                        .c("inapp");
            }


            billingClient.f(params.a(), new SkuDetailsResponseListener() {
                @Override
                public void a(@NonNull d billingResult, List<SkuDetails> skuDetailsList) {
                    int responseCode = billingResult.a();

                    if (responseCode == 0) {
                        callback.onSkuDetailsLoaded(skuDetailsList);
                    }else {
                        callback.onError(responseCode);
                    }
                }
            });
        }
        catch (Exception ignored){
            callback.onError(-1);
        }
    }

    // Interfaz para los callbacks
    public interface BillingCallback {
        void onSkuDetailsLoaded(List<SkuDetails> skuDetailsList);
        /**
         * Receives -1 for a missing client or a thrown exception in querySkuDetails, otherwise the
         * client's non-zero code.
         */
        void onError(int responseCode);
        void onBillingResult(int responseCode);
        /**
         * Fires whatever code the state listener receives, so it does not by itself mean setup
         * succeeded.
         */
        void onSetupFinished();
        void onDisconnected();
        /**
         * Fires for purchase-update codes 0 and 1.
         */
        void onPurchasesRestored();
        void onPurchaseReady(Purchase purchase);
        void onPurchaseFailed(Purchase purchase);
        void onPurchaseConsumed(Purchase purchase);
    }

    /**
     * Synchronous, unlike querySkuDetails: the list is returned only when the result's code is 0,
     * and a missing client, null result or other code all give null, so callers must null-check
     * rather than expect an empty list.
     */
    public List<Purchase> queryPurchases(boolean isSubs) {
        if (billingClient == null)
            return null;

        Purchase.a result = null;
        if (isSubs){
             result = billingClient.e("subs");
        }
        else
        {
            result = billingClient.e("inapp");
        }

        if (result != null && result.a().a() == 0)
            return result.b();

        return null;
    }

    /**
     * Every path reaches the callback: the listener's a(...) gives onSetupFinished, a dropped
     * service, an exception from g(...) or a missing client all give onDisconnected.
     */
    public void startConnection() {
        if (billingClient != null)
        {
            try {
                billingClient.g(new BillingClientStateListener() {
                    @Override
                    public void a(d billingResult) {
                        
                        callback.onSetupFinished();
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        callback.onDisconnected();
                    }
                });
            }
            catch (Exception exception){
                callback.onDisconnected();
            }
        }
        else
            callback.onDisconnected();
    }

    /**
     * Gives false instead of throwing when there is no client or b() throws.
     */
    public boolean isReady() {
        try {
            return (billingClient != null && billingClient.b());
        }
        catch (Exception exception){
            return false;
        }
    }

    /**
     * The listener is created first because it is handed to the client builder; a failure while
     * building leaves billingClient null and the helper still answers with failure results.
     */
    public BillingHelper(Activity activity, BillingCallback callback) {
        this.callback = callback;

        purchasesListener =
            (billingResult, purchases) -> {
                onPurchasesUpdated(
                        billingResult,purchases);
            };

        try {
            billingClient = com.android.billingclient.api.a.d(activity)
                .c(purchasesListener)
                .b().a();
        }
        catch (Exception exception){
            billingClient = null;
        }
    }
}
