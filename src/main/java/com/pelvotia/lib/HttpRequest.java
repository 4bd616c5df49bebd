package com.pelvotia.lib;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * @ingroup Http
 *	@brief Http通讯用的请求类，HttpTask的所使用的参数如果由此类进行维护
 *	@note 由setCandidateURL(String)来设置候选的url地址，会创建一个候选网络地址的有序队列，其中候选网址必须用‘#’分隔
 */
public class HttpRequest
{
	/**
	 * Base URL without parameters. getFinalURL falls back to it only when m_currentURL is null.
	 */
	protected String	m_URL;								///< Http通讯中的完整URL
	protected String m_currentURL;					///< 当前正在使用的URL
	protected String   m_candidateHost;				///< 候选的链接地址
	protected HashMap<String, String> m_headers;		///< Http请求的头部信息
	protected HashMap<String, String> m_mapParams; 	///< Http请求的Get(url)或Post(httpBody)请求参数
	protected byte[]	  m_httpBody;						///< Http Post请求的正文
	protected String   m_httpMethod;					///< Http请求的方法，GET\POST\HEAD等
	protected int		  m_timeout;							///< Http请求的超时时间
	protected ArrayList<String>	m_candidateArray;		///< 候选的链接地址
	/**
	 * Index into m_candidateArray. setCandidateURL resets it to 0, and nextCandidate never moves
	 * it past the last element.
	 */
	protected int m_candidateIndex = 0;				///< 当前正在使用的候选网址索引
	
	/**
	 *	@brief 构造方法，设置网络连接地址的URL进行设置
	 *	@param [in] url 网络连接的URL地址，may be null
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public HttpRequest(String url)
	{
		m_URL = url;
		m_headers = new HashMap<String, String>();
		m_mapParams = new HashMap<String, String>();
		m_httpMethod = "GET";
		// Defaults are a GET request with a timeout value of 30.
		m_timeout = 30;
	}
	
	
	/**
	 * options goes straight to setCandidateURL, which calls split on it, so it must be non-null
	 * here.
	 */
	static public HttpRequest create(String url, String options)
	{
		HttpRequest req = new HttpRequest(url);
		req.setCandidateURL(options);
		
		return req;
	}
	
	/**
	 *	@brief 添加Http请求的参数，能够用double数据进行描述的参数
	 *	@param [in] key 字符串形式的参数表述
	 *	@param [in] value double类型的参数值
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note key和value会进行URL编码，最终以key=value的形式发送到服务器
	 */	
	public void addParam(String key, double value)
	{
		// A null key drops the value. The number is stored as its Java string form, for example
		// 1.5 becomes "1.5" and 1.0E7 stays "1.0E7".
		if(null != key)
		{
			addParam(key, Double.toString(value));
		}
	}
	
	/**
	 *	@brief 添加Http请求的参数，能够用float数据进行描述的参数
	 *	@param [in] key 字符串形式的参数表述
	 *	@param [in] value float类型的参数值
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note key和value会进行URL编码，最终以key=value的形式发送到服务器
	 */	
	public void addParam(String key, float value)
	{
		if(null != key)
		{
			addParam(key, Float.toString(value));
		}
	}
	
	/**
	 *	@brief 添加Http请求的参数，能够用int数据进行描述的参数
	 *	@param [in] key 字符串形式的参数表述
	 *	@param [in] value int类型的参数值
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note key和value会进行URL编码，最终以key=value的形式发送到服务器
	 */	
	public void addParam(String key, int value)
	{
		if(null != key)
		{
			addParam(key, Integer.toString(value));
		}
	}
	
	/**
	 *	@brief 添加Http请求的参数，能够用long数据进行描述的参数
	 *	@param [in] key 字符串形式的参数表述
	 *	@param [in] value long类型的参数值
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note key和value会进行URL编码，最终以key=value的形式发送到服务器
	 */	
	public void addParam(String key, long value)
	{
		if(null != key)
		{
			addParam(key, Long.toString(value));
		}
	}
	
	/**
	 *	@brief 添加Http请求的参数，能够用字符串进行描述的参数
	 *	@param [in] key 字符串形式的参数表述
	 *	@param [in] value 字符串类型的参数值
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note key和value会进行URL编码，最终以key=value的形式发送到服务器
	 */	
	public void addParam(String key, String value)
	{
		// A null key or value silently drops the parameter. Both are URL-encoded as UTF-8 before
		// storing, so adding the same key again replaces the earlier value.
		if (key != null && value != null)
		{
			try
			{
				String encodeName  = URLEncoder.encode(key, "UTF8");
				String encodeValue = URLEncoder.encode(value, "UTF8");
				m_mapParams.put(encodeName, encodeValue);
			}
			catch (UnsupportedEncodingException e)
			{
				//do nothing
			}
		}
	}
	
	/**
	 *	@brief 返回当前Http协议的头部指，使用键值对表述
	 *	@param None
	 *	@return HashMap<String, String>类型的所有头部信息
	 *	@retval HashMap<String, String>
	 *	@exception None
	 *	@note None
	 */	
	public HashMap<String, String> allHeaders()
	{
		// Returns the live map, so changes made by the caller become request headers.
		return m_headers;
	}
	
	/**
	 *	@brief 返回候选地址中的当前地址
	 *	@param None
	 *	@return 返回请求中当前需要使用的地址
	 *	@retval 字符串常量
	 *	@exception None
	 *	@note None
	 */	
	public String currentCandidate()
	{
		String candHost = null;
		// Returns null before setCandidateURL is called, and also when every '#' segment was
		// empty.
		if(null != m_candidateArray)
		{
			if(m_candidateIndex < m_candidateArray.size())
			{
				candHost = m_candidateArray.get(m_candidateIndex);
			}
		}
		
		return candHost;
	}

	/**
	 *	@brief 返回候选网络地址的，没有经过处理的原始信息
	 *	@param None
	 *	@return 返回没有经过处理的候选网络地址信息,字符串对象，may be null
	 *	@retval 字符串对象
	 *	@exception None
	 *	@note None
	 */	
	public String getCandidateHost()
	{
	   return m_candidateHost;
	}

	/**
	 *	@brief 返回当前正在使用的URL定位信息
	 *	@param None
	 *	@return 字符串对象，may be null
	 *	@retval 字符串对象
	 *	@exception None
	 *	@note None
	 */	
	public String getCurrentURL()
	{
		return m_currentURL;
	}

	/**
	 *	@brief 返回Http通讯信息的URL地址，其中URL地址是像下面这种形似的，<br>
	 *	<br>http://192.168.0.100:8085/get.json?fid=100000&playid=3333<br>
	 *	<br>其中fid=100000&playid=3333就是由添加的参数构造的。
	 *	POST请求且没有设置正文时，参数会作为表单正文发送，不再添加到URL中
	 *	@param None
	 *	@return 字符串对象，can't be null，长度大于0
	 *	@retval 字符串对象
	 *	@exception None
	 *	@note None
	 */	
	public String getFinalURL()
	{
		boolean addParam = true;
		// The current candidate URL takes precedence over the base URL. One of the two must be
		// non-null, or indexOf below throws.
		String finalURL = m_currentURL;
		if(null == finalURL)
			finalURL = m_URL;
		
		String paramsUrl = toParamsUrl();
		// A POST without a body sends its parameters as a form body instead of in the URL. A later
		// call finds that same body and keeps the parameters out of the URL again.
		if (m_httpMethod.equals("POST") && (m_httpBody == null || Arrays.equals(m_httpBody, paramsUrl.getBytes())))
		{
			if(paramsUrl.length() != 0)
			{
				addParam = false;
				setHttpHeader("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				// URLEncoder output is ASCII, so the default-charset getBytes gives the same bytes
				// as UTF-8.
				setHttpBody(paramsUrl.getBytes());
			}
		}
		
		if(addParam)
		{
			if (-1 != finalURL.indexOf("?"))
			{
				// The URL has a query already, so the parameters follow its last one.
				if(paramsUrl.length() != 0)
					finalURL += ('&' + paramsUrl);
			}
			else
			{
				finalURL += ('?' + paramsUrl);
			}
		}
		
		return 	finalURL;
	}

	/**
	 *	@brief 返回在发送到服务器之前已经序列化的HttpBody对象,可以使用无字符集的字节数据，json/xml数据
	 *	@param None
	 *	@return 字节数对象，may be null
	 *	@retval 字节数组对象
	 *	@exception None
	 *	@note None
	 */	
	public byte[] getHttpBody()
	{
		return m_httpBody;
	}
	
	/**
	 *	@brief 返回需要查询的Http请求头部信息的具体值
	 *	@param name [in] 需要查询的Http请求头部信息名称，形如Content-Type、Content-Length等
	 *	@return 字符串对象，may be null
	 *	@retval 字符串对象
	 *	@exception None
	 *	@note 无
	 */		
	public String getHttpHeader(String name)
	{
		return m_headers.get(name);
	}
	
	/**
	 *	@brief 返回请求方法，形如GET\POST\HEAD
	 *	@param None
	 *	@return 字符串对象，can't be null，长度大于0
	 *	@retval 字符串对象
	 *	@exception None
	 *	@note None
	 */	
	public String getHttpMethod()
	{
		return m_httpMethod;
	}

	/**
	 *	@brief 返回当前请求中关于超时的限制，超过规定的超时时间，会导致本次请求失败
	 *	@param None
	 *	@return 返回设置的超时时间，int类型
	 *	@retval int
	 *	@exception None
	 *	@note None
	 */		
	public int getTimeout()
	{
		return m_timeout;
	}

	/**
	 *	@brief 返回Http请求的URL中原始的URL（没有添加参数的）
	 *	@param None
	 *	@return URL字符串
	 *	@retval String
	 *	@exception None
	 *	@note None
	 */		
	public String getURL()
	{
		return m_URL;
	}
	
	
	/**
	 *	@brief 返回候选地址信息中的下一个地址
	 *	@param None
	 *	@return 字符串对象，may be null，如果已经没有新的网络地址可以供使用，返回null
	 *	@retval 字符串常量
	 *	@exception None
	 *	@note None
	 */	
	public String nextCandidate()
	{
		String candHost = null;
		if(null != m_candidateArray)
		{
			// Advances only while another candidate remains. At the end it returns null and leaves
			// the index on the last entry, so currentCandidate keeps returning that one.
			if(m_candidateIndex < (m_candidateArray.size()-1))
			{
				m_candidateIndex++;
				candHost = m_candidateArray.get(m_candidateIndex);
			}
		}
		
		return candHost;
	}
	
	/**
	 *	@brief 设置候选的网络地址，候选网络地址必须用'#'进行分隔
	 *	@param url 字符串类型的候选网络地址原始信息，must using '#' as ‘separated’，形如192.168.0.10:8085#192.168.0.11:8085#192.168.0.20#cdn1.example#cdn2.example
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void setCandidateURL(String url)
	{
		m_candidateHost = url;
		// url must be non-null. split drops trailing empty strings and the loop skips empty inner
		// ones, so "a##b#" yields [a, b].
		String[] candidateArray = url.split("#");
		m_candidateArray = new ArrayList<String>();
		
		for(int i = 0; i < candidateArray.length; i++)
		{
			String s = candidateArray[i];
			if (!s.isEmpty())
			{
				m_candidateArray.add(s);
			}
		}
		
		// Every new candidate list starts again from its first entry.
		m_candidateIndex = 0;
	}
	
	/**
	 *	@brief 设置当前正在使用的网络请求的URL
	 *	@param url 字符串类型的网络URL地址，may be null
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setCurrentURL(String url)
	{
		m_currentURL = url;
	}

	/**
	 *	@brief 设置Http请求的Post正文，由已经序列化的字节数组组成的Http正文信息
	 *	@param body 字节数组，must be non-null
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 会同时设置Content-Length头信息。如果希望设置xml或json形式的Post Body数据，
	 *	可以通过setJsonHttpBody/setXmlHttpBody方式设置，这些方法会自动设置Content-Type头信息
	 */		
	public void setHttpBody(byte[] body)
	{
		m_httpBody = body;
		// body must be non-null. Content-Length is overwritten with its byte count, for example 12
		// for a 12-byte array.
		setHttpHeader("Content-Length", String.valueOf(body.length));
	}
	
	/**
	 *	@brief 设置Http请求时的头部信息，以键值对的形式
	 *	@param [in] name 字符串类型的头部信息名称，must be non-null
	 *	@param [in] value 字符串类型的头部信息的值，must be non-null
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 相同的键会覆盖原有的值。name/value为null时不进行设置
	 */	
	public void setHttpHeader(String name, String value)
	{
		if (name != null && value != null)
		{
			m_headers.put(name,  value);
		}
	}

	/**
	 *	@brief 设置Http请求方法，形如GET，POST，HEAD..
	 *	@param httpMethod 字符串类型的请求方法描述字符串
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void setHttpMethod(String httpMethod)
	{
		m_httpMethod = httpMethod;
	}
	
	/**
	 *	@brief 设置Http的Post正文，由字节数组形式的json格式的服务器交互信息
	 *	@param body 字节数组，must non-null，请自行序列化json数据为字节数据
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note 自动设置了Content-Type头信息
	 */	
	public void setJsonHttpBody(byte[] body)
	{
		// The Content-Type is set first because setHttpBody only sets Content-Length.
		setHttpHeader("Content-Type",
				"application/json;charset=utf-8");		
		setHttpBody(body);
	}

	/**
	 *	@brief 设置Http的Post正文，由字节数组形式的文本数据
	 *	@param body 字节数组，must non-null
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void setPlainHttpBody(byte[] body)
	{
		setHttpHeader("Content-Type",
				"text/plain");		
		setHttpBody(body);
	}

	/**
	 *	@brief 设置Http请求超时的时间，请求不能超过该时间
	 *	@param timeout 设置需要超时时间，整型数据
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */		
	public void setTimeout(int timeout)
	{
		m_timeout = timeout;
	}

	/**
	 *	@brief 设置Http请求的网络连接地址，同时设置当前正在使用的URL
	 *	<br>http://192.168.0.100:8085/get.json?fid=100000&playid=3333<br>
	 *	@param url 字符串对象，must be non-null，如针对上面的例子，可以单独设置为 http://192.168.0.100:8085/get.json
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setURL(String url)
	{
		m_URL = url;
		// Also replaces the current URL, so getFinalURL uses this URL and not an earlier
		// candidate.
		setCurrentURL(url);
	}

	/**
	 *	@brief 设置http请求正文的为xml格式信息
	 *	@param body 字节数组，must non-null
	 *	@return None
	 *	@retval None
	 *	@exception None
	 *	@note None
	 */	
	public void setXmlHttpBody(byte[] body)
	{
		setHttpHeader("Content-Type",
				"text/xml");		
		setHttpBody(body);
	}

	/**
	 *	@brief 将请求参数序列化为key=value&key=value形式的字符串
	 *	@param None
	 *	@return 字符串对象，可以为空字符串
	 *	@retval 字符串对象
	 *	@exception None
	 *	@note None
	 */	
	protected String toParamsUrl()
	{
		String paramsUrl = "";
		boolean isFirst = true;
		// Parameters come out in HashMap order, not insertion order: {fid=100000, playid=3333} may
		// serialize as "playid=3333&fid=100000".
		Iterator<String> iterator = m_mapParams.keySet().iterator();
		while (iterator.hasNext())
		{
			if (!isFirst)
			{
				paramsUrl += '&';
			}
			else
			{
				isFirst = false;
			}
			
			String name = iterator.next();
			String pvalue = m_mapParams.get(name);
			paramsUrl += name;
			paramsUrl += '=';
			paramsUrl += pvalue;
		}
		
		return paramsUrl;
	}	
}
