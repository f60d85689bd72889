package com.google.android.gms.d;

/**
 * A listener queued on a task, handed the task once it completes.
 */
interface j<TResult>
{
  void a(d_2<TResult> paramTask);
}
