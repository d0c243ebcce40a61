package app.normal.ad;

/**
 * Callbacks for a splash ad being shown, clicked and closed.
 */
public interface SplashListener
{
	/**
	 * 广告展示
	 */
	public void onShow();

	/**
	 * 广告点击
	 */
	public void onClick();

	/**
	 * 广告关闭
	 */
	public void onClose();

}
