package com.google.android.gms.tasks;

final class FailureRunnable
  implements Runnable
{
  private FailureListenerDispatcher dispatcher;
  private Task task;

  FailureRunnable(FailureListenerDispatcher dispatcher, Task task)
  {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run()
  {
    // listener is read again under the dispatcher's lock when the runnable runs, not when it was
    // posted.
    synchronized (this.dispatcher.lock)
    {
      if (this.dispatcher.listener != null)
        this.dispatcher.listener.onFailure(this.task.getException());
      return;
    }
  }
}
