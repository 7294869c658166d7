/*
 * Holds push notification settings in the private "PushSettingPreferences" file: a master switch,
 * vibrate and sound flags, and the chosen sound's URI and display name. Writing the master switch
 * also overwrites the vibrate and sound flags with the same value, while the individual setters
 * change only their own flag. Boolean getters default to true when unset, the sound name defaults
 * to 跟随系统 and the URI defaults to an empty string. Every method prints and swallows exceptions.
 */
package com.cloud.classroom.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送设置
 */
public class PushSettingPreferences {
	public static final String preferencesName = "PushSettingPreferences";	
	
	/**
	 * These constants are the stored key texts; changing one makes values saved under the old text
	 * unreachable.
	 */
	public static final String PushSwitch = "PushSwitch";//推送开关
	public static final String HasVibrate = "hasVibrate";//是否有震动
	public static final String HasSound = "hasSound";//是否有声音
    public static final String SoundUri = "SoundUri";//声音链接
    public static final String SoundName = "SoundName";//声音名字
	
	/**
	 * 存储推送开关状态
	 * @param context
	 * @param state
	 */
	public static void catchPushSwitch(Context context, boolean state){
		// All three keys go into one commit. For example, catchVibrateSwitch(true) followed by
		// catchPushSwitch(false) leaves hasVibrate false.
		try{
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();		
			editor.putBoolean(PushSwitch, state);//存储推送开关状态
			editor.putBoolean(HasVibrate, state);//震动状态跟随推送开关
			editor.putBoolean(HasSound, state);//声音状态跟随推送开关
			editor.commit();
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 取得推送开关状态，默认打开推送
	 * @param context
	 * @return
	 */
	public static boolean getPushSwitch(Context context){
		// Starts as true, so a read that throws reports push as on, matching the default for an
		// unset key.
		boolean PushSwitchState = true;
		try{
			SharedPreferences preferences     = context.getSharedPreferences( preferencesName,  android.content.Context.MODE_PRIVATE);
			PushSwitchState = preferences.getBoolean(PushSwitch, true);
			return PushSwitchState ;
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return PushSwitchState;
	}
	/**
	 * 存储震动开关状态
	 * @param context
	 * @param state
	 */
	public static void catchVibrateSwitch(Context context, boolean state){
		try{
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();		
			editor.putBoolean(HasVibrate, state);//是否有震动	
			editor.commit();
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 取得震动开关状态，默认打开震动
	 * @param context
	 * @return
	 */
	public static boolean getHasVibrateValue(Context context){
		boolean HasVibrateValue = true;
		try{
			SharedPreferences preferences     = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
			HasVibrateValue = preferences.getBoolean(HasVibrate, true); 
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return HasVibrateValue;
	}
	/**
	 * Changes only hasSound; the push switch and the vibrate flag keep their values.
	 */
	public static void catchSoundSwitch(Context context, boolean state){
		try{
			SharedPreferences preferences = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();		
			editor.putBoolean(HasSound, state);//是否有声音		
			editor.commit();
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 取得声音开关状态，默认打开声音
	 * @param context
	 * @return
	 */
	public static boolean getHasSoundValue(Context context){
		boolean HasSoundValue = true;
		try{
			SharedPreferences preferences     = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
			HasSoundValue = preferences.getBoolean(HasSound, true); 
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return HasSoundValue;
	}

    /**
     * 存储声音配置
     * @param context
     * @param uri
     * @param name
     */
    public static void catchSound(Context context, String uri, String name){
        // The URI and the name are committed in one edit, so a successful write stores them as a
        // pair; nothing here checks that uri points to an existing sound.
        try{
            SharedPreferences preferences = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SoundUri, uri);//声音uri
            editor.putString(SoundName, name);//声音名称
            editor.commit();
        }catch ( Exception e ) {
            e.printStackTrace();
        }

    }

    /*
    *取得存储的声音链接
    */
    public static String getSoundUriValue(Context context){
        // "" is returned both when no sound has been chosen and when reading throws.
        String soundUri = "";
        try{
            SharedPreferences preferences = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
            soundUri = preferences.getString(SoundUri, "");
        }catch ( Exception e ) {
            e.printStackTrace();
        }
        return soundUri;
    }

    /**
     * 取得当前的声音名称
     * @param context
     * @return
     */
    public static String getSoundName(Context context){
        // The sound picker screen reads this method, so 跟随系统 is the name it receives when nothing
        // has been saved.
        String soundName = "跟随系统";
        try{
            SharedPreferences preferences = context.getSharedPreferences(preferencesName,  android.content.Context.MODE_PRIVATE);
            soundName = preferences.getString(SoundName, "跟随系统");
        }catch ( Exception e ) {
            e.printStackTrace();
        }
        return soundName;
    }

}
