package app.normal.video;

import core.Bootstrap;
import core.ProxyNames;
import core.Reflector;

import android.app.Activity;
import android.os.Bundle;

/**
 * 主视频回放页面
 */
public class VideoActivity extends Activity
{
   /**
    * 具体实现代理对象
    */
   private Object proxy;

   private Class  proxyClass;

   /**
    * Back press is only forwarded. Super is never called, so the implementation decides what
    * happens.
    */
   @Override
   public void onBackPressed()
   {
      try
      {
         Reflector.invoke(proxyClass, "onBackPressed", null, proxy, null);
      }
      catch (Throwable throwable)
      {
      }
   }

   /**
    * Bootstrap runs whenever it is uninitialized or not ready, and always before the
    * implementation is created.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      try
      {
    	  // 未就绪时先行初始化
    	  if(!Bootstrap.getInstance(this).isInitialized() || !Bootstrap.getInstance(this).isReady()){
 			Bootstrap.getInstance(this).init(4);
 		}
         // The implementation receives this activity, and lifecycle calls reach it by method name.
         this.proxy = Reflector.newInstance(ProxyNames.videoActivityImplClass(), new Class[] { Activity.class }, new Object[] { this });
         this.proxyClass = proxy.getClass();
         Reflector.invoke(proxyClass, "onCreate", new Class[] { Bundle.class }, proxy, new Object[] { savedInstanceState });
      }
      catch (Throwable throwable)
      {
      }
   }

   @Override
   protected void onDestroy()
   {
      try
      {
         // The implementation is told first, then super runs. A failure is caught, so it never
         // skips the super call.
         Reflector.invoke(proxyClass, "onDestroy", null, proxy, null);
      }
      catch (Throwable throwable)
      {
      }
      super.onDestroy();
   }

   @Override
   protected void onPause()
   {
      try
      {
         Reflector.invoke(proxyClass, "onPause", null, proxy, null);
      }
      catch (Throwable throwable)
      {
      }
      super.onPause();
   }

   @Override
   protected void onResume()
   {
      try
      {
         Reflector.invoke(proxyClass, "onResume", null, proxy, null);
      }
      catch (Throwable throwable)
      {
      }
      super.onResume();
   }
}
