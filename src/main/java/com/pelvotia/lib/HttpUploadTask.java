package com.pelvotia.lib;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

/*!
 * @ingroup Http
 *	@brief Java Http 协议上传文件
 */
public class HttpUploadTask extends HttpTask
{
	private static final long serialVersionUID = 1L;	///< 类的序列化版本号
	protected Delegate m_delegate;							///< 上传文件进度通知代理
	protected long m_totalBytes = 0;							///< 该次上传的文件总字节数
	protected long m_readBytes = 0;								///< 已经上传的文件字节数
	/**
	 * The last reported percentage, from 0 to 100. A progress message is sent only when it
	 * changes.
	 */
	protected int m_curProcess = 0;
	
	protected String m_filePath = "";								///< 需要上传的文件全路径名称	
	protected byte[] m_beginPart;										///< Post上传文件消息的首部信息
	protected byte[] m_endPart;										///< Post上传文件消息的尾部信息
	protected long  m_contentLength;									///< Post上传文件消息的总字节数
	
	/*!
	 *	@brief 上传文件完成回调代理
	 *	@see JavaHttp
	 */
	public interface Delegate
	{
		public void didProgress(HttpUploadTask task, long curLength, long total);
		public void didComlection(HttpUploadTask task, HttpResponse response, HttpError error);
	}
	
	/*!
	 *	@brief C++ Native 上传完成回调
	 *	@param [in] id 任务的Id
	 *	@param [in] response 服务器的响应信息
	 *	@param [in] error 错误信息
	 *	@see JavaHttp
	 */	
	protected static native void didNativeComlection(int id, HttpResponse response, HttpError error);
	
	/*!
	 *	@brief C++ Native 上传进度
	 *	@param [in] id 任务的Id
	 *	@param [in] curLength 当前已经完成的上传数据
	 *	@param [in] total 上传文件的总长度
	 *	@see JavaHttp
	 */	
	protected static native void didNativeProgress(int id, long curLength, long total);
	
	/**
	 *	@brief C++ Native Wrapper method
	 *	@param filePath 需要上传的文件全路径名称
	 *	@return HttpTask
	 *	@see None
	 */	
	public static HttpUploadTask createForJni(String filePath)
	{
		HttpUploadTask httpUploadTask = new HttpUploadTask();
		httpUploadTask.setFilePath(filePath);
		// Marks the task for JNI, so the callbacks go to the native methods with the task id.
		httpUploadTask.setIsForJni(true);

		return httpUploadTask;
	}	

	/**
	 *	@brief 计算当前的process信息，看是否需要进行通知
	 *	@see sendProgressMsg
	 */	
	protected void caculProcess()
	{
		synchronized(this)
		{
			// For example 4096 of 10000 bytes gives 40. For an empty file 0/0 is NaN, which casts
			// to 0, so no progress messages are sent.
			int curProcess = (int)(100.0* ((double)m_readBytes/m_totalBytes));
			if(curProcess != m_curProcess)
			{
				m_curProcess = curProcess;
				getHandler().sendProgressMsg(this, m_readBytes, m_totalBytes);
			}
		}
	}
	
	@Override
	public void didCancel()
	{
		synchronized (this)
		{
			// After a cancel, later callbacks reach neither the delegate nor native code.
			m_delegate = null;
			m_isForJni = false;
		}
	}

	@Override
	public void didProgress(long curBytes, long totalBytes)
	{
		synchronized (this)
		{
			if(m_isForJni)
			{
				didNativeProgress(m_taskId, curBytes, totalBytes);
			}
			else if(null != m_delegate)
			{
				m_delegate.didProgress(this, curBytes, totalBytes);				
			}
		}
	}

	@Override
	public void didTaskFinish()
	{
		synchronized (this)
		{
			// JNI delivery takes precedence over the delegate.
			if(m_isForJni)
			{
				didNativeComlection(m_taskId, m_response, m_error);
			}
			else if(null != m_delegate)
			{
				m_delegate.didComlection(this, m_response, m_error);
			}
		}
	}
	
	public String getFilePath()
	{
		return m_filePath;
	}
	
	/**
	 *	@brief 初始化Http请求，HttpRequest
	 *	@param [in] None
	 *	@return 成功返回true，失败返回false<br>
	 *	@ingroup JavaHttp
	 */	
	protected boolean init()
	{
		HttpRequest httpRequest = getRequest();
		if(null == httpRequest)
		{
			recordHttpError(-1, "Request is null");
			return false;
		}
		
		// m_filePath defaults to "", so it is null only after setFilePath(null).
		if(null == m_filePath)
		{
			recordHttpError(-1, "File path is null");
			return false;
		}
		
		File file = new File(m_filePath);
		if(!file.exists())
		{
			recordHttpError(-1, "File not exists");
			return false;
		}
		
		// 1. 设置文件名称用于HTTP请求
		String name = m_filePath;
		// The file name is what follows the last '/', so "/sdcard/a.jpg" gives "a.jpg".
		int index = m_filePath.lastIndexOf("/");
		if(-1 != index)
		{
			name = m_filePath.substring(index+1);
		}
		/// \note 每次上传前首先复位该值
		m_readBytes = 0;
		m_totalBytes = file.length();
		
		// 2. 构造multipart/form-data报文首部
		final String MULTIPART_FROM_DATA = "multipart/form-data";
		// A fresh random boundary is made per upload, so it must be built before the head and tail
		// parts that repeat it.
		final String BOUNDARY = "---------" + UUID.randomUUID().toString();
		httpRequest.setHttpHeader("Content-Type", MULTIPART_FROM_DATA + "; boundary=" + BOUNDARY);
		httpRequest.setHttpMethod("POST");

		// 3. 构造采用multipart/form-data方式进行上传时消息体的首尾字符串
		final String BOUNDARY_PREFIX = "--";
		final String LINEND = "\r\n";
		
		String contentDisposition = "Content-Disposition: form-data;name=\"file\";filename=\"" + name + "\"" + LINEND;
		String beginPart = BOUNDARY_PREFIX + BOUNDARY + LINEND
				+ contentDisposition
				+ "Content-Type:application/octet-stream" + LINEND + LINEND;
		m_beginPart = beginPart.getBytes();

		String endPart = LINEND + BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX + LINEND;
		m_endPart = endPart.getBytes();
		
		// 4. 构造上传消息的长度
		m_contentLength = m_beginPart.length + m_endPart.length + m_totalBytes;
		httpRequest.setHttpHeader("Content-Length", String.valueOf(m_contentLength));

		return true;
	}
	

	@Override
	public void perform()
	{
		JavaHttp javaHttp = getJavaHttp();
		// The chunk size is set before startRequest opens the connection.
		javaHttp.setChunkedSize(8192);
		
		if(init())
		{
			/// Request message send
			if(javaHttp.startRequest())
			{
				// send file
				if(upload(m_filePath, javaHttp))
					javaHttp.queryResponse();
			}
		}

		// Runs even when init or sending fails, so the task always disconnects and always reports
		// didTaskFinish.
		javaHttp.disconnect();
		
		/// notify the task finished
		getHandler().sendFinishMsg(this);
	}
	
	public void setDelegate(Delegate delegate)
	{
		m_delegate = delegate;
	}
	
	/**
	 *	@brief 设置需要上传的文件全名
	 *	@param filePath 文件加全名称
	 *	@exception None<br>
	 *	@ingroup JavaHttp
	 */	
	public void setFilePath(String filePath)
	{
		m_filePath = filePath;
	}
	
	/**
	 *	@brief 上传文件执行，其中走JavaHttp的POST消息
	 *	@param [in] filePath 需要上传的文件全路径名称
	 *	@param [in] javaHttp  the class java http
	 *	@return 成功返回true，失败返回false<br>
	 *	@ingroup JavaHttp
	 */	
	protected boolean upload(String filePath, JavaHttp javaHttp)
	{
		DataInputStream is = null;
		try
		{
			// 1. send the begin part message
			if(javaHttp.writeData(m_beginPart))
			{
				/// 2. send the file stream
				is = new DataInputStream(new FileInputStream(filePath));
				// 2*4098 gives an 8196-byte read buffer.
				final int BUF_SIZE = 2*4098;
				byte[] buffer = new byte[BUF_SIZE];
				while(true)
				{
					int length = is.read(buffer);
					if(-1 == length)
						break;

					if(!javaHttp.writeData(buffer, length))
					{
						break;
					}

					// Counts only bytes that writeData accepted. The count feeds caculProcess.
					m_readBytes += length;
					caculProcess();
				}

				is.close();
				
				// 3. send the end part message
				if(!javaHttp.writeData(m_endPart))
				{
					return false;
				}
				
				javaHttp.endWriteData();
				return true;
			}
			else
				return false;
		}
		catch(FileNotFoundException e)
		{
			recordHttpError(e);
		}
		catch(IOException e)
		{
			recordHttpError(e);
		}
		finally
		{
			// Also closes the file when a read fails.
			try { if(null != is) is.close(); } catch(IOException e) {}
		}
	
		return false;
	}
}
