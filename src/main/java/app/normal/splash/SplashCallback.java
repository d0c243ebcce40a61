package app.normal.splash;

/**
 * 开屏状态的异步监听器
 */
public interface SplashCallback
{

   /**
    * 当开屏广告展示时回调此函数
    */
   public void onShow();

   /** 
    * 当开屏点击事件时，回调此函数
    */
   public void onClick();

   /**
    * 当开屏返回结果时回调此函数
    * 
    * @param isFulledSlot 结果标志
    */
   public void onResult(boolean isFulledSlot);
   
   /**
    * 当开屏广告消失时回调此函数
    */
   public void onDismiss();

}
