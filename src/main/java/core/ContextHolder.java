/*
 * Keeps the application context of whatever context it is given, in appContext, for subclasses to
 * use.
 */
package core;

import android.content.Context;

/**
 * Base of the ad facades: keeps the application context of the first context it is given.
 */
public class ContextHolder
{
   protected Context appContext;

   public ContextHolder(Context context)
   {
      // Holding the application context keeps no activity alive; a null context throws
      // NullPointerException here.
      this.appContext = context.getApplicationContext();
   }
}
