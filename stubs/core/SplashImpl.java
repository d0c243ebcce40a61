// STAND-IN for the ad SDK's splash implementation (ad services are not rebuilt); see README.md.
package core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.normal.splash.SplashCallback;

/**
 * STAND-IN for the ad SDK's splash implementation. show() reports onShow, then after the duration
 * onDismiss, starts the intent its view was handed and closes the showing activity.
 */
public class SplashImpl
{
   private static SplashImpl instance;

   private int               durationSeconds = 3;

   public static synchronized SplashImpl getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new SplashImpl();
      }
      return instance;
   }

   public View createView(Context context)
   {
      return Bootstrap.placeholder(context, "广告", 0xFF8E44AD);
   }

   public void setDuration(int seconds)
   {
      durationSeconds = seconds;
   }

   public Object loadProxy(Context context)
   {
      return new SplashViewImpl(context);
   }

   public void show(final Context context, Object view)
   {
      final SplashViewImpl splashView = (SplashViewImpl) view;
      final SplashCallback callback = (SplashCallback) ListenerRegistry.getInstance().getListener();
      callback.onShow();
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
      {
         @Override
         public void run()
         {
            callback.onDismiss();
            if (splashView.intent != null)
            {
               context.startActivity(splashView.intent);
            }
            if (context instanceof Activity)
            {
               ((Activity) context).finish();
            }
         }
      }, durationSeconds * 1000L);
   }
}
