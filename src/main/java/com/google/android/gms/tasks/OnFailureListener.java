package com.google.android.gms.tasks;

/**
 * Hears a task's failure.
 */
public interface OnFailureListener
{
  void onFailure(Exception exception);
}
