/*
 * Builds every stage table once in the static initializer from compact literals. Map rows become
 * cell digits, path strings become cell coordinates, and waves are generated from the difficulty
 * and stage number. Every stage also receives the same star thresholds and one forbidden tower
 * kind. The public arrays are final references, but their contents can still be changed by any
 * caller.
 */
package com.velrovo.bitmaps;

/**
 * The game's fixed tables: the 12 stages (maps of 10 x 6 tiles of 80 px, spawn paths, waves per
 * difficulty, star thresholds, the stage details) and the passive-skill and achievement goals.
 */
public final class GameConstants {

	/**
	 * Countdown for each of the 20 achievements; one consumeAchievement call takes one off.
	 */
	public static final int[] ACHIEVEMENT_GOALS = { 1, 100, 1000, 1, 20, 20, 1, 1, 20, 20, 10, 10, 1, 20, 10, 10, 1, 1,
			1, 1 };

	/**
	 * Star cost of each tier of the 6 x 5 passive-skill grid.
	 */
	public static final int[][] towerCosts = new int[6][];

	/**
	 * Map cells [stage][row][column]: 0 road, 1 build spot, 2 scenery.
	 */
	public static final int[][][] mapLayouts = new int[12][][];

	/**
	 * Spawn paths [stage][path][step] = { column, row }, from the entry to the exit.
	 */
	public static final int[][][][] spawnPaths = new int[12][][][];

	/**
	 * Waves [difficulty][stage][wave][row] = { monster type, count, path, start delay, interval },
	 * delays in 100 ms.
	 */
	public static final int[][][][][] waveData = new int[3][12][][][];

	/**
	 * Lives left needed for 3, 2 and 1 stars.
	 */
	public static final int[][] starThresholds = new int[12][];

	/**
	 * Rank of the enemies in hard and hell mode, shown one-based.
	 */
	public static final int[] rankLevels = { 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4 };
	public static final int[] starLevels = { 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5 };

	/**
	 * Towers allowed in hell mode [stage][kind]; the listed false ones may not be built.
	 */
	public static final boolean[][] unlockFlags = new boolean[12][4];

	/**
	 * Gold each stage starts with; every stage starts with 20 lives.
	 */
	public static final int[] startMoney = { 220, 240, 260, 280, 300, 320, 340, 360, 380, 400, 420, 440 };
	/**
	 * The lives figure matches the 18 / 10 / 1 star thresholds below, so losing 2 lives still
	 * earns three stars.
	 */
	public static final int START_LIVES = 20;

	/**
	 * One string per row, one character per column, each a cell digit from 0 to 2.
	 */
	private static final String[][] MAPS = {
			{ "2222222222", "0000012222", "2212012122", "2221000000", "2222212122", "2222222222" },
			{ "2222222222", "2210000000", "2220121212", "2210222222", "0000122222", "2222222222" },
			{ "2222222222", "2122100000", "0002102122", "2102102222", "2100002222", "2222222222" },
			{ "2222222222", "0000000000", "2121212122", "2121212122", "0000000000", "2222222222" },
			{ "2202222222", "2102210000", "2201210212", "2200000122", "2221212222", "2222222222" },
			{ "0002222222", "2102222222", "2102222222", "2102121212", "2200000000", "2222222222" },
			{ "2222222222", "0000012222", "2212012222", "2212012122", "0000000000", "2222222222" },
			{ "2222202222", "2121201212", "0000000000", "2212121212", "2222222222", "2222222222" },
			{ "0022222222", "2001222222", "2100122222", "2210011112", "2221000000", "2222222222" },
			{ "2222222222", "2212122122", "2100020000", "2102010212", "0002000122", "2222222222" },
			{ "2222222222", "0000000000", "2121212122", "0000000000", "2121212122", "2222222222" },
			{ "0000222222", "2120122222", "0000222222", "2120121212", "2220000000", "2222222222" } };

	/**
	 * Each path: its entry cell, then one move per step (Right, Left, Up, Down).
	 */
	private static final String[][] PATHS = { { "0,1,RRRRDDRRRRR" }, { "0,4,RRRUUURRRRRR" },
			{ "0,2,RRDDRRRUUURRRR" }, { "0,1,RRRRRRRRR", "0,4,RRRRRRRRR" }, { "2,0,DDDRRRRUURRR" },
			{ "0,0,RRDDDDRRRRRRR" }, { "0,1,RRRRDDDRRRRR", "0,4,RRRRRRRRR" }, { "0,2,RRRRRRRRR", "5,0,DDRRRR" },
			{ "0,0,RDRDRDRDRRRRR" }, { "0,4,RRUURRDDRRUURRR" }, { "0,1,RRRRRRRRR", "0,3,RRRRRRRRR" },
			{ "0,0,RRRDDDDRRRRRR", "0,2,RRRDDRRRRRR" } };

	static {
		for (int i = 0; i < towerCosts.length; i++) {
			// Every row of the skill grid costs 1, 1, 2, 2 and 3 stars, 9 in total.
			towerCosts[i] = new int[] { 1, 1, 2, 2, 3 };
		}
		for (int stage = 0; stage < 12; stage++) {
			mapLayouts[stage] = new int[6][10];
			for (int row = 0; row < 6; row++) {
				for (int col = 0; col < 10; col++) {
					// Subtracting '0' turns the character '1' into the int 1.
					mapLayouts[stage][row][col] = MAPS[stage][row].charAt(col) - '0';
				}
			}
			spawnPaths[stage] = new int[PATHS[stage].length][][];
			for (int p = 0; p < PATHS[stage].length; p++) {
				spawnPaths[stage][p] = path(PATHS[stage][p]);
			}
			// Every stage uses the same thresholds.
			starThresholds[stage] = new int[] { 18, 10, 1 };
			for (int kind = 0; kind < 4; kind++) {
				// Exactly one kind is false per stage, cycling with the stage: stage 5 gives 5 % 4
				// = 1, so kind 1 is forbidden there.
				unlockFlags[stage][kind] = kind != stage % 4;
			}
			for (int difficulty = 0; difficulty < 3; difficulty++) {
				waveData[difficulty][stage] = waves(difficulty, stage);
			}
		}
	}

	/**
	 * "0,1,RRD" yields (0,1), (1,1), (2,1), (2,2): the start cell plus one cell per move, so the
	 * array length is the number of moves plus one.
	 */
	private static int[][] path(String text) {
		String[] parts = text.split(",");
		int col = Integer.parseInt(parts[0]);
		int row = Integer.parseInt(parts[1]);
		String moves = parts[2];
		int[][] cells = new int[moves.length() + 1][];
		cells[0] = new int[] { col, row };
		for (int i = 0; i < moves.length(); i++) {
			switch (moves.charAt(i)) {
			case 'R':
				col++;
				break;
			case 'L':
				col--;
				break;
			case 'U':
				row--;
				break;
			// Any character other than R, L or U moves one row down.
			default:
				row++;
				break;
			}
			cells[i + 1] = new int[] { col, row };
		}
		return cells;
	}

	/**
	 * Stage s meets monsters s * 2 .. s * 2 + 2 (of sheets 0..26), harder modes have more and
	 * longer waves, and every odd stage from 3 on ends with a boss (30..34).
	 */
	private static int[][][] waves(int difficulty, int stage) {
		// For difficulty 1 at stage 5: count = 3 + 1 + 5/4 = 5 waves, base = 10, and since the
		// stage has a single path, both rows use path 0.
		int count = 3 + difficulty + stage / 4;
		int paths = PATHS[stage].length;
		int base = stage * 2 % 25;
		int[][][] waves = new int[count][][];
		for (int w = 0; w < count; w++) {
			// Only the last wave of an odd stage from 3 on gets the third row.
			boolean boss = w == count - 1 && stage >= 3 && stage % 2 == 1;
			waves[w] = new int[boss ? 3 : 2][];
			// For w = 4 in that example the first row is {10 + 4 % 3 = 11, 3 + 4 + 2 = 9 monsters,
			// path 0, delay 5, interval 10}.
			waves[w][0] = new int[] { base + w % 3, 3 + w + difficulty * 2, 0, 5, 10 };
			// The second row takes the next of the three types and the last path, so two-path
			// stages send it down the second path; for w = 4 it is {12, 6, 0, 20, 15}.
			waves[w][1] = new int[] { base + (w + 1) % 3, 1 + w + difficulty, paths - 1, 20, 15 };
			if (boss) {
				// Stage 5 gives 30 + 2 - 1 = 31, and stage 11 gives 30 + 5 - 1 = 34; a single boss
				// spawns on path 0 after 60.
				waves[w][2] = new int[] { 30 + stage / 2 - 1, 1, 0, 60, 10 };
			}
		}
		return waves;
	}
}
