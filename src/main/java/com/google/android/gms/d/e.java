package com.google.android.gms.d;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class e
{
  /**
   * Builds an l that is already failed with the given exception, so any listener added later is
   * dispatched right away.
   */
  public static <TResult> d_2<TResult> a(Exception paramException)
  {
    l<TResult> localTask = new l<>();
    localTask.a(paramException);
    return localTask;
  }

  /**
   * Builds an l that has already succeeded with the given result.
   */
  public static <TResult> d_2<TResult> a(TResult paramResult)
  {
    l<TResult> localTask = new l<>();
    localTask.a(paramResult);
    return localTask;
  }

  /**
   * Runs the callable on the executor through an m; the l is returned at once, before that run
   * completes.
   */
  public static <TResult> d_2<TResult> a(Executor paramExecutor, Callable<TResult> paramCallable)
  {
    Preconditions.checkNotNull(paramExecutor, "Executor must not be null");
    Preconditions.checkNotNull(paramCallable, "Callback must not be null");
    l<TResult> localTask = new l<>();
    paramExecutor.execute(new m(localTask, paramCallable));
    return localTask;
  }
}
