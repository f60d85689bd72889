package com.google.android.gms.d;

import java.util.concurrent.Executor;

/**
 * Hands successful tasks to listener c on the executor; c is read under lock b, which i also
 * takes.
 */
final class h<TResult>
  implements j<TResult>
{
  final Object b = new Object();
  private final Executor a;
  b_2<? super TResult> c;

  public h(Executor paramExecutor, b_2<? super TResult> paramListener)
  {
    this.a = paramExecutor;
    this.c = paramListener;
  }

  @Override
  public final void a(d_2<TResult> paramTask)
  {
    // only successful tasks are handed on
    if (paramTask.a())
    {
      synchronized (this.b)
      {
        // With no listener in c, nothing is posted to the executor.
        if (this.c == null)
          return;
      }
      this.a.execute(new i(this, paramTask));
    }
  }
}
