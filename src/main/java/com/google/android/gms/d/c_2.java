package com.google.android.gms.d;

/**
 * Thrown by d_2.b() on a failed task, with the task's exception as its cause.
 */
public class c_2 extends RuntimeException
{
  public c_2(Throwable paramThrowable)
  {
    super(paramThrowable);
  }
}
