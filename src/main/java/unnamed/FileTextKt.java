/*
 * Static entry point that passes all four arguments unchanged to FileTextUtilsKt.readText.
 */
package unnamed;

import java.io.File;
import java.nio.charset.Charset;

public final class FileTextKt extends FileUtilsBase
{
   
   public static String readText(File file, Charset charset, int mask, Object marker) {
      return FileTextUtilsKt.readText(file, charset, mask, marker);
   }

}
