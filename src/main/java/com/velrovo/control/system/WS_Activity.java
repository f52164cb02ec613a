/*
 * Base activity that fixes the scaling the views use and routes lifecycle and back-key events to
 * the current view. onCreate goes fullscreen, measures the display, picks a 480x800 or 800x480
 * design size by orientation, and stores a stretch matrix and a uniform matrix in static fields
 * read by the view classes. setContentView records the view so back presses, onPause and onResume
 * reach it, pausing or restarting a ThreadedSurfaceView. Two MediaPlayer slots hold background
 * music and a sound effect, each played, paused or released on request.
 */
package com.velrovo.control.system;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velrovo.control.core.ScaleMatrix;
import com.velrovo.control.core.Scene;

public class WS_Activity extends Activity
{	
	//方向
	public static int orientationPortrait = 0,orientationLandscape=1,orientation = orientationPortrait;
	public static int screenWidth;
	public static int screenHeight;
	public static int designWidth;
	public static int designHeight;
	public static DisplayMetrics displayMetrics;
	//X,Y方向的缩放系数
	public static float scaleX=0,scaleY=0;	
	public static float uniformScale = 0;
	//缩放系数
	public static float scaleFactor=1;
	//缩放矩阵
	public static ScaleMatrix scaleMatrix;
	//匀称缩放矩阵
	public static ScaleMatrix uniformMatrix;
	
	//场景控制器
	protected Scene scene;
	//声音开关
	boolean soundEnabled=true;
	//音乐开关
	boolean musicEnabled=true;
    //背景音乐
	MediaPlayer bgMusic = null;
    //音效
	MediaPlayer soundEffect = null;
	
	protected View currentView = null;
	
	//各种getter/setter
	public static int getScreenWidth(){
		return screenWidth;
	}
	public static int getScreenHeight(){
		return screenHeight;
	}
	public static int getDesignWidth(){
		return designWidth;
	}
	public static int getDesignHeight(){
		return designHeight;
	}
	public final Scene getScene() {
		return scene;
	}
	public final MediaPlayer getBgMusic() {
		return bgMusic;
	}
	public final MediaPlayer getSoundEffect() {
		return soundEffect;
	}
	public final boolean isMusicEnabled() {
		return musicEnabled;
	}
	public final boolean isSoundEnabled() {
		return soundEnabled;
	}
	public final void setMusicEnabled(boolean musicEnabled) {
		this.musicEnabled = musicEnabled;
	}
	public final void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}
	public final void setBgMusic(MediaPlayer bgMusic) {
		this.bgMusic = bgMusic;
	}
	public final void setSoundEffect(MediaPlayer soundEffect) {
		this.soundEffect = soundEffect;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    // Window features have to be requested before any content is set, so the no-title request
	    // comes right after super.onCreate.
	    super.onCreate(savedInstanceState);
	    	    
		//无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		 //全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		
        // 获取分辨率大小
		displayMetrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels; 
        screenHeight=displayMetrics.heightPixels;
        
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
        	designWidth=480; 
        	designHeight=800;     
        	// scaleFactor is the long-axis stretch over the short-axis stretch: a 720x1280
        	// portrait screen gives 1280/800=1.6 over 720/480=1.5, about 1.067.
        	scaleFactor = ((float)screenHeight/designHeight)/((float)screenWidth/designWidth);
        	WS_Activity.orientation = WS_Activity.orientationPortrait;
		}else{
        	designWidth=800; 
        	designHeight=480;      
        	scaleFactor = ((float)screenWidth/designWidth)/((float)screenHeight/designHeight);
        	WS_Activity.orientation = WS_Activity.orientationLandscape;
		}
		
		//根据不同分辨率设定该分辨率的缩放矩阵
		//X,Y方向缩放系数各不相同
        scaleMatrix = new ScaleMatrix();
        // Separate x and y factors fill the whole screen but distort when the aspect ratio differs
        // from the design's; with 720x1280 portrait they are 1.5 and 1.6.
        scaleX = (float)screenWidth / (float)designWidth;
        scaleY = (float)screenHeight / (float)designHeight;	        
        scaleMatrix.setScale(scaleX, scaleY);
        
        
        uniformMatrix = new ScaleMatrix();
        // The uniform factor follows the short screen side, 720/480=1.5 in both orientations of a
        // 720x1280 display, so content drawn with it keeps its shape.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
        	uniformScale = (float)screenWidth / (float)designWidth;
		}else{
			uniformScale = (float)screenHeight / (float)designHeight;
		}        
        uniformMatrix.setScale(uniformScale, uniformScale);

        scene = new Scene(this);
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {    	
		// Back goes to a visible current view, whose return value decides whether the press is
		// consumed; every other key, or back with no shown view, gets the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
        {
			//如果当前界面为游戏界面，按键事件交由游戏界面处理
			if(currentView!=null && currentView.isShown()){
				return currentView.onKeyDown(keyCode, event);
			}
		}
        return super.onKeyDown(keyCode, event);
    }
    
    
    /**
	 * 应用程序如果挂起，暂停绘制线程
	 */	
	@Override
	protected void onPause() 
	{
		// Only rendering stops; the draw thread keeps idling, and a view that is not shown is left
		// alone.
		super.onPause();
		//暂停线程
		if(currentView!=null && currentView.isShown()){
			//如果当前界面为游戏界面，通知游戏界面暂停绘制
			if(currentView instanceof ThreadedSurfaceView){
				((ThreadedSurfaceView)currentView).pause();
			}
		}
	}
	
	/**
	 * 应用程序如果恢复，回到游戏界面，并重启线程。
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();		
		System.out.println("onResume");
		//恢复线程
		if(currentView!=null){
			// Unlike onPause, this does not check isShown; a view whose resumable flag was cleared
			// stays paused.
			if(currentView instanceof ThreadedSurfaceView && ((ThreadedSurfaceView)currentView).isResumable()){
				((ThreadedSurfaceView)currentView).start();
			}
		}
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Every view passed here becomes the current view for back-key and lifecycle handling.
		setCurrentView(view);
	}
	
	
	public void setCurrentView(View currentView) {
		this.currentView = currentView;
	}
	
	
	/**
	 * 播放背景音乐
	 */
	public final void playBgMusic(){
		// Playback needs a player from setBgMusic and sound turned on; otherwise the call does
		// nothing.
		if(soundEnabled && bgMusic != null){
			bgMusic.start();
		}
	}
	/**
	 * 暂停播放背景音乐
	 */
	public final void pauseBgMusic(){
		if(bgMusic != null && bgMusic.isPlaying()){
			bgMusic.pause();
		}
	}
	/**
	 * 关闭背景音乐
	 */
	public final void releaseBgMusic(){
		if(bgMusic != null){
			bgMusic.stop();
			// release frees the player; nulling the field makes later play, pause and release
			// calls no-ops until a new player is set.
			bgMusic.release();
			bgMusic = null;
		}
	}
	/**
	 * 播放音效
	 */
	public final void playSoundEffect(){
		if(soundEnabled  && soundEffect != null){
			soundEffect.start();
		}
	}
	/**
	 * 暂停播放音效
	 */
	public final void pauseSoundEffect(){
		if(soundEffect != null && soundEffect.isPlaying()){
			soundEffect.pause();
		}
	}
	/**
	 * 关闭音效
	 */
	public final void releaseSoundEffect(){
		if(soundEffect != null){
			soundEffect.stop();
			soundEffect.release();
			soundEffect = null;
		}
	}
	

}
