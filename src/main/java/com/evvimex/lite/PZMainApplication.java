/*
 * Hands the application context to the AppContext singleton at startup, so code without a Context
 * of its own can reach one.
 */
package com.evvimex.lite;

import android.app.Application;

import com.evvimex.lite.core.AppContext;

public class PZMainApplication extends Application
{
  @Override
  public void onCreate()
  {
    super.onCreate();
    AppContext.getInstance().setContext(getApplicationContext());
  }

  @Override
  public void onTerminate()
  {
    super.onTerminate();
  }
}
