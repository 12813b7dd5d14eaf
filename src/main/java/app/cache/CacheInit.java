/*
 * Supplies the factory that PageCache's lazy holder calls to build its single PageCache instance.
 */
package app.cache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CacheInit extends Lambda implements Function0 {
   public static final CacheInit INSTANCE = new CacheInit();

   CacheInit() {
      super(0);
   }

   @Override
   public final PageCache invoke() {
      return new PageCache(null);
   }
}
