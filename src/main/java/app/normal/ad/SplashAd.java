package app.normal.ad;

import core.ContextHolder;
import core.ListenerRegistry;
import core.ProxyNames;
import core.Reflector;

import android.content.Context;
import android.view.View;

/**
 * Builds its implementation lazily by reflection. Every failure is swallowed, so calls do nothing
 * or return null.
 */
public final class SplashAd extends ContextHolder
{
   private static SplashAd instance;

   // 具体实现代理对象
   private Object    proxy;

   private Class     proxyClass;

   public SplashAd(Context context)
   {
      super(context);
   }

   /**
    * Only the first context is kept. Later calls return the same instance whatever they pass.
    */
   public static synchronized SplashAd getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new SplashAd(context);
      }
      return instance;
   }

   /**
    * The class loads first because the factory is looked up by its name. Each field is set only
    * while null, so a failed step is retried on the next call.
    */
   private void initProxy()
   {
      try
      {
         if (proxyClass == null)
         {
            proxyClass = Reflector.loadClass(ProxyNames.adImplClass());
         }
         if (proxy == null)
         {
            proxy = Reflector.invokeStatic(
                  proxyClass.getName(),
                  ProxyNames.factoryMethod(),
                  new Class[] { Context.class },
                  new Object[] { appContext });
         }
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 设置广播事件监听器
    * 
    * @param splashListener
    *            广告监听器
    */
   public void setListener(SplashListener splashListener)
   {
      try
      {
         ListenerRegistry.getInstance().setContext(appContext);
         ListenerRegistry.getInstance().setListener(splashListener);
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 创建广播View视图
    * 
    * @param context {@link Context}
    * @return 广播视图View
    */
   public View createView(Context context)
   {
      // Stays null if loading or the call throws.
      View view = null;
      try
      {
         initProxy();
         view = (View) Reflector.invoke(
               proxyClass, ProxyNames.adCreateViewMethod(),
                new Class[] { Context.class }, proxy, new Object[] { context });
      }
      catch (Exception e)
      {
      }
      return view;
   }

}
