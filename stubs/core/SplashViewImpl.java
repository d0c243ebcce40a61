// STAND-IN for the ad SDK's splash view (ad services are not rebuilt); see README.md.
package core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * STAND-IN for the ad SDK's splash view: a plain placeholder and the intent to start after it.
 */
public class SplashViewImpl
{
   private final View view;

   Intent             intent;

   SplashViewImpl(Context context)
   {
      view = Bootstrap.placeholder(context, "开屏广告", 0xFF2C3E50);
   }

   public void setSkipEnabled(boolean enabled)
   {
   }

   public void setLogoVisible(boolean visible)
   {
   }

   public void setCloseEnabled(boolean enabled)
   {
   }

   public void handleIntent(Intent intent)
   {
      this.intent = intent;
   }

   public View getView()
   {
      return view;
   }
}
