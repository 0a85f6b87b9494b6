package app.ui;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import future.Task;

/**
 * Runs queued request strings through Platform one at a time; the pool has five threads, but the
 * running flag lets only one request be outstanding until its completion task fires.
 */
public abstract class SerialTaskQueue {
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);

	private static final Object lock = new Object();

	private static final List pending = Collections.synchronizedList(new LinkedList());

	private static boolean running = false;

	public static void submit(String function, final Platform appBridge) {
		pending.add(function);
		executor.submit(new Runnable() {
			public void run() {
				runNext(appBridge);
			}
		});
	}

	private static void runNext(Platform appBridge) {
		// only one request at a time: wait until the previous one has signalled completion
		synchronized(lock) {
			while (running) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			running = true;
		}
		// Removes the oldest entry, so requests leave in the order submit added them, whichever
		// pool thread gets here.
		String function = (String) pending.remove(0);
		appBridge.queueRequest(function, new Task() {
			public void call() {
				// Only one waiter is woken, since only one request may start next; the rest stay
				// blocked on the flag.
				synchronized (lock) {
					running = false;
					lock.notify();
				}
			}
		});
	}
}
