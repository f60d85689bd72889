package com.google.android.gms.tasks;

/**
 * Thrown by Task.getResult() on a failed task, with the task's exception as its cause.
 */
public class RuntimeExecutionException extends RuntimeException
{
  public RuntimeExecutionException(Throwable cause)
  {
    super(cause);
  }
}
