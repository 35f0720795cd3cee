/*
 * Static helpers that call a SupportMenuItem setter and return the MenuItem that call gives back,
 * so calls can be chained.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper
{
   
   @NonNull
   public static MenuItem setTooltipText(final SupportMenuItem item, @Nullable final CharSequence tooltipText) {
      return item.setTooltipText(tooltipText);
   }
   
   @NonNull
   public static MenuItem setContentDescription(final SupportMenuItem item, @Nullable final CharSequence contentDescription) {
      return item.setContentDescription(contentDescription);
   }

}
