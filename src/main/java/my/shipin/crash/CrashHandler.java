/*
 * Installs itself as the default uncaught exception handler for the whole process. On a crash it
 * collects the device model, OS and app versions, IMEI, network type, time and stack traces into
 * an ExceptionEntity, and posts it as the exceptionAction_add request. It then passes the crash to
 * the handler that was installed before it, or kills the process if there was none. init must be
 * called to install it, and the context given there is the one used to build reports.
 */
package my.shipin.crash;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import my.shipin.entity.ExceptionEntity;
import my.shipin.http.HttpRequest;
import my.shipin.util.AppInfoUtil;
import my.shipin.util.NetworkUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Singleton created on first use. getInstance is synchronized, so concurrent first calls share
     * one instance.
     */
    private static CrashHandler instance = null;
    private Context context;
    /**
     * The default handler in place before init, kept so that crashes still reach it after the
     * report is sent.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private ExceptionEntity buildEntity(Throwable throwable) {
        ExceptionEntity exceptionEntity = new ExceptionEntity();
        exceptionEntity.phonemodel = Build.MODEL;
        exceptionEntity.osversion = Build.VERSION.RELEASE;
        exceptionEntity.imei = AppInfoUtil.getImei(this.context);
        exceptionEntity.version = AppInfoUtil.getVersionName(this.context);
        // Network types other than the four listed leave networktype unset.
        switch (NetworkUtil.getNetworkType(this.context)) {
            case NetworkUtil.TYPE_NONE:
                exceptionEntity.networktype = "NONE";
                break;
            case NetworkUtil.TYPE_WIFI:
                exceptionEntity.networktype = "WIFI";
                break;
            case NetworkUtil.TYPE_CMWAP:
                exceptionEntity.networktype = "CMWAP";
                break;
            case NetworkUtil.TYPE_CMNET:
                exceptionEntity.networktype = "CMNET";
                break;
        }
        exceptionEntity.creattime = AppInfoUtil.getCurrentTime();
        // Traces are written to an in-memory StringWriter, so they end up as one string in
        // exceptionmsg.
        Writer stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        exceptionEntity.exceptionmsg = stringWriter.toString();
        printWriter.close();
        try {
            stringWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exceptionEntity;
    }

    private void sendEntity(ExceptionEntity exceptionEntity) {
        Map hashMap = new HashMap();
        hashMap.put("phonemodel", exceptionEntity.phonemodel);
        hashMap.put("osversion", exceptionEntity.osversion);
        hashMap.put("imei", exceptionEntity.imei);
        hashMap.put("version", exceptionEntity.version);
        hashMap.put("networktype", exceptionEntity.networktype);
        hashMap.put("creattime", exceptionEntity.creattime);
        hashMap.put("exceptionmsg", exceptionEntity.exceptionmsg);
        new HttpRequest("exceptionAction_add", hashMap, new CrashReportCallback(this)).execute();
    }

    public void init(Context context) {
        this.context = context;
        // The previous default is read before it is replaced. In the other order this handler
        // would save itself and forward every crash back to itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        sendEntity(buildEntity(th));
        th.printStackTrace();
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, th);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
