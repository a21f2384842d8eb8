/*
 * Plays one raw audio resource through a SoundPool on the music stream and makes sure it can be
 * heard. playSoundRaw replaces the loaded sample and calls PlaySound. PlaySound raises a low music
 * volume to a floor, plays the sample, and puts the earlier level back five seconds later. Loading
 * is asynchronous, so an attempt made before the load finishes restores the volume at once and
 * retries one time after two seconds.
 */
package com.ralladex.qianmaila.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public class SoundUtil {

	Context mContext;
	private SoundPool sound_pool;// 音频池  
	boolean loaded = false;
	private int sound_beep;  
	private int userVolume = -1;// level to put back while a raise is pending, -1 when none
	 
	public SoundUtil(Context mCntx){
		this.mContext=mCntx;
        sound_pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);      
        sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener(){ 
        	
        	@Override
        	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) { 
        		// Set when a load completes; playSoundRaw clears it before each new load, so
        		// PlaySound can tell whether the current sample is ready.
        		loaded = true; 
        	} 
        	}); 
	}
	
    public void playSoundRaw(int rid){
        loaded = false;
        // 0 means nothing has been loaded yet; otherwise the old sample is unloaded so only one is
        // held at a time.
        if(sound_beep!=0){
        	sound_pool.unload(sound_beep);
        }
        sound_beep= sound_pool.load(mContext, rid, 1);      
        
        PlaySound(0); 

    }
    
    private void PlaySound(final int type){
        if(mContext!=null){
           final AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);  
           int maxVolumn= audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);//最大音量  
           int orig_volume= audioManager.getStreamVolume(audioManager.STREAM_MUSIC);//当前媒体音量 			
           // While an earlier raise is still pending, the level saved then is reused, so the
           // raised level is never mistaken for the user's own.
           final int origVolume= userVolume>=0 ? userVolume : orig_volume; 
           // The floor is (max+5)/2 in integer math: with max 15 it is 10, so a volume of 4 is
           // raised to 10 and the play ratio becomes 10/15, about 0.67.
           if(orig_volume<(maxVolumn+5)/2)
           {
        	   orig_volume=(maxVolumn+5)/2;
        	   audioManager.setStreamVolume(audioManager.STREAM_MUSIC, orig_volume,0);//设置媒体音量  
           }
           float volumnRatio = (float)orig_volume/(float)maxVolumn;
                       
           //播放声音
           if(loaded){		           
		       sound_pool.play(sound_beep, volumnRatio, volumnRatio, 10, 0, 1);  
		       userVolume=origVolume;
		       
			   // new Handler() binds to the calling thread's Looper, so this must run on a Looper
			   // thread such as the main thread.
			   new Handler().postDelayed(new Runnable() {  
					@Override  
					public void run() {
						audioManager.setStreamVolume(audioManager.STREAM_MUSIC, origVolume,0); //设置媒体音量
						userVolume=-1;
					}  
        		}, 5000L);
           }else{
                audioManager.setStreamVolume(audioManager.STREAM_MUSIC, origVolume,0); //设置媒体音量
                // Type 0 marks the first attempt; the retry passes 1, so at most one delayed retry
                // happens.
                if(type==0)
    		    {
            	     DelayPlay();	       	   
    		    }	
           }
        }
    }
    
    private void DelayPlay(){
		   new Handler().postDelayed(new Runnable() {    		   			
				@Override  
				public void run() {
					PlaySound(1);
				}  
			}, 2000L);  
    }

}
