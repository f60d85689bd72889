package com.google.android.gms.tasks;

import java.util.concurrent.Callable;

/**
 * Runs the callable and completes the task with its result, or with the exception it throws.
 */
final class CallableRunnable<TResult>
  implements Runnable
{
  private final TaskImpl<TResult> task;
  private final Callable<TResult> callable;

  CallableRunnable(TaskImpl<TResult> task, Callable<TResult> callable)
  {
    this.task = task;
    this.callable = callable;
  }

  @Override
  public final void run()
  {
    try
    {
      this.task.setResult(this.callable.call());
    }
    catch (Exception exception)
    {
      this.task.setException(exception);
    }
  }
}
