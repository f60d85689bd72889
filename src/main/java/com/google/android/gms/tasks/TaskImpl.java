package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Completes once, with either result or exception; completed marks completion, and all three are
 * guarded by lock.
 */
final class TaskImpl<TResult> extends Task<TResult>
{
  private boolean completed;
  private TResult result;
  private Exception exception;
  private final Object lock = new Object();
  private final TaskListenerQueue<TResult> listenerQueue = new TaskListenerQueue<>();

  private final void checkCompleted()
  {
    Preconditions.checkState(this.completed, "Task is not yet complete");
  }

  private final void checkNotCompleted()
  {
    Preconditions.checkState(!this.completed, "Task is already complete");
  }

  /**
   * Listeners added before completion stay queued until a completing call drains them.
   */
  private final void flushIfCompleted()
  {
    synchronized (this.lock)
    {
      if (!this.completed)
        return;
    }
    this.listenerQueue.flush(this);
  }

  @Override
  public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener)
  {
    this.listenerQueue.add(new FailureListenerDispatcher(executor, listener));
    flushIfCompleted();
    return this;
  }

  @Override
  public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener)
  {
    this.listenerQueue.add(new SuccessListenerDispatcher(executor, listener));
    flushIfCompleted();
    return this;
  }

  public final void setException(Exception exception)
  {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (this.lock)
    {
      // The completion check and the setting of completed share one lock hold, so only one
      // completing call can see completed false.
      checkNotCompleted();
      this.completed = true;
      this.exception = exception;
    }
    // The listener queue is drained after the lock is released.
    this.listenerQueue.flush(this);
  }

  public final void setResult(TResult result)
  {
    synchronized (this.lock)
    {
      checkNotCompleted();
      this.completed = true;
      this.result = result;
    }
    this.listenerQueue.flush(this);
  }

  @Override
  public final boolean isSuccessful()
  {
    synchronized (this.lock)
    {
      // True only when complete with no exception; a pending task also gives false.
      return (this.completed) && (this.exception == null);
    }
  }

  @Override
  public final TResult getResult()
  {
    synchronized (this.lock)
    {
      // checkCompleted() checks completion first; a failed task raises RuntimeExecutionException
      // wrapping exception instead of returning result.
      checkCompleted();
      if (this.exception != null)
        throw new RuntimeExecutionException(this.exception);
      return this.result;
    }
  }

  @Override
  public final Exception getException()
  {
    synchronized (this.lock)
    {
      // Null while pending and after success.
      return this.exception;
    }
  }
}
