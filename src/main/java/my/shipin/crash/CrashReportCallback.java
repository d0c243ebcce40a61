/*
 * Handles the server's reply to a crash report. When content is non-null and its isSuccess field
 * is true, it shows a toast saying the error information was uploaded. Failures only go to the
 * default HttpCallback handling.
 */
package my.shipin.crash;

import android.widget.Toast;

import my.shipin.ShipinApp.ToastMgr;
import my.shipin.http.HttpCallback;
import my.shipin.util.JsonUtil;

class CrashReportCallback extends HttpCallback {
    final CrashHandler handler;

    CrashReportCallback(CrashHandler crashHandler) {
        this.handler = crashHandler;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (content != null && JsonUtil.getValue(content, "isSuccess", Boolean.class)) {
            ToastMgr.INSTANCE.display("已经错误信息上传至服务器", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String message, Throwable throwable, int statusCode) {
        super.onFailure(message, throwable, statusCode);
    }
}
