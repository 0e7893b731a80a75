// Stand-in for a kotlinx.coroutines class that the coroutines library removed in 1.6: Ktor 1.6.7's
// client engines still create it for their blocking calls, and Compose needs coroutines 1.9 or newer.
// It holds only the three members that Ktor calls.
package kotlinx.coroutines.scheduling;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public class ExperimentalCoroutineDispatcher implements Closeable {
  private final ExecutorService pool;
  private final ExecutorCoroutineDispatcher dispatcher;

  public ExperimentalCoroutineDispatcher(int corePoolSize, int maxPoolSize, String schedulerName) {
    AtomicInteger n = new AtomicInteger();
    // Both pool sizes are ignored here: the cached pool grows without bound, whereas the library
    // caps threads at maxPoolSize.
    pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, schedulerName + "-" + n.incrementAndGet());
      t.setDaemon(true);
      return t;
    });
    dispatcher = ExecutorsKt.from(pool);
  }

  public CoroutineDispatcher blocking(int parallelism) {
    return dispatcher.limitedParallelism(parallelism, null);
  }

  @Override public void close() { pool.shutdown(); }
}
