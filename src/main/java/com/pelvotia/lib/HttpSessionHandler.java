package com.pelvotia.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

/**
 * @ingroup HttpSession
 *	@brief Http处理机制，进行Http的消息管理点
 */
public class HttpSessionHandler extends Handler
{
	/**
	 * Values for Message.what. handleMessage ignores any other value.
	 */
	public static final int HttpTaskFinish = 0x00000001;	///< Http任务完成的消息
	public static final int HttpTaskProgress = 0x00000002;	///< 当前Http任务的执行进度

	/**
	 *	@brief 当前Http客户端消息的执行点
	 *	@param msg Android提供的消息机制
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	@Override
	public void handleMessage(Message msg)
	{
		// Both send methods always attach a Bundle holding "task". A message without that entry is
		// ignored.
		Bundle bd = msg.peekData();
		Serializable obj = bd.getSerializable("task");
		
		if(null == obj)
			return ;
		
		HttpTask task = (HttpTask)obj;
		
		if(HttpTaskFinish == msg.what)
		{
			task.didTaskFinish();
		}
		else if(HttpTaskProgress == msg.what)
		{
			// Keys must match those written in sendProgressMsg.
			long curBytes = bd.getLong("curBytes");
			long totalBytes = bd.getLong("totalBytes");
			task.didProgress(curBytes, totalBytes);
		}
	}
	
	/**
	 *	@brief 发送Http当前请求结束的消息给消息回调中
	 *	@param task 已经结束的Http任务
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void sendFinishMsg(HttpTask task)
	{
		Message message = new Message();
		message.what = HttpTaskFinish;
		
		Bundle bd = new Bundle();
		bd.putSerializable("task", task);
		message.setData(bd);

		sendMessage(message);
	}
	
	/**
	 *	@brief 发送Http当前执行的进度信息
	 *	@param task 当前的Http任务
	 *	@param curBytes 当前已经完成的字节数
	 *	@param totalBytes 总共的字节数
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void sendProgressMsg(HttpTask task, long curBytes, long totalBytes)
	{
		Message message = new Message();
		message.what = HttpTaskProgress;
		
		Bundle bd = new Bundle();
		bd.putLong("curBytes", curBytes);
		bd.putLong("totalBytes", totalBytes);
		bd.putSerializable("task", task);

		message.setData(bd);

		sendMessage(message);	
	}
}
