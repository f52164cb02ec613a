/*
 * Background work for LoadingScreen. After a 500 ms pause it releases resources chosen by the
 * loader's phase, loads resources chosen by its nextPhase, and finally calls setProgress(100) so
 * the loading screen hands off. Phase 0 creates three looping media players, registers the sound
 * effects and loads the sprites, while phases 3, 8 and 11 recycle sprite memory. A value not
 * listed in a switch does nothing in that switch.
 */
package com.velrovo.ui;

import android.media.MediaPlayer;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.activity.tribetdactivity.TribeTDActivity;
import com.velrovo.bitmaps.SpriteCache;

final class ResourceLoaderThread extends Thread {
    final LoadingScreen loader;
    /**
     * LoadingScreen passes its own activity here, so this and loader.activity are the same object.
     */
    private final TribeTDActivity activity;
    
    ResourceLoaderThread(LoadingScreen loadingscreen, TribeTDActivity context) {
        super();
        loader = loadingscreen;
        activity = context;
    }

    public final void run() {
        try {
            // Every run, even one with nothing to load, waits here first; an interrupt ends the
            // wait early and only prints the trace.
            sleep(500l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        switch (loader.phase) {
            case 0:
                // Each player is created from a raw resource, stored on the activity and set to
                // loop before the next one is made.
                loader.activity.setBgMusic(MediaPlayer.create(loader.activity, R.raw.wv_bgsound));
                loader.activity.getBgMusic().setLooping(true);
                loader.activity.setMusicPlayer(MediaPlayer.create(loader.activity, R.raw.sv_bgsound));
                loader.activity.getMusicPlayer().setLooping(true);
                loader.activity.setSoundEffect(MediaPlayer.create(loader.activity, R.raw.gv_bgsound));
                loader.activity.getSoundEffect().setLooping(true);
                
                // The first argument is the id later passed to playSound; Tower plays 15 on each
                // spawn and 11 after a drag, so those slots must keep those sounds. No sound is
                // loaded for id 5 here, and ids 4 and 7 get the same resource.
                activity.getScene().loadSound(0, R.raw.button_down_sound);
                activity.getScene().loadSound(1, R.raw.button_up_sound);
                activity.getScene().loadSound(2, R.raw.new_wave_sound);
                activity.getScene().loadSound(3, R.raw.get_money_sound);
                activity.getScene().loadSound(4, R.raw.soldier_attack_sound);
                activity.getScene().loadSound(6, R.raw.soldier_dead_sound);
                activity.getScene().loadSound(7, R.raw.soldier_attack_sound);
                activity.getScene().loadSound(8, R.raw.monter_dead_sound);
                activity.getScene().loadSound(9, R.raw.call_assistance_sound_0);
                activity.getScene().loadSound(10, R.raw.call_assistance_sound_1);
                activity.getScene().loadSound(11, R.raw.tower_building_sound);
                activity.getScene().loadSound(12, R.raw.arrow_tower_sound_0);
                activity.getScene().loadSound(13, R.raw.arrow_tower_sound_1);
                activity.getScene().loadSound(14, R.raw.arrow_tower_sound_2);
                activity.getScene().loadSound(15, R.raw.arrow_tower_sound_3);
                activity.getScene().loadSound(16, R.raw.arrow_tower_sound_4);
                activity.getScene().loadSound(17, R.raw.soldier_tower_sound_0);
                activity.getScene().loadSound(18, R.raw.soldier_tower_sound_1);
                activity.getScene().loadSound(19, R.raw.soldier_tower_sound_2);
                activity.getScene().loadSound(20, R.raw.soldier_tower_sound_3);
                activity.getScene().loadSound(21, R.raw.soldier_tower_sound_4);
                activity.getScene().loadSound(22, R.raw.magic_tower_sound_0);
                activity.getScene().loadSound(23, R.raw.magic_tower_sound_1);
                activity.getScene().loadSound(24, R.raw.magic_tower_sound_2);
                activity.getScene().loadSound(25, R.raw.magic_tower_sound_3);
                activity.getScene().loadSound(26, R.raw.magic_tower_sound_4);
                activity.getScene().loadSound(27, R.raw.gun_tower_sound_0);
                activity.getScene().loadSound(28, R.raw.gun_tower_sound_1);
                activity.getScene().loadSound(29, R.raw.gun_tower_sound_2);
                activity.getScene().loadSound(30, R.raw.gun_tower_sound_3);
                activity.getScene().loadSound(31, R.raw.gun_tower_sound_4);
                activity.getScene().loadSound(32, R.raw.arrow_tower_attack_sound_0);
                activity.getScene().loadSound(33, R.raw.arrow_tower_attack_sound_1);
                activity.getScene().loadSound(34, R.raw.arrow_bullet_attack_sound);
                activity.getScene().loadSound(35, R.raw.magic_tower_attack_sound_0);
                activity.getScene().loadSound(36, R.raw.magic_tower_attack_sound_1);
                activity.getScene().loadSound(37, R.raw.gun_tower_attack_sound_0);
                activity.getScene().loadSound(38, R.raw.gun_tower_attack_sound_1);
                activity.getScene().loadSound(39, R.raw.gun_bullet_attack_sound);
                activity.getScene().loadSound(40, R.raw.del_game_life_sound);
                activity.getScene().loadSound(41, R.raw.deliver_sound);
                activity.getScene().loadSound(42, R.raw.sky_lighting_sound);
                
                // Runs last in phase 0, after every sound is registered.
                SpriteCache.loadSprites(loader.activity.getResources());
                break;
            case 3:
                SpriteCache.recycleSprites();
                break;
            case 8:
                SpriteCache.recycleAll();
                break;
            // Phase 11 recycles exactly as phase 8 does.
            case 11:
                SpriteCache.recycleAll();
                break;
        }
        // Runs after the release switch, so with phase 11 and nextPhase 8 all sprites are recycled
        // first and then the tile set is loaded.
        switch (loader.nextPhase) {
            case 3: 
                SpriteCache.loadSprites(loader.activity.getResources());
                break;
            case 8: 
                // The tile set load takes the activity's current money and level.
                SpriteCache.loadTileSet(loader.activity.getResources(), loader.activity.getMoney(), loader.activity.getLevel());
                break;
        }
        // Must stay last: it sends nextPhase to the activity's handler and closes the loading
        // screen, so nothing should run after it.
        loader.setProgress(100);
    }
}
