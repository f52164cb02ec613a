package com.velrovo.ui;

import android.media.MediaPlayer;

import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.SpriteCache;

final class ResourceLoaderThread extends Thread {
    final LoadingScreen loader;
    private final TribeTDActivity activity;
    
    ResourceLoaderThread(LoadingScreen loadingscreen, TribeTDActivity context) {
        super();
        loader = loadingscreen;
        activity = context;
    }

    /**
     * Runs off the UI thread. An interrupted initial 500 ms sleep is logged and loading continues.
     */
    public final void run() {
        try {
            sleep(500l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Releases or creates resources by the current phase. Phase 0 creates the music players,
        // sound slots and sprites. Phases 8 and 11 both recycle everything. Other phases do
        // nothing here.
        switch (loader.phase) {
            case 0:
                loader.activity.setBgMusic(MediaPlayer.create(loader.activity, 2131034156));
                loader.activity.getBgMusic().setLooping(true);
                loader.activity.setMusicPlayer(MediaPlayer.create(loader.activity, 2131034154));
                loader.activity.getMusicPlayer().setLooping(true);
                loader.activity.setSoundEffect(MediaPlayer.create(loader.activity, 2131034136));
                loader.activity.getSoundEffect().setLooping(true);
                
                // Slot numbers are the IDs passed to playSound, such as 11 and 15 in Tower. Slot 5
                // is never loaded, and slots 4 and 7 share one resource.
                activity.getScene().loadSound(0, 2131034120);
                activity.getScene().loadSound(1, 2131034122);
                activity.getScene().loadSound(2, 2131034145);
                activity.getScene().loadSound(3, 2131034127);
                activity.getScene().loadSound(4, 2131034147);
                activity.getScene().loadSound(6, 2131034148);
                activity.getScene().loadSound(7, 2131034147);
                activity.getScene().loadSound(8, 2131034144);
                activity.getScene().loadSound(9, 2131034123);
                activity.getScene().loadSound(10, 2131034124);
                activity.getScene().loadSound(11, 2131034155);
                activity.getScene().loadSound(12, 2131034115);
                activity.getScene().loadSound(13, 2131034116);
                activity.getScene().loadSound(14, 2131034117);
                activity.getScene().loadSound(15, 2131034118);
                activity.getScene().loadSound(16, 2131034119);
                activity.getScene().loadSound(17, 2131034149);
                activity.getScene().loadSound(18, 2131034150);
                activity.getScene().loadSound(19, 2131034151);
                activity.getScene().loadSound(20, 2131034152);
                activity.getScene().loadSound(21, 2131034153);
                activity.getScene().loadSound(22, 2131034139);
                activity.getScene().loadSound(23, 2131034140);
                activity.getScene().loadSound(24, 2131034141);
                activity.getScene().loadSound(25, 2131034142);
                activity.getScene().loadSound(26, 2131034143);
                activity.getScene().loadSound(27, 2131034131);
                activity.getScene().loadSound(28, 2131034132);
                activity.getScene().loadSound(29, 2131034133);
                activity.getScene().loadSound(30, 2131034134);
                activity.getScene().loadSound(31, 2131034135);
                activity.getScene().loadSound(32, 2131034113);
                activity.getScene().loadSound(33, 2131034114);
                activity.getScene().loadSound(34, 2131034112);
                activity.getScene().loadSound(35, 2131034137);
                activity.getScene().loadSound(36, 2131034138);
                activity.getScene().loadSound(37, 2131034129);
                activity.getScene().loadSound(38, 2131034130);
                activity.getScene().loadSound(39, 2131034128);
                activity.getScene().loadSound(40, 2131034125);
                activity.getScene().loadSound(41, 2131034126);
                activity.getScene().loadSound(42, 2131034146);
                
                SpriteCache.loadSprites(loader.activity.getResources());
                break;
            case 3:
                SpriteCache.recycleSprites();
                break;
            case 8:
                SpriteCache.recycleAll();
                break;
            case 11:
                SpriteCache.recycleAll();
                break;
        }
        // Loads what the next phase needs. Phase 3 gets sprites, and phase 8 gets the tile set for
        // the current money and level. Other values load nothing.
        switch (loader.nextPhase) {
            case 3: 
                SpriteCache.loadSprites(loader.activity.getResources());
                break;
            case 8: 
                SpriteCache.loadTileSet(loader.activity.getResources(), loader.activity.getMoney(), loader.activity.getLevel());
                break;
        }
        // Always reports 100, which triggers the handoff in setProgress from this thread.
        loader.setProgress(100);
    }
}
