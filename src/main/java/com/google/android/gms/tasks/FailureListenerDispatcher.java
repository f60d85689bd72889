package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Hands failed tasks to the listener on the executor; listener is read under lock, which
 * FailureRunnable also takes.
 */
final class FailureListenerDispatcher<TResult> implements TaskListener<TResult>
{
  final Object lock = new Object();
  private final Executor executor;
  OnFailureListener listener;

  public FailureListenerDispatcher(Executor executor, OnFailureListener listener)
  {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task)
  {
    // only failed tasks are handed on
    if (!task.isSuccessful())
    {
      synchronized (this.lock)
      {
        // With no listener set, nothing is posted to the executor.
        if (this.listener == null)
          return;
      }
      this.executor.execute(new FailureRunnable(this, task));
    }
  }
}
