package com.google.android.gms.tasks;

/**
 * A listener queued on a task, handed the task once it completes.
 */
interface TaskListener<TResult>
{
  void onComplete(Task<TResult> task);
}
