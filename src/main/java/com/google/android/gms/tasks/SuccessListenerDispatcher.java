package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * Hands successful tasks to the listener on the executor; listener is read under lock, which
 * SuccessRunnable also takes.
 */
final class SuccessListenerDispatcher<TResult>
  implements TaskListener<TResult>
{
  final Object lock = new Object();
  private final Executor executor;
  OnSuccessListener<? super TResult> listener;

  public SuccessListenerDispatcher(Executor executor, OnSuccessListener<? super TResult> listener)
  {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task)
  {
    // only successful tasks are handed on
    if (task.isSuccessful())
    {
      synchronized (this.lock)
      {
        // With no listener set, nothing is posted to the executor.
        if (this.listener == null)
          return;
      }
      this.executor.execute(new SuccessRunnable(this, task));
    }
  }
}
