/*
 * Runs the spawn timer for the current stage's waves on its own thread. The constructor copies the
 * stage's wave data into a working table whose counts are used up as enemies spawn. run then ticks
 * every 100 ms and spawns each entry at its start time and period. It sets the engine's state to 5
 * when all waves are spent and the field is clear, and loads the next wave's counts and spawn
 * markers. Clearing enabled parks the thread in a 1.5 s poll, and clearing running ends it.
 */
package com.velrovo.ui;

import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.SpawnMarker;
import com.velrovo.sprite.enemy.Enemy;
import com.velrovo.sprite.enemy.Monster;
import java.util.ArrayList;
import java.util.List;

public final class WaveRunThread extends Thread {
	GameEngine world;
	int tickMs = 100;
	private long elapsedTime = 0;
	private int remaining = 0;
	/**
	 * Holds the spawn path indices already marked for the upcoming wave, so each path gets one
	 * marker.
	 */
	List markedSpawns = new ArrayList();

	public boolean enabled;
	public boolean running = false;
	private int[][][] waveTable;

	public WaveRunThread(GameEngine world) {
		setName("==WaveRunThread");// 设置线程名
		this.world = world;
		running = true;
		enabled = true;

		// 先将波表清空，再读取新表
		waveTable = new int[GameConstants.waveData[world.getWorld()][world
				.getStage()].length][50][5];

		// This private copy, with up to 50 entries of five ints per wave, keeps the decremented
		// counts away from GameConstants. Each entry holds the id passed to findMonster, a count,
		// a path index, a start and a period, the last two in 100 ms steps.
		for (int i = 0; i < GameConstants.waveData[world.getWorld()][world
				.getStage()].length; i++) {
			for (int n = 0; n < GameConstants.waveData[world.getWorld()][world
					.getStage()][i].length; n++) {
				for (int k = 0; k < GameConstants.waveData[world.getWorld()][world
						.getStage()][i][n].length; k++) {
					waveTable[i][n][k] = GameConstants.waveData[world
							.getWorld()][world.getStage()][i][n][k];
				}
			}
		}

		// Counts are read from row getWave(). The spawn loop reads row getWave() - 1, so it treats
		// this row as wave getWave() + 1.
		for (int i = 0; i < waveTable[world.getWave()].length; i++) {
			remaining += waveTable[world.getWave()][i][1]; // 生成怪物数目
		}
	}

	@Override
	public final void run() {
		while (running) {
			// Keep on start checking for wave state
			while (enabled) {

				// The engine goes to state 5 only when nothing is left to spawn, the last wave is
				// reached, no enemies remain, the star count is positive and the phase is 1.
				if (remaining == 0 && world.getWave() >= world.getWaveCount()
						&& world.getEnemies().size() == 0
						&& GameEngine.getStarCount() > 0
						&& world.getPhase() == 1) {
					world.setState(5);
					world.setSpawning(false);
				}
				// Only spawn if active
				if (world.isActive()
						&& world.getWave() <= waveTable.length) {

					for (int i = 0; i < waveTable[world.getWave() - 1].length; i++) {

						// An entry spawns once the elapsed time reaches its start, and again every
						// period while its count lasts. Start 5 and period 2 spawn at 500, 700 and
						// 900 ms, and so on.
						if (elapsedTime >= (waveTable[world.getWave() - 1][i][3] * 100)) {
							if ((waveTable[world.getWave() - 1][i][1] > 0)
									&& (elapsedTime
											- (waveTable[world.getWave() - 1][i][3] * 100))
											% (waveTable[world.getWave() - 1][i][4] * 100) == 0) {
								// Entries whose monster reports isBoss become Monster objects and
								// all others become Enemy objects. Both follow the stage's
								// spawnPaths entry at the entry's path index.
								if (world.activity.findMonster(
										waveTable[world.getWave() - 1][i][0])
										.isBoss()) {
									int spawnIndex = waveTable[world.getWave() - 1][i][2];
									world.getEnemies()
											.add(
													new Monster(
															world,
															waveTable[world
																	.getWave() - 1][i][0],
															GameConstants.spawnPaths[world
																	.getStage()][spawnIndex]));
								} else {
									int spawnIndex = waveTable[world.getWave() - 1][i][2];
									world.getEnemies()
											.add(
													new Enemy(
															world,
															waveTable[world
																	.getWave() - 1][i][0],
															GameConstants.spawnPaths[world
																	.getStage()][spawnIndex]));
								}

								--waveTable[world.getWave() - 1][i][1];
								--remaining;
							}
						}
					}
					// Time advances only while the engine is active, so inactive stretches pause
					// the schedule.
					elapsedTime += tickMs;

					// Proceed to next wave
					if (remaining == 0) {
						// Once the wave is spent, the clock restarts and the next row's counts are
						// loaded. Each distinct path gets a marker at its first cell times 80 plus
						// 15, so cell (2, 3) puts it at (175, 255).
						world.setSpawning(false);
						if (world.getWave() < world.getWaveCount()) {
							elapsedTime = 0;

							for (int i = 0; i < waveTable[world.getWave()].length; i++) {
								if (waveTable[world.getWave()][i][1] != 0) {
									remaining += waveTable[world.getWave()][i][1];
									int spawnIndex = waveTable[world.getWave()][i][2];
									// mark each spawn point of the next wave once
									if (markedSpawns.indexOf(spawnIndex) == -1) {
										markedSpawns.add(spawnIndex);
										SpawnMarker marker = new SpawnMarker(world);
										int[][] spawnPath = GameConstants.spawnPaths[world
												.getStage()][spawnIndex];
										marker
												.setX(spawnPath[0][0]
														* 80 + 15);
										marker
												.setY(spawnPath[0][1]
														* 80 + 15);
										world.getSprites().add(marker);
									}
								}
							}
							// The list is cleared after the pass so that the following wave marks
							// its paths again.
							markedSpawns.clear();
						}
					}
				}
				try {
					// Exceptions from sleep are printed and the loop carries on; only the two
					// flags stop it.
					Thread.sleep(tickMs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 暂停时不监听
			try {
				Thread.sleep(1500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
