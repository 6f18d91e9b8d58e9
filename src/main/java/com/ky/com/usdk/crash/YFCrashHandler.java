/*
 * Replaces the thread default uncaught exception handler with this singleton as soon as the class
 * is first used, keeping the previous handler. On an uncaught exception it logs it, records the
 * exception class, gathers package version and Build fields, writes a text report to external
 * storage, fills the stack trace into CrashInfo and posts the report through CrashNetUtil. It then
 * sleeps three seconds and kills the process. init must supply a Context first, since device
 * collection and the device id read it.
 */
package com.ky.com.usdk.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.ky.com.usdk.model.DeviceModel;
import com.ky.com.usdk.net.NetCallBack;
import com.ky.com.usdk.net.NetResultCode;
import com.ky.com.usdk.tool.DateUtil;
import com.ky.com.usdk.tool.Logger;
import com.ky.com.usdk.tool.Md5Util;
import com.ky.com.usdk.tool.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class YFCrashHandler implements Thread.UncaughtExceptionHandler {

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler sysDefaultHandler;

    //CrashHandler实例
    private static YFCrashHandler yfCrashHandler = new YFCrashHandler();

    //用来存储设备信息和异常信息

    private Map<String, String> infos = new HashMap<>();

    /**
     * Set only by init; must be set before a crash is handled because collectDeviceInfo and the
     * device id lookup use it.
     */
    private Context crashContext;

    /**
     * One CrashInfo is reused, so values from an earlier crash stay until overwritten.
     */
    private CrashInfo crashInfo;



    /** 保证只有一个CrashHandler实例 */
    private YFCrashHandler() {
        // Runs once, from the static field initializer, so loading the class installs the handler
        // and saves whatever handler was the default before.
        crashInfo = new CrashInfo();
        // 获取系统默认的UncaughtException处理器
        sysDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void LogMsg(Throwable e){
        Log.e("Usdk crash app" , "error info" , e) ;
    }
    /** 获取CrashHandler实例 */
    public static YFCrashHandler getInstance() {
        return yfCrashHandler;
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        // Only a null throwable returns false, which is the case that lets uncaughtException hand
        // over to the saved system handler.
        if (ex == null) {
            return false;
        } else {
            LogMsg(ex);
            // The order matters: saveCrashInfo2File sets crash_info, which postCrashReport then
            // reads to build the MD5 key.
            crashInfo.setCrash_type(ex.getClass().getName());
            // 收集设备参数信息
            collectDeviceInfo(crashContext);
            // 保存日志文件
            saveCrashInfo2File(ex);

            postCrashReport();

            return true;
        }

    }

    private void postCrashReport() {

        //获取错误标题 想用作md5值
        String crashTitle = crashInfo.getCrash_info();
        // Splits on the frame lines, so the key is the trace's first line, the exception and its
        // message. If there are no frames, the whole trace is hashed.
        String crash_md5_key[] = crashTitle.split("\tat ");


        // Read from the channel configuration; a missing entry yields null, which removes the key
        // from the JSON sent.
        crashInfo.setChannel_id(Util.channelConfigMap.get("channel_id"));
        crashInfo.setDevice_id(DeviceModel.buildDevice().getDeviceId(getCrashContext()));
        // split always returns at least one element, so element 0 exists even for an empty trace.
        crashInfo.setCrash_md5(Md5Util.md5(crash_md5_key[0]));
        // Milliseconds divided by 1000, so 1234567 ms gives "1234".
        crashInfo.setCrash_time((System.currentTimeMillis() / 1000) + "");
        crashInfo.setDevice_name(android.os.Build.MODEL);
        crashInfo.setDevice_cpu(android.os.Build.CPU_ABI2);
        // Reads the static DeviceModel instance; heights of 1920 and widths of 1080 give
        // "1920*1080".
        crashInfo.setDevice_resolution(DeviceModel.deviceModel.heightPixels + "*" + DeviceModel.deviceModel.widthPixels);
        // Stores the literal text "level", not a measured battery value.
        crashInfo.setDevice_battery("level");
        crashInfo.setSystem_version("android" + android.os.Build.VERSION.RELEASE);

        // The returned object is not kept; CrashNetUtil.getParames serializes the fields again.
        crashInfo.toJson();

        CrashNetUtil crashNetUtil = new CrashNetUtil();
        // The request runs asynchronously, so only the three-second sleep in uncaughtException
        // gives it time before the process is killed.
        crashNetUtil.setModle(null).dowork(crashContext, new NetCallBack<NetResultCode, NetResultCode>() {
            @Override
            public void onFail(NetResultCode netResultCode) {
                Logger.msg(netResultCode.msg);

            }

            @Override
            public void onSuccess(NetResultCode netResultCode) {
                Logger.msg(netResultCode.msg);
            }
        });


    }


    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        try {

            PackageManager pm = ctx.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),PackageManager.GET_ACTIVITIES);

            if (pi != null) {

                // A missing version name is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;

                String versionCode = pi.versionCode + "";

                infos.put("versionName", versionName);
                infos.put("versionCode", versionCode);



            }


        } catch (NameNotFoundException e) {
            LogMsg(e);
        }


        // Reads every declared static field of Build by reflection; a field whose value is null
        // makes toString throw, which is caught and logged, so only that field is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {

            try {
                field.setAccessible(true);
                // infos is kept across calls, so repeated collection overwrites the same keys.
                infos.put(field.getName(), field.get(null).toString());
                Log.d("ContentValues", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogMsg(e);
            }

        }

    }

    public Context getCrashContext() {
        return crashContext;
    }

    public CrashInfo getCrashInfo() {
        return crashInfo;
    }


    public void init(Context context) {
        System.out.println("game_sdk:error上报系统初始化完成~");
        crashContext = context;
    }

    public String saveCrashInfo2File(Throwable ex) {

        String currentTime = DateUtil.newInstance().getCurrentDateFormat("yyyy-MM-dd_HH:mm:ss");


        String fileName = null;
        StringBuffer sb = new StringBuffer();
        sb.append("currentTime:" + currentTime + "\n");
        // HashMap iteration order is unspecified, so the device lines in the file come in no fixed
        // order.
        for (Map.Entry<String, String> entry : infos.entrySet()) {

            String key = entry.getKey();

            String value = entry.getValue();

            sb.append(key + "=" + value + "\n");

        }

        Writer writer = new StringWriter();

        PrintWriter pw = new PrintWriter(writer);

        ex.printStackTrace(pw);

        // After the main trace, each cause in the chain writes its own trace in turn until
        // getCause returns null.
        Throwable cause = ex.getCause();

        // 循环着把所有的异常信息写入writer中
        while (cause != null) {

            cause.printStackTrace(pw);

            cause = cause.getCause();

        }

        // 记得关闭

        pw.close();
        String result = writer.toString();
        // crash_info gets only the trace text; the file content also has the time and device lines
        // before it.
        crashInfo.setCrash_info(result);
        sb.append(result);

        try {

            // Colons from the timestamp are replaced with hyphens for the file name.
            fileName = "ingcle_" + currentTime.replace(":", "-") + ".txt";

            // The file is written only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {


                String path = Environment.getExternalStoragePublicDirectory("") + "/ingcle/";

                File dir = new File(path);

                if (!dir.exists()) {

                    dir.mkdirs();

                }

                FileOutputStream fos = new FileOutputStream(path + fileName);

                try {
                    fos.write(sb.toString().getBytes());
                } finally {
                    fos.close();
                }


            }

        } catch (Exception e) {

            LogMsg(e);
            // Any failure while writing makes the method return null.
            fileName = null;
        }

        return fileName;

    }

    //当UncaughtException发生时会转入该重写的方法来处理
    @Override
    public void uncaughtException(Thread thread,Throwable ex) {
        ex.printStackTrace();
        // The else branch runs both when the exception was handled and when no previous handler
        // was saved, so the process is killed in either case.
        if (!handleException(ex) && sysDefaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            sysDefaultHandler.uncaughtException(thread,ex);
        } else {
            try {
                // 等待上报后结束进程
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogMsg(e);
            }

            // Kills the process by its pid, then calls System.exit as well.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

    }

}
