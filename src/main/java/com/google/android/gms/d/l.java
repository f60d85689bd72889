package com.google.android.gms.d;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Completes once, with either result d or exception e; c marks completion, and all three are
 * guarded by lock a.
 */
final class l<TResult> extends d_2<TResult>
{
  private boolean c;
  private TResult d;
  private Exception e;
  private final Object a = new Object();
  private final k<TResult> b = new k<>();

  private final void d()
  {
    Preconditions.checkState(this.c, "Task is not yet complete");
  }

  private final void e()
  {
    Preconditions.checkState(!this.c, "Task is already complete");
  }

  /**
   * Listeners added before completion stay queued until a completing call drains them.
   */
  private final void f()
  {
    synchronized (this.a)
    {
      if (!this.c)
        return;
    }
    this.b.a(this);
  }

  @Override
  public final d_2<TResult> a(Executor paramExecutor, a_2 paramListener)
  {
    this.b.a(new f(paramExecutor, paramListener));
    f();
    return this;
  }

  @Override
  public final d_2<TResult> a(Executor paramExecutor, b_2<? super TResult> paramListener)
  {
    this.b.a(new h(paramExecutor, paramListener));
    f();
    return this;
  }

  public final void a(Exception paramException)
  {
    Preconditions.checkNotNull(paramException, "Exception must not be null");
    synchronized (this.a)
    {
      // The completion check and the setting of c share one lock hold, so only one completing call
      // can see c false.
      e();
      this.c = true;
      this.e = paramException;
    }
    // The listener queue is drained after lock a is released.
    this.b.a(this);
  }

  public final void a(TResult paramResult)
  {
    synchronized (this.a)
    {
      e();
      this.c = true;
      this.d = paramResult;
    }
    this.b.a(this);
  }

  @Override
  public final boolean a()
  {
    synchronized (this.a)
    {
      // True only when complete with no exception; a pending task also gives false.
      return (this.c) && (this.e == null);
    }
  }

  @Override
  public final TResult b()
  {
    synchronized (this.a)
    {
      // d() checks completion first; a failed task raises c_2 wrapping e instead of returning d.
      d();
      if (this.e != null)
        throw new c_2(this.e);
      return this.d;
    }
  }

  @Override
  public final Exception c()
  {
    synchronized (this.a)
    {
      // Null while pending and after success.
      return this.e;
    }
  }
}
