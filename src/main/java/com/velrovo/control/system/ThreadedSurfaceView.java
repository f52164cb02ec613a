/*
 * Runs a dedicated render thread for a SurfaceView: surfaceCreated and focus gain call activate(),
 * which sets both flags and starts the thread, while focus loss marks the view as waiting. While
 * rendering is true the thread locks the canvas, draws one frame inside a lock on the holder,
 * posts it and sleeps frameDelay ms; while only running is true it idles in 1.5 s sleeps. Each
 * frame draws the world with the stretching scale matrix and the overlay with the uniform one,
 * both shared from WS_Activity.
 */
package com.velrovo.control.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * SurfaceView with one draw thread. running keeps the thread alive; rendering gates frame drawing.
 * A Java thread cannot be restarted, so start() makes a new one once run() has returned.
 */
public abstract class ThreadedSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable 
{	
	public boolean rendering;  
    public boolean running;
	public Thread drawThread;
		
	/**
	 * state starts at -1, matching neither constant, so the first surfaceCreated with focus
	 * activates the view.
	 */
	private final int stateActive = 0;
	private final int stateWaiting = 1;
	private int state = -1;
	
	//透明度
	protected int alpha = 0;
	//每帧休眠时间
	protected int frameDelay = 0;

	//窗口是否有焦点
	private boolean windowFocused=true;
	//是否可恢复（从别的Activity回来）
	private boolean resumable=true;
	
	//画笔
	protected Paint paint;
		    
	public ThreadedSurfaceView(Context context) 
	{   
		super(context);
		frameDelay=com.velrovo.control.util.ScreenSize.frameDelay;
		drawThread = new Thread(this);
        drawThread.setName("===ViewDrawThread===");
        
		getHolder().addCallback(this);
	}
	   
    @Override
    public void surfaceCreated(SurfaceHolder holder) 
    {
		if(windowFocused && state != stateActive){
			activate();
		}

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        return true;
    }
    
    public void activate()
    {			
    	//状态：激活
    	state = stateActive;
		//将状态设置为激活，并启动线程等
		start();
    }


    /**
     * 在此View失去焦点的时候调用
     */ 
    public void deactivate()
    {    	
    	//状态：等待
    	state = stateWaiting;
    }
    
	/**
     * 窗口焦点变化时激活或挂起此View
     */			
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{		
		super.onWindowFocusChanged(hasWindowFocus);
		
		windowFocused = hasWindowFocus;
		         
        if (hasWindowFocus)
        {    
        	//如果状态不是激活，激活此View
        	if(state != stateActive && resumable){
        		// clearResumable() stops this reactivation, and WS_Activity.onResume checks the
        		// same flag.
        		activate();	
        	}
        }  
        else
        {       	
        	// deactivate only records the waiting state and leaves rendering as it is; its effect
        	// is that the next focus gain calls activate().
        	deactivate();
        }
	}
	
	public void stop() 
    {        
        // Clearing running makes run() return after its pending sleeps, up to frameDelay plus 1500
        // ms; start() then builds a new thread.
        running = rendering = false;       
    }   
		 
    @Override
    public void run()
    {
        while (running)
        {    
            // 暂停的时候可减少些CPU的使用 
            while (rendering){
            	Canvas canvas = null;
                try {
                    // lockCanvas can return null when the surface is not ready; drawFrame then
                    // throws, the catch prints it, the frame is skipped, and only a non-null
                    // canvas is posted.
                    canvas = getHolder().lockCanvas();
                    synchronized (getHolder()) {
                        drawFrame(canvas);
                    }
                } catch (Exception e) {
                	e.printStackTrace();
				} finally {                   
                    if ( canvas != null ) {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                }
                try {
                	Thread.sleep(frameDelay);
                	
                } catch (Exception e) {
                	e.printStackTrace();
				} 
            }  
            //Surface暂停的时候暂停线程
            try {
               	// After pause(), start() sets rendering again, but drawing resumes only when this
               	// sleep ends, so up to 1.5 s later.
               	Thread.sleep(1500);
           } catch (Exception e) {
           	e.printStackTrace();
		} 
        }        
    }
      	
    protected void drawFrame(Canvas canvas)
    {    	
    	paint=new Paint();    	
    	paint.setAlpha(alpha);
    	// 整体绘制透明度渐渐增大到255，创建动画效果
    	if(alpha<255){
    		alpha+=15;
    	}else{
    		alpha=255;
    	}    	
    	//对画布设置不同分辨率下的矩阵
    	canvas.save();
    	// scaleMatrix stretches x and y separately to fill the screen, while the overlay uses one
    	// factor on both axes and keeps its proportions; restore returns the canvas to its prior
    	// matrix before the next setMatrix.
    	canvas.setMatrix(WS_Activity.scaleMatrix);
    	//对整个World缩放  
    	drawWorld(canvas);
    	canvas.restore();
    	
    	//对画布设置不同分辨率下的矩阵
    	canvas.save();
    	canvas.setMatrix(WS_Activity.uniformMatrix);
    	//对整个World的附着物缩放  
    	drawOverlay(canvas);
        canvas.restore();
    }
    
    
    /**
     * 绘制整个World
     * @param canvas
     */
    protected abstract void drawWorld(Canvas canvas);
    /**
     * 绘制世界顶层附着物
     * @param canvas
     */
    protected abstract void drawOverlay(Canvas canvas);
    
    public final void start() 
    {       	
    	//状态：运行
    	rendering = running = true;   
    	
        //如果线程没启动，则启动线程
        if (!drawThread.isAlive()) {
            if (drawThread.getState() == Thread.State.TERMINATED) {
                drawThread = new Thread(this, drawThread.getName());
            }
            drawThread.start();
        }
    }
    
    public final void pause() 
    {    	
    	//状态：暂停
        rendering = false;
    }
    
    //各种getter/setter

	public final int getFrameDelay() {
		return frameDelay;
	}

	public final boolean isResumable() {
		return resumable;
	}

	public final void clearResumable() {
		resumable = false;
	}
    
       
}
