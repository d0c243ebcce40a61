/*
 * A lazily created, process-wide singleton with two plain slots. Each setter replaces the previous
 * value, and each getter returns null until its slot has been set.
 */
package core;

import android.content.Context;

/**
 * Hands the facade's context and its latest listener to the implementation, which reads them when
 * it is called.
 */
public final class ListenerRegistry
{
   private static ListenerRegistry instance;

   private Context                 context;

   private Object                  listener;

   /**
    * Synchronized so that two first callers cannot create two registries; the setters and getters
    * are plain field accesses.
    */
   public static synchronized ListenerRegistry getInstance()
   {
      if (instance == null)
      {
         instance = new ListenerRegistry();
      }
      return instance;
   }

   public void setContext(Context context)
   {
      this.context = context;
   }

   public Context getContext()
   {
      return context;
   }

   public void setListener(Object listener)
   {
      this.listener = listener;
   }

   public Object getListener()
   {
      return listener;
   }
}
