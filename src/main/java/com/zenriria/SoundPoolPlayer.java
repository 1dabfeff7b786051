package com.zenriria;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPoolPlayer
{
    private SoundPool           mShortPlayer= null;
    private HashMap             mSounds = new HashMap();
    
    /**
     * At most 4 sounds play at once on the music stream.
     */
    public SoundPoolPlayer(Context pContext)
    {
    	//its for playing small sounds (phone buttons press) and it should be a very quickly
        mShortPlayer = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSounds.put(R.raw.hit, mShortPlayer.load(pContext, R.raw.hit, 1));
    }
    
    public void playShortResource(int piResource) 
    {
        // Only R.raw.hit is registered; any other id gives null and the unboxing throws.
        int iSoundId = (Integer) mSounds.get(piResource);
        mShortPlayer.play(iSoundId, 0.99f, 0.99f, 0, 0, 1);
    }  

    //then it should be cleaned up
    public void release() 
    {
        // Cleanup
    	mShortPlayer.release();
        // After this, playShortResource throws and the player cannot be reused.
        mShortPlayer = null;
    }
    
}
