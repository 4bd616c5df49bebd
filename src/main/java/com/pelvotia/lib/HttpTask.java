package com.pelvotia.lib;

import java.io.Serializable;

/**
 * @ingroup Http
 *	@brief Http通讯的异步请求类
 *	@note 默认的implement是通过JavaHttp来实现对于HTTP协议的支持
 */
public abstract class HttpTask implements Serializable
{
	private static final long serialVersionUID = 1L;	///< 类定义的序列化版本号	
	
	protected HttpSessionHandler m_handler;
	protected JavaHttp m_javaHttp;		///< Http具体请求执行类
	protected String m_tag;					///< 当前任务的Tag
	protected boolean m_usingCandidate = false;	///< 是否使用的是候选地址										
	protected HttpRequest  m_request; 						///< 当前的Http请求参数信息
	protected HttpError  m_error; 								///< 当前的执行错误信息
	protected HttpResponse m_response; 							///< 当前的服务器响应信息
	/**
	 * Stays -1 until pushTask assigns the next session id.
	 */
	protected int m_taskId = -1; 								///< 当前任务的TaskId
	protected boolean m_isForJni = false;     				///< 当前的任务是否是Jni进行使用，如果jni进行任务调用的话，那么native执行回调手段
	/**
	 * Set to true by HttpSession.frontTask once the task reaches the head of the queue.
	 */
	protected boolean m_isPerform = false; 					///< 当前的任务是否已经开始

	/**
	 *	@brief 构造方法，单子类进行使用
	 *	@param [in] None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public HttpTask()
	{
		// Each task owns its JavaHttp, which is given this task.
		m_javaHttp = new JavaHttp(this);
	}
	
	/**
	 *	@brief 当前Http通讯被撤销的回调
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 该回调在调用撤销的线程中被调用
	 */	
	public abstract void didCancel();
	
	/**
	 *	@brief 当前Http通讯的进度回调
	 *	@param curBytes [in] 当前已经完成的字节数
	 *	@param totalBytes [in] 当前需要处理的总共字节数
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 该回调是在Http发送消息处理中进行回调的
	 */	
	public abstract void didProgress(long curBytes, long totalBytes);
	
	/**
	 *	@brief 当前的Http通讯处理完成
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 该回调是在Http发送消息处理中进行回调的
	 */	
	public abstract void didTaskFinish();
	
	/**
	 *	@brief 尝试中止当前的一个Http任务
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void cancel()
	{
		// Goes through the singleton. The task is disconnected even if it is already running.
		HttpSession.getInstance().cancelTask(this);
	}
	
	/**
	 *	@brief 用于网络通讯业务实现，内部的网络业务进行网络请求发送的类
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public abstract void perform();

	/**
	 *	@brief 记录当前出现的错误信息
	 *	@param code [in] 错误编码
	 *	@param description [in] 当前错误信息的描述
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void recordHttpError(int code, String description)
	{
		HttpError error = new HttpError();
		error.setCode(code);
		error.setDescription(description);
		setError(error);
	}
	
	/**
	 *	@brief 记录当前出现的Java Exception信息
	 *	@param exception [in] 当前的本地Java异常错误信息
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void recordHttpError(Exception exception)
	{
		HttpError error = new HttpError();
		error.setException(exception);
		// getLocalizedMessage may be null, so the description can be null.
		error.setDescription(exception.getLocalizedMessage());
		setError(error);
	}
	
	/**
	 *	@brief 获取业务当前得到的Java网络错误信息
	 *	@param None
	 *	@return 当前的错误信息，may be null
	 *	@retval HttpError
	 *	@exception None
	 *	@note None
	 */	
	public HttpError getError()
	{
		return m_error;
	}
	
	/**
	 *	@brief 获取当前任务使用的回调Handler
	 *	@param None
	 *	@return 当前的Handler
	 *	@retval HttpSessionHandler
	 *	@exception None
	 *	@note None
	 */	
	protected HttpSessionHandler getHandler()
	{
		// Null unless the task was started through HttpSession.executeTask.
		return m_handler;
	}

	/**
	 *	@brief 获取当前任务是否已经开始执行
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	protected boolean getIsPerfrom()
	{
		return m_isPerform;
	}

	/**
	 *	@brief 获取基于http协议进行操作的操作类JavaHttp
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	protected JavaHttp getJavaHttp()
	{
		return m_javaHttp;
	}
	
	/**
	 *	@brief 获取当前http异步业务请求的请求信息
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public HttpRequest getRequest()
	{
		return m_request;
	}
	
	/**
	 *	@brief 获取当前http异步业务请求的响应信息
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public HttpResponse getResponse()
	{
		return m_response;
	}
	
	/**
	 *	@brief 获取当前http本地的执行任务Id
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public int getTaskId()
	{
		return m_taskId;
	}
	
	/**
	 *	@brief 判断当前Tag和标记的tag是否一致
	 *	@param tag 需要比较的tag
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 使用场景，an activity contains many Http Tasks，因为可以避免在回调中使用if else的模式对Task进行区分
	 */	
	public boolean isCurrentTag(String tag)
	{
		boolean rc = false;
		
		// A null on either side gives false, even when both are null.
		if(null != tag && null != m_tag)
		{
			rc = m_tag.equals(tag);
		}
	
		return rc;
	}

	/**
	 *	@brief 返回当前的http是不是会被jni进行使用
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public boolean isForJni()
	{
		return m_isForJni;
	}
	
	/**
	 *	@brief 返回当前的http任务是否正在使用的是候选的地址
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public boolean isUsingCandidate()
	{
		return m_usingCandidate;
	}	
	
	/**
	 *	@brief 记录当前的http异步请求的错误信息
	 *	@param error http任务catch的错误信息
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setError(HttpError error)
	{
		m_error = error;
	}

	/**
	 *	@brief 设置当前的执行的Handle
	 *	@param handler 回调使用的Handler
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	protected void setHandler(HttpSessionHandler handler)
	{
		m_handler = handler;
	}
	
	/**
	 *	@brief 设置当前的http任务是否有jni对接可以进行回调
	 *	@param isForJni 是否为jni使用
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setIsForJni(boolean isForJni)
	{
		m_isForJni = isForJni;
	}
	
	/**
	 *	@brief 设置当前的http任务的执行状态
	 *	@param isPerform 是否已经开始执行
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	protected void setIsPerform(boolean isPerform)
	{
		m_isPerform = isPerform;
	}

	/**
	 *	@brief 设置当前执行后的http回应信息，包括请求头，回应内容等
	 *	@param response HttpResponse
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setResponse(HttpResponse response)
	{
		m_response = response;
	}
	
	/**
	 *	@brief 设置当前的http任务的Tag信息
	 *	@param tag 任务的Tag
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setTag(String tag)
	{
		m_tag = tag;
	}

	/**
	 *	@brief 设置当前的http任务的Task Id信息
	 *	@param id 任务Id
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setTaskId(int id)
	{
		m_taskId = id;
	}
	
	/**
	 *	@brief 开始一个http请求
	 *	@param request 当前任务需要使用的HTTP请求信息
	 *	@return HttpTask ID
	 *	@retval 非负整数
	 *	@exception None
	 *	@note None
	 */	
	public int start(HttpRequest request)
	{
		// The request must be stored before executeTask, because the worker thread may call
		// perform() right away.
		m_request = request;
		// A task started again reports only what this run finds.
		m_error = null;
		m_response = null;
		HttpSession.getInstance().executeTask(this);
		
		// The id was assigned by pushTask inside executeTask, so it is non-negative here.
		return m_taskId;
	}
}
