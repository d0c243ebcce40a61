// STAND-IN for the ad SDK's banner ad (ad services are not rebuilt); see README.md.
package core;

import android.content.Context;
import android.view.View;

import app.normal.ad.SplashListener;

/**
 * STAND-IN for the ad SDK's banner ad: a placeholder view whose click reaches the registered
 * listener.
 */
public class AdImpl
{
   private static AdImpl instance;

   public static synchronized AdImpl getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new AdImpl();
      }
      return instance;
   }

   public View createView(Context context)
   {
      View view = Bootstrap.placeholder(context, "广告", 0xFFE67E22);
      view.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            Object listener = ListenerRegistry.getInstance().getListener();
            if (listener instanceof SplashListener)
            {
               ((SplashListener) listener).onClick();
            }
         }
      });
      return view;
   }
}
