/*
 * Records crashes and reported errors as log files under the app's files directory and sends each
 * file to the server through TicketControllerLoader.uploadLog. initCrashHandler must be called
 * with the application before any crash, since it stores the application and installs this object
 * as the process-wide default handler while keeping the previous one. On an uncaught exception,
 * uncaughtException stops the socket client, lets handleException write the report and start its
 * upload, then waits three seconds and ends the app. handleNonFatalException is static and writes
 * the same report format for errors the app catches itself, tags the file name with a type and
 * leaves the app running.
 */
package com.ld.sport.ui.app;

import android.text.TextUtils;
import android.util.Log;

import com.ld.sport.http.TicketControllerLoader;
import com.ld.sport.http.bean.ImgUrlBean;
import com.ld.sport.http.core.ApiException;
import com.ld.sport.http.socket.Sport188WSClientServer;
import com.ld.sport.ui.utils.AppSPUtils;
import com.ld.sport.ui.utils.BaseTools;
import com.ld.sport.ui.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 应用程序Crash异常处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Application given to initCrashHandler; uncaughtException uses it to finish the open
     * activities, so it must be set before the first crash.
     */
    private MyApplication mAppContext;
    /**
     * Handler that was installed before this one, kept so a crash can be handed back to it.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public void initCrashHandler(MyApplication mAppContext) {
        this.mAppContext = mAppContext;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // From here on, each thread without its own handler reports uncaught exceptions to
        // uncaughtException.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    public static CrashHandler mAppCrashHandler;

    public static CrashHandler getInstance() {
        if (mAppCrashHandler == null) {
            mAppCrashHandler = new CrashHandler();
        }
        return mAppCrashHandler;

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The websocket client is destroyed first, so it is shut down even if writing the report
        // fails.
        Sport188WSClientServer.Companion.getSIntance().destroy();

        // Delegate to the earlier handler only when handleException reports the crash as not
        // handled and such a handler exists; otherwise this class ends the process itself.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the asynchronous upload started in handleException time to run
                // before the process ends; an interruption just cuts the wait short.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            mAppContext.finishAllActivity();
            // Ends the process here after the activities are finished, rather than returning to
            // the runtime.
            System.exit(0);
        }
    }

    /**
     * Writes one report file for the crash and starts its upload; returns true for a null
     * throwable, after a write failure and after success alike, which decides the branch taken in
     * uncaughtException.
     */
    private boolean handleException(Throwable ex) {
        String mFilePath = MyApplication.Companion.getContext().getFilesDir() + "Logs/" + File.separator + File.separator + "错误日志Log";
        // A null throwable has nothing to record but still counts as handled.
        if (ex == null) {
            Log.e("crash handler", "ex is null...");
            return true;
        }
        ex.printStackTrace();
        File fileDir = new File(mFilePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // Random number from 10000 to 99999 placed after the 14-digit timestamp, so two
            // reports in the same second get different names in most cases, e.g. android +
            // timestamp + 48213 + ".log".
            int cnt = (int) (Math.random() * 90000 + 10000);
            String time = format.format(new Date());
            String filePath = mFilePath + File.separator + "android" + time + cnt + ".log";

            // Opened in append mode, so if a name repeats, the new report is added after the old
            // one instead of replacing it.
            FileWriter crashbw = new FileWriter(filePath, true);
            crashbw.write(new Date() + "错误原因：" + "\n");
            crashbw.write("device:" + android.os.Build.MANUFACTURER + "  " + android.os.Build.MODEL + "\n");
            crashbw.write("versionName:" + BaseTools.getVersionName() + "\n");
            crashbw.write("android.os.Build.VERSION: :" + android.os.Build.VERSION.RELEASE + "\n");
            // The account line is written only when a user account is stored in preferences.
            if (!TextUtils.isEmpty(AppSPUtils.getInstance().getString("user_account"))) {
                crashbw.write("account:" + AppSPUtils.getInstance().getString("user_account") + "\n");
            }
            StackTraceElement[] arr = ex.getStackTrace();
            crashbw.write(ex.toString() + "\n");
            // getMessage can be null, in which case the text "null" is written.
            crashbw.write(ex.getMessage() + "\n");
            for (int i = 0; i < arr.length; i++) {
                crashbw.write("file:" + arr[i].getFileName() + " class:" + arr[i].getClassName() + " method:" + arr[i].getMethodName()
                        + " line:" + arr[i].getLineNumber() + "\n isNativeMethod:" + arr[i].isNativeMethod() + "\n");
            }
            // Only the frames of the direct cause are written, with no header line of their own;
            // deeper causes are not followed.
            if (ex.getCause() != null) {
                StackTraceElement[] arrCause = ex.getCause().getStackTrace();
                for (int i = 0; i < arrCause.length; i++) {
                    crashbw.write("file:" + arrCause[i].getFileName() + " class:" + arrCause[i].getClassName() + " method:" + arrCause[i].getMethodName() + " line:"
                            + arrCause[i].getLineNumber() + "\n isNativeMethod:" + arrCause[i].isNativeMethod() + "\n");
                }
            }
            crashbw.write("\n");
            // The file is closed before the upload starts, so uploadLog reads the complete report.
            crashbw.close();
            // The upload is fire-and-forget: results are ignored and errors are only printed;
            // nothing waits for it except the sleep in uncaughtException.
            TicketControllerLoader.getInstance().uploadLog(filePath).subscribe(new Observer<List<ImgUrlBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<ImgUrlBean> uploads) {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (IOException e) {
            // Writing failed, so no upload is started.
            Log.e("crash handler", "load file failed...", e);
            return true;
        } catch (Throwable e) {
        }

        return true;
    }

    /**
     * Same report as handleException for an error the app recovered from; type goes between
     * "android" and the timestamp in the file name, and write failures are ignored without
     * logging.
     */
    public static void handleNonFatalException(Throwable ex, String type) {
        if (ex == null) {
            LogUtil.e("ex is null...");
            return;
        }
        ex.printStackTrace();
        String mFilePath = MyApplication.Companion.getContext().getFilesDir() + "Logs/" + File.separator + File.separator + "错误日志Log";
        File fileDir = new File(mFilePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            int cnt = (int) (Math.random() * 90000 + 10000);
            String time = format.format(new Date());
            String filePath = mFilePath + File.separator + "android" + type + time + cnt + ".log";
            FileWriter crashbw = new FileWriter(filePath, true);
            crashbw.write(new Date() + "错误原因：" + "\n");
            if (ex instanceof ApiException) {
                // An ApiException with code 8 produces no report: the just-created file is closed
                // and deleted and nothing is uploaded.
                if (((ApiException) ex).getCode() == 8) {
                    crashbw.close();
                    new File(filePath).delete();
                    return;
                } else {
                    crashbw.write("错误code：" + ((ApiException) ex).getCode());
                }
            }
            crashbw.write("device:" + android.os.Build.MANUFACTURER + "  " + android.os.Build.MODEL + "\n");
            crashbw.write("versionName:" + BaseTools.getVersionName() + "\n");
            crashbw.write("android.os.Build.VERSION: :" + android.os.Build.VERSION.RELEASE + "\n");
            if (!TextUtils.isEmpty(AppSPUtils.getInstance().getString("user_account"))) {
                crashbw.write("account:" + AppSPUtils.getInstance().getString("user_account") + "\n");
            }
            StackTraceElement[] arr = ex.getStackTrace();
            crashbw.write(ex.toString() + "\n");
            crashbw.write(ex.getMessage() + "\n");
            for (int i = 0; i < arr.length; i++) {
                crashbw.write("file:" + arr[i].getFileName() + " class:" + arr[i].getClassName() + " method:" + arr[i].getMethodName()
                        + " line:" + arr[i].getLineNumber() + "\n isNativeMethod:" + arr[i].isNativeMethod() + "\n");
            }
            if (ex.getCause() != null) {
                StackTraceElement[] arrCause = ex.getCause().getStackTrace();
                for (int i = 0; i < arrCause.length; i++) {
                    crashbw.write("file:" + arrCause[i].getFileName() + " class:" + arrCause[i].getClassName() + " method:" + arrCause[i].getMethodName() + " line:"
                            + arrCause[i].getLineNumber() + "\n isNativeMethod:" + arrCause[i].isNativeMethod() + "\n");
                }
            }
            crashbw.write("\n");
            crashbw.close();
            TicketControllerLoader.getInstance().uploadLog(filePath).subscribe(new Observer<List<ImgUrlBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<ImgUrlBean> uploads) {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }
            });
        } catch (IOException e) {
        }

    }
}
