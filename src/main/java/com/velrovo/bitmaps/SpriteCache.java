/*
 * Keeps every bitmap the game draws in public static fields and arrays that other code reads
 * directly, filled by load methods and released by matching recycle methods. loadSprites fills the
 * interface set that recycleSprites releases. loadTileSet calls loadVariant for the stage
 * background and build signs, collects the monster sheets the chosen track and mode need, cuts
 * each sheet into tiles with splitBitmap, then loads the tower, bullet and HUD images; recycleAll
 * releases that set, starting with recycleEffects. Many slots hold the same Bitmap object as
 * another slot or array, so recycling it through one slot releases it for all of them.
 */
package com.velrovo.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.velrovo.activity.tribetdactivity.R;
import com.velrovo.control.util.ControlBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members; loadBitmap, recycleBitmap and recycleBitmaps are not declared here and
 * come through ControlBase. A single-bitmap field passed to recycleBitmap still points at the
 * released bitmap afterwards, because Java passes the reference by value, so the matching load
 * must run again before that field is drawn.
 */
public final class SpriteCache extends ControlBase
{
	/**
	 * Stage background chosen by loadVariant from the mode. Only modes 0 to 11 assign it, so any
	 * other mode leaves the previous value here, which is null before the first such load and may
	 * be a bitmap already released by recycleEffects.
	 */
	public static Bitmap variant = null;
	// GENERIC
	public static Bitmap background = null;
	public static Bitmap logo = null;
	public static Bitmap titleBar = null;
	public static Bitmap button = null;
	public static Bitmap panel = null;
	public static Bitmap frame = null;
	public static Bitmap cursor = null;
	public static Bitmap shadow = null;
	public static Bitmap overlay = null;
	public static Bitmap digits[] = new Bitmap[4];
	// INTERFACE
	public static Bitmap skillUpgradeButton = null;
	public static Bitmap achievementButton = null;
	public static Bitmap goldButton = null;
	public static Bitmap starIcon = null;
	public static Bitmap emptyStarIcon = null;
	public static Bitmap flag = null;
	public static Bitmap gem = null;
	public static Bitmap icons[] = new Bitmap[6];
	// TILES
	public static Bitmap tiles[][] = new Bitmap[6][5];
	public static Bitmap hudLeft = null;
	public static Bitmap hudRight = null;
	public static Bitmap hudTop = null;
	public static Bitmap hudBottom = null;
	public static Bitmap hudCenter = null;
	public static Bitmap hudExtra = null;
	/**
	 * loadTileSet fills rows 0 to 9 only, each with 12 tiles from a 3 x 4 cut, so slots 12 to 23
	 * and rows 10 to 19 are not filled by this class.
	 */
	public static Bitmap soldierTiles[][] = new Bitmap[20][24];
	/**
	 * The declared 4 x 4 inner grids are replaced by the 3 x 4 arrays splitBitmap returns, so
	 * readers should take the row and column counts from the stored array, not from this
	 * declaration.
	 */
	public static int soldierTileGrid[][][] = new int[20][4][4];
	/**
	 * Row n receives the tiles of spriteTable sheet n in row-major order: a 6 x 4 sheet fills
	 * slots 0 to 23 and leaves 24 to 39 as they were.
	 */
	public static Bitmap monsterTiles[][] = new Bitmap[35][40];
	/**
	 * Entry n maps a row and column of sheet n to its slot in monsterTiles[n]. A sheet never
	 * loaded keeps the initial 10 x 10 grid of zeros, which would point every cell at slot 0.
	 */
	public static int monsterTileGrid[][][] = new int[35][10][10];
	public static Bitmap wheels[] = new Bitmap[4];
	/**
	 * loadTileSet fills one slot of the last dimension for first index 0, four for index 1 and
	 * five for indexes 2 and 3, always starting at slot 0, so the sixth slot is never filled here.
	 */
	public static Bitmap playerTiles[][][] = new Bitmap[4][5][6];
	/**
	 * Only first indexes 0 and 2 are filled. Under index 0, row 2 holds row 1's five objects;
	 * under index 2, row 4 gets only three frames.
	 */
	public static Bitmap playerFrames[][][] = new Bitmap[4][5][6];
	public static Bitmap bomb = null;
	public static Bitmap bombs[] = new Bitmap[4];
	public static Bitmap doors[][] = new Bitmap[4][2];
	/**
	 * Only first index 1 fills the third slot; the other three first indexes load two images per
	 * row.
	 */
	public static Bitmap doorFrames[][][] = new Bitmap[4][2][3];
	public static Bitmap lights[] = new Bitmap[2];
	/**
	 * Twelve slots backed by five distinct bitmaps; loadVariant sets up the sharing, so check it
	 * there before changing any slot.
	 */
	public static Bitmap effects[] = new Bitmap[12];
	public static Bitmap effect = null;
	public static Bitmap upgradeButton = null;
	public static Bitmap sellButton = null;
	public static Bitmap spark = null;
	public static Bitmap sparkFrames[] = new Bitmap[3];
	public static Bitmap shield = null;
	// ENEMIES
	public static Bitmap enemyTiles[][][] = new Bitmap[4][5][15];
	/**
	 * Only column 0 of each row is filled; row 0 is the very object stored in enemyTiles[0][0][0].
	 */
	public static Bitmap enemyBulletFrames[][] = new Bitmap[4][10];
	/**
	 * Only [0][0] is filled, with the same object as enemyTiles[0][0][0] and
	 * enemyBulletFrames[0][0].
	 */
	public static Bitmap defenderRocketFrames[][] = new Bitmap[4][10];
	public static Bitmap boss = null;
	public static Bitmap smallLightBullet = null;
	public static Bitmap waves[] = new Bitmap[5];
	/**
	 * Never assigned in this class; recycleAll still passes it to recycleTiles, which skips its
	 * null slots.
	 */
	public static Bitmap waterTiles[][][] = new Bitmap[5][2][6];
	public static Bitmap priceBox = null;
	public static Bitmap rock = null;
	public static Bitmap tree = null;
	public static Bitmap bush = null;
	public static Bitmap grass = null;
	public static Bitmap sand = null;
	public static Bitmap road = null;
	public static Bitmap wall = null;
	public static Bitmap fence = null;
	public static Bitmap bridge = null;
	public static Bitmap infoBox = null;
	public static Bitmap lamp = null;
	public static Bitmap moneyIcon = null;
	public static Bitmap waveIcon = null;
	public static Bitmap skillBox = null;
	public static Bitmap gate = null;
	public static Bitmap statue = null;
	public static Bitmap powerupIcons[] = new Bitmap[4];
	/**
	 * loadTileSet fills slots 0 to 2 only; slot 3 is not filled by this class.
	 */
	public static Bitmap activeSkillIcons[] = new Bitmap[4];
	/**
	 * Rows 0 and 2 are filled: row 0 with twelve images (six ps_skill_0x followed by six burn_x)
	 * and row 2 with six; rows 1 and 3 stay unfilled.
	 */
	public static Bitmap ammo[][] = new Bitmap[4][20];
	public static Bitmap newWaveBox = null;
	public static Bitmap newWaveButton = null;
	public static Bitmap pauseButton = null;
	public static Bitmap pickup[] = new Bitmap[2];
	public static Bitmap pickupAlt[] = new Bitmap[2];
	public static Bitmap hint[] = new Bitmap[2];
	public static Bitmap tip[] = new Bitmap[2];
	// MENU
	public static Bitmap menuTiles[][] = new Bitmap[7][6];
	public static Bitmap menuBg = null;
	public static Bitmap menuButtons[] = new Bitmap[3];

	/**
	 * Each row is { resource ID, rows, columns } for one sprite sheet, indexed by the sheet
	 * numbers stored in GameConstants.waveData. The table has 35 entries, matching the first dimension of
	 * monsterTiles and monsterTileGrid. rows * columns must not exceed 40, the length of each monsterTiles
	 * row. The largest sheets here are 6 x 6 = 36 tiles.
	 */
	private static int[][] spriteTable =
	{
		// resource ID, rows, columns
		{ R.drawable.monter_0, 6, 4 }, { R.drawable.monter_1, 6, 4 }, { R.drawable.monter_2, 7, 4 }, { R.drawable.monter_3, 6, 4 },
		{ R.drawable.monter_4, 6, 4 }, { R.drawable.monter_5, 6, 4 }, { R.drawable.monter_6, 6, 4 }, { R.drawable.monter_7, 6, 4 },
		{ R.drawable.monter_8, 6, 4 }, { R.drawable.monter_9, 6, 4 }, { R.drawable.monter_10, 5, 4 }, { R.drawable.monter_11, 6, 4 },
		{ R.drawable.monter_12, 6, 4 }, { R.drawable.monter_13, 6, 4 }, { R.drawable.monter_14, 6, 4 }, { R.drawable.monter_15, 6, 4 },
		{ R.drawable.monter_16, 6, 4 }, { R.drawable.monter_17, 6, 4 }, { R.drawable.monter_18, 6, 4 }, { R.drawable.monter_19, 7, 4 },
		{ R.drawable.monter_20, 6, 4 }, { R.drawable.monter_21, 5, 4 }, { R.drawable.monter_22, 6, 4 }, { R.drawable.monter_23, 6, 4 },
		{ R.drawable.monter_24, 7, 4 }, { R.drawable.monter_25, 6, 4 }, { R.drawable.monter_26, 5, 4 }, { R.drawable.monter_27, 7, 4 },
		{ R.drawable.monter_28, 6, 4 }, { R.drawable.monter_29, 7, 4 }, { R.drawable.monter_30, 6, 6 }, { R.drawable.monter_31, 6, 6 },
		{ R.drawable.monter_32, 6, 6 }, { R.drawable.monter_33, 6, 5 }, { R.drawable.monter_34, 6, 6 }
	};

	/**
	 * Releases each field and array that loadSprites fills, and nothing else. pickup and pickupAlt
	 * are also filled by loadTileSet and released by recycleAll, so whichever of the two recycle
	 * calls runs releases the bitmaps stored there most recently.
	 */
	public static void recycleSprites()
	{
		// RECYCLE ALL INTERFACE SPRITES
		recycleBitmap(background);
		recycleBitmap(logo);
		recycleBitmap(titleBar);
		recycleBitmap(button);
		recycleBitmap(panel);
		recycleBitmap(frame);
		recycleBitmap(cursor);
		recycleBitmap(shadow);
		recycleBitmap(overlay);
		recycleBitmaps(digits);
		recycleBitmap(skillUpgradeButton);
		recycleBitmap(achievementButton);
		recycleBitmap(goldButton);
		recycleBitmap(starIcon);
		recycleBitmap(emptyStarIcon);
		recycleBitmap(flag);
		recycleBitmaps(icons);
		recycleBitmaps(tiles);
		recycleBitmap(gem);
		recycleBitmap(hudLeft);
		recycleBitmap(hudRight);
		recycleBitmap(hudTop);
		recycleBitmap(hudBottom);
		recycleBitmap(hudCenter);
		recycleBitmap(hudExtra);
		recycleBitmaps(pickup);
		recycleBitmaps(pickupAlt);
	}

	/**
	 * Loads all interface sprites
	 * 
	 * @param resources
	 *            Program resources
	 */
	public static void loadSprites(Resources resources)
	{
		// GENERIC
		background = loadBitmap(resources, R.drawable.wv_bg);
		logo = loadBitmap(resources, R.drawable.wv_title);
		titleBar = loadBitmap(resources, R.drawable.new_button);
		button = loadBitmap(resources, R.drawable.continue_button);
		panel = loadBitmap(resources, R.drawable.help_button);
		frame = loadBitmap(resources, R.drawable.back_problem_button);
		cursor = loadBitmap(resources, R.drawable.weibo_button);
		shadow = loadBitmap(resources, R.drawable.stage_bg);
		overlay = loadBitmap(resources, R.drawable.current_stage_icon);
		digits[0] = loadBitmap(resources, R.drawable.pass_stage_icon_0);
		digits[1] = loadBitmap(resources, R.drawable.pass_stage_icon_1);
		digits[2] = loadBitmap(resources, R.drawable.pass_stage_icon_2);
		digits[3] = loadBitmap(resources, R.drawable.pass_stage_icon_3);
		// INTERFACE
		skillUpgradeButton = loadBitmap(resources, R.drawable.skill_upgrade_button);
		achievementButton = loadBitmap(resources, R.drawable.achievement_button);
		goldButton = loadBitmap(resources, R.drawable.gold_button);
		starIcon = loadBitmap(resources, R.drawable.star);
		emptyStarIcon = loadBitmap(resources, R.drawable.unstar);
		flag = loadBitmap(resources, R.drawable.ps_skill_bg);
		icons[0] = loadBitmap(resources, R.drawable.arrow_psskill_icon);
		icons[1] = loadBitmap(resources, R.drawable.soldier_psskill_icon);
		icons[2] = loadBitmap(resources, R.drawable.magic_psskill_icon);
		icons[3] = loadBitmap(resources, R.drawable.gun_psskill_icon);
		icons[4] = loadBitmap(resources, R.drawable.meteor_psskill_icon);
		icons[5] = loadBitmap(resources, R.drawable.reinforce_psskill_icon);

		// TILES
		tiles[0][0] = loadBitmap(resources, R.drawable.arrow_psskill_0);
		tiles[0][1] = loadBitmap(resources, R.drawable.arrow_psskill_1);
		tiles[0][2] = loadBitmap(resources, R.drawable.arrow_psskill_2);
		tiles[0][3] = loadBitmap(resources, R.drawable.arrow_psskill_3);
		tiles[0][4] = loadBitmap(resources, R.drawable.arrow_psskill_4);
		tiles[1][0] = loadBitmap(resources, R.drawable.soldier_psskill_0);
		tiles[1][1] = loadBitmap(resources, R.drawable.soldier_psskill_1);
		tiles[1][2] = loadBitmap(resources, R.drawable.soldier_psskill_2);
		// Slot [1][3] stores the [1][0] object instead of decoding its own resource, so both show
		// the same image and releasing one releases the other.
		tiles[1][3] = tiles[1][0];
		tiles[1][4] = loadBitmap(resources, R.drawable.soldier_psskill_4);
		tiles[2][0] = loadBitmap(resources, R.drawable.magic_psskill_0);
		tiles[2][1] = loadBitmap(resources, R.drawable.magic_psskill_1);
		tiles[2][2] = loadBitmap(resources, R.drawable.magic_psskill_2);
		tiles[2][3] = loadBitmap(resources, R.drawable.magic_psskill_3);
		tiles[2][4] = loadBitmap(resources, R.drawable.magic_psskill_4);
		tiles[3][0] = loadBitmap(resources, R.drawable.gun_psskill_0);
		tiles[3][1] = loadBitmap(resources, R.drawable.gun_psskill_1);
		tiles[3][2] = loadBitmap(resources, R.drawable.gun_psskill_2);
		tiles[3][3] = loadBitmap(resources, R.drawable.gun_psskill_3);
		tiles[3][4] = loadBitmap(resources, R.drawable.gun_psskill_4);
		tiles[4][0] = loadBitmap(resources, R.drawable.meteor_psskill_0);
		tiles[4][1] = loadBitmap(resources, R.drawable.meteor_psskill_1);
		tiles[4][2] = loadBitmap(resources, R.drawable.meteor_psskill_2);
		tiles[4][3] = loadBitmap(resources, R.drawable.meteor_psskill_3);
		tiles[4][4] = loadBitmap(resources, R.drawable.meteor_psskill_4);
		tiles[5][0] = loadBitmap(resources, R.drawable.reinforce_psskill_0);
		tiles[5][1] = loadBitmap(resources, R.drawable.reinforce_psskill_1);
		tiles[5][2] = loadBitmap(resources, R.drawable.reinforce_psskill_2);
		tiles[5][3] = loadBitmap(resources, R.drawable.reinforce_psskill_3);
		tiles[5][4] = loadBitmap(resources, R.drawable.reinforce_psskill_4);
		gem = loadBitmap(resources, R.drawable.psskill_star_tip);
		hudLeft = loadBitmap(resources, R.drawable.psskill_box);
		hudRight = loadBitmap(resources, R.drawable.psskill_star_box);
		hudTop = loadBitmap(resources, R.drawable.psskill_star_count_box);
		hudBottom = loadBitmap(resources, R.drawable.psskill_close_button);
		hudCenter = loadBitmap(resources, R.drawable.psskill_reset_button);
		hudExtra = loadBitmap(resources, R.drawable.psskill_save_button);
		// The same four resources are decoded again into pickup and pickupAlt near the end of
		// loadTileSet, replacing these references.
		pickup[0] = loadBitmap(resources, R.drawable.bg_sound_on);
		pickup[1] = loadBitmap(resources, R.drawable.bg_sound_off);
		pickupAlt[0] = loadBitmap(resources, R.drawable.game_sound_on);
		pickupAlt[1] = loadBitmap(resources, R.drawable.game_sound_off);
	}

	/**
	 * Loads all game sprites depending on mode and track
	 * 
	 * @param resources
	 *            Program resources
	 * @param mode
	 *            Game mode, selects the variant background
	 * @param track
	 *            Game track
	 */
	public static void loadTileSet(Resources resources, int mode, int track)
	{
		// Sheet numbers to cut, in the order they will be split; the indexOf check below keeps a
		// number already collected from an earlier wave entry from being added again.
		List<Integer> caps = new ArrayList<Integer>();

		// Runs before the sheets are collected. mode also indexes GameConstants.waveData below, so
		// a mode that loadVariant accepts without a background (outside 0 to 11) must still be
		// valid there, or the loop throws ArrayIndexOutOfBoundsException.
		loadVariant(resources, mode);

		// Collects the sprite sheets required for the current track
		for (int type = 0; type < GameConstants.waveData[track][mode].length; type++)
		{
			// GameConstants.waveData is indexed [track][mode][type][entry], and element 0 of each entry
			// is a sheet number into spriteTable. It must be in the range 0..34.
			for (int capIndex = 0; capIndex < GameConstants.waveData[track][mode][type].length; capIndex++)
			{
				// Only element 0 of each entry is read here.
				int iconIndex = GameConstants.waveData[track][mode][type][capIndex][0];
				// indexOf compares by equals, so the boxed int matches by value. Example: entries
				// with sheet numbers 3, 8, 3 give caps = [3, 9, 8]; the second 3 is skipped and
				// companion 9 is added just before 8.
				if (caps.indexOf(iconIndex) == -1)
				{
					// some sheets need a companion sheet
					if (iconIndex == 8)
					{
						caps.add(9);
					}
					if (iconIndex == 31)
					{
						caps.add(15);
					}
					if (iconIndex == 33)
					{
						caps.add(34);
					}
					caps.add(iconIndex);
				}
			}
		}

		// always loaded
		caps.add(27);
		caps.add(28);

		// Sheets are split in caps order, so a companion is cut just before the sheet that pulled
		// it in, and 27 and 28 are cut last.
		for (Integer value : caps)
		{
			// intValue unboxes the list entry; item then selects both the spriteTable row and the
			// monster arrays, so it must stay within 0 to 34.
			int item = value.intValue();
			// Cuts sheet 'item' into monsterTiles[item] and replaces monsterTileGrid[item] with a fresh
			// rows x columns index grid. The grid is sized from spriteTable, not from the declared
			// 10 x 10. For example, sheet 30 (6 x 6) gets a 6 x 6 grid holding the values 0..35.
			monsterTileGrid[item] = splitBitmap(loadBitmap(resources, spriteTable[item][0]), monsterTiles[item], spriteTable[item][1], spriteTable[item][2]);
		}

		// Soldier sheets are always cut into a 3 x 4 grid, giving 12 tiles in each 24-slot soldierTiles
		// row. Each soldierTileGrid entry becomes a 3 x 4 grid of the values 0..11.
		soldierTileGrid[0] = splitBitmap(loadBitmap(resources, R.drawable.soldier_0), soldierTiles[0], 3, 4);
		soldierTileGrid[1] = splitBitmap(loadBitmap(resources, R.drawable.soldier_1), soldierTiles[1], 3, 4);
		soldierTileGrid[2] = splitBitmap(loadBitmap(resources, R.drawable.soldier_2), soldierTiles[2], 3, 4);
		soldierTileGrid[3] = splitBitmap(loadBitmap(resources, R.drawable.soldier_3), soldierTiles[3], 3, 4);
		soldierTileGrid[4] = splitBitmap(loadBitmap(resources, R.drawable.soldier_4), soldierTiles[4], 3, 4);
		soldierTileGrid[5] = splitBitmap(loadBitmap(resources, R.drawable.soldier_5), soldierTiles[5], 3, 4);
		soldierTileGrid[6] = splitBitmap(loadBitmap(resources, R.drawable.soldier_6), soldierTiles[6], 3, 4);
		soldierTileGrid[7] = splitBitmap(loadBitmap(resources, R.drawable.soldier_7), soldierTiles[7], 3, 4);
		soldierTileGrid[8] = splitBitmap(loadBitmap(resources, R.drawable.soldier_8), soldierTiles[8], 3, 4);
		// Row 9 stores row 3's grid and tile arrays themselves, not copies, so a change to or
		// release of either row shows in the other; these two lines must follow the row 3 load.
		soldierTileGrid[9] = soldierTileGrid[3];
		soldierTiles[9] = soldierTiles[3];
		wheels[0] = loadBitmap(resources, R.drawable.arrow_tower_building);
		wheels[1] = loadBitmap(resources, R.drawable.soldier_tower_building);
		wheels[2] = loadBitmap(resources, R.drawable.magic_tower_building);
		wheels[3] = loadBitmap(resources, R.drawable.gun_tower_building);

		// For first index 0, each row gets one tile image and five frames.
		playerTiles[0][0][0] = loadBitmap(resources, R.drawable.arrow_tower00);
		playerFrames[0][0][0] = loadBitmap(resources, R.drawable.arrow_tower_actor00);
		playerFrames[0][0][1] = loadBitmap(resources, R.drawable.arrow_tower_actor01);
		playerFrames[0][0][2] = loadBitmap(resources, R.drawable.arrow_tower_actor02);
		playerFrames[0][0][3] = loadBitmap(resources, R.drawable.arrow_tower_actor03);
		playerFrames[0][0][4] = loadBitmap(resources, R.drawable.arrow_tower_actor04);
		playerTiles[0][1][0] = loadBitmap(resources, R.drawable.arrow_tower10);
		playerFrames[0][1][0] = loadBitmap(resources, R.drawable.arrow_tower_actor10);
		playerFrames[0][1][1] = loadBitmap(resources, R.drawable.arrow_tower_actor11);
		playerFrames[0][1][2] = loadBitmap(resources, R.drawable.arrow_tower_actor12);
		playerFrames[0][1][3] = loadBitmap(resources, R.drawable.arrow_tower_actor13);
		playerFrames[0][1][4] = loadBitmap(resources, R.drawable.arrow_tower_actor14);
		playerTiles[0][2][0] = loadBitmap(resources, R.drawable.arrow_tower20);
		// Row 2 stores row 1's five frame objects instead of loading its own, so releasing either
		// row's frames releases both.
		playerFrames[0][2][0] = playerFrames[0][1][0];
		playerFrames[0][2][1] = playerFrames[0][1][1];
		playerFrames[0][2][2] = playerFrames[0][1][2];
		playerFrames[0][2][3] = playerFrames[0][1][3];
		playerFrames[0][2][4] = playerFrames[0][1][4];
		playerTiles[0][3][0] = loadBitmap(resources, R.drawable.arrow_tower30);
		playerFrames[0][3][0] = loadBitmap(resources, R.drawable.arrow_tower_actor30);
		playerFrames[0][3][1] = loadBitmap(resources, R.drawable.arrow_tower_actor31);
		playerFrames[0][3][2] = loadBitmap(resources, R.drawable.arrow_tower_actor32);
		playerFrames[0][3][3] = loadBitmap(resources, R.drawable.arrow_tower_actor33);
		playerFrames[0][3][4] = loadBitmap(resources, R.drawable.arrow_tower_actor34);
		playerTiles[0][4][0] = loadBitmap(resources, R.drawable.arrow_tower40);
		playerFrames[0][4][0] = loadBitmap(resources, R.drawable.arrow_tower_actor40);
		playerFrames[0][4][1] = loadBitmap(resources, R.drawable.arrow_tower_actor41);
		playerFrames[0][4][2] = loadBitmap(resources, R.drawable.arrow_tower_actor42);
		playerFrames[0][4][3] = loadBitmap(resources, R.drawable.arrow_tower_actor43);
		playerFrames[0][4][4] = loadBitmap(resources, R.drawable.arrow_tower_actor44);

		// First index 1 gets four tile images per row and no frames.
		playerTiles[1][0][0] = loadBitmap(resources, R.drawable.soldier_tower00);
		playerTiles[1][0][1] = loadBitmap(resources, R.drawable.soldier_tower01);
		playerTiles[1][0][2] = loadBitmap(resources, R.drawable.soldier_tower02);
		playerTiles[1][0][3] = loadBitmap(resources, R.drawable.soldier_tower03);
		playerTiles[1][1][0] = loadBitmap(resources, R.drawable.soldier_tower10);
		playerTiles[1][1][1] = loadBitmap(resources, R.drawable.soldier_tower11);
		playerTiles[1][1][2] = loadBitmap(resources, R.drawable.soldier_tower12);
		playerTiles[1][1][3] = loadBitmap(resources, R.drawable.soldier_tower13);
		playerTiles[1][2][0] = loadBitmap(resources, R.drawable.soldier_tower20);
		playerTiles[1][2][1] = loadBitmap(resources, R.drawable.soldier_tower21);
		playerTiles[1][2][2] = loadBitmap(resources, R.drawable.soldier_tower22);
		playerTiles[1][2][3] = loadBitmap(resources, R.drawable.soldier_tower23);
		playerTiles[1][3][0] = loadBitmap(resources, R.drawable.soldier_tower30);
		playerTiles[1][3][1] = loadBitmap(resources, R.drawable.soldier_tower31);
		playerTiles[1][3][2] = loadBitmap(resources, R.drawable.soldier_tower32);
		playerTiles[1][3][3] = loadBitmap(resources, R.drawable.soldier_tower33);
		playerTiles[1][4][0] = loadBitmap(resources, R.drawable.soldier_tower40);
		playerTiles[1][4][1] = loadBitmap(resources, R.drawable.soldier_tower41);
		playerTiles[1][4][2] = loadBitmap(resources, R.drawable.soldier_tower42);
		playerTiles[1][4][3] = loadBitmap(resources, R.drawable.soldier_tower43);

		// First index 2 gets five tile images and five frames per row. Rows 1 and 2 decode
		// magic_tower_actor00 to 04 again into their own bitmaps rather than sharing row 0's
		// objects, so each row's frames can be released on their own.
		playerTiles[2][0][0] = loadBitmap(resources, R.drawable.magic_tower00);
		playerTiles[2][0][1] = loadBitmap(resources, R.drawable.magic_tower01);
		playerTiles[2][0][2] = loadBitmap(resources, R.drawable.magic_tower02);
		playerTiles[2][0][3] = loadBitmap(resources, R.drawable.magic_tower03);
		playerTiles[2][0][4] = loadBitmap(resources, R.drawable.magic_tower04);
		playerFrames[2][0][0] = loadBitmap(resources, R.drawable.magic_tower_actor00);
		playerFrames[2][0][1] = loadBitmap(resources, R.drawable.magic_tower_actor01);
		playerFrames[2][0][2] = loadBitmap(resources, R.drawable.magic_tower_actor02);
		playerFrames[2][0][3] = loadBitmap(resources, R.drawable.magic_tower_actor03);
		playerFrames[2][0][4] = loadBitmap(resources, R.drawable.magic_tower_actor04);
		playerTiles[2][1][0] = loadBitmap(resources, R.drawable.magic_tower10);
		playerTiles[2][1][1] = loadBitmap(resources, R.drawable.magic_tower11);
		playerTiles[2][1][2] = loadBitmap(resources, R.drawable.magic_tower12);
		playerTiles[2][1][3] = loadBitmap(resources, R.drawable.magic_tower13);
		playerTiles[2][1][4] = loadBitmap(resources, R.drawable.magic_tower14);
		playerFrames[2][1][0] = loadBitmap(resources, R.drawable.magic_tower_actor00);
		playerFrames[2][1][1] = loadBitmap(resources, R.drawable.magic_tower_actor01);
		playerFrames[2][1][2] = loadBitmap(resources, R.drawable.magic_tower_actor02);
		playerFrames[2][1][3] = loadBitmap(resources, R.drawable.magic_tower_actor03);
		playerFrames[2][1][4] = loadBitmap(resources, R.drawable.magic_tower_actor04);
		playerTiles[2][2][0] = loadBitmap(resources, R.drawable.magic_tower20);
		playerTiles[2][2][1] = loadBitmap(resources, R.drawable.magic_tower21);
		playerTiles[2][2][2] = loadBitmap(resources, R.drawable.magic_tower22);
		playerTiles[2][2][3] = loadBitmap(resources, R.drawable.magic_tower23);
		playerTiles[2][2][4] = loadBitmap(resources, R.drawable.magic_tower24);
		playerFrames[2][2][0] = loadBitmap(resources, R.drawable.magic_tower_actor00);
		playerFrames[2][2][1] = loadBitmap(resources, R.drawable.magic_tower_actor01);
		playerFrames[2][2][2] = loadBitmap(resources, R.drawable.magic_tower_actor02);
		playerFrames[2][2][3] = loadBitmap(resources, R.drawable.magic_tower_actor03);
		playerFrames[2][2][4] = loadBitmap(resources, R.drawable.magic_tower_actor04);
		playerTiles[2][3][0] = loadBitmap(resources, R.drawable.magic_tower30);
		playerTiles[2][3][1] = loadBitmap(resources, R.drawable.magic_tower31);
		playerTiles[2][3][2] = loadBitmap(resources, R.drawable.magic_tower32);
		playerTiles[2][3][3] = loadBitmap(resources, R.drawable.magic_tower33);
		playerTiles[2][3][4] = loadBitmap(resources, R.drawable.magic_tower34);
		playerFrames[2][3][0] = loadBitmap(resources, R.drawable.magic_tower_actor30);
		playerFrames[2][3][1] = loadBitmap(resources, R.drawable.magic_tower_actor31);
		playerFrames[2][3][2] = loadBitmap(resources, R.drawable.magic_tower_actor32);
		playerFrames[2][3][3] = loadBitmap(resources, R.drawable.magic_tower_actor33);
		playerFrames[2][3][4] = loadBitmap(resources, R.drawable.magic_tower_actor34);
		playerTiles[2][4][0] = loadBitmap(resources, R.drawable.magic_tower40);
		playerTiles[2][4][1] = loadBitmap(resources, R.drawable.magic_tower41);
		playerTiles[2][4][2] = loadBitmap(resources, R.drawable.magic_tower42);
		playerTiles[2][4][3] = loadBitmap(resources, R.drawable.magic_tower43);
		playerTiles[2][4][4] = loadBitmap(resources, R.drawable.magic_tower44);
		// Row 4 gets only three frames; its slots 3 and 4 are not filled here.
		playerFrames[2][4][0] = loadBitmap(resources, R.drawable.magic_tower_actor40);
		playerFrames[2][4][1] = loadBitmap(resources, R.drawable.magic_tower_actor41);
		playerFrames[2][4][2] = loadBitmap(resources, R.drawable.magic_tower_actor42);

		// First index 3 gets five tile images per row and no frames.
		playerTiles[3][0][0] = loadBitmap(resources, R.drawable.gun_tower00);
		playerTiles[3][0][1] = loadBitmap(resources, R.drawable.gun_tower01);
		playerTiles[3][0][2] = loadBitmap(resources, R.drawable.gun_tower02);
		playerTiles[3][0][3] = loadBitmap(resources, R.drawable.gun_tower03);
		playerTiles[3][0][4] = loadBitmap(resources, R.drawable.gun_tower04);
		playerTiles[3][1][0] = loadBitmap(resources, R.drawable.gun_tower10);
		playerTiles[3][1][1] = loadBitmap(resources, R.drawable.gun_tower11);
		playerTiles[3][1][2] = loadBitmap(resources, R.drawable.gun_tower12);
		playerTiles[3][1][3] = loadBitmap(resources, R.drawable.gun_tower13);
		playerTiles[3][1][4] = loadBitmap(resources, R.drawable.gun_tower14);
		playerTiles[3][2][0] = loadBitmap(resources, R.drawable.gun_tower20);
		playerTiles[3][2][1] = loadBitmap(resources, R.drawable.gun_tower21);
		playerTiles[3][2][2] = loadBitmap(resources, R.drawable.gun_tower22);
		playerTiles[3][2][3] = loadBitmap(resources, R.drawable.gun_tower23);
		playerTiles[3][2][4] = loadBitmap(resources, R.drawable.gun_tower24);
		playerTiles[3][3][0] = loadBitmap(resources, R.drawable.gun_tower30);
		playerTiles[3][3][1] = loadBitmap(resources, R.drawable.gun_tower31);
		playerTiles[3][3][2] = loadBitmap(resources, R.drawable.gun_tower32);
		playerTiles[3][3][3] = loadBitmap(resources, R.drawable.gun_tower33);
		playerTiles[3][3][4] = loadBitmap(resources, R.drawable.gun_tower34);
		playerTiles[3][4][0] = loadBitmap(resources, R.drawable.gun_tower40);
		playerTiles[3][4][1] = loadBitmap(resources, R.drawable.gun_tower41);
		playerTiles[3][4][2] = loadBitmap(resources, R.drawable.gun_tower42);
		playerTiles[3][4][3] = loadBitmap(resources, R.drawable.gun_tower43);
		playerTiles[3][4][4] = loadBitmap(resources, R.drawable.gun_tower44);

		bomb = loadBitmap(resources, R.drawable.rally_icon);
		bombs[0] = loadBitmap(resources, R.drawable.arrow_tower_button);
		bombs[1] = loadBitmap(resources, R.drawable.soldier_tower_button);
		bombs[2] = loadBitmap(resources, R.drawable.magic_tower_button);
		bombs[3] = loadBitmap(resources, R.drawable.gun_tower_button);

		doors[0][0] = loadBitmap(resources, R.drawable.arrow_tower4_icon);
		doors[0][1] = loadBitmap(resources, R.drawable.arrow_tower5_icon);
		doors[1][0] = loadBitmap(resources, R.drawable.soldier_tower4_icon);
		doors[1][1] = loadBitmap(resources, R.drawable.soldier_tower5_icon);
		doors[2][0] = loadBitmap(resources, R.drawable.magic_tower4_icon);
		doors[2][1] = loadBitmap(resources, R.drawable.magic_tower5_icon);
		doors[3][0] = loadBitmap(resources, R.drawable.gun_tower4_icon);
		doors[3][1] = loadBitmap(resources, R.drawable.gun_tower5_icon);

		doorFrames[0][0][0] = loadBitmap(resources, R.drawable.arrow_tower_skill_40);
		doorFrames[0][0][1] = loadBitmap(resources, R.drawable.arrow_tower_skill_41);
		doorFrames[0][1][0] = loadBitmap(resources, R.drawable.arrow_tower_skill_50);
		doorFrames[0][1][1] = loadBitmap(resources, R.drawable.arrow_tower_skill_51);
		doorFrames[1][0][0] = loadBitmap(resources, R.drawable.soldier_tower_skill_40);
		doorFrames[1][0][1] = loadBitmap(resources, R.drawable.soldier_tower_skill_41);
		doorFrames[1][0][2] = loadBitmap(resources, R.drawable.soldier_tower_skill_42);
		doorFrames[1][1][0] = loadBitmap(resources, R.drawable.soldier_tower_skill_50);
		doorFrames[1][1][1] = loadBitmap(resources, R.drawable.soldier_tower_skill_51);
		doorFrames[1][1][2] = loadBitmap(resources, R.drawable.soldier_tower_skill_52);
		doorFrames[2][0][0] = loadBitmap(resources, R.drawable.magic_tower_skill_40);
		doorFrames[2][0][1] = loadBitmap(resources, R.drawable.magic_tower_skill_41);
		doorFrames[2][1][0] = loadBitmap(resources, R.drawable.magic_tower_skill_50);
		doorFrames[2][1][1] = loadBitmap(resources, R.drawable.magic_tower_skill_51);
		doorFrames[3][0][0] = loadBitmap(resources, R.drawable.gun_tower_skill_40);
		doorFrames[3][0][1] = loadBitmap(resources, R.drawable.gun_tower_skill_41);
		doorFrames[3][1][0] = loadBitmap(resources, R.drawable.gun_tower_skill_50);
		doorFrames[3][1][1] = loadBitmap(resources, R.drawable.gun_tower_skill_51);

		lights[0] = loadBitmap(resources, R.drawable.skill_off);
		lights[1] = loadBitmap(resources, R.drawable.skill_on);

		upgradeButton = loadBitmap(resources, R.drawable.upgrade_button);

		sellButton = loadBitmap(resources, R.drawable.sell_button);

		spark = loadBitmap(resources, R.drawable.option_boxes);

		sparkFrames[0] = loadBitmap(resources, R.drawable.gun_tower_attack0);
		sparkFrames[1] = loadBitmap(resources, R.drawable.gun_tower_attack1);
		sparkFrames[2] = loadBitmap(resources, R.drawable.gun_tower_attack2);

		shield = loadBitmap(resources, R.drawable.lock);

		boss = loadBitmap(resources, R.drawable.aim_icon);

		// Rows 0 to 2 each decode arrow_bullet00 separately, giving three distinct bitmaps of one
		// image; only row 4 has more than one slot.
		enemyTiles[0][0][0] = loadBitmap(resources, R.drawable.arrow_bullet00);
		enemyTiles[0][1][0] = loadBitmap(resources, R.drawable.arrow_bullet00);
		enemyTiles[0][2][0] = loadBitmap(resources, R.drawable.arrow_bullet00);
		enemyTiles[0][3][0] = loadBitmap(resources, R.drawable.arrow_bullet30);
		enemyTiles[0][4][0] = loadBitmap(resources, R.drawable.arrow_bullet40);
		enemyTiles[0][4][1] = loadBitmap(resources, R.drawable.arrow_bullet41);
		enemyTiles[0][4][2] = loadBitmap(resources, R.drawable.arrow_bullet42);
		enemyTiles[0][4][3] = loadBitmap(resources, R.drawable.arrow_bullet43);
		enemyTiles[0][4][4] = loadBitmap(resources, R.drawable.arrow_bullet44);
		enemyTiles[0][4][5] = loadBitmap(resources, R.drawable.arrow_bullet45);

		enemyTiles[2][0][0] = loadBitmap(resources, R.drawable.magic_bullet00);

		enemyTiles[2][0][1] = loadBitmap(resources, R.drawable.magic_bullet01);

		enemyTiles[2][0][2] = loadBitmap(resources, R.drawable.magic_bullet02);
		enemyTiles[2][0][3] = loadBitmap(resources, R.drawable.magic_bullet03);

		// Rows 1 and 2 store row 0's four objects instead of loading their own.
		enemyTiles[2][1][0] = enemyTiles[2][0][0];
		enemyTiles[2][1][1] = enemyTiles[2][0][1];
		enemyTiles[2][1][2] = enemyTiles[2][0][2];
		enemyTiles[2][1][3] = enemyTiles[2][0][3];

		enemyTiles[2][2][0] = enemyTiles[2][0][0];
		enemyTiles[2][2][1] = enemyTiles[2][0][1];
		enemyTiles[2][2][2] = enemyTiles[2][0][2];
		enemyTiles[2][2][3] = enemyTiles[2][0][3];

		enemyTiles[2][3][0] = loadBitmap(resources, R.drawable.magic_bullet30);
		enemyTiles[2][3][1] = loadBitmap(resources, R.drawable.magic_bullet31);
		enemyTiles[2][3][2] = loadBitmap(resources, R.drawable.magic_bullet32);
		enemyTiles[2][3][3] = loadBitmap(resources, R.drawable.magic_bullet33);

		enemyTiles[2][4][0] = loadBitmap(resources, R.drawable.magic_bullet40);
		enemyTiles[2][4][1] = loadBitmap(resources, R.drawable.magic_bullet41);
		enemyTiles[2][4][2] = loadBitmap(resources, R.drawable.magic_bullet42);
		enemyTiles[2][4][3] = loadBitmap(resources, R.drawable.magic_bullet43);
		enemyTiles[2][4][4] = loadBitmap(resources, R.drawable.magic_bullet44);

		enemyTiles[3][0][0] = loadBitmap(resources, R.drawable.gun_bullet00);
		enemyTiles[3][0][1] = loadBitmap(resources, R.drawable.gun_bullet01);
		enemyTiles[3][0][2] = loadBitmap(resources, R.drawable.gun_bullet02);
		enemyTiles[3][0][3] = loadBitmap(resources, R.drawable.gun_bullet03);
		enemyTiles[3][0][4] = loadBitmap(resources, R.drawable.gun_bullet04);
		enemyTiles[3][0][5] = loadBitmap(resources, R.drawable.gun_bullet05);
		enemyTiles[3][0][6] = loadBitmap(resources, R.drawable.gun_bullet06);

		// Row 1 loads its own first image but shares slots 1 to 6 with row 0, so those six objects
		// are reachable through both rows.
		enemyTiles[3][1][0] = loadBitmap(resources, R.drawable.gun_bullet10);
		enemyTiles[3][1][1] = enemyTiles[3][0][1];
		enemyTiles[3][1][2] = enemyTiles[3][0][2];
		enemyTiles[3][1][3] = enemyTiles[3][0][3];
		enemyTiles[3][1][4] = enemyTiles[3][0][4];
		enemyTiles[3][1][5] = enemyTiles[3][0][5];
		enemyTiles[3][1][6] = enemyTiles[3][0][6];

		enemyTiles[3][2][0] = loadBitmap(resources, R.drawable.gun_bullet20);
		enemyTiles[3][2][1] = loadBitmap(resources, R.drawable.gun_bullet21);
		enemyTiles[3][2][2] = loadBitmap(resources, R.drawable.gun_bullet22);
		enemyTiles[3][2][3] = loadBitmap(resources, R.drawable.gun_bullet23);
		enemyTiles[3][2][4] = loadBitmap(resources, R.drawable.gun_bullet24);
		enemyTiles[3][2][5] = loadBitmap(resources, R.drawable.gun_bullet25);
		enemyTiles[3][2][6] = loadBitmap(resources, R.drawable.gun_bullet26);

		// Row 3 does the same with row 2: its own first image, slots 1 to 6 shared.
		enemyTiles[3][3][0] = loadBitmap(resources, R.drawable.gun_bullet30);
		enemyTiles[3][3][1] = enemyTiles[3][2][1];
		enemyTiles[3][3][2] = enemyTiles[3][2][2];
		enemyTiles[3][3][3] = enemyTiles[3][2][3];
		enemyTiles[3][3][4] = enemyTiles[3][2][4];
		enemyTiles[3][3][5] = enemyTiles[3][2][5];
		enemyTiles[3][3][6] = enemyTiles[3][2][6];

		enemyTiles[3][4][0] = loadBitmap(resources, R.drawable.gun_bullet40);
		enemyTiles[3][4][1] = loadBitmap(resources, R.drawable.gun_bullet41);
		enemyTiles[3][4][2] = loadBitmap(resources, R.drawable.gun_bullet42);
		enemyTiles[3][4][3] = loadBitmap(resources, R.drawable.gun_bullet43);
		enemyTiles[3][4][4] = loadBitmap(resources, R.drawable.gun_bullet44);

		smallLightBullet = loadBitmap(resources, R.drawable.small_light_bullet);

		waves[0] = loadBitmap(resources, R.drawable.poison_explode_bullet0);
		waves[1] = loadBitmap(resources, R.drawable.poison_explode_bullet1);
		waves[2] = loadBitmap(resources, R.drawable.poison_explode_bullet2);
		waves[3] = loadBitmap(resources, R.drawable.poison_explode_bullet3);
		waves[4] = loadBitmap(resources, R.drawable.poison_explode_bullet4);

		// Row 0 of both frame arrays is enemyTiles[0][0][0] itself, so recycleAll reaches that one
		// bitmap through three arrays.
		enemyBulletFrames[0][0] = enemyTiles[0][0][0];
		enemyBulletFrames[1][0] = loadBitmap(resources, R.drawable.monter_bullet_24);
		enemyBulletFrames[2][0] = loadBitmap(resources, R.drawable.monter_bullet_29);
		enemyBulletFrames[3][0] = loadBitmap(resources, R.drawable.monter_bullet_33);
		defenderRocketFrames[0][0] = enemyTiles[0][0][0];

		priceBox = loadBitmap(resources, R.drawable.price_box);
		rock = loadBitmap(resources, R.drawable.game_bottom_bar);
		tree = loadBitmap(resources, R.drawable.attr_bar);
		bush = loadBitmap(resources, R.drawable.attack_value_icon);
		grass = loadBitmap(resources, R.drawable.speed_value_icon);
		sand = loadBitmap(resources, R.drawable.range_value_icon);
		road = loadBitmap(resources, R.drawable.physical_defense_value_icon);
		wall = loadBitmap(resources, R.drawable.magic_defense_value_icon);
		fence = loadBitmap(resources, R.drawable.miss_icon);
		bridge = loadBitmap(resources, R.drawable.blow_icon);
		infoBox = loadBitmap(resources, R.drawable.game_info_box);
		lamp = loadBitmap(resources, R.drawable.life_icon);
		moneyIcon = loadBitmap(resources, R.drawable.money_icon);
		waveIcon = loadBitmap(resources, R.drawable.wave_icon);
		skillBox = loadBitmap(resources, R.drawable.ps_skill_box);
		gate = loadBitmap(resources, R.drawable.ps_skill_lock);
		statue = loadBitmap(resources, R.drawable.ps_skill_unlock);

		/** POWERUP **/
		powerupIcons[0] = loadBitmap(resources, R.drawable.ps_skill_0);
		powerupIcons[1] = loadBitmap(resources, R.drawable.ps_skill_1);
		powerupIcons[2] = loadBitmap(resources, R.drawable.ps_skill_2);
		powerupIcons[3] = loadBitmap(resources, R.drawable.ps_skill_3);

		activeSkillIcons[0] = loadBitmap(resources, R.drawable.ps_skill_0_move);
		activeSkillIcons[1] = loadBitmap(resources, R.drawable.ps_skill_1_move);
		activeSkillIcons[2] = loadBitmap(resources, R.drawable.ps_skill_2_move);

		ammo[0][0] = loadBitmap(resources, R.drawable.ps_skill_00);
		ammo[0][1] = loadBitmap(resources, R.drawable.ps_skill_01);
		ammo[0][2] = loadBitmap(resources, R.drawable.ps_skill_02);
		ammo[0][3] = loadBitmap(resources, R.drawable.ps_skill_03);
		ammo[0][4] = loadBitmap(resources, R.drawable.ps_skill_04);
		ammo[0][5] = loadBitmap(resources, R.drawable.ps_skill_05);
		ammo[0][6] = loadBitmap(resources, R.drawable.burn_0);
		ammo[0][7] = loadBitmap(resources, R.drawable.burn_1);
		ammo[0][8] = loadBitmap(resources, R.drawable.burn_2);
		ammo[0][9] = loadBitmap(resources, R.drawable.burn_3);
		ammo[0][10] = loadBitmap(resources, R.drawable.burn_4);
		ammo[0][11] = loadBitmap(resources, R.drawable.burn_5);
		ammo[2][0] = loadBitmap(resources, R.drawable.ps_skill_20);
		ammo[2][1] = loadBitmap(resources, R.drawable.ps_skill_21);
		ammo[2][2] = loadBitmap(resources, R.drawable.ps_skill_22);
		ammo[2][3] = loadBitmap(resources, R.drawable.ps_skill_23);
		ammo[2][4] = loadBitmap(resources, R.drawable.ps_skill_24);
		ammo[2][5] = loadBitmap(resources, R.drawable.ps_skill_25);

		newWaveBox = loadBitmap(resources, R.drawable.new_wave_box);
		newWaveButton = loadBitmap(resources, R.drawable.new_wave_button);
		pauseButton = loadBitmap(resources, R.drawable.game_pause_button);

		pickup[0] = loadBitmap(resources, R.drawable.bg_sound_on);
		pickup[1] = loadBitmap(resources, R.drawable.bg_sound_off);

		pickupAlt[0] = loadBitmap(resources, R.drawable.game_sound_on);
		pickupAlt[1] = loadBitmap(resources, R.drawable.game_sound_off);

		hint[0] = loadBitmap(resources, R.drawable.wave_tip_button_0);
		hint[1] = loadBitmap(resources, R.drawable.wave_tip_button_1);

		tip[0] = loadBitmap(resources, R.drawable.magic_circle_1);
		tip[1] = loadBitmap(resources, R.drawable.magic_circle_2);

		/** MENU **/
		menuTiles[0][0] = loadBitmap(resources, R.drawable.monter_2_skill_0);
		menuTiles[0][1] = loadBitmap(resources, R.drawable.monter_2_skill_1);
		menuTiles[0][2] = loadBitmap(resources, R.drawable.monter_2_skill_2);
		menuTiles[0][3] = loadBitmap(resources, R.drawable.monter_2_skill_3);
		menuTiles[0][4] = loadBitmap(resources, R.drawable.monter_2_skill_4);

		menuTiles[1][0] = loadBitmap(resources, R.drawable.monter_8_skill_0);
		menuTiles[1][1] = loadBitmap(resources, R.drawable.monter_8_skill_1);
		menuTiles[1][2] = loadBitmap(resources, R.drawable.monter_8_skill_2);
		menuTiles[1][3] = loadBitmap(resources, R.drawable.monter_8_skill_3);
		menuTiles[1][4] = loadBitmap(resources, R.drawable.monter_8_skill_4);

		menuTiles[2][0] = loadBitmap(resources, R.drawable.monter_19_skill);

		menuTiles[3][0] = loadBitmap(resources, R.drawable.monter_24_skill);

		// Reuses the object loaded into enemyTiles[3][3][0] earlier in this method, so this line
		// must stay after that load; moved above it, the slot would get null or a bitmap from an
		// earlier call.
		menuTiles[4][0] = enemyTiles[3][3][0];

		menuTiles[5][0] = loadBitmap(resources, R.drawable.monter_32_skill_0);
		menuTiles[5][1] = loadBitmap(resources, R.drawable.monter_32_skill_1);

		menuTiles[6][0] = loadBitmap(resources, R.drawable.monter_33_skill_0);
		menuTiles[6][1] = loadBitmap(resources, R.drawable.monter_33_skill_1);

		menuBg = loadBitmap(resources, R.drawable.guard_flag);

		menuButtons[0] = loadBitmap(resources, R.drawable.option_tip_0);
		menuButtons[1] = loadBitmap(resources, R.drawable.option_tip_1);
		menuButtons[2] = loadBitmap(resources, R.drawable.option_tip_2);
	}

	/**
	 * Recycles and nulls each non-null slot of a three-level array. Only the outer array is
	 * null-checked, so every inner row must exist, which holds for the fully dimensioned fields
	 * recycleAll passes in.
	 */
	private static void recycleTiles(Bitmap[][][] tiles)
	{
		if (tiles != null)
		{
			for (int i = 0; i < tiles.length; i++)
			{
				for (int j = 0; j < tiles[i].length; j++)
				{
					for (int k = 0; k < tiles[i][j].length; k++)
					{
						if (tiles[i][j][k] != null)
						{
							tiles[i][j][k].recycle();
							// Nulling after recycle lets a second call on the same array skip the
							// slot, and leaves no released bitmap reachable through this slot.
							tiles[i][j][k] = null;
						}
					}
				}
			}
		}
	}

	/**
	 * Cuts a sprite sheet into tiles, stores them row by row and recycles the
	 * sheet
	 * 
	 * @return the tile index for each row and column
	 */
	private static int[][] splitBitmap(Bitmap sprite, Bitmap[] bitmap, int rows, int columns)
	{
		int x = 0;
		int y = 0;
		// Cell [row][col] gets row * columns + col, the same slot the tile is written to; with 6
		// rows and 4 columns, row 2 column 3 maps to 11.
		int[][] collision = new int[rows][columns];
		// sprite must not be null; getWidth is the first call made on it.
		int width = sprite.getWidth();
		int height = sprite.getHeight();
		// Integer division drops any remainder, so a sheet whose size is not a multiple of the
		// grid leaves its last few right and bottom pixels unused; rows or columns of 0 throw
		// ArithmeticException here.
		int tileWidth = width / columns;
		int tileHeight = height / rows;

		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < columns; col++)
			{
				// Multiplying before dividing puts each tile at its exact cut position rounded
				// down. With width 250 and 4 columns, tileWidth is 62 and column 3 starts at 750 /
				// 4 = 187, ending at 249, so x + tileWidth never passes the sheet width.
				x = col * width / columns;
				y = row * height / rows;
				// bitmap needs at least rows * columns slots, or this throws
				// ArrayIndexOutOfBoundsException; sheet 30's 36 tiles fit a 40-slot monsterTiles
				// row and a soldier sheet's 12 fit a 24-slot row.
				bitmap[row * columns + col] = Bitmap.createBitmap(sprite, x, y, tileWidth, tileHeight);
				collision[row][col] = row * columns + col;
			}
		}
		// The sheet is released only after every tile has been cut from it; the caller keeps just
		// the tiles and must not use sprite afterwards.
		recycleBitmap(sprite);
		// Runs once per sheet, so loadTileSet requests a collection for every sheet it splits, the
		// soldier sheets included.
		System.gc();
		return collision;
	}

	/**
	 * Releases what loadVariant loads. effects holds five distinct bitmaps in twelve slots, so
	 * recycleBitmaps meets some objects more than once.
	 */
	public static void recycleEffects()
	{
		recycleBitmap(variant);
		recycleBitmaps(effects);
		recycleBitmap(effect);
	}

	/**
	 * Picks the background with a switch on mode, then loads the signs and flag, which do not
	 * depend on mode. Each call replaces these references without releasing the old ones;
	 * recycleEffects releases them.
	 */
	public static void loadVariant(Resources resources, int mode)
	{
		switch (mode)
		{
		case 0:
			variant = loadBitmap(resources, R.drawable.stage_map_0);
			break;
		case 1:
			variant = loadBitmap(resources, R.drawable.stage_map_1);
			break;
		case 2:
			variant = loadBitmap(resources, R.drawable.stage_map_2);
			break;
		case 3:
			variant = loadBitmap(resources, R.drawable.stage_map_3);
			break;
		case 4:
			variant = loadBitmap(resources, R.drawable.stage_map_4);
			break;
		case 5:
			variant = loadBitmap(resources, R.drawable.stage_map_5);
			break;
		case 6:
			variant = loadBitmap(resources, R.drawable.stage_map_6);
			break;
		case 7:
			variant = loadBitmap(resources, R.drawable.stage_map_7);
			break;
		case 8:
			variant = loadBitmap(resources, R.drawable.stage_map_8);
			break;
		case 9:
			variant = loadBitmap(resources, R.drawable.stage_map_9);
			break;
		case 10:
			variant = loadBitmap(resources, R.drawable.stage_map_10);
			break;
		case 11:
			variant = loadBitmap(resources, R.drawable.stage_map_11);
			break;
		// Any other mode leaves variant as it was: null before the first accepted mode, otherwise
		// the previous background.
		default:
			break;
		}

		// Five resources fill twelve slots: slots 1, 2, 10 and 11 end up with slot 0's object and
		// slots 5, 6 and 8 with slot 3's, so releasing any of them releases the image shown by the
		// others. Slot 2 copies slot 1 after slot 1 is set, so that order matters.
		effects[0] = loadBitmap(resources, R.drawable.build_sign_0);
		effects[1] = effects[0]; // REUSABLE
		effects[2] = effects[1]; // REUSABLE
		effects[3] = loadBitmap(resources, R.drawable.build_sign_3);
		effects[4] = loadBitmap(resources, R.drawable.build_sign_4);
		effects[5] = effects[3]; // REUSABLE
		effects[6] = effects[3]; // REUSABLE
		effects[7] = loadBitmap(resources, R.drawable.build_sign_7);
		effects[8] = effects[3]; // REUSABLE
		effects[9] = loadBitmap(resources, R.drawable.build_sign_9);
		effects[10] = effects[1]; // REUSABLE
		effects[11] = effects[1]; // REUSABLE

		effect = loadBitmap(resources, R.drawable.build_flag);
	}

	/**
	 * Releases the game set that loadVariant and loadTileSet fill, plus waterTiles. It leaves the
	 * fields only loadSprites fills, such as background, logo, icons and tiles, to recycleSprites;
	 * pickup and pickupAlt are released by both.
	 */
	public static void recycleAll()
	{
		recycleEffects();
		recycleBitmaps(soldierTiles);
		recycleBitmaps(monsterTiles);
		recycleBitmaps(wheels);
		// Three-level arrays go through recycleTiles, which also nulls their slots; one- and
		// two-level arrays go to the inherited recycleBitmaps.
		recycleTiles(playerTiles);
		recycleTiles(playerFrames);
		recycleBitmap(bomb);
		recycleBitmaps(bombs);
		recycleBitmaps(doors);
		recycleTiles(doorFrames);
		recycleBitmaps(lights);
		recycleBitmap(upgradeButton);
		recycleBitmap(sellButton);
		recycleBitmap(spark);
		recycleBitmap(boss);
		recycleTiles(enemyTiles);
		recycleBitmap(smallLightBullet);
		recycleBitmaps(waves);
		recycleBitmaps(enemyBulletFrames);
		recycleBitmaps(defenderRocketFrames);
		recycleBitmaps(sparkFrames);
		recycleBitmap(shield);
		recycleTiles(waterTiles);
		recycleBitmap(priceBox);
		recycleBitmap(rock);
		recycleBitmap(tree);
		recycleBitmap(bush);
		recycleBitmap(grass);
		recycleBitmap(sand);
		recycleBitmap(road);
		recycleBitmap(wall);
		recycleBitmap(fence);
		recycleBitmap(bridge);
		recycleBitmap(infoBox);
		recycleBitmap(lamp);
		recycleBitmap(moneyIcon);
		recycleBitmap(waveIcon);
		recycleBitmap(skillBox);
		recycleBitmap(gate);
		recycleBitmap(statue);
		recycleBitmaps(powerupIcons);
		recycleBitmaps(activeSkillIcons);
		recycleBitmaps(ammo);
		recycleBitmap(newWaveBox);
		recycleBitmap(newWaveButton);
		recycleBitmap(pauseButton);
		recycleBitmaps(pickup);
		recycleBitmaps(pickupAlt);
		recycleBitmaps(hint);
		recycleBitmaps(tip);
		recycleBitmaps(menuTiles);
		recycleBitmap(menuBg);
		recycleBitmaps(menuButtons);
	}
}
