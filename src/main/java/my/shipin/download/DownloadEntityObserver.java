/*
 * Adapts java.util.Observer notifications into typed callbacks: only DownloadEntity payloads reach
 * onEntityUpdated, and any other payload is ignored.
 */
package my.shipin.download;

import java.util.Observable;
import java.util.Observer;

public abstract class DownloadEntityObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		if(data!=null && data instanceof DownloadEntity){
			// 任务更新后的回调
			onEntityUpdated((DownloadEntity)data);
		}
	}
	
	public abstract void onEntityUpdated(DownloadEntity downloadEntity);

}
