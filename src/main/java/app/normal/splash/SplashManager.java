package app.normal.splash;

import core.ContextHolder;
import core.ListenerRegistry;
import core.ProxyNames;
import core.Reflector;

import android.content.Context;
import android.view.View;

/**
 * 开屏管理器
 */
public final class SplashManager extends ContextHolder
{

   private static SplashManager instance;

   private Object               proxy;

   private Class                proxyClass;

   private SplashManager(Context context)
   {
      super(context);
   }

   /**
    * Singleton. Only the context from the first call is kept, and later arguments are ignored.
    */
   public static synchronized SplashManager getInstance(Context context)
   {
      if (instance == null)
      {
         instance = new SplashManager(context);
      }
      return instance;
   }

   /**
    * Loads the class, then creates the instance through its static factory with the held context.
    * Each field is set only while null, so a failed step is retried on the next call.
    */
   private void initProxy()
   {
      try
      {
         if (proxyClass == null)
         {
            proxyClass = Reflector.loadClass(ProxyNames.splashImplClass());
         }
         if (proxy == null)
         {
            proxy = Reflector.invokeStatic(
                  proxyClass.getName(), ProxyNames.factoryMethod(),
                  new Class[] { Context.class }, new Object[] { appContext });
         }
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 创建开屏，SplashManager提供默认的开屏
    * 
    * @param callback
    *            异步状况监听器
    * @return 默认开屏
    */
   public View createView(Context context, SplashCallback callback)
   {
      View view = null;
      try
      {
         // The context and callback are registered before the proxy is created or called, so they
         // are in place before view creation starts.
         ListenerRegistry.getInstance().setContext(appContext);
         ListenerRegistry.getInstance().setListener(callback);
         initProxy();
         // View creation gets the caller's context, while the factory above got the held one.
         // Returns null on any failure.
         view = (View) Reflector.invoke(
               proxyClass, ProxyNames.splashCreateViewMethod(),
               new Class[] { Context.class }, proxy, new Object[] { context });
      }
      catch (Exception e)
      {
      }
      return view;
   }

   /**
    * 设置开屏延迟时间
    * 
    * @param duration
    *            开屏延迟时间
    */
   public void setDuration(int duration)
   {
      try
      {
         initProxy();
         Reflector.invoke(proxyClass, ProxyNames.setDurationMethod(),
               new Class[] { int.class }, proxy, new Object[] { duration });
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 展现开屏，仅在获得ProxySplashView后，才能调用此方法。
    * 
    * @param context
    *            上下文
    * @param view
    *            开屏代理视图
    * @param callback
    *            异步状况监听器
    */
   public void show(Context context, ProxySplashView view,
         SplashCallback callback)
   {
      try
      {
         // The callback is registered before the call. A null view throws at getProxy, and that
         // exception is swallowed, so nothing is shown.
         ListenerRegistry.getInstance().setContext(appContext);
         ListenerRegistry.getInstance().setListener(callback);
         initProxy();
         Reflector.invoke(
               proxyClass, ProxyNames.showMethod(),
               new Class[] { Context.class, Object.class }, proxy, new Object[] { context,
                     view.getProxy() });
      }
      catch (Exception e)
      {

      }
   }

   /**
    * 加载开屏内部操作
    */
   public ProxySplashView loadProxy(Context context)
   {
      ProxySplashView proxyView = null;
      try
      {
         initProxy();
         // The result is wrapped even if null. The wrapper then keeps null fields instead of
         // failing here, so a non-null return does not prove loading worked.
         Object object = Reflector.invoke(proxyClass, ProxyNames.loadProxyMethod(),
               new Class[] { Context.class }, proxy, new Object[] { context });
         proxyView = new ProxySplashView(appContext, object);
      }
      catch (Exception e)
      {
      }
      return proxyView;
   }

}
