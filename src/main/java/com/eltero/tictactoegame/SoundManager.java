package com.eltero.tictactoegame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * All state is static. getInstance creates an object that holds none of it, so initSounds must run
 * before any other call or they throw NullPointerException.
 */
public class SoundManager 
{
    private static SoundPool mSoundPool;
    private static HashMap<Integer, Integer> mSoundPoolMap;
    private static HashMap<Integer, Integer> mStreamMap;
    private static AudioManager  mAudioManager;
    private static Context mContext;
    
    public static final int APPLAUSE = 1;
    public static final int START = 2;
    public static final int EXPLOSION = 3;
    public static final int YAHOO = 4;
    
    private static SoundManager _instance;

    /** Requests the instance of the sound manager and creates it
     *  if it does not exist.
     *  
     * @return Returns the single instance of the SoundManager
     */
    public static SoundManager getInstance()
    {
      synchronized(SoundManager.class) {
        if (_instance == null)
          _instance = new SoundManager();

        return _instance;
      }
    }
    
    /** Initialises the storage for the sounds 
     * 
     * @param theContext The context used to load sounds
     */
    public static void initSounds(Context theContext) 
    { 
		 mContext = theContext;
		 // With one stream at most, only one sound plays at a time.
		 mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,0);
		 mSoundPoolMap = new HashMap<Integer, Integer>(); 
		 mStreamMap = new HashMap<Integer, Integer>();
		 mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
    } 
    
    /** Add a new Sound to the SoundPool
     * 
     * @param Index - The Sound Index for Retrieval
     * @param SoundID - The Android ID for the Sound asset.
     */
    public static void addSound(int Index,int SoundID)
    {
    	// SoundPool loading is asynchronous. A play request made before loading finishes may
    	// produce no sound.
    	mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }
    
    /** Loads the various sound assets
     */
    public static void loadSounds()
    {
    	mSoundPoolMap.put(APPLAUSE, mSoundPool.load(mContext, R.raw.applause, 1));
    	mSoundPoolMap.put(EXPLOSION, mSoundPool.load(mContext, R.raw.explosion, 1));
    	mSoundPoolMap.put(YAHOO, mSoundPool.load(mContext, R.raw.yahoo, 1));
    	mSoundPoolMap.put(START, mSoundPool.load(mContext, R.raw.start, 1));
    }
    
    /** Plays a Sound
     * 
     * @param index - The Index of the Sound to be played
     * @param speed - The playback rate
     */
    public static void playSound(int index,float speed)
    { 
       // The volume is a 0–1 ratio of the current music volume to its maximum, for example 6 of 15
       // gives 0.4. Effects therefore follow the media volume setting.
       float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
       streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
       // index must have been loaded, or unboxing a null sound id throws. The stream id is kept so
       // that stopSound stops the latest play of this index.
       mStreamMap.put(index,mSoundPool.play(mSoundPoolMap.get(index), streamVolume,streamVolume, 1, 0, speed));
    }
    
    /** Stop a Sound
     * @param index - index of the sound to be stopped 
     */
    public static void stopSound(int index)
    {
    	// index must have been played before, or unboxing null throws.
    	mSoundPool.stop(mStreamMap.get(index));
    }
    
    
    /**
     * After this, initSounds must be called again before any other use. mStreamMap keeps its old
     * entries.
     */
    public static void cleanup()
    {
       mSoundPool.release();
       mSoundPool = null;
       mSoundPoolMap.clear();
       mAudioManager.unloadSoundEffects();
       _instance = null;
    }
}
