/*
 * Defines the default voice-chat interface that subclasses override. Here the setters only store
 * the app id, key and open id in protected fields. Every int action returns -1, the two level
 * getters return 0, the two success checks return false, and setMode does nothing. The static
 * native on* methods carry results into native code.
 */
package com.pelvotia.lib;

public class GameVoice extends ISDK
{
	  /**
	   * The first three values form one set and the role values form another, so GvmMessages and
	   * GvmAnchor both equal 1; compare each value only against its own set.
	   */
	  public static int GvmRealTime = 0;
	  public static int GvmMessages = 1;
	  public static int GvmTranslation = 2;
	  public static int GvmAnchor = 1; //主播
	  public static int GvmAudience = 2; //常规观众
	  public static int GvmHIGHQUALITY = 4; //高音质
	  /**
	   * These fields are protected so a subclass can read what the setters store; nothing in this
	   * class reads them.
	   */
	  protected String mAppId;
	  protected String mAppKey;
	  protected String mOpenID;
	  protected boolean mIsDefault;
	  
	  /**
	   * Each static native call runs code in a loaded native library, and calling one before that
	   * library is loaded throws UnsatisfiedLinkError.
	   */
	  public static native void onApplyMessageKey(int code);
	  
	  public static native void onDownloadFile(int code, String filePath, String fileId);
	  
	  public static native void onJoinRoom(int code, String roomName, int memberId);
	  
	  public static native void onMemberVoice(int[] members, int count);
	  
	  public static native void onPlayRecordedFile(int code, String filePath);
	  
	  public static native void onQuitRoom(int code, String roomName);
	  
	  public static native void onSpeechToText(int code, String fileId, String result);
	  
	  public static native void onStatusUpdate(int event, String roomName, int result);
	  
	  public static native void onStreamSpeechToText(int code, int error, String result);
	  
	  public static native void onUploadFile(int code, String filePath, String fileId);
	  
	  public int applyMessageKey(int timeout)
	  {
	    return -1;
	  }
	  
	  public int closeMic()
	  {
	    return -1;
	  }
	  
	  public int closeSpeaker()
	  {
	    return -1;
	  }
	  
	  public int downloadRecordedFile(String fileId, String filePath, int timeout)
	  {
	    return -1;
	  }
	  
	  public int getMicLevel(boolean fadeOut)
	  {
	    return 0;
	  }
	  
	  public int getSpeakerLevel()
	  {
	    return 0;
	  }
	  
	  public boolean isCompleteSuccess(int code)
	  {
	    return false;
	  }
	  
	  @Override
	  public boolean isDefault()
	  {
	    // This is an exact class-name check: a plain GameVoice is default, and any subclass
	    // returns false even if it overrides nothing.
	    if (getClass().getName().equals("com.pelvotia.lib.GameVoice")) {
	      return true;
	    }
	    return false;
	  }
	  
	  public boolean isVoiceSuccess(int code)
	  {
	    return false;
	  }
	  
	  public int joinFMRoom(String roomName, int timeout)
	  {
	    return -1;
	  }
	  
	  public int joinNationalRoom(String roomName, int role, int timeout)
	  {
	    return -1;
	  }
	  
	  public int joinTeamRoom(String roomName, int timeout)
	  {
	    return -1;
	  }
	  
	  public int openMic()
	  {
	    return -1;
	  }
	  
	  public int openSpeaker()
	  {
	    return -1;
	  }
	  
	  public int playRecordedFile(String filePath)
	  {
	    return -1;
	  }
	  
	  public int quitRoom(String roomName, int timeout)
	  {
	    return -1;
	  }
	  
	  public void setAppId(String appId)
	  {
	    this.mAppId = appId;
	  }
	  
	  public void setAppKey(String appKey)
	  {
	    this.mAppKey = appKey;
	  }
	  
	  public int setMaxMessageLength(int length)
	  {
	    return -1;
	  }
	  
	  public void setMode(int mode) {}
	  
	  public void setOpenId(String openId)
	  {
	    this.mOpenID = openId;
	  }
	  
	  public int setSpeakerVolume(int volume)
	  {
	    return -1;
	  }
	  
	  public int speechToText(String fileId, int language, int timeout)
	  {
	    return -1;
	  }
	  
	  public int startRecording(String filePath)
	  {
	    return -1;
	  }
	  
	  public int stopPlayFile()
	  {
	    return -1;
	  }
	  
	  public int stopRecording()
	  {
	    return -1;
	  }
	  
	  public int testMic()
	  {
	    return -1;
	  }
	  
	  public int uploadRecordedFile(String filePath, int timeout)
	  {
	    return -1;
	  }
}
