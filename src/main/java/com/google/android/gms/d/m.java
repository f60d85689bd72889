package com.google.android.gms.d;

import java.util.concurrent.Callable;

/**
 * Runs the callable and completes the task with its result, or with the exception it throws.
 */
final class m<TResult>
  implements Runnable
{
  private final l<TResult> a;
  private final Callable<TResult> b;

  m(l<TResult> paramTask, Callable<TResult> paramCallable)
  {
    this.a = paramTask;
    this.b = paramCallable;
  }

  @Override
  public final void run()
  {
    try
    {
      this.a.a(this.b.call());
    }
    catch (Exception localException)
    {
      this.a.a(localException);
    }
  }
}
