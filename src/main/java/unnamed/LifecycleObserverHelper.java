/*
 * Static hooks for the six lifecycle events, each taking an observer and an owner. Every body is
 * empty, so a call ignores both arguments and has no effect.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverHelper
{
   
   public static void onResume(final DefaultLifecycleObserver observer, @NonNull final LifecycleOwner owner) {
   }
   
   public static void onCreate(final DefaultLifecycleObserver observer, @NonNull final LifecycleOwner owner) {
   }
   
   public static void onPause(final DefaultLifecycleObserver observer, @NonNull final LifecycleOwner owner) {
   }
   
   public static void onDestroy(final DefaultLifecycleObserver observer, @NonNull final LifecycleOwner owner) {
   }
   
   public static void onStart(final DefaultLifecycleObserver observer, @NonNull final LifecycleOwner owner) {
   }
   
   public static void onStop(final DefaultLifecycleObserver observer, @NonNull final LifecycleOwner owner) {
   }

}
