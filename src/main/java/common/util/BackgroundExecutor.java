package common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on a shared pool of background threads. The pool grows as needed, so a task that
 * blocks (a socket reader) does not hold up the others.
 */
public class BackgroundExecutor {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "background");
			thread.setDaemon(true);
			return thread;
		}
	});

	public static void execute(Runnable task) {
		EXECUTOR.execute(task);
	}
}
