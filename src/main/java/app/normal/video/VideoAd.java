package app.normal.video;

import core.ContextHolder;
import core.ListenerRegistry;
import core.ProxyNames;
import core.Reflector;

import android.content.Context;

/**
 * Video ad facade. Each call builds the implementation lazily by reflection and swallows any
 * failure.
 */
public final class VideoAd extends ContextHolder
{

   private static VideoAd instance;

   private Object         proxy;
   
   private Class         proxyClass;

   public VideoAd(Context context)
   {
      super(context);
   }

   /**
    * Singleton. Only the first context is kept.
    */
   public static synchronized VideoAd getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new VideoAd(context);
      }
      return instance;
   }

   private void initProxy()
   {
      try
      {
         if (proxyClass == null)
         {
            proxyClass = Reflector.loadClass(ProxyNames.videoImplClass());
         }

         if (proxy == null)
         {
            proxy = Reflector.invokeStatic(proxyClass.getName(), ProxyNames.factoryMethod(), new Class[] { Context.class },
                  new Object[] { appContext });

            // Set only when the instance is first created, handing the implementation
            // VideoActivity as its activity class.
            Reflector.setField(proxy, ProxyNames.activityClassField(), VideoActivity.class);
         }
      }
      catch (Exception throwable)
      {
      }
   }

   /**
    * 展现广播
    */
   public void play()
   {
      try
      {
         initProxy();
         Reflector.invoke(proxyClass, ProxyNames.playMethod(), null,
                     proxy, null);
      }
      catch (Exception e)
      {
      }
   }

  
   /**
    * 设置视频源
    * 
    * @param mediaPath
    *            视频路径
    */
   public void setSource(String mediaPath)
   {
      try
      {
         initProxy();
         Reflector.invoke(proxyClass, ProxyNames.setSourceMethod(), new Class[] { String.class }, proxy,
               new Object[] { mediaPath });
      }
      catch (Exception e)
      {
      }
   }
   
   /**
    * 设置广播事件监听器
    * 
    * @param progressListener
    *            进度监听器
    */
   public void setProgressListener(ProgressListener progressListener)
   {
      try
      {
         // The listener goes only to the shared registry. The reflective call below passes no
         // arguments, so the listener never reaches the proxy directly.
         ListenerRegistry.getInstance().setContext(appContext);
         ListenerRegistry.getInstance().setListener(progressListener);
         initProxy();

         Reflector.invoke(this.proxyClass, ProxyNames.setProgressListenerMethod(), null, proxy,
               null);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 暂停播放
    */
   public void pause()
   {
      try
      {
         initProxy();
         Reflector.invoke(proxyClass, ProxyNames.pauseMethod(), null, proxy, null);
      }
      catch (Exception throwable)
      {
      }
   }
  
   /**
    * 释放播放资源
    */
   public void release()
   {
      try
      {
         // Initializes even here, so releasing before any other call creates the implementation
         // first.
         initProxy();
         Reflector.invoke(proxyClass, ProxyNames.releaseMethod(), null, proxy, null);
      }
      catch (Exception e)
      {
      }
   }
}
