package app.normal.splash;

import core.ContextHolder;
import core.ProxyNames;
import core.Reflector;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 开屏代理视图，通过反射转调内部的开屏实现对象。<br>
 * 由<code>SplashManager.loadProxy(android.content.Context)</code>创建。<br>
 * @see SplashManager
 */
public class ProxySplashView extends ContextHolder
{
   private Object proxy;

   private Class  proxyClass;

   /**
    * A null proxy throws, but the exception is caught here. The object is still built, with both
    * fields left null, so later calls have no target.
    */
   protected ProxySplashView(Context context, Object proxy)
   {
      super(context);
      try
      {
         if (proxy == null)
         {
            throw new IllegalArgumentException("ProxySplashView can not be null.");
         }
         this.proxy = proxy;
         // Taken from the object itself, so methods resolve against its runtime type.
         this.proxyClass = proxy.getClass();
      }
      catch (Exception e)
      {
      }
   }

   /** 
    * @see SplashManager#loadProxy(Context)
    */
   public Object getProxy()
   {
      // SplashManager.show passes this raw object, not the wrapper, to the implementation.
      return this.proxy;
   }

   /**
    * 使开屏能响应跳转请求
    * 
    * @param intent
    *            跳转使用的Intent
    */
   public void handleIntent(Intent intent)
   {
      try
      {
         // Any exception is swallowed, and the caller gets no signal that the request failed. The
         // same holds for every setter below.
         Reflector.invoke(proxyClass, ProxyNames.handleIntentMethod(), 
               new Class[] { Intent.class }, proxy, new Object[] { intent });
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 是否允许跳过开屏
    * 
    * @param isEnabled
    *            true，允许跳过；否则，不允许跳过
    */
   public void setSkipEnabled(boolean isEnabled)
   {
      try
      {
         Reflector.invoke(proxyClass, ProxyNames.setSkipEnabledMethod(), 
               new Class[] { boolean.class }, proxy, new Object[] { isEnabled });
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 获取开屏视图
    * 
    * @return 开屏视图
    */
   public View getView()
   {
      View view = null;
      try
      {
         // Null is returned when the call throws or the result is not produced.
         view = (View) Reflector.invoke(proxyClass, ProxyNames.getViewMethod(), 
             null, proxy, null);
      }
      catch (Exception e)
      {
      }
      return view;
   }

   /**
    * 开屏Logo图标是否可见
    * 
    * @param visible
    *            true：logo可见；否则不可见
    */
   public void setLogoVisible(boolean visible)
   {
      try
      {
         Reflector.invoke(proxyClass, ProxyNames.setLogoVisibleMethod(), 
             new Class[] { boolean.class }, 
                        proxy, new Object[] { visible });
      }
      catch (Exception e)
      {
      }
   }

   /**
    * 是否可以关闭
    * 
    * @param isEnabled
    *            true：可以关闭；否则不可以关闭
    */
   public void setCloseEnabled(boolean isEnabled)
   {
      try
      {
         Reflector.invoke(proxyClass, ProxyNames.setCloseEnabledMethod(), 
             new Class[] { boolean.class }, 
                        proxy, new Object[] { isEnabled });
      }
      catch (Exception e)
      {

      }
   }

}
