package com.google.android.gms.d;

final class g
  implements Runnable
{
  private f b;
  private d_2 a;

  g(f paramDispatcher, d_2 paramTask)
  {
    this.b = paramDispatcher;
    this.a = paramTask;
  }

  @Override
  public final void run()
  {
    // c is read again under f's lock when the runnable runs, not when it was posted.
    synchronized (this.b.b)
    {
      if (this.b.c != null)
        this.b.c.a(this.a.c());
      return;
    }
  }
}
