package com.google.android.gms.d;

final class i
  implements Runnable
{
  private h b;
  private d_2 a;

  i(h paramDispatcher, d_2 paramTask)
  {
    this.b = paramDispatcher;
    this.a = paramTask;
  }

  @Override
  public final void run()
  {
    // c is read again under h's lock when the runnable runs; b() is reached only for successful
    // tasks.
    synchronized (this.b.b)
    {
      if (this.b.c != null)
        this.b.c.a(this.a.b());
      return;
    }
  }
}
