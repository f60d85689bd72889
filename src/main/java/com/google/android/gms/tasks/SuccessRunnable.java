package com.google.android.gms.tasks;

final class SuccessRunnable
  implements Runnable
{
  private SuccessListenerDispatcher dispatcher;
  private Task task;

  SuccessRunnable(SuccessListenerDispatcher dispatcher, Task task)
  {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run()
  {
    // listener is read again under the dispatcher's lock when the runnable runs; getResult() is
    // reached only for successful tasks.
    synchronized (this.dispatcher.lock)
    {
      if (this.dispatcher.listener != null)
        this.dispatcher.listener.onSuccess(this.task.getResult());
      return;
    }
  }
}
