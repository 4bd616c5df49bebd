/*
 * Tests the rules of the HTTP library that need no network. They cover how HttpRequest builds its
 * final URL and form body and walks its '#'-separated candidate hosts, and how HttpURL splits a
 * URL and rewrites its host. They also check how HttpError maps exceptions to codes. Finally,
 * HttpDownloadTask must recognise a resumable partial file only from the 20-byte tail written
 * right after its data.
 */
package com.pelvotia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class HttpRulesTest {
    /**
     * Each test gets a fresh folder that JUnit deletes afterwards; partial() creates its files
     * here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void finalUrlCarriesGetParamsAndPostParamsBecomeTheBody() {
        HttpRequest get = new HttpRequest("http://game.example/list");
        // For a GET the parameters go into the query string, an int is written as its decimal
        // text, and there is no body.
        get.addParam("page", 2);
        assertEquals("http://game.example/list?page=2", get.getFinalURL());
        assertNull(get.getHttpBody());
        HttpRequest query = new HttpRequest("http://game.example/list?sort=new");
        query.addParam("page", 2);
        // An existing query is kept and the new pair is joined with '&', not a second '?'.
        assertEquals("http://game.example/list?sort=new&page=2", query.getFinalURL());

        HttpRequest post = new HttpRequest("http://game.example/save");
        post.setHttpMethod("POST");
        post.addParam("slot", "a&b");
        assertEquals("http://game.example/save", post.getFinalURL());
        // For POST the parameters become the form-encoded body, so '&' in a value turns into %26,
        // and the URL stays bare.
        assertEquals("slot=a%26b", new String(post.getHttpBody()));
        assertEquals("application/x-www-form-urlencoded;charset=utf-8", post.getHttpHeader("Content-Type"));
        // Content-Length is the body's byte count: "slot=a%26b" is 10 bytes.
        assertEquals("10", post.getHttpHeader("Content-Length"));

        post.setCurrentURL("http://10.0.0.1/save");
        // setCurrentURL changes the address getFinalURL starts from; only the prefix is checked.
        assertTrue(post.getFinalURL().startsWith("http://10.0.0.1/save"));
    }

    @Test
    public void candidatesSkipEmptyEntriesAndStopAtTheLast() {
        // The candidate string is split on '#' with empty pieces skipped, so "a##b#" yields just
        // a, then b, while getCandidateHost still returns it unchanged.
        HttpRequest request = HttpRequest.create("http://game.example/", "a##b#");
        assertEquals("a##b#", request.getCandidateHost());
        assertEquals("a", request.currentCandidate());
        assertEquals("b", request.nextCandidate());
        // Past the last candidate nextCandidate returns null without moving, so currentCandidate
        // stays on b.
        assertNull(request.nextCandidate());
        assertEquals("b", request.currentCandidate());

        // setCandidateURL replaces the list and starts again at its first entry.
        request.setCandidateURL("c#d");
        assertEquals("c", request.currentCandidate());
        // A request built without candidates returns null here.
        assertNull(new HttpRequest("http://x/").currentCandidate());
    }

    @Test
    public void urlParseAndHostReplacement() {
        HttpURL url = new HttpURL();
        url.parse("https://cdn.game.example:8443/pack/a.zip");
        assertTrue(url.getIsHttps());
        assertEquals("cdn.game.example", url.getHost());
        assertEquals("8443", url.getPort());
        assertEquals("cdn.game.example:8443", url.getHostWithPort());
        assertFalse(url.getIsIP());

        // replaceHostWithPort swaps host and port together and keeps scheme and path; a value with
        // no port drops the old one, leaving getPort empty.
        url.replaceHostWithPort("203.0.113.21:8080");
        assertEquals("https://203.0.113.21:8080/pack/a.zip", url.getUrl());
        url.replaceHostWithPort("search.example");
        assertEquals("https://search.example/pack/a.zip", url.getUrl());
        assertEquals("", url.getPort());

        // With no path and no port, the host runs to the end of the string and the port is empty.
        url.parse("http://game.example");
        assertFalse(url.getIsHttps());
        assertEquals("game.example", url.getHost());
        assertEquals("", url.getPort());

        // Only the authority is parsed: the https URL inside the query changes neither scheme,
        // host nor port, and a dotted numeric host sets getIsIP.
        url.parse("http://203.0.113.21:8080/a?back=https://pay.example/b");
        assertFalse(url.getIsHttps());
        assertEquals("203.0.113.21", url.getHost());
        assertEquals("8080", url.getPort());
        assertTrue(url.getIsIP());

        // Without a scheme no host is recognised, so both getters return empty strings.
        url.parse("game.example/x");
        assertEquals("", url.getHost());
        assertEquals("", url.getHostWithPort());
    }

    @Test
    public void exceptionsMapToErrorCodes() {
        // Each exception type gets its own code; SSLHandshakeException gets a different code from
        // its parent SSLException, and an unlisted exception falls back to HttpOtherError.
        assertEquals(HttpError.HttpBadUrl, HttpError.getExceptionCode(new MalformedURLException()));
        assertEquals(HttpError.HttpNetworkConnectionLost, HttpError.getExceptionCode(new ConnectException()));
        assertEquals(HttpError.HttpCannotConnectToHost, HttpError.getExceptionCode(new NoRouteToHostException()));
        assertEquals(HttpError.HttpTimeout, HttpError.getExceptionCode(new SocketTimeoutException()));
        assertEquals(HttpError.HttpDNSLookupFailed, HttpError.getExceptionCode(new UnknownHostException()));
        assertEquals(HttpError.HttpServerCertificateUntrusted, HttpError.getExceptionCode(new SSLHandshakeException("h")));
        assertEquals(HttpError.HttpSecureConnectionFailed, HttpError.getExceptionCode(new SSLException("s")));
        assertEquals(HttpError.HttpOtherError, HttpError.getExceptionCode(new IllegalStateException()));

        HttpError error = new HttpError();
        // setException sets the code through the same mapping and takes the description from the
        // exception's message.
        error.setException(new SocketTimeoutException("slow"));
        assertEquals(HttpError.HttpTimeout, error.getCode());
        assertEquals("slow", error.getDescription());
    }

    /**
     * Writes dataLength zero bytes, then a 20-byte tail: the code, then total and written as
     * big-endian longs (4 + 8 + 8). A code longer than 4 bytes makes the buffer overflow.
     */
    private File partial(int dataLength, String code, long total, long written) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[dataLength]);
            out.write(ByteBuffer.allocate(20).put(code.getBytes()).putLong(total).putLong(written).array());
        }
        return file;
    }

    @Test
    public void midFileNeedsVerifyCodeUnfinishedCountAndTailRightAfterData() throws Exception {
        HttpDownloadTask task = new HttpDownloadTask();
        // Valid: the right code, 500 written of 1000, and exactly 500 data bytes before the tail;
        // the tail's counts are loaded into the task's fields.
        assertTrue(task.isMidFile(partial(500, "boyi", 1000, 500).getPath()));
        assertEquals(1000, task.m_totalBytes);
        assertEquals(500, task.m_writedBytes);

        // Rejected in turn: a wrong code, a finished download where written equals total, and a
        // tail that does not sit right after the data (499 data bytes against a written count of
        // 500).
        assertFalse(task.isMidFile(partial(500, "xxxx", 1000, 500).getPath()));
        assertFalse(task.isMidFile(partial(1000, "boyi", 1000, 1000).getPath()));
        assertFalse(task.isMidFile(partial(499, "boyi", 1000, 500).getPath()));
        // A rejection resets both counts to 0, even though the first call had loaded 1000 and 500.
        assertEquals(0, task.m_totalBytes);
        assertEquals(0, task.m_writedBytes);
        // A missing file and an empty one, too short to hold a tail, are both rejected rather than
        // throwing.
        assertFalse(task.isMidFile(new File(folder.getRoot(), "none").getPath()));
        File shortFile = folder.newFile();
        assertFalse(task.isMidFile(shortFile.getPath()));
    }
}
