/*
 * Runs HttpSession's tasks against a TestServer on the loopback address under Robolectric.
 * HttpSession runs as its own worker thread and delivers callbacks on the main looper. Each helper
 * therefore starts a task, then drives that looper with await until its callback or delegate marks
 * completion. The tests cover data requests with params, JSON and fallback to a candidate host,
 * and downloads that complete or resume from a '.download' partial file. They also cover multipart
 * upload, cancellation, and the daily log of failed requests.
 */
package com.pelvotia.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.pelvotia.example.GameTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class HttpSessionTest extends GameTestBase {
    /**
     * A fresh server per test, always stopped in stopServer, so ports and the /slow latch do not
     * carry over between tests.
     */
    private TestServer server;
    private byte[] file;

    @Before
    public void startServer() throws Exception {
        file = new byte[50000];
        // Fills 50000 bytes with a pattern that varies by position, so a shifted or misordered
        // chunk in a download fails the byte comparison.
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 31 + i / 256);
        }
        server = new TestServer(file);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Runs the main looper, where the session's callbacks arrive, until done says so.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 10 seconds, so a lost callback fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Robolectric runs posted main-looper work only when idled, so the loop must drive it;
            // the short sleep lets the worker thread move on meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
    }

    /** Starts a data task and returns its callback's results: body text, response and error. */
    private Object[] fetch(HttpRequest request) throws Exception {
        // Slot 3 doubles as the done flag: the callback sets it last, to whether it ran on the
        // main looper.
        final Object[] result = new Object[4];
        HttpDataTask task = new HttpDataTask();
        task.setCallback((t, data, resp, error) -> {
            // Null data stays null; otherwise the body is decoded as UTF-8.
            result[0] = data == null ? null : new String(data, StandardCharsets.UTF_8);
            result[1] = resp;
            result[2] = error;
            result[3] = Looper.myLooper() == Looper.getMainLooper();
        });
        task.start(request);
        await(() -> result[3] != null);
        // Fails if the callback ran on any thread other than the main one.
        assertEquals(Boolean.TRUE, result[3]);
        return result;
    }

    @Test
    public void dataRequestsSendParamsAndJsonAndRetryOnCandidate() throws Exception {
        startExample();
        HttpRequest get = new HttpRequest(server.url("/echo"));
        get.addParam("level", 7);
        get.addParam("name", "a b");
        Object[] result = fetch(get);
        String body = (String) result[0];
        // Only the presence of each pair is checked, not their order; the space in "a b" arrives
        // form-encoded as '+'.
        assertTrue(body, body.startsWith("GET|") && body.contains("level=7") && body.contains("name=a+b"));
        assertEquals(200, ((HttpResponse) result[1]).getStatusCode());
        assertTrue(((HttpResponse) result[1]).allHeaders().containsValue("yes"));
        assertNull(result[2]);

        HttpRequest post = new HttpRequest(server.url("/echo"));
        post.setHttpMethod("POST");
        post.addParam("gold", 30);
        // /echo replies "method|query|content type|body": here the query is null and the params
        // travel as the form body with the utf-8 form Content-Type.
        assertEquals("POST|null|application/x-www-form-urlencoded;charset=utf-8|gold=30", fetch(post)[0]);

        HttpRequest json = new HttpRequest(server.url("/echo"));
        json.setHttpMethod("POST");
        json.setJsonHttpBody("{\"hero\":1}".getBytes(StandardCharsets.UTF_8));
        // setJsonHttpBody sends the bytes unchanged with a JSON Content-Type; the query field is
        // empty, not null, so the URL ended in a bare '?'.
        assertEquals("POST||application/json;charset=utf-8|{\"hero\":1}", fetch(json)[0]);

        String port = String.valueOf(server.http.getAddress().getPort());
        // The .invalid name cannot resolve, so the request must move on to the candidate, the
        // server's own loopback address and port, and still finish with no error.
        HttpRequest unresolved = HttpRequest.create("http://no-such-host.invalid:" + port + "/echo", "127.0.0.1:" + port);
        result = fetch(unresolved);
        assertTrue((String) result[0], ((String) result[0]).startsWith("GET|"));
        assertNull(result[2]);
    }

    /**
     * Records every progress value plus the final response and error; done is what await polls.
     */
    private static class Download implements HttpDownloadTask.Delegate {
        final List<Long> progress = new ArrayList<Long>();
        HttpResponse response;
        HttpError error;
        boolean done;

        @Override
        public void didProgress(HttpDownloadTask task, long writedBytes, long totalBytes) {
            progress.add(writedBytes);
            // Every report must give the full 50000 as total, including on a resumed download
            // where the server sends only the rest.
            assertEquals(50000, totalBytes);
        }

        @Override
        public void didComlection(HttpDownloadTask task, HttpResponse resp, HttpError error) {
            response = resp;
            this.error = error;
            done = true;
        }
    }

    /**
     * A new task per call, so each download starts with no state left from an earlier one.
     */
    private Download download(String url, File target) throws Exception {
        HttpDownloadTask task = new HttpDownloadTask();
        task.setSavePath(target.getPath());
        return download(task, url);
    }

    /** Starts the task, again if it ran before, and waits for its completion. */
    private Download download(HttpDownloadTask task, String url) throws Exception {
        // A fresh delegate each time, so results from an earlier run of the same task are not
        // mixed in.
        final Download delegate = new Download();
        task.setDelegate(delegate);
        task.start(new HttpRequest(url));
        await(() -> delegate.done);
        return delegate;
    }

    /** A partial download: the file's first bytes, then the tail with the given total. */
    private void writePartial(File partial, int length, long total) throws Exception {
        // Builds the layout isMidFile accepts: length real bytes of the file, then the "boyi"
        // code, the total and a written count equal to length, so the tail sits right after the
        // data.
        try (FileOutputStream out = new FileOutputStream(partial)) {
            out.write(file, 0, length);
            out.write(ByteBuffer.allocate(20).put("boyi".getBytes()).putLong(total).putLong(length).array());
        }
    }

    @Test
    public void downloadSavesWholeFileAndResumesPartialOne() throws Exception {
        startExample();
        // The partial file is the target's path plus ".download"; after each successful finish it
        // must be gone.
        File target = new File(activity.getCacheDir(), "pack.bin");
        File partial = new File(target.getPath() + ".download");

        Download whole = download(server.fileUrl(), target);
        assertNull(whole.error);
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
        assertFalse(partial.exists());
        // The last progress report equals the full size.
        assertEquals(Long.valueOf(50000), whole.progress.get(whole.progress.size() - 1));
        // Even a fresh download sends a Range header, starting at byte 0.
        assertEquals("bytes=0-", server.ranges.get(0));

        // With a 20000-byte partial the task must ask for bytes=20000-, get a 206, and add the
        // other 30000 bytes to give the exact file.
        writePartial(partial, 20000, 50000);
        Download resumed = download(server.fileUrl(), target);
        assertNull(resumed.error);
        assertEquals("bytes=20000-", server.ranges.get(1));
        assertEquals(206, resumed.response.getStatusCode());
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
        assertFalse(partial.exists());

        File other = new File(activity.getCacheDir(), "none.bin");
        // The socket server answers 404 for any path but /file; the error code is that status, and
        // no target file is left behind.
        Download missing = download(server.fileUrl().replace("/file", "/none"), other);
        assertEquals(404, missing.error.getCode());
        assertFalse(other.exists());
    }

    @Test
    public void resumeTheServerCannotContinueStartsAgainFromZero() throws Exception {
        startExample();
        File target = new File(activity.getCacheDir(), "pack.bin");
        File partial = new File(target.getPath() + ".download");

        // The server ignores Range and sends the whole file.
        writePartial(partial, 20000, 50000);
        // In "whole" mode the server answers 200 with the full body despite the Range, and the
        // result must still equal the file, not the kept 20000 bytes plus a second copy.
        server.fileMode = "whole";
        assertNull(download(server.fileUrl(), target).error);
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));

        // The remote file changed since the partial was written.
        server.fileMode = "";
        // The tail claims a total of 60000 while the server's file has 50000, so the task must
        // fail and delete the partial.
        writePartial(partial, 20000, 60000);
        assertNotNull(download(server.fileUrl(), target).error);
        assertFalse(partial.exists());

        // A 416, then the same task once more.
        writePartial(partial, 20000, 50000);
        server.fileMode = "416";
        // One task runs twice: after the 416 has removed the partial, its second start must ask
        // for bytes=0- and fetch the whole file.
        HttpDownloadTask task = new HttpDownloadTask();
        task.setSavePath(target.getPath());
        assertEquals(416, download(task, server.fileUrl()).error.getCode());
        assertFalse(partial.exists());
        server.fileMode = "";
        assertNull(download(task, server.fileUrl()).error);
        assertEquals("bytes=0-", server.ranges.get(server.ranges.size() - 1));
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void brokenDownloadResumesWhenTheSameTaskStartsAgain() throws Exception {
        startExample();
        File target = new File(activity.getCacheDir(), "cut.bin");
        HttpDownloadTask task = new HttpDownloadTask();
        task.setSavePath(target.getPath());

        // "cut" sends half the body, then closes; from byte 0 that is 25000 bytes, and their
        // partial file must survive the error.
        server.fileMode = "cut";
        assertNotNull(download(task, server.fileUrl()).error);
        assertTrue(new File(target.getPath() + ".download").exists());
        server.fileMode = "";
        Download resumed = download(task, server.fileUrl());
        assertNull(resumed.error);
        // Starting the same task again resumes from the 25000 kept bytes, and the appended rest
        // must give the exact file.
        assertEquals("bytes=25000-", server.ranges.get(1));
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
    }

    /**
     * Keeps only the latest progress value, plus the final response and error; done is what await
     * polls.
     */
    private static class Upload implements HttpUploadTask.Delegate {
        long lastProgress;
        HttpResponse response;
        HttpError error;
        boolean done;

        @Override
        public void didProgress(HttpUploadTask task, long curLength, long total) {
            lastProgress = curLength;
        }

        @Override
        public void didComlection(HttpUploadTask task, HttpResponse response, HttpError error) {
            this.response = response;
            this.error = error;
            done = true;
        }
    }

    private Upload upload(String path) throws Exception {
        final Upload delegate = new Upload();
        HttpUploadTask task = new HttpUploadTask();
        // The task reads from this path, and the multipart filename must be this file's name.
        task.setFilePath(path);
        task.setDelegate(delegate);
        task.start(new HttpRequest(server.url("/upload")));
        await(() -> delegate.done);
        return delegate;
    }

    @Test
    public void uploadSendsFileAsMultipart() throws Exception {
        startExample();
        File source = new File(activity.getCacheDir(), "save.dat");
        Files.write(source.toPath(), file);

        Upload sent = upload(source.getPath());
        assertNull(sent.error);
        assertEquals(200, sent.response.getStatusCode());
        // Progress ends at the file's size, not the size of the multipart body with its boundary
        // and part headers.
        assertEquals(50000, sent.lastProgress);
        assertTrue(server.uploadContentType.startsWith("multipart/form-data; boundary="));
        // ISO-8859-1 maps each byte to one char, so the binary file can be searched for as a
        // substring of the received body.
        String received = new String(server.uploaded, StandardCharsets.ISO_8859_1);
        assertTrue(received.contains("filename=\"save.dat\""));
        assertTrue(received.contains(new String(file, StandardCharsets.ISO_8859_1)));

        // A missing source fails with that description and a null response.
        Upload missing = upload(new File(activity.getCacheDir(), "gone.dat").getPath());
        assertEquals("File not exists", missing.error.getDescription());
        assertNull(missing.response);
    }

    @Test
    public void cancelledTaskNeverCallsBackAndTheNextStillRuns() throws Exception {
        startExample();
        final List<String> heard = new ArrayList<String>();
        HttpDataTask slow = new HttpDataTask();
        slow.setCallback((t, data, resp, error) -> heard.add("slow"));
        HttpDataTask cancelled = new HttpDataTask();
        cancelled.setCallback((t, data, resp, error) -> heard.add("cancelled"));
        HttpDataTask next = new HttpDataTask();
        next.setCallback((t, data, resp, error) -> heard.add("next"));

        // While /slow blocks on the latch, the other two stay queued, so cancel can remove
        // cancelled before it runs; the expected order, slow then next, requires tasks to run one
        // after another.
        slow.start(new HttpRequest(server.url("/slow")));
        cancelled.start(new HttpRequest(server.url("/echo")));
        next.start(new HttpRequest(server.url("/echo")));
        cancelled.cancel();
        // cancel takes the task out of the session at once.
        assertFalse(HttpSession.getInstance().hasTask(cancelled));
        server.release.countDown();

        await(() -> heard.contains("next"));
        // The cancelled task's callback never runs, and next still runs after it.
        assertEquals("[slow, next]", heard.toString());
    }

    @Test
    public void taskCancelledBeforeTheWorkerWakesLeavesTheWorkerRunning() throws Exception {
        startExample();
        HttpSession session = HttpSession.getInstance();
        // Waits until the worker thread is parked waiting for work, so the start below is what
        // would wake it.
        await(() -> session.getState() == Thread.State.WAITING);
        Field lock = HttpSession.class.getDeclaredField("m_lock");
        lock.setAccessible(true);
        HttpDataTask cancelled = new HttpDataTask();
        // Holding the session's lock, the push wakes the worker only after the cancel.
        synchronized (lock.get(session)) {
            cancelled.start(new HttpRequest(server.url("/echo")));
            cancelled.cancel();
        }
        // The worker wakes to find the cancelled task gone and must keep running, so this next
        // request still completes without error.
        assertNull(fetch(new HttpRequest(server.url("/echo")))[2]);
    }

    @Test
    public void failedRequestIsAppendedToTheDaysLog() throws Exception {
        // The log goes under getExternalFilesDir, so external storage is reported mounted and file
        // logging is switched on before the example starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpLog.setEnableFileLog(true);
        startExample();
        // One log file per day, named by the local date as yyyy-MM-dd.txt.
        File log = new File(activity.getExternalFilesDir(null), new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt");

        // A 404 counts as a failure and is appended with its URL and error code.
        fetch(new HttpRequest(server.url("/missing")));
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Url:" + server.url("/missing")) && text.contains("ErrorCode:404"));

        fetch(new HttpRequest(server.url("/echo")));
        // A successful request leaves the log unchanged byte for byte, so only failures are
        // written.
        assertEquals(text, new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }
}
