package com.raldevex.android.async;

import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * AsyncTask enables proper and easy use of the UI thread. This class allows to
 * perform background operations and publish results on the UI thread without
 * having to manipulate threads and/or handlers.
 * 
 * @param <Params>  The type of the parameters sent to the task upon execution.
 * @param <Progress>  The type of the progress units published during the background computation.
 * @param <Result>  The type of the result of the background computation.
 * @see Status
 */
public abstract class BackgroundTask<Params, Progress, Result> {
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	private static final ThreadFactory THREAD_FACTORY = new TaskThreadFactory();

	/**
	 * Holds at most one waiting runnable. With one worker busy and this slot taken, another
	 * submission is rejected by the pool's default policy (RejectedExecutionException).
	 */
	private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(1);

	/**
	 * An {@link Executor} with a single worker thread.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);

	/**
	 * An {@link Executor} that executes tasks one at a time in serial order.
	 * This serialization is global to a particular process.
	 */
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	/**
	 * Created without a Looper argument, so finish and onProgressUpdate run on the Looper thread
	 * that first initializes this class.
	 */
	private static final ResultHandler HANDLER = new ResultHandler();

	private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;

	private volatile Status status = Status.PENDING;

	private final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * Set by TaskWorker when call() starts. It tells postResultIfNotCancelled whether a result was
	 * already posted.
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to
	 * {@link #execute(Object[])} by the caller of this task.
	 * 
	 * @param params
	 *            The parameters of the task.
	 *            
	 * @return A result, defined by the subclass of this task.
	 * 
	 * @see #onPreExecute()
	 * @see #onPostExecute
	 */
	protected abstract Result doInBackground(Params... params);

	private final WorkerCallable<Params, Result> worker = new TaskWorker(this);

	private final FutureTask<Result> future = new TaskFuture(this, worker);

	/** 
	 * This method is called before {@link #doInBackground}.
	 * 
	 * @see #onPostExecute
	 * @see #doInBackground
	 */
	protected void onPreExecute() {
	}

	/**
	 * Called with the result when the task was not cancelled.
	 * 
	 * @param result
	 *     the  result to update Ui
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * Returns <tt>true</tt> if this task was cancelled.
	 *
	 * @return <tt>true</tt> if this task was cancelled.
	 *
	 * @see #cancel(boolean)
	 */
	public final boolean isCancelled() {
		return cancelled.get();
	}

	/**
	 * Attempts to cancel execution of this task.  This attempt will fail if the
	 * task has already completed, already been cancelled, or could not be
	 * cancelled for some other reason. 
	 * <p/>
	 * After invoking this method, calling {@link #isCancelled} will return
	 * <tt>true</tt>.
	 *
	 * @param mayInterruptIfRunning
	 *            <tt>true</tt> if the thread executing this task should be interrupted;
	 *            otherwise,in-progress tasks are allowed to complete.
	 *            
	 * @return <tt>false</tt> if the task could not be cancelled,
	 *  typically because it has already completed normally; <tt>true</tt> otherwise.
	 *  
	 * @see #isCancelled
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set first, so it stays set even when future.cancel fails because the task
		// completed. finish then still calls onCancelled if the result has not been delivered yet.
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Called by {@link #onCancelled(Object)} when the task was cancelled.
	 */
	protected void onCancelled() {
	}
	
	/**
	 * Called instead of {@link #onPostExecute} when the task was cancelled.
	 * 
	 * @param result
	 * 			The result, if any, computed  by.
	 * 			
	 * @see #onCancelled()
	 */
	protected void onCancelled(Result result) {
		onCancelled();
	}

	/**
	 * Called with the values of a progress message.
	 * 
	 * @param values
	 * 			The progress values.
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	@SuppressWarnings("unchecked")
	void postResultIfNotCancelled(Result result) {
		// Posts only when the worker never started. A started worker posts from call(), so this
		// prevents a second delivery.
		if (!taskInvoked.get()) {
			postResult(result);
		}
		return;
	}

	/**
	 * Returns the result so the worker's call() can also hand it to the future.
	 */
	Result postResult(Result result) {
		// what 1: deliver the result
		Message message = HANDLER.obtainMessage(1, new TaskResultHolder<Result>(this, result));
		message.sendToTarget();

		return result;
	}

	final void finish(Result result) {
		// Checked at delivery on the handler thread, so a cancel after doInBackground returned
		// still leads to onCancelled.
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		// FINISHED is set on both paths, after the callback has run.
		status = Status.FINISHED;
	}

	/**
	 * Executes the task with the specified parameters on the default executor. 
	 * @param params The parameters of the task.
	 * @return This instance.
	 * 
	 * @see #executeOnExecutor(Executor, Object[])
	 */
	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(defaultExecutor, params);
	}

	/**
	 * Executes the task with the specified parameters.
	 * 
	 * @param exec
	 *            The executor to run the task on.
	 * @param params
	 *            The parameters of the task.
	 *            
	 * @return  This instance.
	 * 
	 * @throws IllegalStateException
	 *             If the task is already running or has already finished.
	 *             
	 * @see #execute(Object[])
	 */
	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		// Only a PENDING task may start, so each instance runs at most once.
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:" + " the task has already been executed "
						+ "(a task can be executed only once)");
			default:
				break;
			}
		}

		// Set before onPreExecute, so a nested execute from it throws.
		status = Status.RUNNING;

		// Runs on the calling thread before any work is queued.
		onPreExecute();

		// Written before submission. The Executor hand-off makes it visible to the worker thread.
		worker.params = params;
		exec.execute(future);

		return this;
	}

}
