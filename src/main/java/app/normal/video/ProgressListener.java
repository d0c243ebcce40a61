package app.normal.video;

/**
 * Receives playback start and progress as a percent value.
 */
public interface ProgressListener
{
   /**
    * 广播视频开始播放时,回调此函数
    */
   public void onStart();
   
   /**
    * 允许外部获取广播播放的进度百分比
    * 
    * @param percent
    *            播放进度百分比
    */
   public void onProgress(int percent);
   
}
