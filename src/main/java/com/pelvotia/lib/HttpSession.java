package com.pelvotia.lib;

import android.util.SparseArray;

import java.util.LinkedList;
import java.util.Queue;

/**
 * @ingroup HttpSession
 *	@brief 对应用的Http请求的封装
 *	@note 该类采用单例实现
 */
public class HttpSession extends Thread
{
	/**
	 * Created on the first getInstance call. init() must run before tasks execute, because it
	 * creates the handler and starts this worker thread.
	 */
	private static HttpSession s_instance;		///< 组件当前的对象
	
	private Object m_lock = null;						///< 当前的线程锁定
	private HttpSessionHandler m_handler = null;		///< Http请求回调使用的Handler
	protected Queue<HttpTask> m_taskQueue = 
		new LinkedList<HttpTask>();							///< 当前Http请求的任务队列
	protected SparseArray<HttpTask> m_mapTask = 
		new SparseArray<HttpTask>();							///< 当前的任务映射，加快搜索速度
	protected int m_taskId;													///< 下一个分配的Http任务Id
	
	/**
	 *	@brief 构造方法，创建线程锁，置m_taskId为0
	 *	@param [in] None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	private HttpSession()
	{
		m_lock = new Object();
		m_taskId = 0;
	}
	
	/**
	 *	@brief 返回当前组件的唯一实例
	 *	@param None
	 *	@return 返回当前的唯一实例
	 *	@retval HttpSession
	 *	@exception None
	 *	@note None
	 */	
	public static HttpSession getInstance()
	{
		if(null == s_instance)
		{
			s_instance = new HttpSession();
		}

		return s_instance;
	}

	/**
	 *	@brief 根据内部唯一Http任务Id来撤销当前的任务
	 *	@param taskId Http对象的内部唯一Task Id
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 从任务队列中移除任务，并断开其连接
	 */	
	public void cancelTask(int taskId)
	{
		synchronized(m_lock)
		{
			// taskId must belong to a task that is still queued or running, because the task is
			// used below without a null check.
			HttpTask task = m_mapTask.get(taskId);
			m_mapTask.remove(taskId);
			
			for(HttpTask t: m_taskQueue)
			{
				if(t == task)
				{
					// The break is required: iterating further after removing from the queue
					// inside for-each would throw ConcurrentModificationException.
					m_taskQueue.remove(t);
					break;
				}
			}

			// didCancel runs on the calling thread while m_lock is held. disconnect then aborts
			// the connection that perform() may be using on the worker thread.
			task.didCancel();
			
			task.getJavaHttp().disconnect();
		}
	}
	
	/**
	 *	@brief 撤销指定的Http任务
	 *	@param task 传入期望撤销的Http任务
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 从任务队列中移除任务，并断开其连接
	 */	
	public void cancelTask(HttpTask task)
	{
		synchronized(m_lock)
		{
			m_mapTask.remove(task.getTaskId());
			for(HttpTask t: m_taskQueue)
			{
				if(t == task)
				{
					m_taskQueue.remove(t);
					break;
				}
			}
			
			task.didCancel();
			
			task.getJavaHttp().disconnect();
		}

	}
	
	/**
	 *	@brief 添加一个新的需要执行的任务
	 *	@param task 需要执行的Http任务
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void executeTask(HttpTask task)
	{
		// The handler is null unless init() was called first. Tasks use it to post progress and
		// finish messages.
		task.setHandler(m_handler);
		pushTask(task);
	}
	
	/**
	 *	@brief 获取队列中的第一个任务，不出队，并标记为正在执行
	 *	@param None
	 *	@return 返回队首的Http任务，如果没有任务，返回null
	 *	@retval HttpTask
	 *	@exception None
	 *	@note None
	 */	
	protected HttpTask frontTask()
	{
		synchronized(m_lock)
		{
			HttpTask task = null;
			if (!m_taskQueue.isEmpty())
			{
				// peek, not poll: the running task stays at the head so that cancelTask can still
				// find it, and popTask removes it afterwards.
				task = m_taskQueue.peek();
				task.setIsPerform(true);
			}

			return task;
		}
	}
	
	/**
	 *	@brief 返回当前的回调处理Handler，进行Http通讯回调
	 *	@param None
	 *	@return 返回当前的Handler
	 *	@retval HttpSessionHandler
	 *	@exception None
	 *	@note None
	 */	
	public HttpSessionHandler getHandler()
	{
		return m_handler;
	}
	
	/**
	 *	@brief 判断是否存在指定的Http任务
	 *	@param task HttpTask
	 *	@return 存在返回true，否则返回false
	 *	@retval boolean
	 *	@exception None
	 *	@note None
	 */	
	public boolean hasTask(HttpTask task)
	{
		synchronized(m_lock)
		{
			return null != m_mapTask.get(task.getTaskId());
		}
	}
	
	/**
	 *	@brief 初始化当前的Handle和线程
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void init()
	{
		if(m_handler == null)
		{
			m_handler = new HttpSessionHandler();
			// The m_handler null check makes start() run once. Calling Thread.start twice would
			// throw.
			start();
		}
	}
	
	/**
	 *	@brief 从队列中弹出一个Http任务
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	protected void popTask()
	{
		synchronized(m_lock)
		{
			if (!m_taskQueue.isEmpty())
			{
				HttpTask task = m_taskQueue.poll();
				m_mapTask.remove(task.getTaskId());
			}
		}
	}
	
	/**
	 *	@brief 往队列中压入Http任务
	 *	@param task http任务
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	protected void pushTask(HttpTask task)
	{
		synchronized(m_lock)
		{
			// Ids count up from 0 in push order, so the first task gets 0 and the second gets 1.
			task.setTaskId(m_taskId);
			m_taskQueue.add(task);
			m_mapTask.put(m_taskId, task);

			m_taskId++;
			// Only the change from empty to one task notifies, because the worker waits only after
			// finding the queue empty.
			if(1 == m_taskQueue.size())
			{
				//只有一个Task的时候，唤醒等待的线程
				m_lock.notify();
			}
		}
	}

	@Override
	public void run()
	{
		try
		{
			while(true)
			{
				HttpTask task = frontTask();
				if(null == task)
				{
					synchronized(m_lock)
					{
					    // Waits on the lock that pushTask notifies while holding it, and only if no
					    // task was pushed since frontTask looked.
					    if(m_taskQueue.isEmpty())
					        m_lock.wait();
					}
				}

				// Reads the head again after waking. A wake-up may find no task (a spurious one, or
				// the pushed task was cancelled first), and then the loop waits again.
				task = frontTask();
				if(null == task)
					continue;
				task.perform();
				// A task cancelled during perform has already left the map and queue. Popping then
				// would drop the next, unrun task.
				if(hasTask(task))
				{
					popTask();
				}
			}
		}
		catch(InterruptedException e)
		{
			// An interrupt ends the loop, and with it the worker thread.
			e.printStackTrace();
		}
	}

}
