package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleHelper
{
   
   @NonNull
   public static Lifecycle getLifecycle(LifecycleRegistryOwner owner)
   {
      // Returns the owner's getLifecycle result directly, adding no logic.
      return owner.getLifecycle();
   }

}
