/*
 * Holds one shared PageCache that getInstance builds on first use through a lazy value whose
 * factory is CacheInit. The instance keeps a message channel that callers set.
 */
package app.cache;

import io.flutter.plugin.common.BasicMessageChannel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageCache {
   public static final PageCache Companion = null;
   private static final Lazy lazyInstance;
   private BasicMessageChannel messageChannel;

   /**
    * Ignores its argument and delegates to the private constructor, so CacheInit can build an
    * instance.
    */
   public PageCache(DefaultConstructorMarker marker) {
      this();
   }

   public static final Lazy getLazy() {
      return lazyInstance;
   }

   public static final PageCache getInstance() {
      return (PageCache)getLazy().getValue();
   }

   public final void setMessageChannel(BasicMessageChannel messageChannel) {
      this.messageChannel = messageChannel;
   }

   private PageCache() {
   }

   static {
      // SYNCHRONIZED mode makes concurrent first calls to getInstance build only one instance.
      lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CacheInit.INSTANCE);
   }
}
