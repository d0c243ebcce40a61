// STAND-IN for the ad SDK's entry point (ad services are not rebuilt); see README.md.
package core;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import app.bridge.MessageListener;

/**
 * STAND-IN for the ad SDK's entry point (ad services are not rebuilt here). It keeps the init
 * state and answers online-config keys from the system property "adsdk." + key; an unset key
 * answers as a failure.
 */
public class Bootstrap
{
   private static Bootstrap instance;

   private boolean          initialized;

   private Bootstrap()
   {
   }

   public static synchronized Bootstrap getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new Bootstrap();
      }
      return instance;
   }

   public void init(String appId, String appSecret, boolean testMode, boolean logEnabled)
   {
      initialized = true;
   }

   public void init(int mode)
   {
      initialized = true;
   }

   public boolean isInitialized()
   {
      return initialized;
   }

   public boolean isReady()
   {
      return initialized;
   }

   /** Answers on the main thread, as the online call would. */
   public void getOnlineConfig(final String key, final MessageListener listener)
   {
      final String value = System.getProperty("adsdk." + key);
      new Handler(Looper.getMainLooper()).post(new Runnable()
      {
         @Override
         public void run()
         {
            if (value == null)
            {
               listener.send("failed: no online config for " + key);
            }
            else
            {
               listener.send(key, value);
            }
         }
      });
   }

   /** The plain view every stand-in ad shows. */
   static TextView placeholder(Context context, String text, int color)
   {
      TextView view = new TextView(context);
      view.setText(text);
      view.setTextColor(Color.WHITE);
      view.setBackgroundColor(color);
      view.setGravity(Gravity.CENTER);
      view.setMinHeight(120);
      return view;
   }
}
