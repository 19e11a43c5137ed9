/*
 * Callable base holding the parameters that executeOnExecutor sets before submission.
 */
package com.raldevex.android.async;

import java.util.concurrent.Callable;

abstract class WorkerCallable<Params, Result> implements Callable<Result> {
	Params[] params;
}
