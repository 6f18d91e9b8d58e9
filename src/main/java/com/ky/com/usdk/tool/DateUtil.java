/*
 * Lazily created singleton that formats epoch milliseconds as date strings. Every method builds a
 * fresh SimpleDateFormat in the default locale and time zone, so calls share no formatter state.
 * getApiToken in DataSafeUtil uses the yyyy-MM-dd form.
 */
package com.ky.com.usdk.tool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间单例
 **/
public class DateUtil {

    private static DateUtil instance = null;

    public static DateUtil newInstance() {
        // Locking on the class means concurrent first calls create only one instance.
        synchronized (DateUtil.class) {
            if (instance == null) {
                instance = new DateUtil();
            }
            return instance;
        }
    }

    private DateUtil() {
    }

    /**
     * 获取时间
     *
     * @param time 时间格式
     */
    public String getCurrentDateFormat(String time) {
        long lcc_time = System.currentTimeMillis();
        // An invalid pattern throws IllegalArgumentException, and a null one throws
        // NullPointerException.
        SimpleDateFormat sdf = new SimpleDateFormat(time);
        return sdf.format(new Date(lcc_time));
    }

    /**
     * 获取时间默认格式(yyyy-MM-dd)
     */
    public String getCurrentDateFormatDefult() {
        long lcc_time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(lcc_time));
    }

    /**
     * 获取时间默认格式(yyyy-MM-dd)
     *
     *@param millis 毫秒
     */
    public String getCurrentDateFormatDefult(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(millis));
    }
    /**
     * 获取指定格式的时间
     *
     *@param millis 毫秒
     *@param format 指定时间格式
     */
    public String getCurrentDateFormatDefult(long millis,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(millis));
    }
}
