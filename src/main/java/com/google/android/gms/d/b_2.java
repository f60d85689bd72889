package com.google.android.gms.d;

/**
 * Hears a task's result.
 */
public interface b_2<TResult>
{
  void a(TResult paramResult);
}
