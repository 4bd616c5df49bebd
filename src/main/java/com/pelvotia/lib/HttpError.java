/*
 * Holds an HTTP failure as a numeric code, a description and an optional exception. setException
 * derives both the code and the description from the exception, using getExceptionCode's table.
 */
package com.pelvotia.lib;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

public class HttpError {
    public static final int HttpTimeout                       = -1001;
    public static final int HttpUnsupportURL                  = -1002;
    public static final int HttpCannotFindHost                = -1003;
    public static final int HttpCannotConnectToHost           = -1004;
    public static final int HttpNetworkConnectionLost         = -1005;
    public static final int HttpDNSLookupFailed               = -1006;
    public static final int HttpBadUrl                        = -1000;
    public static final int HttpSecureConnectionFailed        = -1200;
    public static final int HttpServerCertificateUntrusted    = -1202;
    public static final int HttpCannotParseResponse		      = -1017;

    public static final int HttpOtherError                    = -1999;

    /**
     * Checks run in order and the first match wins; SSLHandshakeException is tested before its
     * superclass SSLException, which would otherwise give -1200. HttpCannotFindHost,
     * HttpUnsupportURL and HttpCannotParseResponse are never returned here, and anything unmatched
     * gives HttpOtherError.
     */
    protected static int getExceptionCode(Exception e) {
        if (e instanceof MalformedURLException) {
            return HttpBadUrl;
        }
        else if (e instanceof ConnectException) {
            return HttpNetworkConnectionLost;
        }
        else if (e instanceof NoRouteToHostException) {
            return  HttpCannotConnectToHost;
        }
        else if (e instanceof SocketTimeoutException) {
            return HttpTimeout;
        }
        else if (e instanceof UnknownHostException) {
            return HttpDNSLookupFailed;
        }
        else if (e instanceof SSLHandshakeException) {
            return HttpServerCertificateUntrusted;
        }
        else if (e instanceof SSLException) {
            return HttpSecureConnectionFailed;
        }
        return HttpOtherError;
    }

    protected int         m_code;
    protected Exception   m_exception;
    protected String      m_description;


    public int getCode() {
        return m_code;
    }

    public String getDescription() {
        return m_description;
    }

    public Exception getException() {
        return m_exception;
    }

    public void setCode(int code) {
        m_code = code;
    }

    public void setDescription(String path) {
        m_description = path;
    }

    /**
     * Overwrites any code and description set earlier; e must be non-null, since its message is
     * read.
     */
    public void setException(Exception e) {
        m_exception = e;
        m_code = getExceptionCode(e);
        m_description = e.getLocalizedMessage();
    }
}
