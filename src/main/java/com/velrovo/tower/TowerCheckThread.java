/*
 * A background loop that, while both running and checking are true, calls startReload on every
 * tower from gameView.getTowers() and then sleeps ScreenSize.frameDelay ms. When checking is false
 * it polls the flags every 1500 ms instead. The constructor sets both flags true, so checking
 * begins as soon as the thread starts.
 */
package com.velrovo.tower;

import com.velrovo.control.util.ScreenSize;
import com.velrovo.ui.GameEngine;

public final class TowerCheckThread extends Thread {

    GameEngine gameView;
    public boolean running = false;
    public boolean checking;

    public TowerCheckThread(GameEngine mainGameEngine) {
        super.setName("==TowerCheckThread");
        gameView = mainGameEngine;
        running = true;
        checking = true;
    }

    @Override
    public final void run() {
        while (running) {
            while (checking) {
                for (Object tower : gameView.getTowers()) {
                    ((BaseTower) tower).startReload();
                }
                try {
                    Thread.sleep(ScreenSize.frameDelay);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(1500l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
