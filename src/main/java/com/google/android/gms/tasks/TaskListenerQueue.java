package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Listener queue for one task; each polled listener is removed, so it is called once per drain.
 */
final class TaskListenerQueue<TResult>
{
  private Queue<TaskListener<TResult>> queue;
  private boolean flushing;
  private final Object lock = new Object();

  public final void flush(Task<TResult> task)
  {
    synchronized (this.lock)
    {
      // If a drain is already running, return; that drain keeps polling and picks up listeners
      // added meanwhile.
      if ((this.queue == null) || (this.flushing))
        return;
      this.flushing = true;
    }
    // listeners are polled under the lock but called outside it
    while (true)
    {
      TaskListener<TResult> listener;
      synchronized (this.lock)
      {
        listener = this.queue.poll();
        if (listener == null)
        {
          // flushing is cleared while the lock is held, so a later call can start a new drain.
          this.flushing = false;
          break;
        }
      }
      listener.onComplete(task);
    }
  }

  public final void add(TaskListener<TResult> listener)
  {
    synchronized (this.lock)
    {
      if (this.queue == null)
        this.queue = new ArrayDeque<>();
      this.queue.add(listener);
      return;
    }
  }
}
