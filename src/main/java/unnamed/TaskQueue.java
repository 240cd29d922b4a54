package unnamed;

/**
 * Runs a task repeatedly on a SchedulerThread while switched on: every delay ms, or, for the
 * three-argument form, first after firstDelay ms and then every delay ms.
 */
public class TaskQueue {
    private final Runnable task;
    private final int firstDelay;
    private final int delay;
    private final boolean immediate;
    private boolean running;
    private Thread thread;

    public TaskQueue(Runnable task, int delay) {
        this.task = task;
        this.firstDelay = delay;
        this.delay = delay;
        this.immediate = false;
    }

    public TaskQueue(Runnable task, int firstDelay, int delay) {
        this.task = task;
        this.firstDelay = firstDelay;
        this.delay = delay;
        this.immediate = true;
    }

    /**
     * Switching on starts the worker, or restarts the wait of a running one; switching off lets
     * the worker end after its current wait.
     */
    public void setRunning(boolean running) {
        Thread t;
        synchronized (this) {
            this.running = running;
            t = thread;
            if (t == null && running) {
                thread = new SchedulerThread(this);
                thread.start();
            }
        }
        if (t != null && running) {
            t.interrupt();
        } else if (t != null) {
            synchronized (t) {
                t.notify();
            }
        }
    }

    static Runnable getCurrentTask(TaskQueue q) {
        return q.task;
    }

    static long getDelay(TaskQueue q) {
        return q.delay;
    }

    static long getFirstDelay(TaskQueue q) {
        return q.firstDelay;
    }

    static boolean isRunning(TaskQueue q) {
        return q.running;
    }

    static boolean isImmediate(TaskQueue q) {
        return q.immediate;
    }

    static void setThread(TaskQueue q, Thread thread) {
        synchronized (q) {
            q.thread = thread;
        }
        // Switched on again while the worker was ending.
        if (thread == null && q.running) {
            q.setRunning(true);
        }
    }
}
