package com.google.android.gms.d;

import java.util.concurrent.Executor;

/**
 * Hands failed tasks to listener c on the executor; c is read under lock b, which g also takes.
 */
final class f<TResult> implements j<TResult>
{
  final Object b = new Object();
  private final Executor a;
  a_2 c;

  public f(Executor paramExecutor, a_2 paramListener)
  {
    this.a = paramExecutor;
    this.c = paramListener;
  }

  @Override
  public final void a(d_2<TResult> paramTask)
  {
    // only failed tasks are handed on
    if (!paramTask.a())
    {
      synchronized (this.b)
      {
        // With no listener in c, nothing is posted to the executor.
        if (this.c == null)
          return;
      }
      this.a.execute(new g(this, paramTask));
    }
  }
}
