package dorvebex.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.Arrays;

/**
 * Wraps one SoundPool. Callers register sounds under their own index and then play them by that
 * index.
 */
public class SoundPlayer
{
    private SoundPool m_SoundPool;
    private SparseIntArray m_IdxMap;
    private AudioManager m_AudioManager;
    private Context m_Context;
 
    public SoundPlayer()
    {
    }
 
    //Populate the SoundPool
    public void initSounds(Context pContext, int pMaxStreamsAllowed)
    {
    	// If anything here throws, the fields set so far stay and the rest stay null. The play,
    	// pause and stop methods catch the resulting exception and log it.
    	try
    	{
    		release();
    		m_Context = pContext;
    		// SoundPool limits how many sounds sound at once. Once that many streams are active, a
    		// new play may take the place of a lower-priority stream.
    		m_SoundPool = new SoundPool(pMaxStreamsAllowed, AudioManager.STREAM_MUSIC, 0);
    		//SoundPool(int maxStreams, int streamType, int srcQuality)
    		m_IdxMap = new SparseIntArray();
    		//maps sound indexes to the SoundPool sample ids
    		m_AudioManager = (AudioManager)m_Context.getSystemService(Context.AUDIO_SERVICE);
    	}
    	catch (Exception e)
        {
    		Log.e(getClass().getSimpleName(), Arrays.toString(e.getStackTrace()));
        }    	
    }
 
    //Free the SoundPool and the samples loaded in it
    public void release()
    {
    	if (m_SoundPool != null)
    		m_SoundPool.release();
    	m_SoundPool = null;
    }

    //Add a sound to the list to be played.
    public void addSound(int index, int soundID)
    {
    	// Call only after initSounds. Unlike the other methods, an exception here reaches the
    	// caller. Loading is asynchronous, so an immediate play may return 0. Re-using an index
    	// replaces the mapping, but the older sample stays in the pool.
    	m_IdxMap.put(index, m_SoundPool.load(m_Context, soundID, 1));
    	//load(Context context, int resId, int priority)
    }
    
    public int playSound(int index)
    {
    	// Plays at full volume on both channels.
    	return playSound(index, 1);
    }
 
    
    //Play a given sound in the sound pool.
    public int playSound(int index, float pFloatVal)
    {
        // 0 is what callers get on failure: no sample mapped for the index, play returning 0, or
        // an exception.
        int Ret = 0;
        try
        {
            // An unmapped index gives sample id 0 from SparseIntArray. Volume is used for left and
            // right, and loop 0 plays the sound once.
            Ret = m_SoundPool.play(m_IdxMap.get(index), pFloatVal, pFloatVal, 0 /*priority*/, 0/*loop*/, 1);
            return Ret;
        }
        catch(Exception e)
        {
        	Log.e(getClass().getSimpleName() + " playSound", Arrays.toString(e.getStackTrace()));
        }
        return Ret;        
    }
 
    public void pauseSound(int index)
    {
    	try
        {
    		// SoundPool.pause takes a stream id, so pass the value playSound returned, not the
    		// sound index.
    		m_SoundPool.pause(index);
        }
        catch(Exception e)
        {
        	Log.e(getClass().getSimpleName() + " pauseSound", Arrays.toString(e.getStackTrace()));
        }
    }
    
    public void stopSound(int index)
    {
    	try
        {
    		// Same as pauseSound: this needs the stream id from a play call.
    		m_SoundPool.stop(index);
        }
        catch(Exception e)
        {
        	Log.e(getClass().getSimpleName() + " stopSound", Arrays.toString(e.getStackTrace()));
        }
    }
    
    public int playLoopedSound(int index)
    {
        int Ret = 0;
        try
        {
           // The device's music stream volume step, as a 0-1 gain.
           float mStreamVolume = m_AudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)m_AudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
           // Loop -1 repeats until stopSound is called with the returned stream id. Priority 1
           // ranks above the one-shot sounds, which use priority 0.
           Ret = m_SoundPool.play(m_IdxMap.get(index), mStreamVolume, mStreamVolume, 1, -1, 1f);
        }
        catch(Exception e)
        {
        	Log.e(getClass().getSimpleName() + " playLoopedSound", Arrays.toString(e.getStackTrace()));
        }
        return Ret;        
    }
 
}
