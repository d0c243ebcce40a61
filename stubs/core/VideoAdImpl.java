// STAND-IN for the ad SDK's video ad (ad services are not rebuilt); see README.md.
package core;

import android.content.Context;

import app.normal.video.ProgressListener;

/**
 * STAND-IN for the ad SDK's video ad: it keeps the source, the listener and the play state.
 */
public class VideoAdImpl
{
   private static VideoAdImpl instance;

   Class                      activityClass;

   public String              source;

   public boolean             playing;

   public boolean             released;

   public static synchronized VideoAdImpl getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new VideoAdImpl();
      }
      return instance;
   }

   public void setSource(String source)
   {
      this.source = source;
   }

   /** Reports the resource request for the source set before. */
   public void setProgressListener()
   {
      ProgressListener listener = (ProgressListener) ListenerRegistry.getInstance().getListener();
      if (source != null)
      {
         listener.onStart();
      }
      else
      {
         listener.onProgress(-1);
      }
   }

   public void play()
   {
      playing = true;
      released = false;
   }

   public void pause()
   {
      playing = false;
   }

   public void release()
   {
      playing = false;
      released = true;
   }
}
