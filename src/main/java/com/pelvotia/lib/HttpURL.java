package com.pelvotia.lib;

/**
*	@brief 用于解析HTTP请求的URL定位地址，用以提取其中的域名，端口号等信息
*/
public class HttpURL
{
	protected String m_url = "";						///< 当前Url的原始地址
	protected String m_host = "";						///< 解析过程中的主机名称
	protected String m_hostWithPort = "";			///< 解析过程中的主机名称以及:PORT信息
	protected String m_port = "";						///< 解析之后的端口号
	protected boolean m_isHttps;							///< 当前URL是否是https连接
	protected boolean m_isIP;								///< 当前解析的机器名字是否是IP
	private static final String IP_HOST = "\\d{1,3}(\\.\\d{1,3}){3}";	///< 数字IP形式的主机名称

	/**
	*	@brief 返回当前的主机名称，不带PORT和协议信息
	*	@param None
	*	@return 字符串常量，主机名称，形如192.168.0.10，google.com
	*	@retval 字符串常量
	*	@exception None
	*	@note None
	*/
	public String getHost()
	{
		return m_host;
	}

	/**
	*	@brief 返回当前的主机名称，带PORT信息
	*	@param None
	*	@return 字符串常量，主机名称，形如192.168.0.10[:8080]
	*	@retval 字符串常量
	*	@exception None
	*	@note None
	*/
	public String getHostWithPort()
	{
		return m_hostWithPort;
	}

	/**
	*	@brief 反馈当前是否是https连接
	*	@param None
	*	@return 是否是https连接
	*	@retval boolean
	*	@exception None
	*	@note None
	*/
	public boolean getIsHttps()
	{
		return m_isHttps;
	}
	
	/**
	*	@brief 反馈当前的url是否是IP地址
	*	@param None
	*	@return 是否是IP连接
	*	@retval boolean
	*	@exception None
	*	@note None
	*/	
	public boolean getIsIP()
	{
		return m_isIP;
	}

	/**
	*	@brief 返回解析之后的链接端口
	*	@param None
	*	@return 字符串常量，端口号[可能会是空值]
	*	@retval 字符串常量
	*	@exception None
	*	@note None
	*/
	public String getPort()
	{
		return m_port;
	}
	
	/**
	*	@brief 返回当前的URL
	*	@param None
	*	@return 字符串常量
	*	@retval 字符串常量
	*	@exception None
	*	@note None
	*/
	public String getUrl()
	{
		return m_url;
	}

	/**
	*	@brief 提取URL的主机名称信息
	*	@param url [in] URL定位字符串
	*	@return None
	*	@retval None
	*	@exception None
	*	@note None
	*/
	public void parse(String url)
	{
		m_url = url;
		final String[] beginPrefix={"https://", "http://"};
		// 1. 提取主机+PORT信息
		int beginHost = -1;
		int i;
		
		for(i = 0; i < beginPrefix.length; ++i)
		{
			String prefix = beginPrefix[i];
			// The prefix counts only at the start, so a URL inside the query is not taken.
			if(m_url.startsWith(prefix))
			{
				beginHost = prefix.length();
				break;
			}
		}
		
		// Without a scheme the host, port and hostWithPort are cleared, but m_url still keeps the
		// input.
		m_isHttps = (i == 0);
		if(-1 == beginHost)
		{
			m_hostWithPort = "";
			m_host = "";
			m_port = "";
			m_isIP = false;
			
			return;
		}
		
		final String endPrefix = "/";
		int endHost = m_url.indexOf(endPrefix, beginHost);
		if(-1 == endHost)
		{
			endHost = m_url.length();
		}
		m_hostWithPort = m_url.substring(beginHost, endHost);
		
		// 2. 从Host+PORT中提取 HOSt和PORT信息
		int portIndex = m_hostWithPort.indexOf(":");;
		// Splits at the first ':'. Without one the port is the empty string.
		if(-1 != portIndex)
		{
			m_host = m_hostWithPort.substring(0, portIndex);
			m_port = m_hostWithPort.substring(portIndex+1);
		}
		else
		{
			m_host = m_hostWithPort;
			m_port = "";
		}
		m_isIP = m_host.matches(IP_HOST);
	}

	/**
	*	@brief 使用hostWithPort内的信息替换当前的Host和Port信息
	*	@param [in] hostWithPort HOST和PORT信息，形如203.0.113.21:8080或者search.example
	*	@return None
	*	@retval None
	*	@exception None
	*	@note None
	*/
	public void replaceHostWithPort(String hostWithPort)
	{
		// 1. 从Host+PORT中提取 HOSt和PORT信息
		int portIndex = hostWithPort.indexOf(":");
		if(-1 != portIndex)
		{
			m_host = hostWithPort.substring(0, portIndex);
			m_port = hostWithPort.substring(portIndex+1);
		}
		else
		{
			m_host = hostWithPort;
			m_port = "";
		}
		m_isIP = m_host.matches(IP_HOST);

		String oldHostWithPort = m_hostWithPort;
		// An empty port leaves out the ':', so "search.example" stays without a trailing colon.
		if(m_port.length() != 0)
		{
			m_hostWithPort = m_host + ':' + m_port;
		}
		else
		{
			m_hostWithPort = m_host;
		}

		// Only the host right after the scheme is replaced; a URL parsed without a scheme has none.
		if(oldHostWithPort.length() != 0)
		{
			int hostIndex = m_url.indexOf("://") + 3;
			m_url = m_url.substring(0, hostIndex) + m_hostWithPort + m_url.substring(hostIndex + oldHostWithPort.length());
		}
	}
}
