/*
 * Listens for network-change broadcasts and, when a connection exists, the app-wide wifiOnly flag
 * is set and the active network is not WiFi, calls pauseAll on the shared DownloadManager2
 * instance.
 */
package my.shipin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import my.shipin.ShipinApp;
import my.shipin.util.NetworkUtil;
import my.shipin.util.LogUtil;
import my.shipin.download.DownloadManager2;

public class NetChangeReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {

        LogUtil.logDebug("netchanged", "11111111");
        if (NetworkUtil.isNetworkConnected(context) && ShipinApp.wifiOnly)
        {
            // 非WiFi网络下暂停全部下载
            if (!NetworkUtil.isWifi(context))
            {
                DownloadManager2.getInstance().pauseAll();
            }

        }

    }

}
