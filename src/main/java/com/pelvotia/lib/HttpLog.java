/*
 * Records failed HTTP requests. log skips the work when offline, or when there is no error object
 * and the status is 200 or 206. Otherwise it gathers the network type, error text and code, a
 * timestamp and the device language. From these it builds a multi-line detail message and a
 * compact underscore-joined one, passes the compact one to uploadToGameAnalysis and appends the
 * detail to a per-day file. That file is the static g_file, which init opens only after
 * setEnableFileLog(true); writeToFile skips while it is null.
 */
package com.pelvotia.lib;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class HttpLog {
    /**
     * Must be true before init is called, or no file is opened.
     */
    public static boolean    g_enableFileLog;
    /**
     * Shared by all calls; null until init succeeds and again after a successful close.
     */
    public static RandomAccessFile g_file = null;

    public static void close()
    {
        // g_file is cleared only when close succeeds; after an IOException it keeps the old
        // object.
        if(g_file!=null) {
            try {
                g_file.close();
                g_file = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected static String genDetailMsg(HttpRequest request,String time,String lan,String error,String errorCode,String netFlag)
    {
        // The body is decoded as UTF-8 for the log; a null body logs as an empty string.
        byte[]       body           = request.getHttpBody();
        String       url            = request.getURL();
        String       method         = request.getHttpMethod();
        String       strBody        = "";
        if( body != null ) {
            try {
                strBody = new String(body, 0, body.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        StringBuffer genMsg = new StringBuffer();
        genMsg.append(time + ":\n");
        genMsg.append("Url:" + url + "\n");
        genMsg.append("Method:" + method + "\n");
        genMsg.append("HttpBody:" + strBody + "\n");
        genMsg.append("Error:" + error + "\n");
        genMsg.append("ErrorCode:" + errorCode + "\n");
        genMsg.append("NetType:" + netFlag + "\n");
        genMsg.append("Lan:" + lan + "\n");
        return genMsg.toString();
    }

    /**
     * With an exception, the description is its class name and the code is -1; otherwise the
     * error's own description and code are used. With a null error the caller's status code passes
     * through, e.g. a 404 gives an empty description and "404".
     */
    protected static String[] genErrorMsg(HttpError httpError,int nErrorCode) {
        String errorDescription = "";
        if( httpError != null ){
            Exception exp = httpError.getException();
            if( exp != null ) {
                errorDescription = exp.getClass().getName();
                nErrorCode = -1;
            }
            else{
                errorDescription = httpError.getDescription();
                nErrorCode = httpError.getCode();
            }
        }
        return new String[]{errorDescription, String.valueOf(nErrorCode)};
    }

    /**
     * Returns a readable description and a one-letter flag: N without network, W on Wi-Fi, G for
     * any other connection.
     */
    protected static String[] genNetFlag() {
        String netDescription = "No network";
        String netFlag = "N";
        if( Connectivity.isNetworkConnected() ){
            if( Connectivity.isWifiConnected() ){
                netDescription = "Wifi";
                netFlag = "W";
            }
            else{
                netDescription = "4G or 3G";
                netFlag = "G";
            }
        }
        return new String[]{netDescription,netFlag};
    }

    /**
     * Joins the fields with underscores in the order time, host, port, net flag, error, code,
     * language.
     */
    protected static String genSmallMsg(HttpRequest request,String time,String lan,String error,String errorCode,String netFlag)
    {
        String       url            = request.getURL();
        HttpURL httpurl = new HttpURL();
        httpurl.parse(url);
        StringBuffer msg = new StringBuffer();
        msg.append(time + "_");
        msg.append(httpurl.getHost() + "_");
        msg.append(httpurl.getPort() + "_");
        msg.append(netFlag + "_");
        msg.append(error + "_");
        msg.append(errorCode + "_");
        msg.append(lan);
        return msg.toString();
    }

    public static void init(Activity activity) {
        if( ! g_enableFileLog )
            return;
        // Opened once; later calls do nothing while g_file is set.
        if( g_file == null ) {
            try {
                if( !isSdCardExist() ) {
                    return;
                }
                File path = activity.getExternalFilesDir(null);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                String fileName = format.format(cal.getTime());
                // One file per day, named yyyy-MM-dd with .txt, in the app's external files
                // directory; "rw" creates it if missing.
                String filePath = path.getAbsolutePath()+"/"+fileName+".txt";
                g_file = new RandomAccessFile(filePath, "rw");
                if( g_file != null )
                    return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void log(HttpRequest request,HttpResponse response,HttpError httpError)
    {
        if (!Connectivity.isNetworkConnected()) {
            return;
        }
        // Stays 0 when an error object exists, since genErrorMsg then takes the code from the
        // error.
        int nErrorCode = 0;
        // Without an error object the response must be non-null; a 200 or 206 counts as success
        // and is not logged.
        if( null == httpError ){
            nErrorCode = response.getStatusCode();
            if( HttpURLConnection.HTTP_OK == nErrorCode || HttpURLConnection.HTTP_PARTIAL == nErrorCode ){
                return;
            }
        }

        String[] msgs = genNetFlag();
        String netDescription = msgs[0];
        String netFlag = msgs[1];

        msgs = genErrorMsg(httpError,nErrorCode);
        String error = msgs[0];
        String errorCode = msgs[1];

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String time = format.format(cal.getTime());

        Locale locale = Locale.getDefault();
        String lan = locale.getLanguage();

        // The detail message gets the readable network description, and the compact one gets the
        // one-letter flag.
        String detailMsg = genDetailMsg(request, time, lan, error, errorCode, netDescription);
        String smallMsg = genSmallMsg(request,time,lan,error,errorCode,netFlag);
        uploadToGameAnalysis(smallMsg);
        writeToFile(detailMsg);
    }

    public static boolean setEnableFileLog(boolean enable)
    {
        g_enableFileLog = enable;
        // Returns the value just set.
        return g_enableFileLog;
    }

    protected static void uploadToBugReport(String msg) {
    }

    protected static void uploadToGameAnalysis(String msg) {
        HashMap<String, ISDK> gameAnalysis = SDKCenter.gameAnalysis();
        // Returns at once when no analysis SDK map is available.
        if( gameAnalysis == null ) {
            return;
        }
        HashMap<String, String> param = new HashMap<String,String>();
        param.put("android_http_log", msg);
        Iterator<String> iterator = gameAnalysis.keySet().iterator();
        while( iterator.hasNext() ) {
            String name = iterator.next();
        }
    }

    protected static void writeToFile(String msg){
        if( g_file == null ){
            return;
        }
        try {
            // Seeking to the end before each write appends, so a day's file keeps earlier entries
            // across runs.
            g_file.seek(g_file.length());
            byte[] bMsg = msg.getBytes("UTF-8");
            g_file.write(bMsg,0,bMsg.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
