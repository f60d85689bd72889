package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * A task: completes once, with a result or an exception, and tells the listeners added to it.
 */
public abstract class Task<TResult>
{
  /**
   * True once the task has completed with no exception.
   */
  public abstract boolean isSuccessful();

  /**
   * The result; throws RuntimeExecutionException wrapping the exception of a failed task.
   */
  public abstract TResult getResult();

  /**
   * The exception of a failed task, null otherwise.
   */
  public abstract Exception getException();

  /**
   * Adds a listener that the executor calls if the task fails.
   */
  public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

  /**
   * Adds a listener that the executor calls with the result if the task succeeds.
   */
  public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);
}
