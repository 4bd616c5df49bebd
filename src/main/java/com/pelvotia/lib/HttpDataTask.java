/*
 * Runs an HTTP request, gathers the response body in memory and hands it either to native code or
 * to a Java Callback. perform sends the request, writes the body for POST and streams the reply
 * through readData into a shared buffer. On a host-lookup failure it swaps the URL host for a
 * candidate and runs again. When the chain ends, performEnd disconnects and passes the task to the
 * handler, and didTaskFinish later turns the buffer into bytes, logs and delivers. readData,
 * didTaskFinish and didCancel lock on the task, so a cancel cannot interleave with delivery.
 */
package com.pelvotia.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;

public class HttpDataTask extends HttpTask {
    private static final long serialVersionUID = 1L;

    /**
     * Created by the first readData call; it stays null when no bytes arrive, and then the
     * completion receives null data.
     */
    protected ByteArrayOutputStream m_data;
    protected Callback              m_callback;

    protected boolean               m_isTaskSuccess = false;
    protected int                   m_nResultCode   = -1;

    public static HttpDataTask createForJni()
    {
        HttpDataTask task = new HttpDataTask();
        task.setIsForJni(true);
        return task;
    }

    protected static native void didNativeComlection(int taskId, byte[] data, HttpResponse resp, HttpError error);

    public interface Callback {
        void didComlection(HttpDataTask task, byte[] data, HttpResponse resp, HttpError error);
    }

    public HttpDataTask() {
        super();
    }

    /**
     * Clears both delivery routes under the same lock as didTaskFinish, so a finish after a cancel
     * delivers nothing.
     */
    public void didCancel() {
        synchronized (this) {
            m_callback = null;
            m_isForJni = false;
        }
    }

    public void didProgress(long writedBytes,long totalBytes) {
    }

    public void didTaskFinish() {
        synchronized (this) {
            byte[] data = null;
            try {
                if (m_data != null) {
                    data = m_data.toByteArray();
                    m_data.close();
                }
            } catch (IOException e) {
            }
            // Logging runs before delivery on every finish, canceled tasks included.
            HttpLog.log(m_request, m_response, m_error);
            // The native route is used when flagged; the Java callback is used only otherwise.
            if (m_isForJni) {
                didNativeComlection(m_taskId, data, m_response, m_error);
            } else {
                if (m_callback != null) {
                    m_callback.didComlection(this, data, m_response, m_error);
                }
            }
        }
    }

    public void perform() {
        m_usingCandidate=false;
        JavaHttp javaHttp = getJavaHttp();
        do {
            if (javaHttp.startRequest()) {
                // A body is sent only for POST; with other methods it is ignored.
                if (m_request.getHttpBody() != null && m_request.getHttpMethod().equals("POST")) {
                    javaHttp.writeData(m_request.getHttpBody());
                }
                if (javaHttp.queryResponse()) {
                    byte[] data = new byte[8192];
                    for (; ; ) {
                        int size = javaHttp.readData(data);
                        if (size <= 0) {
                            break;
                        }
                        readData(data, size);
                    }
                }
                else{
                    //query response error.
                    if(m_error.getException() instanceof UnknownHostException){
                        String strIp = m_request.currentCandidate();
                        if(strIp!=null && !strIp.isEmpty())
                            m_usingCandidate=true;
                    }
                }
            }
        } while (false);
        // Only the last run in a retry chain reaches performEnd, so disconnect and the finish
        // message happen once.
        if(!m_usingCandidate)
            performEnd();
        else
            performCandidate();
    }

    protected void performCandidate() {
        String strIp = m_request.currentCandidate();
        String strUrl = m_request.getURL();
        String urlTag = "http://";
        if( strUrl.indexOf("https://")==0 ){
            urlTag = "https://";
        }
        int nHostEnd = strUrl.indexOf("/", urlTag.length());
        String strNewUrl = urlTag + strIp;
        if( -1!=nHostEnd){
            strNewUrl += strUrl.substring(nHostEnd);
        }
        m_request.setCurrentURL(strNewUrl);
        m_error = null;
        // Advances before the recursive perform, so the next failure looks at the next candidate.
        m_request.nextCandidate();
        perform();
    }

    protected void performEnd() {
        JavaHttp javaHttp = getJavaHttp();
        javaHttp.disconnect();
        getHandler().sendFinishMsg(this);
    }

    public void readData(byte[] data, int size) {
        synchronized (this) {
            if (m_data == null) {
                m_data = new ByteArrayOutputStream();
            }
            m_data.write(data, 0, size);
        }
    }

    public void setCallback(Callback callback) {
        m_callback = callback;
    }
}
