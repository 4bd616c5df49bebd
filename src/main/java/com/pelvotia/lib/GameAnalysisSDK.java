/*
 * Sends analytics commits as Android messages and routes each one to a report hook. commit()
 * copies mOtherInfo into a Bundle and sends it under the TrackEventCommit code. handleMessage
 * passes that bundle to commitInMainThread, which picks one of five typed hooks by the commit-type
 * key or falls back to OnCustomEvent. Subclasses supply the reporting by overriding the empty
 * hooks.
 */
package com.pelvotia.lib;

import android.os.Bundle;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

public class GameAnalysisSDK extends ISDK
{
	
	private final static int TrackEventMsg          = 0x01;
	private final static int TrackEventLabelMsg      = 0x02;
	private final static int TrackEventLabelParametersMsg = 0x03;
	private final static int TrackEventCommit = 0x04;
	public   void doLogout(){}
	public   void commit()
	{
		Message msg = new Message();
		msg.what = TrackEventCommit;
		Bundle bundle = new Bundle();
		// Every entry is copied into the bundle as a string, so the message holds a snapshot and
		// later edits to mOtherInfo don't reach a message already sent.
		for (Map.Entry<String,String> entry : mOtherInfo.entrySet())
		{
			bundle.putString(entry.getKey(), entry.getValue());
		}
		msg.setData(bundle);
		sendMessage(msg);
	}
	
	protected  void commitInMainThread(Bundle bundle)
	{
        // The bundle must hold the commit type. If the key is missing, commitType is null and
        // equals throws.
        String commitType = bundle.getString(GAOtherInfo.AnalysisParamCommitType);
        System.out.println("GameAnalysisSDK 数据报道: "+commitType);
        if (commitType.equals(GAOtherInfo.AnalysisTypeRegister))
        {// 注册
            OnRegisterEvent(bundle);
        }
        else if(commitType.equals(GAOtherInfo.AnalysisTypeLogin))
        {// 登陆
        	OnLoginEvent(bundle);
        }
        else if(commitType.equals(GAOtherInfo.AnalysisTypeRoleLvUp))
        {// 等级提升
        	OnLevelUpEvent(bundle);
        }
        else if(commitType.equals(GAOtherInfo.AnalysisTypeVipLvUp))
        {// vip等级提升
        	OnVipLvUpEvent(bundle);
        }
        else if(commitType.equals(GAOtherInfo.AnalysisTypeLogout))
        {// 登出
        	OnLogoutEvent(bundle);
        }
        else
        {
            // A type such as "AnalysisTypeLoginFail" matches none of the five checks above and
            // lands here with its string, so one override can cover every other event.
            OnCustomEvent(commitType, bundle);
        }
	}
	
	protected void OnRegisterEvent(Bundle bundle) {}
	
	protected void OnLoginEvent(Bundle bundle) {}
	
	protected void OnLevelUpEvent(Bundle bundle) {}
	
	protected void OnVipLvUpEvent(Bundle bundle) {}
	
	protected void OnLogoutEvent(Bundle bundle) {}
	
	protected void OnCustomEvent(String commitType, Bundle bundle) {}

	@Override
    public void handleMessage(Message msg)
	{
		// The base class handles the message first, and then its code is checked here.
		super.handleMessage(msg);
		
        switch(msg.what)
        {
            case GameAnalysisSDK.TrackEventMsg:
            {
            	
            }
            break;
            case GameAnalysisSDK.TrackEventLabelMsg:
            {
            }
            break;
            case GameAnalysisSDK.TrackEventLabelParametersMsg:
            {

            }
            break;
            case GameAnalysisSDK.TrackEventCommit:
            	commitInMainThread(msg.getData());
            	break;
            
            default:
                break;
        }
    }

    @Override
    public boolean isDefault() 
    {
    	// Compares the exact runtime class name, so only an object of class
    	// com.pelvotia.lib.AnalysisSDK counts as default; this class itself and any subclass do
    	// not.
    	if(this.getClass().getName().equals("com.pelvotia.lib.AnalysisSDK"))
    	{
    		return true;
    	}
        return false;
    }
    
	protected void trackEventInGLThread(String event)
    {
    	Message msg = new Message();
        msg.what = GameAnalysisSDK.TrackEventMsg;
        Bundle bundle = new Bundle();
        // The track methods store their arguments under the keys "event", "label" and "parameter".
        bundle.putString("event", event);
        msg.setData(bundle);
        
        sendMessage(msg);
    }

    /** 
     * 按键事件分析
     */
    protected void trackEventLabelInGLThread(String event, String label)
    {
    	Message msg = new Message();
        msg.what = GameAnalysisSDK.TrackEventLabelMsg;
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        bundle.putString("label", label);
        msg.setData(bundle);
        
        sendMessage(msg);
    }
    
    /** 
     * 按键以键值对形式传递附加参数
     */
    protected void trackEventLabelParameterInGLThread(String event,String label,HashMap<String,String> parameters)
    {
    	Message msg = new Message();
        msg.what = GameAnalysisSDK.TrackEventLabelParametersMsg;
        Bundle bundle = new Bundle();
        bundle.putString("event", event);
        bundle.putString("label", label);
        // The map is stored as a Serializable, so a reader must cast it back to
        // HashMap<String,String>.
        bundle.putSerializable("parameter",parameters);
        msg.setData(bundle);
        
        sendMessage(msg);
    }
  
}
