/*
 * A one-method callback through which a non-null result value is delivered.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface BillingResultListener
{
   void onBillingResult(@NonNull com.android.billingclient.api.d result);

}
