package unnamed;

/**
 * Runs the owner's tasks while it is running, waiting on its own monitor between runs, and
 * clears the owner's thread reference on exit.
 */
final class SchedulerThread extends Thread {
	private final TaskQueue owner;

	SchedulerThread(TaskQueue owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			// Calculate wait time before first task execution
			long timeToWait = (TaskQueue.getFirstDelay(owner) - (TaskQueue.isImmediate(owner) ? 0 : TaskQueue.getDelay(owner)));

			if (timeToWait > 0) {
				try { wait(timeToWait); } catch (Exception e) { }
			}

			while (TaskQueue.isRunning(owner) == true) {
				try {
					// Wait for the delay before the task unless running immediately
					if (TaskQueue.isRunning(owner) == true && TaskQueue.isImmediate(owner) == false) {
						wait(TaskQueue.getDelay(owner));
					}

					if (TaskQueue.isRunning(owner) == true) {
						// Run the task
						TaskQueue.getCurrentTask(owner).run();
					}

					// Wait for the delay after the task when running immediately
					if (TaskQueue.isRunning(owner) == true && TaskQueue.isImmediate(owner) == true) {
						wait(TaskQueue.getDelay(owner));
					}
				} catch (InterruptedException interrupt) { }
			}

			// Clear the owner's thread reference
			TaskQueue.setThread(owner, null);
		}
	}
}
