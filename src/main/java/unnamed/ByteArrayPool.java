/*
 * Recycles byte arrays up to a total size limit. Two lists hold the same pooled buffers:
 * sortedBuffers, ordered by length, for best-fit lookup, and unusedBuffers, in insertion order,
 * for evicting the oldest first. currentSize is the sum of the pooled lengths. All public methods
 * are synchronized on the pool.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool
{
   protected static final Comparator<byte[]> BY_LENGTH_COMPARATOR = new Comparator<byte[]>() {
      @Override
      public int compare(byte[] first, byte[] second) {
         // Lengths are never negative, so the subtraction cannot overflow.
         return first.length - second.length;
      }
   };
   private final List<byte[]> sortedBuffers;
   private final List<byte[]> unusedBuffers;
   private int currentSize;
   private final int sizeLimit;

   public ByteArrayPool(final int sizeLimit) {
      this.unusedBuffers = new ArrayList<byte[]>();
      this.sortedBuffers = new ArrayList<byte[]>(64);
      this.currentSize = 0;
      this.sizeLimit = sizeLimit;
   }

   /**
    * Evicts the oldest buffers until the total fits: with limit 100 and a 60-byte buffer pooled,
    * putting 50 bytes makes 110, so the 60 goes and 50 remains.
    */
   private synchronized void trimToSize() {
      while (this.currentSize > this.sizeLimit) {
         final byte[] bytes = this.unusedBuffers.remove(0);
         this.sortedBuffers.remove(bytes);
         this.currentSize -= bytes.length;
      }
   }

   /**
    * Returns the smallest pooled buffer at least size long, which may be longer than asked for,
    * and removes it from both lists; otherwise it allocates a new array that the pool doesn't
    * count.
    */
   public synchronized byte[] getBytes(final int size) {
      for (int i = 0; i < this.sortedBuffers.size(); ++i) {
         final byte[] buf = this.sortedBuffers.get(i);
         if (buf.length >= size) {
            this.currentSize -= buf.length;
            this.sortedBuffers.remove(i);
            this.unusedBuffers.remove(buf);
            return buf;
         }
      }
      return new byte[size];
   }

   public synchronized void put(final byte[] buf) {
      // Null buffers and buffers larger than the whole limit are dropped rather than pooled.
      if (buf == null || buf.length > this.sizeLimit) {
         return;
      }
      this.unusedBuffers.add(buf);
      int pos = Collections.binarySearch(this.sortedBuffers, buf, ByteArrayPool.BY_LENGTH_COMPARATOR);
      if (pos < 0) {
         // binarySearch returns -(insertion point) - 1 when there is no equal length, so this
         // recovers the index that keeps the list sorted.
         pos = -pos - 1;
      }
      this.sortedBuffers.add(pos, buf);
      this.currentSize += buf.length;
      this.trimToSize();
   }
}
