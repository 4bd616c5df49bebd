/*
 * Gathers device and app facts and serves them from one shared instance. init() takes the game
 * activity from LibMain and fills in package data, screen size, a network address and a brand
 * helper, then creates the handler that opens URLs. The notch getters forward to that helper and
 * openURL posts to that handler, so both need init() to have run first. The OBB path and Android
 * id are only stored from callers and are never read from the system here.
 */
package com.pelvotia.lib;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.pelvotia.brand.BrandDevice;
import com.pelvotia.brand.HuaweiDevice;
import com.pelvotia.brand.OppoDevice;
import com.pelvotia.brand.VivoDevice;
import com.pelvotia.brand.XiaomiDevice;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public class Device 
{
	/**
	 * Strings start empty and sizes start at 0, so a getter called before init() or its setter
	 * returns those values. Only the system version and device name fill themselves, on first
	 * read.
	 */
	private Device()
	{
		m_uniqueIdentifier = "";
		m_bundleIdentifier = "";
		m_systemName = "";
		m_deviceName = "";
		m_displayName = "";
		m_ip = "";
		m_nScreenWidth = 0;
		m_nScreenHeight = 0;
		m_appVersion = "";
		m_appBuild = "";
		m_obbPath = "";
		m_androidId = "";
		m_brandDevice = null;
	}
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static Device getInstance()
	{
		if(s_Instance == null)
		{
			s_Instance = new Device();
		}
		return s_Instance;
	}
	
	/**
	 * Returns a fresh random UUID on each call, as 36 characters of hex groups 8-4-4-4-12 joined
	 * by hyphens; nothing is kept.
	 */
	public static String genUUID()
	{
		return  UUID.randomUUID().toString();
	}
	
	public String uniqueIdentifier()
    {
        return m_uniqueIdentifier;
    }

	public String bundleIdentifier()
    {
        return m_bundleIdentifier;
    }
	
	
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public String sytstemVersion()
    {
        // Reads Build.VERSION.RELEASE on the first call only and returns the cached string from
        // then on.
        if (m_systemName == "")
        {
           m_systemName = Build.VERSION.RELEASE;
        }
        return m_systemName;
    }
	
	@TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
	public String deviceName()
    {
		if (m_deviceName == "")
        {
            m_deviceName = Build.MODEL;
        }
        return m_deviceName;
    }
	
	public String displayName()
    {
        return m_displayName;
    }
    
	public int screenWidth()
    {
        return m_nScreenWidth;
    }
	
	public int screenHeight()
    {
        return m_nScreenHeight;
    }
    
	public String ip()
    {
        return m_ip;
    }
	
	public void init()
    {
        // The activity must not be null, because initPackageInfo calls into it first and would
        // throw there.
        Activity activity = LibMain.getsGameActivity();
        
        this.initPackageInfo(activity);
        this.initScreenInfo(activity);
        this.initIP(activity);
        this.initBrandDevice(activity);
        
        // A Handler built with no arguments takes the current thread's Looper, so init() must run
        // on a thread that has one. A second init() replaces the handler.
        m_handler = new DeviceHandler(activity);
    }

	public void SetObbPath(String path)
    {
      m_obbPath = path;
    }
    
    public String GetObbPath()
    {
      return m_obbPath;
    }
    
    /**
     * Only stored here. init() puts Settings.Secure.ANDROID_ID into m_uniqueIdentifier and leaves
     * this field alone.
     */
    public void SetAndroidId(String mAndroidId)
    {
      m_androidId = mAndroidId;
    }
    
    public String GetAndroidId()
    {
      return m_androidId;
    }
    
    public String GetAppVersion()
    {
      return m_appVersion;
    }
    
    public String GetAppBuild()
    {
      return m_appBuild;
    }
    
    public boolean GetHasNotch()
    {
        // m_brandDevice stays null until init(), so this getter and the two notch size getters
        // throw NullPointerException if called earlier.
        return m_brandDevice.GetHasNotch();
    }
    
    public int GetNotchWidth()
    {
        return m_brandDevice.GetNotchWidth();
    }
    
    public int GetNotchHeight()
    {
        return m_brandDevice.GetNotchHeight();
    }
	
	public void openURL(String url)
    {
		// The URL sits in the handler's single field until the message is handled, so two calls
		// made before it runs both open the second URL.
		m_handler.setUrl(url);
		m_handler.sendMessage(new Message());
    }

    private static Device s_Instance = null;
	private DeviceHandler m_handler  = null;
	private String   m_uniqueIdentifier;
	private String   m_bundleIdentifier;
	private String   m_systemName;
	private String   m_deviceName;
	private String   m_displayName;
	private String   m_ip;
	private int      m_nScreenWidth;
	private int      m_nScreenHeight;
	private String   m_appVersion;
	private String   m_appBuild;
	private String   m_obbPath;
	private String   m_androidId;
	private BrandDevice m_brandDevice;
	
	private void initBrandDevice(Activity activity)
    {
		// Later init() calls keep the first helper instead of building another one.
		if(m_brandDevice != null) return;
		
		// Upper-casing makes the match ignore case: "Xiaomi" becomes "XIAOMI" and picks
		// XiaomiDevice, HONOR shares the Huawei helper, and any brand not listed gets plain
		// BrandDevice.
		String brand = Build.BRAND.toUpperCase();
		
		if(brand.equals("VIVO"))
		{
			m_brandDevice = new VivoDevice();
		}
		else if (brand.equals("HUAWEI") || brand.equals("HONOR"))
		{
			m_brandDevice = new HuaweiDevice();
		}
		else if(brand.equals("OPPO"))
		{
			m_brandDevice = new OppoDevice();
		}
		else if(brand.equals("XIAOMI"))
		{
			m_brandDevice = new XiaomiDevice();
		}
		else
		{
			m_brandDevice = new BrandDevice();
		}
		
		System.out.println("设备型号" + brand);
		m_brandDevice.Init();
	}
	
	private void initIP(Activity activity)
    {
		try 
        {
            // A SocketException lands in the empty catch and leaves m_ip as it stood.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
             
             while(en.hasMoreElements())
             {
            	 NetworkInterface ni = en.nextElement();  
            	 Enumeration<InetAddress> address = ni.getInetAddresses();
            	 
            	 while(address.hasMoreElements())
            	 {
            		 InetAddress ip = address.nextElement();
            		 // Every non-loopback address of every interface overwrites m_ip, so the last
            		 // one found wins, and it may be IPv4 or IPv6. If none is found, m_ip keeps
            		 // its old value.
            		 if(!ip.isLoopbackAddress())
            		 {
            			  m_ip = ip.getHostAddress();
            		 }
            	 }
            }
        } 
        catch (SocketException e) 
        {}
    }
	
	private void initPackageInfo(Activity activity)
    {
        PackageManager packageMgr = activity.getPackageManager();
        
        try 
        {
            PackageInfo packageInfo = packageMgr.getPackageInfo(activity.getPackageName(), 0);
            m_appVersion = packageInfo.versionName;
            // versionCode is turned into text, so a code of 42 is served as "42".
            m_appBuild = String.valueOf(packageInfo.versionCode);
            m_bundleIdentifier = packageInfo.packageName;
            m_displayName = packageInfo.applicationInfo.loadLabel(packageMgr).toString();
            
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            // If the lookup fails, the version, build, bundle id and display name keep their old
            // values, but the ANDROID_ID read below still runs.
            e.printStackTrace();
        }
        
        m_uniqueIdentifier = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
	
	private void initScreenInfo(Activity activity)
    {
        DisplayMetrics metrics = new DisplayMetrics();
        
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // These are pixel sizes for the orientation at init() time; a later rotation does not
        // update them.
        m_nScreenWidth = metrics.widthPixels;
        m_nScreenHeight = metrics.heightPixels;
    }
	
	/**
	 * Opens m_url with a VIEW intent aimed at one fixed browser component, or at the phone's own
	 * browser where that one is missing, on the Looper thread bound in init().
	 */
	private class DeviceHandler extends Handler
	{
		public DeviceHandler(Activity activity)
		{
			m_handlerActivity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) 
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(m_url));
			// Because the intent names an explicit class, startActivity throws
			// ActivityNotFoundException when that component is absent, and that exception sends
			// control to the fallback.
			intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity"); 
			try {
				m_handlerActivity.startActivity(intent); 
			} catch (ActivityNotFoundException e) {
				// No stock browser on this phone: the system picks its browser.
				intent.setComponent(null);
				m_handlerActivity.startActivity(intent);
			}
		}
		
		public void setUrl(String url)
		{
			m_url = url;
		}
		
		protected Activity m_handlerActivity;
		protected String m_url = null;
	}
	
    public static native String renderTexture(String unused);
}
