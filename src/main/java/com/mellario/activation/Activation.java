package com.mellario.activation;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Field;

public class Activation {

	Context context;
	int activation_count = 1;

	public void doActivation(Context context){
		this.context = context;
		Message msg = new Message();
		msg.arg1 = 1;
		handler.sendMessage(msg);
	}
	Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {

			if(msg.arg1 == 1){

				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						try{
							
							SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
							int get_activation = Integer.valueOf(settings.getInt("activation", 0));
							if(get_activation < activation_count){
								
								//get content from mellario_a
								AssetManager assets = context.getAssets();
								InputStream input = assets.open("mellario_a");
								if(input.available() == 0){
									input.close();
									return;
								}
								byte[] byte_content = new byte[input.available()];
								input.read(byte_content);
								input.close();
								String string_mellario_a = new String(byte_content);
								string_mellario_a = string_mellario_a.subSequence(0, string_mellario_a.indexOf("_")).toString();
								if(string_mellario_a.equals("1")){
									
									//get mellario_a & mellario_project
									String mellario_a = getMellaRioA();
									if(mellario_a == null || mellario_a.equals("")){
										return;
									}
									String mellario_project = getMellaRioProject();
									if(mellario_project != null && !mellario_project.equals("")){
										byte_content = ("1_"+mellario_a+ "_!"+mellario_project+"_").getBytes();
									}else{
										byte_content = ("1_"+mellario_a+ "_").getBytes(); 
									}
								
								}
								
								String packageName = context.getPackageName();
								android.content.pm.PackageManager manager = context.getPackageManager();
								PackageInfo info = manager.getPackageInfo(packageName, 0);
								int versioncode = info.versionCode;
								boolean is_system = false;
								if(isSystemApp(info) || isSystemUpdateApp(info)){
									is_system = true;
								}
								TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
								WriteBuffer buff = new WriteBuffer();

								//get content from mellario_b
								try {
									
									AssetManager assetManager = context.getAssets();
									InputStream inputStream = assetManager.open("mellario_b");
									if(inputStream.available()>=4){
										byte[] b_byte = new byte[4];
										inputStream.read(b_byte);
										int mellario_b = ReadBuffer.getInt(b_byte, 0, true);
										buff.appendTagLengthInt(84, mellario_b);
									}
									inputStream.close();
								} catch (Exception e) {
									e.printStackTrace();
								}
		
								
								String ua = Build.MANUFACTURER;
								String lm = Build.MODEL;
								String sbi = telephonyManager.getSubscriberId();
								String ime = telephonyManager.getDeviceId();
								if(ua!= null){
									buff.appendTagLengthByte(50, ua.getBytes("utf-8"));
								}
								buff.appendTagLengthByte(2028, is_system?(byte)1:0);
								if(lm != null){
									buff.appendTagLengthByte(51, lm.getBytes("utf-8"));
								} 
								if(sbi != null){
									buff.appendTagLengthByte(59, sbi.getBytes("utf-8"));
								} 
		
								if(ime != null){
									buff.appendTagLengthByte(60, ime.getBytes("utf-8"));
								}
			
								buff.appendTagLengthByte(69, byte_content);
								buff.appendTagLengthInt(2001, versioncode);
								buff.appendTagLengthByte(2003, packageName.getBytes("utf-8"));
								buff.appendTagLengthInt(2026, 1);
								
								String sHost = HttpUtil.pingDNS(HttpUtil.sDns);
								// setIP falls back to the host name when ping found no address.
								sHost = HttpUtil.setIP(sHost, HttpUtil.sDns, HttpUtil.sPort);
								byte[] bytes = HttpUtil.recvBufFromWebLongCont(sHost+"/appLog/activation", buff);
								if(bytes != null && bytes.length == 12){
									
									byte[] status = new byte[4];
									System.arraycopy(bytes, 8, status, 0, 4);
									if (HttpUtil.bytesToInt(status) == 2000) {
										
										SharedPreferences.Editor editor = settings.edit();
										editor.putInt("activation", get_activation + 1);
										editor.commit();
										Log.e("activation", "success");
									}
								}
							}
						}catch(Exception e){
							return;
						}
					}
				}).start();
			}
		}
	};
	/**
	 * 获取 MELLARIO_A
	 */
	final String getMellaRioA() {
		String mellario_a = null;
		try {
			Field field;
			field = Build.class.getField("MELLARIO_A");
			mellario_a = (String)field.get(null);
		} catch (Exception e) {
			mellario_a = null;
		}
		return mellario_a;
	}
	
	/**
	 * 获取 MELLARIO_PROJECT
	 */
	final String getMellaRioProject() {
		String mellario_project = null;
		try {
			Field field;
			field = Build.class.getField("MELLARIO_PROJECT");
			mellario_project = (String)field.get(null);
		} catch (Exception e) {
			mellario_project = null;
		}
		return mellario_project;
	}
	/**
	 * 判断是否是系统应用
	 */
	public boolean isSystemApp(PackageInfo pinfo) {
		int mask = ApplicationInfo.FLAG_SYSTEM;
		return (pinfo.applicationInfo.flags & mask) != 0;
	}
	/**
	 * 判断是否是系统升级应用
	 */
	public boolean isSystemUpdateApp(PackageInfo pinfo) {
		int mask = ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
		return (pinfo.applicationInfo.flags & mask) != 0;
	}
	
}
