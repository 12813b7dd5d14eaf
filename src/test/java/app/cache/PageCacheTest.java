/*
 * Checks that PageCache.getInstance gives the very same object to eight threads that call it at
 * once, and to a later call on the test thread.
 */
package app.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class PageCacheTest {
   @Test
   public void getInstanceGivesOneSharedInstanceToEveryThread() throws Exception {
      ExecutorService pool = Executors.newFixedThreadPool(8);
      List<Callable<PageCache>> calls = new ArrayList<>();
      for (int i = 0; i < 8; i++) {
         calls.add(PageCache::getInstance);
      }
      // invokeAll returns only when every call has finished, so each get below returns at once or
      // rethrows what that call threw.
      List<Future<PageCache>> results = pool.invokeAll(calls);
      // The tasks are already done, so this only lets the pool's threads end.
      pool.shutdown();
      PageCache first = results.get(0).get();
      assertNotNull(first);
      for (Future<PageCache> result : results) {
         assertSame(first, result.get());
      }
      assertSame(first, PageCache.getInstance());
   }
}
