package com.google.android.gms.d;

import java.util.concurrent.Executor;

/**
 * A task: completes once, with a result or an exception, and tells the listeners added to it.
 */
public abstract class d_2<TResult>
{
  /**
   * True once the task has completed with no exception.
   */
  public abstract boolean a();

  /**
   * The result; throws c_2 wrapping the exception of a failed task.
   */
  public abstract TResult b();

  /**
   * The exception of a failed task, null otherwise.
   */
  public abstract Exception c();

  /**
   * Adds a listener that the executor calls if the task fails.
   */
  public abstract d_2<TResult> a(Executor paramExecutor, a_2 paramListener);

  /**
   * Adds a listener that the executor calls with the result if the task succeeds.
   */
  public abstract d_2<TResult> a(Executor paramExecutor, b_2<? super TResult> paramListener);
}
