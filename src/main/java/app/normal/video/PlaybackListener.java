package app.normal.video;

/**
 * 广播状况的异步监听器
 */
public interface PlaybackListener
{

   /**
    * 视频开始播放
    */
   public void onStart();

   /**
    * 当广播出现异常错误时，回调此函数
    * 
    * @param text
    *            异常提示字符串
    */
   public void onError(String text);

   /**
    * 广播暂停播放
    */
   public void onPause();

   /**
    * 广播恢复播放
    */
   public void onResume();

   /**
    * 视频广告播放完成
    */
   public void onComplete();

   /**
    * 视频广告关闭
    */
   public void onClose();

}
