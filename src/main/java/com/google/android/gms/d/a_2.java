package com.google.android.gms.d;

/**
 * Hears a task's failure.
 */
public interface a_2
{
  void a(Exception paramException);
}
