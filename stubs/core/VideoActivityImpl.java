// STAND-IN for the ad SDK's video ad screen (ad services are not rebuilt); see README.md.
package core;

import android.app.Activity;
import android.os.Bundle;

/**
 * STAND-IN for the ad SDK's video ad screen: shows a placeholder and closes on back.
 */
public class VideoActivityImpl
{
   private final Activity activity;

   public String          state = "new";

   public VideoActivityImpl(Activity activity)
   {
      this.activity = activity;
   }

   public void onCreate(Bundle savedInstanceState)
   {
      activity.setContentView(Bootstrap.placeholder(activity, "视频广告", 0xFF16A085));
      state = "created";
   }

   public void onResume()
   {
      state = "resumed";
   }

   public void onPause()
   {
      state = "paused";
   }

   public void onDestroy()
   {
      state = "destroyed";
   }

   public void onBackPressed()
   {
      activity.finish();
   }
}
