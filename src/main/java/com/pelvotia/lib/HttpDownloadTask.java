/*
 * Downloads a URL to a file with resume support, keeping partial data at the save path plus
 * ".download". Each chunk is written at offset m_writedBytes and followed by a 20-byte tail
 * (marker, total, written count), so the partial file always ends with the state needed to resume.
 * perform derives the paths, drops a file at the final path and any partial file whose tail fails
 * isMidFile (which also reloads the counters), requests "bytes=<written>-", checks the reply in
 * adjustFilesizeFromResponse and streams into readData. endDownload strips the tail and renames.
 * Progress and completion go to native code or the Delegate, and a failed response can switch to a
 * candidate host and run perform again.
 */
package com.pelvotia.lib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

public class HttpDownloadTask extends HttpTask {
    private static final long serialVersionUID = 1L;

    public interface Delegate {
        void didProgress(HttpDownloadTask task,long writedBytes,long totalBytes);
        void didComlection(HttpDownloadTask task,HttpResponse resp,HttpError error);
    }

    /**
     * Marker at the start of every tail; hasVerifyCode compares a tail against it.
     */
    protected static byte[] VerifyCode ={'b','o','y','i'};
    /**
     * Tail size: 4 marker bytes, then two 8-byte longs for the total and written counts, 20 bytes
     * in all.
     */
    protected static int FileTailLength = 4 + 8 + 8;
    protected Delegate m_delegate;
    protected String   m_filePath;
    protected String   m_fileName;
    protected String   m_midFileName;
    protected String   m_midFilePath;
    protected long     m_totalBytes;
    protected long     m_writedBytes;
    /**
     * Last whole percent reported; caculProcess sends progress only when this changes.
     */
    protected int      m_curProcess;
    protected boolean  m_isPathInit;
    /**
     * Opened lazily by readData and closed at the end of every perform.
     */
    protected RandomAccessFile m_midFile;

    public static HttpDownloadTask createForJni(String savePath)
    {
        HttpDownloadTask task = new HttpDownloadTask();
        task.setSavePath(savePath);
        task.setIsForJni(true);
        return task;
    }

    protected static native void didNativeComlection(int taskId,HttpResponse resp, HttpError error);
    protected static native void didNativeProgress(int taskId,long writedBytes,long totalBytes);

    public HttpDownloadTask() {
        super();
        m_filePath = "";
        m_fileName = "";
        m_midFileName = "";
        m_midFilePath = "";
        m_totalBytes = 0;
        m_writedBytes = 0;
        m_curProcess = 0;
        m_isPathInit = false;
        m_midFile = null;
    }

    /**
     * Only 200 and 206 are accepted. A 416 deletes the partial file and clears the counts, so the
     * next perform starts again from byte 0.
     */
    protected boolean adjustFilesizeFromResponse() {
        HttpResponse resp = getResponse();
        int statusCode = resp.getStatusCode();
        if (statusCode != HttpURLConnection.HTTP_OK && statusCode != HttpURLConnection.HTTP_PARTIAL) {
            if (statusCode == 416) {
                File file = new File(m_midFilePath);
                if (file.exists()) {
                    file.delete();
                }
                m_totalBytes = 0;
                m_writedBytes = 0;
            }
            recordHttpError(statusCode, resp.getDescription());
            return false;
        }
        long length = 0;
        // A Content-Range such as "bytes 100-999/1000" splits on the slash into two parts, giving
        // a total of 1000.
        if (statusCode == HttpURLConnection.HTTP_PARTIAL) {
            String contentRange = resp.getHttpHeader("Content-Range");
            if (contentRange == null) {
                recordHttpError(-1, "Content-Range is null");
                return false;
            }
            String[] ranges = contentRange.split("/");
            if (ranges.length == 2) {
                // An unknown total ("*") cannot be resumed against.
                try {
                    length = Long.parseLong(ranges[1]);
                } catch (NumberFormatException e) {
                    recordHttpError(e);
                    return false;
                }
            } else {
                // A header without exactly one slash is rejected.
                recordHttpError(-1, "Content-Range is null");
                return false;
            }
        } else {
            String contentLength = resp.getHttpHeader("Content-Length");
            if (contentLength == null || contentLength.equals("")) {
                recordHttpError(-1, "Content-Length is null");
                return false;
            }
            length = Long.parseLong(contentLength);
        }
        // A total that differs from the one stored in the tail means the remote file changed, and a
        // 200 sends the whole file from byte 0. Either way the partial data is discarded and
        // counting restarts at zero.
        if (length != m_totalBytes || statusCode == HttpURLConnection.HTTP_OK) {
            File file = new File(m_midFilePath);
            if (file.exists()) {
                m_writedBytes = 0;
                file.delete();
                // A 206 body still starts at the old offset, so this try fails and the next
                // perform starts from zero.
                if (statusCode == HttpURLConnection.HTTP_PARTIAL) {
                    recordHttpError(-1, "Remote file changed");
                    return false;
                }
            }
            // Records the server's total; every later tail carries it.
            m_totalBytes = length;
        }
        // Reports the starting percent, e.g. 500 of 1000 bytes already on disk gives 50.
        caculProcess();
        return true;
    }

    /**
     * Writes the 20-byte tail into data at pos: the marker, then the total and written count as
     * big-endian longs (ByteBuffer's default order), matching what getTotalBytes and
     * getWritedBytes read back.
     */
    protected void appendTail(byte[] data,int pos){
        System.arraycopy(VerifyCode,0,data,pos,VerifyCode.length);
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.putLong(m_totalBytes);
        byte[] longBytes = byteBuffer.array();
        System.arraycopy(longBytes,0,data,pos + VerifyCode.length,8);
        byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.putLong(m_writedBytes);
        longBytes = byteBuffer.array();
        System.arraycopy(longBytes,0,data,pos + VerifyCode.length + 8,8);
    }

    protected void caculProcess() {
        synchronized (this) {
            // Truncated whole percent: 8192 of 100000 gives 8. With a zero total, 0/0 is NaN,
            // which casts to 0.
            int process = (int) ((m_writedBytes * 1.0 / m_totalBytes) * 100);
            // With a total of 1000, the value moves from 0 to 1 only at 10 written bytes, so about
            // one message per percent is sent.
            if (process != m_curProcess) {
                m_curProcess = process;
                getHandler().sendProgressMsg(this,m_writedBytes,m_totalBytes);
            }
        }
    }

    /**
     * Deletes any file at the final path so the closing rename has a free target, and deletes the
     * partial file unless isMidFile accepts its tail. isMidFile also loads or resets the counters;
     * if the partial file is missing it returns false without touching them.
     */
    protected void clearInterferenceFile() {
        if (m_filePath == null) {return;}
        File file = new File(m_filePath);
        if (file.exists()) {
            file.delete();
        }
        if (isMidFile(m_midFilePath) == false) {
            file = new File(m_midFilePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void didCancel() {
        synchronized (this) {
            m_delegate = null;
            m_isForJni = false;
        }
    }

    /**
     * Receives the values from caculProcess's progress message and routes them to native code when
     * flagged, else to the delegate, under the lock didCancel uses.
     */
    public void didProgress(long writedBytes,long totalBytes) {
        synchronized (this){
            if (m_isForJni){
                didNativeProgress(m_taskId,writedBytes,totalBytes);
            }
            else {
                if (m_delegate != null) {
                    m_delegate.didProgress(this,writedBytes,totalBytes);
                }
            }
        }
    }

    public void didTaskFinish() {
        synchronized (this) {
            if (m_isForJni){
                didNativeComlection(m_taskId, m_response, m_error);
            }
            else{
                if (m_delegate != null) {
                    m_delegate.didComlection(this, m_response, m_error);
                }
            }
        }
    }

    protected void endDownload() {
        do {
            try {
                // Success needs every expected byte; a short stream records Server disconnect and
                // leaves the partial file for a later resume.
                if (m_writedBytes == m_totalBytes) {
                    if (m_midFile != null) {
                        // Truncating to the total cuts off the 20-byte tail that follows the last
                        // chunk, leaving only the payload.
                        m_midFile.setLength(m_totalBytes);
                        m_midFile.close();
                    }
                    File file = new File(m_midFilePath);
                    // renameTo reports failure by returning false rather than throwing, so it is
                    // checked here.
                    if (!file.renameTo(new File(m_filePath))) {
                        recordHttpError(-1, "File rename failed");
                        return;
                    }
                } else {
                    recordHttpError(-1, "Server disconnect");
                    return;
                }
            } catch (IOException e) {
                recordHttpError(e);
            }
        } while (false);
        return;
    }

    public String getFileName() {
        return m_fileName;
    }

    public String getSavePath() {
        return m_filePath;
    }

    protected long getTotalBytes(byte[] bs) {
        // Reads the big-endian long at bytes 4 to 11 of a tail.
        ByteBuffer bb = ByteBuffer.wrap(bs, VerifyCode.length, 8);
        return bb.getLong();
    }

    protected long getWritedBytes(byte[] bs) {
        // Reads the big-endian long at bytes 12 to 19 of a tail.
        ByteBuffer bb = ByteBuffer.wrap(bs, VerifyCode.length + 8, 8);
        return bb.getLong();
    }

    protected boolean hasVerifyCode(byte[] bs) {
        ByteBuffer bs0 = ByteBuffer.wrap(bs,0,VerifyCode.length);
        ByteBuffer bs1 = ByteBuffer.wrap(VerifyCode);
        // ByteBuffer.equals compares the remaining bytes, so this is true only when the first 4
        // tail bytes equal the marker.
        return bs0.equals(bs1);
    }

    /**
     * The += steps rely on the empty strings set in the constructor, and m_isPathInit stops them
     * from appending twice. Example: a\b\c.zip becomes a/b/c.zip, name c.zip, partial path
     * a/b/c.zip.download. With no slash the name stays empty and the partial name is just
     * .download.
     */
    protected boolean initNamesAndPaths() {
        if (m_filePath == null) {
            recordHttpError( -1, "File path is null");
            return false;
        }
        if (m_isPathInit) {
            return true;
        }
        m_filePath = m_filePath.replace("\\", "/");
        int nameStart = m_filePath.lastIndexOf("/");
        if (-1 != nameStart) {
            m_fileName = m_filePath.substring(nameStart + 1);
        }
        m_midFileName += m_fileName;
        m_midFileName += ".download";
        m_midFilePath += m_filePath;
        m_midFilePath += ".download";
        m_isPathInit = true;
        return true;
    }

    /**
     * Accepts the file only if it holds a full tail, the marker matches, written is below total,
     * and written equals length minus 20; e.g. total 1000, written 500, length 520 passes. On
     * acceptance the counters keep the tail's values, and any failed check resets both to 0. An
     * open or read error returns false without resetting them.
     */
    protected boolean isMidFile(String filePath) {
        boolean isMiddleFile = true;
        do {
            try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
                long fileLength = file.length();
                if (fileLength < FileTailLength)
                    isMiddleFile = false;
                if (isMiddleFile) {
                    file.seek(fileLength - FileTailLength);
                    byte[] lastBytes = new byte[FileTailLength];
                    file.read(lastBytes);
                    isMiddleFile = hasVerifyCode(lastBytes);
                    if (isMiddleFile) {
                        m_totalBytes = getTotalBytes(lastBytes);
                        m_writedBytes = getWritedBytes(lastBytes);
                        if (m_writedBytes < m_totalBytes)
                            isMiddleFile = true;
                        else
                            isMiddleFile = false;
                        if (isMiddleFile) {
                            if (m_writedBytes == fileLength - FileTailLength) {
                                isMiddleFile = true;
                            } else {
                                isMiddleFile = false;
                            }
                        }
                    }
                }
                if (!isMiddleFile) {
                    m_totalBytes = 0;
                    m_writedBytes = 0;
                }
            } catch (FileNotFoundException e) {
                return false;
            } catch (IOException e) {
                return false;
            }
        } while (false);
        return isMiddleFile;
    }

    public void perform() {
        m_usingCandidate = false;
        if (initNamesAndPaths()) {
            //start
            clearInterferenceFile();
            JavaHttp javaHttp = getJavaHttp();
            do {
                HttpRequest request = getRequest();
                // Always a GET with a Range taken from the written count; a fresh download asks
                // for bytes=0-.
                request.setHttpMethod("GET");
                request.setHttpHeader("Range", "bytes=" + m_writedBytes + "-");
                if (javaHttp.startRequest()) {
                    if (!javaHttp.queryResponse()) {
                        String strIp = m_request.getCandidateHost();
                        if(m_error!=null && strIp!=null && !strIp.isEmpty()) {
                            //whether m_request urlhost == ip
                            String strUrl = m_request.getCurrentURL();
                            if(strUrl==null) {
                                strUrl = m_request.getURL();
                            }
                            String urlTag = "http://";
                            if (strUrl.indexOf("https://") == 0) {
                                urlTag = "https://";
                            }
                            if (urlTag.length() != strUrl.indexOf(strIp)) {
                                m_usingCandidate = true;
                            }
                        }
                        break;
                    }
                    // A rejected status or header ends this run with the error recorded; a 416 has
                    // already removed the partial file.
                    if (!adjustFilesizeFromResponse()) {
                        break;
                    }
                    readData(javaHttp);
                }
            } while (false);
            javaHttp.disconnect();
        }
        // The file is closed on success and failure alike; after a failure the last chunk's tail
        // stays on disk for resume.
        try {
            if (m_midFile != null) {
                m_midFile.close();
                // A later perform of this task opens the file again.
                m_midFile = null;
            }
        } catch (IOException e) {
            recordHttpError(e);
        }
        // Only the last run of a retry chain sends the finish message.
        if(m_usingCandidate)
            performCandidate();
        else
            getHandler().sendFinishMsg(this);
    }

    protected void performCandidate(){
        String strIp = m_request.getCandidateHost();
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
        m_request.nextCandidate();
        perform();
    }

    public void readData(JavaHttp javaHttp) {
        // 8192 bytes of data plus room for the tail, so a chunk and its tail go out in one write.
        byte[] data = new byte[8192 + FileTailLength];
        for (; ; ) {
            int size = javaHttp.readData(data, 8192);
            if (size > 0) {
                try {
                    if (m_midFile == null) {
                        m_midFile = new RandomAccessFile(m_midFilePath, "rw");
                    }
                    // Seeks to the old count: the chunk overwrites the previous tail, and the new
                    // tail records the raised count. After three full chunks the file holds 24576
                    // data bytes plus a 20-byte tail, 24596 in all.
                    m_midFile.seek(m_writedBytes);
                    m_writedBytes += size;
                    appendTail(data,size);
                    m_midFile.write(data, 0, size + FileTailLength);
                    caculProcess();
                } catch (FileNotFoundException e) {
                    recordHttpError(e);
                    // An I/O error stops reading without endDownload, so no rename happens.
                    break;
                } catch (IOException e) {
                    recordHttpError(e);
                    break;
                }
            } else {
                // A read of 0 or less is treated as end of stream.
                endDownload();
                return;
            }
        }
    }

    public void setDelegate(Delegate delegate) {
        m_delegate = delegate;
    }

    public void setSavePath(String path) {
        m_filePath = path;
    }
}
