package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks
{
  /**
   * Builds a TaskImpl that is already failed with the given exception, so any listener added later
   * is dispatched right away.
   */
  public static <TResult> Task<TResult> forException(Exception exception)
  {
    TaskImpl<TResult> task = new TaskImpl<>();
    task.setException(exception);
    return task;
  }

  /**
   * Builds a TaskImpl that has already succeeded with the given result.
   */
  public static <TResult> Task<TResult> forResult(TResult result)
  {
    TaskImpl<TResult> task = new TaskImpl<>();
    task.setResult(result);
    return task;
  }

  /**
   * Runs the callable on the executor through a CallableRunnable; the TaskImpl is returned at once,
   * before that run completes.
   */
  public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable)
  {
    Preconditions.checkNotNull(executor, "Executor must not be null");
    Preconditions.checkNotNull(callable, "Callback must not be null");
    TaskImpl<TResult> task = new TaskImpl<>();
    executor.execute(new CallableRunnable(task, callable));
    return task;
  }
}
