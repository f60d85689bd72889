package com.google.android.gms.d;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Listener queue for one task; each polled listener is removed, so it is called once per drain.
 */
final class k<TResult>
{
  private Queue<j<TResult>> b;
  private boolean c;
  private final Object a = new Object();

  public final void a(d_2<TResult> paramTask)
  {
    synchronized (this.a)
    {
      // If a drain is already running, return; that drain keeps polling and picks up listeners
      // added meanwhile.
      if ((this.b == null) || (this.c))
        return;
      this.c = true;
    }
    // listeners are polled under the lock but called outside it
    while (true)
    {
      j<TResult> localListener;
      synchronized (this.a)
      {
        localListener = this.b.poll();
        if (localListener == null)
        {
          // c is cleared while the lock is held, so a later call can start a new drain.
          this.c = false;
          break;
        }
      }
      localListener.a(paramTask);
    }
  }

  public final void a(j<TResult> paramListener)
  {
    synchronized (this.a)
    {
      if (this.b == null)
        this.b = new ArrayDeque<>();
      this.b.add(paramListener);
      return;
    }
  }
}
