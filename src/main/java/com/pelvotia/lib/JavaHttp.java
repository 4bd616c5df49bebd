package com.pelvotia.lib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Drives one HttpTask over one HttpURLConnection. The lazy streams and the disconnect flag are
 * only touched under the lock on this object.
 */
public class JavaHttp{
	
	protected HttpURLConnection m_httpConnection;	// 连接对象
	
	protected InputStream m_reader;
	protected OutputStream m_writer;

	protected HttpTask m_task;						// 连接任务
	
	protected boolean m_isDisconnect;				// 是否已经断开连接
	
	protected int m_chunkedSize;					// 分块大小
	
	public JavaHttp(HttpTask anTask){
		m_task = anTask;
		m_isDisconnect = false;
		
		m_chunkedSize = 0;
	}
	
	/**
	 * 是否是IP地址
	 * 
	 * @param anUrl
	 * @return
	 */
	private static boolean isIp(URL anUrl){
		String host = anUrl.getHost();
		Pattern p = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
		return p.matcher(host).matches();
	}
	
	/**
	 * 断开连接
	 */
	public void disconnect(){
		synchronized(this){
			// The flag is set even when no connection exists yet; startRequest clears it for its
			// new connection.
			if( m_httpConnection != null && m_isDisconnect == false){
				try {
					if( m_reader != null ){
						m_reader.close();
					}
					if( m_writer != null ){
						m_writer.close();
					}
				} catch (IOException e) {
					// nothing;
				}
				
				m_httpConnection.disconnect();
			}
			
			m_isDisconnect = true;
		}
	}
	
	/**
	 * 结束读取数据
	 */
	public void endReadData(){
		synchronized(this){
			if( m_reader != null){
				try {
					m_reader.close();
				} catch (IOException e) {
					// nothing
				}
			}
		}
	}
	
	/**
	 * 断开写数据
	 */
	public void endWriteData(){
		synchronized(this){
			if( m_writer != null){
				try {
					m_writer.close();
				} catch (IOException e) {
					// nothing
				}
			}
		}
	}
	
	/**
	 * getResponseCode sends the request if it has not been sent yet. This needs a successful
	 * startRequest first, because m_httpConnection must be non-null.
	 */
	public boolean queryResponse(){

		try {
			// get response code
			int respondCode = m_httpConnection.getResponseCode();
			
			// response
			HttpResponse httpRespond = new HttpResponse();
			
			// set response code
			httpRespond.setStatusCode(respondCode);
			
			// set response description
			httpRespond.setDescription(m_httpConnection.getResponseMessage());
			
			// get response Header
		    for(int i = 1; ; i++) {
		      // get header key
		      String headerKey = m_httpConnection.getHeaderFieldKey(i);
		      // The first null key marks the end of the headers.
		      if (headerKey == null) {
		    	  break;
		      }
		      
		      // add header to string map
		      String headerValue = m_httpConnection.getHeaderField(headerKey);
		      httpRespond.addHttpHader(headerKey, headerValue);
		    }
		    
		    // set response to task
		    m_task.setResponse(httpRespond);
		    
		    // success
		    return true;
		    
		} catch (UnknownHostException e) { 
			m_task.recordHttpError(e);
			
		} catch (IOException e) {
			m_task.recordHttpError(e);
		}
		
		// error
		return false;
	}
	
	/**
	 * Returns the byte count, or -1 at end of stream. Returns 0 after an I/O error, which also
	 * disconnects without recording the error.
	 */
	public int readData(byte[] anBuf){		
		// value
		int read;
		
		try {
			// reader
			synchronized(this){
				// only get reader when not have reader
				if( m_reader == null ){
					m_reader = m_httpConnection.getInputStream();
				}
			}		
			
			// read data
			read = m_reader.read(anBuf);
			
		} catch (IOException e) {
			// disconnect when have a error
			disconnect();
			
			// value set to zero
			read = 0;
		}
		
		return read;
	}
	
	/**
	 * anLength must not exceed anBuf.length.
	 */
	public int readData(byte[] anBuf,int anLength){		
		// value
		int read;
		
		try {
			// reader
			synchronized(this){
				// only get reader when not have reader
				if( m_reader == null ){
					m_reader = m_httpConnection.getInputStream();
				}
			}		
			
			// read data
			read = m_reader.read(anBuf, 0, anLength);
			
		} catch (IOException e) {
			// disconnect when have a error
			disconnect();
			
			// value set to zero
			read = 0;
		}
		
		return read;
	}
	
	/**
	 * Takes effect only if called before startRequest. A size of 0 leaves chunked streaming off.
	 */
	public void setChunkedSize(int anSize){
		m_chunkedSize = anSize;
	}
	
	protected void setRequestHeader(HttpRequest anRequest){
		HashMap<String, String> map = anRequest.allHeaders();
		
		// add to request
		if( map != null ){
			// Headers are set in HashMap iteration order.
			for(String key : map.keySet()){
				String value = map.get(key);
				m_httpConnection.setRequestProperty(key, value);
			}
		}
	}
	
	/**
	 * start a request ( only open, not write data)
	 * @return
	 */
	public boolean startRequest(){
		// This only configures the connection. It opens on the first getResponseCode,
		// getInputStream or getOutputStream.
		HttpRequest request = m_task.getRequest();
		
		// request is null, error
		if( request == null ){
			m_task.recordHttpError(-1, "Request is null");
			return false;
		}

		try {
			// use url to create stream
			URL url = new URL(request.getFinalURL());
			URLConnection conn = url.openConnection();
			
			// get connection
			synchronized(this){
				// A non-http scheme fails this cast with ClassCastException, which is not caught
				// here.
				m_httpConnection = (HttpURLConnection)conn;
				// The streams and the disconnect flag of an earlier request belong to its connection.
				m_reader = null;
				m_writer = null;
				m_isDisconnect = false;
				
				// chunk enable
				if( m_chunkedSize != 0 ){
					m_httpConnection.setChunkedStreamingMode(m_chunkedSize);
				}
			}
			
			// set method
			m_httpConnection.setRequestMethod(request.getHttpMethod());
			// The timeout is given in seconds, so 30 becomes 30000 ms. It limits only the connect,
			// and 0 means no limit.
			m_httpConnection.setConnectTimeout(request.getTimeout()*1000);
			
			// Output is enabled only for POST. For other methods getOutputStream throws, and
			// writeData then records the error and disconnects.
			if( request.getHttpMethod().equals("POST") ){
				// 设置输出
				m_httpConnection.setDoOutput(true);
			}
			
			// enable get data				
			m_httpConnection.setDoInput(true);
			
			// set request propertices
			setRequestHeader(request);

			return true;
			
		} catch (MalformedURLException e) {
			m_task.recordHttpError(e);
			
		} catch (IOException e) {
			m_task.recordHttpError(e);
		}
		
		return false;
	}
	
	public boolean writeData(byte[] anBuf){
		// A null buffer throws NullPointerException here.
		return writeData(anBuf,anBuf.length);
	}
	
	public boolean writeData(byte[] anBuf, int anLength){
		try {
			// writer
			synchronized(this){
				// only get writer when not have writer
				if( m_writer == null ){
					m_writer = m_httpConnection.getOutputStream();
				}
			}			
			
			// write data
			m_writer.write(anBuf,0,anLength);

			// Every call flushes, so each buffer is pushed out as it is written.
			m_writer.flush();
			
			return true;
		} catch (IOException e) {
			m_task.recordHttpError(e);
			disconnect();
			
			return false;
		}
	}
}
