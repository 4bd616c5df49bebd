package com.pelvotia.lib;

import java.util.HashMap;

/**
 * @ingroup HttpSession
 *	@brief 系统Http交互的应答信息
 *	@note 该类不实现Serializable接口
 */
public class HttpResponse
{
	/**
	 * Header names are case-sensitive keys, so a lookup must match the name exactly as it was
	 * added.
	 */
	protected HashMap<String, String>	m_allHeaders;		///< Http头部数据信息
	protected int	 m_statusCode;						///< Http 服务器返回上来的StatusCode
	protected String m_description;					///< 执行结果的字符串描述

	/**
	 *	@brief 构造方法，创建头部信息的存储
	 *	@param None
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public HttpResponse()
	{
		m_allHeaders = new HashMap<String, String>();
	}

	/**
	 *	@brief 添加Http协议的头部信息
	 *	@param name [in] Http头部数据信息名称
	 *	@param value [in] Http头部数据的值
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void addHttpHader(String name, String value)
	{
		// A repeated name replaces the earlier value, so only the last header with that name is
		// kept.
		m_allHeaders.put(name, value);
	}
	
	/**
	 *	@brief 返回当前所有的Http的头部信息，通过键值对的形式
	 *	@param None
	 *	@return 返回当前所有的Http的头部信息，通过键值对的形式
	 *	@retval HashMap<String, String>
	 *	@exception None
	 *	@note None
	 */		
	public HashMap<String, String> allHeaders()
	{
		// Returns the live map, not a copy.
		return m_allHeaders;
	}
	
	/**
	 *	@brief 返回当前Http请求应答的描述字符串
	 *	@param None
	 *	@return 返回当前Http的字符串的描述信息
	 *	@retval String
	 *	@exception None
	 *	@note None
	 */	
	public String getDescription()
	{
		return m_description;
	}
	
	/**
	 *	@brief 返回当前Http请求应答中，请求方想要的头部信息值
	 *	@param name 头部信息名称
	 *	@return 请求的头部信息取值，可能会返回null
	 *	@retval String
	 *	@exception None
	 *	@note None
	 */	
	public String getHttpHeader(String name)
	{
		return m_allHeaders.get(name);
	}
	
	/**
	 *	@brief 返回当前Http请求的状态码
	 *	@param None
	 *	@return 当前状态码
	 *	@retval int
	 *	@exception None
	 *	@note None
	 */		
	public int getStatusCode()
	{
		// Stays 0 until setStatusCode is called.
		return m_statusCode;
	}

	/**
	 *	@brief 设置当前的执行结果描述信息
	 *	@param description 需要设置的描述信息
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setDescription(String description)
	{
		m_description = description;
	}
	
	/**
	 *	@brief 用于记录当前Http请求的状态码
	 *	@param statusCode 当前状态码
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void setStatusCode(int statusCode)
	{
		m_statusCode = statusCode;
	}	
}
