package com.velrovo.bitmaps;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.velrovo.control.util.ControlBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Static holder for every bitmap the game draws. loadSprites fills the interface sprites and
 * recycleSprites releases them; loadTileSet fills the track-dependent sprites and recycleAll
 * releases them. Several slots hold the same Bitmap object as another slot, so recycling one slot
 * also affects the others that share it.
 */
public final class SpriteCache extends ControlBase
{
	/**
	 * Background chosen by loadVariant from the game mode. It is released by recycleEffects.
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
	public static Bitmap arrow = null;
	public static Bitmap star = null;
	public static Bitmap heart = null;
	public static Bitmap coin = null;
	public static Bitmap key = null;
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
	public static Bitmap roadTiles[][] = new Bitmap[20][24];
	public static int roadCollision[][][] = new int[20][4][4];
	public static Bitmap carTiles[][] = new Bitmap[35][40];
	public static int carCollision[][][] = new int[35][10][10];
	public static Bitmap wheels[] = new Bitmap[4];
	public static Bitmap playerTiles[][][] = new Bitmap[4][5][6];
	public static Bitmap playerFrames[][][] = new Bitmap[4][5][6];
	public static Bitmap bomb = null;
	public static Bitmap bombs[] = new Bitmap[4];
	public static Bitmap doors[][] = new Bitmap[4][2];
	public static Bitmap doorFrames[][][] = new Bitmap[4][2][3];
	public static Bitmap lights[] = new Bitmap[2];
	public static Bitmap effects[] = new Bitmap[12];
	public static Bitmap effect = null;
	public static Bitmap fire = null;
	public static Bitmap smoke = null;
	public static Bitmap spark = null;
	public static Bitmap sparkFrames[] = new Bitmap[3];
	public static Bitmap shield = null;
	// ENEMIES
	public static Bitmap enemyTiles[][][] = new Bitmap[4][5][15];
	public static Bitmap enemyFrameA[][] = new Bitmap[4][10];
	public static Bitmap enemyFrameB[][] = new Bitmap[4][10];
	public static Bitmap boss = null;
	public static Bitmap bossSmall = null;
	public static Bitmap waves[] = new Bitmap[5];
	public static Bitmap waterTiles[][][] = new Bitmap[5][2][6];
	public static Bitmap ice = null;
	public static Bitmap rock = null;
	public static Bitmap tree = null;
	public static Bitmap bush = null;
	public static Bitmap grass = null;
	public static Bitmap sand = null;
	public static Bitmap road = null;
	public static Bitmap wall = null;
	public static Bitmap fence = null;
	public static Bitmap bridge = null;
	public static Bitmap sign = null;
	public static Bitmap lamp = null;
	public static Bitmap bench = null;
	public static Bitmap fountain = null;
	public static Bitmap tower = null;
	public static Bitmap gate = null;
	public static Bitmap statue = null;
	public static Bitmap powerupIcons[] = new Bitmap[4];
	public static Bitmap gems2[] = new Bitmap[4];
	public static Bitmap ammo[][] = new Bitmap[4][20];
	public static Bitmap health = null;
	public static Bitmap energy = null;
	public static Bitmap timer = null;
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
	 * carTiles and carCollision. rows * columns must not exceed 40, the length of each carTiles
	 * row. The largest sheets here are 6 x 6 = 36 tiles.
	 */
	private static int[][] spriteTable =
	{
		// resource ID, rows, columns
		{ 2130837778, 6, 4 }, { 2130837779, 6, 4 }, { 2130837791, 7, 4 }, { 2130837808, 6, 4 },
		{ 2130837818, 6, 4 }, { 2130837819, 6, 4 }, { 2130837820, 6, 4 }, { 2130837821, 6, 4 },
		{ 2130837822, 6, 4 }, { 2130837828, 6, 4 }, { 2130837780, 5, 4 }, { 2130837781, 6, 4 },
		{ 2130837782, 6, 4 }, { 2130837783, 6, 4 }, { 2130837784, 6, 4 }, { 2130837785, 6, 4 },
		{ 2130837786, 6, 4 }, { 2130837787, 6, 4 }, { 2130837788, 6, 4 }, { 2130837789, 7, 4 },
		{ 2130837792, 6, 4 }, { 2130837793, 5, 4 }, { 2130837794, 6, 4 }, { 2130837795, 6, 4 },
		{ 2130837796, 7, 4 }, { 2130837798, 6, 4 }, { 2130837799, 5, 4 }, { 2130837800, 7, 4 },
		{ 2130837801, 6, 4 }, { 2130837802, 7, 4 }, { 2130837809, 6, 6 }, { 2130837810, 6, 6 },
		{ 2130837811, 6, 6 }, { 2130837814, 6, 5 }, { 2130837817, 6, 6 }
	};

	/**
	 * Releases the bitmaps loaded by loadSprites. pickup and pickupAlt are also loaded by
	 * loadTileSet and released again by recycleAll.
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
		recycleBitmap(arrow);
		recycleBitmap(star);
		recycleBitmap(heart);
		recycleBitmap(coin);
		recycleBitmap(key);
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
		background = loadBitmap(resources, 2130838009);
		// The remaining interface sprites are single bitmaps or small fixed arrays. Each slot
		// loads its own resource, except tiles[1][3] below.
		logo = loadBitmap(resources, 2130838010);
		titleBar = loadBitmap(resources, 2130837832);
		button = loadBitmap(resources, 2130837595);
		panel = loadBitmap(resources, 2130837687);
		frame = loadBitmap(resources, 2130837576);
		cursor = loadBitmap(resources, 2130838003);
		shadow = loadBitmap(resources, 2130837948);
		overlay = loadBitmap(resources, 2130837596);
		digits[0] = loadBitmap(resources, 2130837841);
		digits[1] = loadBitmap(resources, 2130837842);
		digits[2] = loadBitmap(resources, 2130837843);
		digits[3] = loadBitmap(resources, 2130837844);
		// INTERFACE
		arrow = loadBitmap(resources, 2130837900);
		star = loadBitmap(resources, 2130837504);
		heart = loadBitmap(resources, 2130837613);
		coin = loadBitmap(resources, 2130837969);
		key = loadBitmap(resources, 2130837998);
		flag = loadBitmap(resources, 2130837878);
		icons[0] = loadBitmap(resources, 2130837540);
		icons[1] = loadBitmap(resources, 2130837916);
		icons[2] = loadBitmap(resources, 2130837723);
		icons[3] = loadBitmap(resources, 2130837642);
		icons[4] = loadBitmap(resources, 2130837775);
		icons[5] = loadBitmap(resources, 2130837896);

		// TILES
		tiles[0][0] = loadBitmap(resources, 2130837535);
		tiles[0][1] = loadBitmap(resources, 2130837536);
		tiles[0][2] = loadBitmap(resources, 2130837537);
		tiles[0][3] = loadBitmap(resources, 2130837538);
		tiles[0][4] = loadBitmap(resources, 2130837539);
		tiles[1][0] = loadBitmap(resources, 2130837912);
		tiles[1][1] = loadBitmap(resources, 2130837913);
		tiles[1][2] = loadBitmap(resources, 2130837914);
		// Column 3 of this row reuses the column 0 bitmap rather than loading another one.
		tiles[1][3] = tiles[1][0];
		tiles[1][4] = loadBitmap(resources, 2130837915);
		tiles[2][0] = loadBitmap(resources, 2130837718);
		tiles[2][1] = loadBitmap(resources, 2130837719);
		tiles[2][2] = loadBitmap(resources, 2130837720);
		tiles[2][3] = loadBitmap(resources, 2130837721);
		tiles[2][4] = loadBitmap(resources, 2130837722);
		tiles[3][0] = loadBitmap(resources, 2130837637);
		tiles[3][1] = loadBitmap(resources, 2130837638);
		tiles[3][2] = loadBitmap(resources, 2130837639);
		tiles[3][3] = loadBitmap(resources, 2130837640);
		tiles[3][4] = loadBitmap(resources, 2130837641);
		tiles[4][0] = loadBitmap(resources, 2130837770);
		tiles[4][1] = loadBitmap(resources, 2130837771);
		tiles[4][2] = loadBitmap(resources, 2130837772);
		tiles[4][3] = loadBitmap(resources, 2130837773);
		tiles[4][4] = loadBitmap(resources, 2130837774);
		tiles[5][0] = loadBitmap(resources, 2130837891);
		tiles[5][1] = loadBitmap(resources, 2130837892);
		tiles[5][2] = loadBitmap(resources, 2130837893);
		tiles[5][3] = loadBitmap(resources, 2130837894);
		tiles[5][4] = loadBitmap(resources, 2130837895);
		gem = loadBitmap(resources, 2130837888);
		hudLeft = loadBitmap(resources, 2130837882);
		hudRight = loadBitmap(resources, 2130837886);
		hudTop = loadBitmap(resources, 2130837887);
		hudBottom = loadBitmap(resources, 2130837883);
		hudCenter = loadBitmap(resources, 2130837884);
		hudExtra = loadBitmap(resources, 2130837885);
		pickup[0] = loadBitmap(resources, 2130837578);
		pickup[1] = loadBitmap(resources, 2130837577);
		pickupAlt[0] = loadBitmap(resources, 2130837607);
		pickupAlt[1] = loadBitmap(resources, 2130837606);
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
		// Sheet numbers to load for this track and mode. They are gathered first, so that a sheet
		// used by several level entries is cut only once.
		List<Integer> caps = new ArrayList<Integer>();

		// Loads the mode background together with the shared effect bitmaps before any sheet is
		// cut.
		loadVariant(resources, mode);

		// Collects the sprite sheets required for the current track
		for (int type = 0; type < GameConstants.waveData[track][mode].length; type++)
		{
			// GameConstants.waveData is indexed [track][mode][type][entry], and element 0 of each entry
			// is a sheet number into spriteTable. It must be in the range 0..34.
			for (int capIndex = 0; capIndex < GameConstants.waveData[track][mode][type].length; capIndex++)
			{
				int iconIndex = GameConstants.waveData[track][mode][type][capIndex][0];
				// A sheet already in the list is skipped, and so are its companions, since they
				// were added with it the first time.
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
					// The companion sheet is added ahead of the sheet that needs it, so it is also
					// cut first.
					caps.add(iconIndex);
				}
			}
		}

		// always loaded
		caps.add(27);
		caps.add(28);

		// Sheets 27 and 28 are added for every track, after the track's own sheets.
		for (Integer value : caps)
		{
			int item = value.intValue();
			// Cuts sheet 'item' into carTiles[item] and replaces carCollision[item] with a fresh
			// rows x columns index grid. The grid is sized from spriteTable, not from the declared
			// 10 x 10. For example, sheet 30 (6 x 6) gets a 6 x 6 grid holding the values 0..35.
			carCollision[item] = splitBitmap(loadBitmap(resources, spriteTable[item][0]), carTiles[item], spriteTable[item][1], spriteTable[item][2]);
		}

		// Road sheets are always cut into a 3 x 4 grid, giving 12 tiles in each 24-slot roadTiles
		// row. Each roadCollision entry becomes a 3 x 4 grid of the values 0..11.
		roadCollision[0] = splitBitmap(loadBitmap(resources, 2130837903), roadTiles[0], 3, 4);
		roadCollision[1] = splitBitmap(loadBitmap(resources, 2130837904), roadTiles[1], 3, 4);
		roadCollision[2] = splitBitmap(loadBitmap(resources, 2130837905), roadTiles[2], 3, 4);
		roadCollision[3] = splitBitmap(loadBitmap(resources, 2130837906), roadTiles[3], 3, 4);
		roadCollision[4] = splitBitmap(loadBitmap(resources, 2130837907), roadTiles[4], 3, 4);
		roadCollision[5] = splitBitmap(loadBitmap(resources, 2130837908), roadTiles[5], 3, 4);
		roadCollision[6] = splitBitmap(loadBitmap(resources, 2130837909), roadTiles[6], 3, 4);
		roadCollision[7] = splitBitmap(loadBitmap(resources, 2130837910), roadTiles[7], 3, 4);
		roadCollision[8] = splitBitmap(loadBitmap(resources, 2130837911), roadTiles[8], 3, 4);
		// Slot 9 shares both the tiles and the index grid of slot 3 instead of loading its own
		// sheet. Slots 10..19 are left untouched here.
		roadCollision[9] = roadCollision[3];
		roadTiles[9] = roadTiles[3];
		wheels[0] = loadBitmap(resources, 2130837568);
		wheels[1] = loadBitmap(resources, 2130837939);
		wheels[2] = loadBitmap(resources, 2130837764);
		wheels[3] = loadBitmap(resources, 2130837673);

		// Player set 0 has one tile per direction plus five animation frames. Sets 1..3 instead
		// fill four or five tiles per direction with no frames.
		playerTiles[0][0][0] = loadBitmap(resources, 2130837541);
		playerFrames[0][0][0] = loadBitmap(resources, 2130837548);
		playerFrames[0][0][1] = loadBitmap(resources, 2130837549);
		playerFrames[0][0][2] = loadBitmap(resources, 2130837550);
		playerFrames[0][0][3] = loadBitmap(resources, 2130837551);
		playerFrames[0][0][4] = loadBitmap(resources, 2130837552);
		playerTiles[0][1][0] = loadBitmap(resources, 2130837542);
		playerFrames[0][1][0] = loadBitmap(resources, 2130837553);
		playerFrames[0][1][1] = loadBitmap(resources, 2130837554);
		playerFrames[0][1][2] = loadBitmap(resources, 2130837555);
		playerFrames[0][1][3] = loadBitmap(resources, 2130837556);
		playerFrames[0][1][4] = loadBitmap(resources, 2130837557);
		playerTiles[0][2][0] = loadBitmap(resources, 2130837543);
		// Direction 2 of the first player set reuses the animation frames of direction 1. These
		// are the same Bitmap objects, not copies.
		playerFrames[0][2][0] = playerFrames[0][1][0];
		playerFrames[0][2][1] = playerFrames[0][1][1];
		playerFrames[0][2][2] = playerFrames[0][1][2];
		playerFrames[0][2][3] = playerFrames[0][1][3];
		playerFrames[0][2][4] = playerFrames[0][1][4];
		playerTiles[0][3][0] = loadBitmap(resources, 2130837544);
		playerFrames[0][3][0] = loadBitmap(resources, 2130837558);
		playerFrames[0][3][1] = loadBitmap(resources, 2130837559);
		playerFrames[0][3][2] = loadBitmap(resources, 2130837560);
		playerFrames[0][3][3] = loadBitmap(resources, 2130837561);
		playerFrames[0][3][4] = loadBitmap(resources, 2130837562);
		playerTiles[0][4][0] = loadBitmap(resources, 2130837545);
		playerFrames[0][4][0] = loadBitmap(resources, 2130837563);
		playerFrames[0][4][1] = loadBitmap(resources, 2130837564);
		playerFrames[0][4][2] = loadBitmap(resources, 2130837565);
		playerFrames[0][4][3] = loadBitmap(resources, 2130837566);
		playerFrames[0][4][4] = loadBitmap(resources, 2130837567);

		playerTiles[1][0][0] = loadBitmap(resources, 2130837917);
		playerTiles[1][0][1] = loadBitmap(resources, 2130837918);
		playerTiles[1][0][2] = loadBitmap(resources, 2130837919);
		playerTiles[1][0][3] = loadBitmap(resources, 2130837920);
		playerTiles[1][1][0] = loadBitmap(resources, 2130837921);
		playerTiles[1][1][1] = loadBitmap(resources, 2130837922);
		playerTiles[1][1][2] = loadBitmap(resources, 2130837923);
		playerTiles[1][1][3] = loadBitmap(resources, 2130837924);
		playerTiles[1][2][0] = loadBitmap(resources, 2130837925);
		playerTiles[1][2][1] = loadBitmap(resources, 2130837926);
		playerTiles[1][2][2] = loadBitmap(resources, 2130837927);
		playerTiles[1][2][3] = loadBitmap(resources, 2130837928);
		playerTiles[1][3][0] = loadBitmap(resources, 2130837929);
		playerTiles[1][3][1] = loadBitmap(resources, 2130837930);
		playerTiles[1][3][2] = loadBitmap(resources, 2130837931);
		playerTiles[1][3][3] = loadBitmap(resources, 2130837932);
		playerTiles[1][4][0] = loadBitmap(resources, 2130837933);
		playerTiles[1][4][1] = loadBitmap(resources, 2130837934);
		playerTiles[1][4][2] = loadBitmap(resources, 2130837935);
		playerTiles[1][4][3] = loadBitmap(resources, 2130837936);

		playerTiles[2][0][0] = loadBitmap(resources, 2130837724);
		playerTiles[2][0][1] = loadBitmap(resources, 2130837725);
		playerTiles[2][0][2] = loadBitmap(resources, 2130837726);
		playerTiles[2][0][3] = loadBitmap(resources, 2130837727);
		playerTiles[2][0][4] = loadBitmap(resources, 2130837728);
		playerFrames[2][0][0] = loadBitmap(resources, 2130837751);
		playerFrames[2][0][1] = loadBitmap(resources, 2130837752);
		playerFrames[2][0][2] = loadBitmap(resources, 2130837753);
		playerFrames[2][0][3] = loadBitmap(resources, 2130837754);
		playerFrames[2][0][4] = loadBitmap(resources, 2130837755);
		playerTiles[2][1][0] = loadBitmap(resources, 2130837729);
		playerTiles[2][1][1] = loadBitmap(resources, 2130837730);
		playerTiles[2][1][2] = loadBitmap(resources, 2130837731);
		playerTiles[2][1][3] = loadBitmap(resources, 2130837732);
		playerTiles[2][1][4] = loadBitmap(resources, 2130837733);
		// Directions 1 and 2 of player set 2 load the same resources as direction 0 for their
		// frames.
		playerFrames[2][1][0] = loadBitmap(resources, 2130837751);
		playerFrames[2][1][1] = loadBitmap(resources, 2130837752);
		playerFrames[2][1][2] = loadBitmap(resources, 2130837753);
		playerFrames[2][1][3] = loadBitmap(resources, 2130837754);
		playerFrames[2][1][4] = loadBitmap(resources, 2130837755);
		playerTiles[2][2][0] = loadBitmap(resources, 2130837734);
		playerTiles[2][2][1] = loadBitmap(resources, 2130837735);
		playerTiles[2][2][2] = loadBitmap(resources, 2130837736);
		playerTiles[2][2][3] = loadBitmap(resources, 2130837737);
		playerTiles[2][2][4] = loadBitmap(resources, 2130837738);
		playerFrames[2][2][0] = loadBitmap(resources, 2130837751);
		playerFrames[2][2][1] = loadBitmap(resources, 2130837752);
		playerFrames[2][2][2] = loadBitmap(resources, 2130837753);
		playerFrames[2][2][3] = loadBitmap(resources, 2130837754);
		playerFrames[2][2][4] = loadBitmap(resources, 2130837755);
		playerTiles[2][3][0] = loadBitmap(resources, 2130837739);
		playerTiles[2][3][1] = loadBitmap(resources, 2130837740);
		playerTiles[2][3][2] = loadBitmap(resources, 2130837741);
		playerTiles[2][3][3] = loadBitmap(resources, 2130837742);
		playerTiles[2][3][4] = loadBitmap(resources, 2130837743);
		playerFrames[2][3][0] = loadBitmap(resources, 2130837756);
		playerFrames[2][3][1] = loadBitmap(resources, 2130837757);
		playerFrames[2][3][2] = loadBitmap(resources, 2130837758);
		playerFrames[2][3][3] = loadBitmap(resources, 2130837759);
		playerFrames[2][3][4] = loadBitmap(resources, 2130837760);
		playerTiles[2][4][0] = loadBitmap(resources, 2130837744);
		playerTiles[2][4][1] = loadBitmap(resources, 2130837745);
		playerTiles[2][4][2] = loadBitmap(resources, 2130837746);
		playerTiles[2][4][3] = loadBitmap(resources, 2130837747);
		playerTiles[2][4][4] = loadBitmap(resources, 2130837748);
		playerFrames[2][4][0] = loadBitmap(resources, 2130837761);
		playerFrames[2][4][1] = loadBitmap(resources, 2130837762);
		playerFrames[2][4][2] = loadBitmap(resources, 2130837763);

		playerTiles[3][0][0] = loadBitmap(resources, 2130837643);
		playerTiles[3][0][1] = loadBitmap(resources, 2130837644);
		playerTiles[3][0][2] = loadBitmap(resources, 2130837645);
		playerTiles[3][0][3] = loadBitmap(resources, 2130837646);
		playerTiles[3][0][4] = loadBitmap(resources, 2130837647);
		playerTiles[3][1][0] = loadBitmap(resources, 2130837648);
		playerTiles[3][1][1] = loadBitmap(resources, 2130837649);
		playerTiles[3][1][2] = loadBitmap(resources, 2130837650);
		playerTiles[3][1][3] = loadBitmap(resources, 2130837651);
		playerTiles[3][1][4] = loadBitmap(resources, 2130837652);
		playerTiles[3][2][0] = loadBitmap(resources, 2130837653);
		playerTiles[3][2][1] = loadBitmap(resources, 2130837654);
		playerTiles[3][2][2] = loadBitmap(resources, 2130837655);
		playerTiles[3][2][3] = loadBitmap(resources, 2130837656);
		playerTiles[3][2][4] = loadBitmap(resources, 2130837657);
		playerTiles[3][3][0] = loadBitmap(resources, 2130837658);
		playerTiles[3][3][1] = loadBitmap(resources, 2130837659);
		playerTiles[3][3][2] = loadBitmap(resources, 2130837660);
		playerTiles[3][3][3] = loadBitmap(resources, 2130837661);
		playerTiles[3][3][4] = loadBitmap(resources, 2130837662);
		playerTiles[3][4][0] = loadBitmap(resources, 2130837663);
		playerTiles[3][4][1] = loadBitmap(resources, 2130837664);
		playerTiles[3][4][2] = loadBitmap(resources, 2130837665);
		playerTiles[3][4][3] = loadBitmap(resources, 2130837666);
		playerTiles[3][4][4] = loadBitmap(resources, 2130837667);

		bomb = loadBitmap(resources, 2130837889);
		bombs[0] = loadBitmap(resources, 2130837569);
		bombs[1] = loadBitmap(resources, 2130837940);
		bombs[2] = loadBitmap(resources, 2130837765);
		bombs[3] = loadBitmap(resources, 2130837674);

		doors[0][0] = loadBitmap(resources, 2130837546);
		doors[0][1] = loadBitmap(resources, 2130837547);
		doors[1][0] = loadBitmap(resources, 2130837937);
		doors[1][1] = loadBitmap(resources, 2130837938);
		doors[2][0] = loadBitmap(resources, 2130837749);
		doors[2][1] = loadBitmap(resources, 2130837750);
		doors[3][0] = loadBitmap(resources, 2130837668);
		doors[3][1] = loadBitmap(resources, 2130837669);

		doorFrames[0][0][0] = loadBitmap(resources, 2130837570);
		doorFrames[0][0][1] = loadBitmap(resources, 2130837571);
		doorFrames[0][1][0] = loadBitmap(resources, 2130837572);
		doorFrames[0][1][1] = loadBitmap(resources, 2130837573);
		doorFrames[1][0][0] = loadBitmap(resources, 2130837941);
		doorFrames[1][0][1] = loadBitmap(resources, 2130837942);
		doorFrames[1][0][2] = loadBitmap(resources, 2130837943);
		doorFrames[1][1][0] = loadBitmap(resources, 2130837944);
		doorFrames[1][1][1] = loadBitmap(resources, 2130837945);
		doorFrames[1][1][2] = loadBitmap(resources, 2130837946);
		doorFrames[2][0][0] = loadBitmap(resources, 2130837766);
		doorFrames[2][0][1] = loadBitmap(resources, 2130837767);
		doorFrames[2][1][0] = loadBitmap(resources, 2130837768);
		doorFrames[2][1][1] = loadBitmap(resources, 2130837769);
		doorFrames[3][0][0] = loadBitmap(resources, 2130837675);
		doorFrames[3][0][1] = loadBitmap(resources, 2130837676);
		doorFrames[3][1][0] = loadBitmap(resources, 2130837677);
		doorFrames[3][1][1] = loadBitmap(resources, 2130837678);

		lights[0] = loadBitmap(resources, 2130837898);
		lights[1] = loadBitmap(resources, 2130837899);

		fire = loadBitmap(resources, 2130837999);

		smoke = loadBitmap(resources, 2130837897);

		spark = loadBitmap(resources, 2130837836);

		sparkFrames[0] = loadBitmap(resources, 2130837670);
		sparkFrames[1] = loadBitmap(resources, 2130837671);
		sparkFrames[2] = loadBitmap(resources, 2130837672);

		shield = loadBitmap(resources, 2130837698);

		boss = loadBitmap(resources, 2130837526);

		enemyTiles[0][0][0] = loadBitmap(resources, 2130837527);
		enemyTiles[0][1][0] = loadBitmap(resources, 2130837527);
		enemyTiles[0][2][0] = loadBitmap(resources, 2130837527);
		enemyTiles[0][3][0] = loadBitmap(resources, 2130837528);
		enemyTiles[0][4][0] = loadBitmap(resources, 2130837529);
		enemyTiles[0][4][1] = loadBitmap(resources, 2130837530);
		enemyTiles[0][4][2] = loadBitmap(resources, 2130837531);
		enemyTiles[0][4][3] = loadBitmap(resources, 2130837532);
		enemyTiles[0][4][4] = loadBitmap(resources, 2130837533);
		enemyTiles[0][4][5] = loadBitmap(resources, 2130837534);

		enemyTiles[2][0][0] = loadBitmap(resources, 2130837702);

		enemyTiles[2][0][1] = loadBitmap(resources, 2130837703);

		enemyTiles[2][0][2] = loadBitmap(resources, 2130837704);
		enemyTiles[2][0][3] = loadBitmap(resources, 2130837705);

		// Rows 1 and 2 of enemy set 2 share the four bitmaps of row 0.
		enemyTiles[2][1][0] = enemyTiles[2][0][0];
		enemyTiles[2][1][1] = enemyTiles[2][0][1];
		enemyTiles[2][1][2] = enemyTiles[2][0][2];
		enemyTiles[2][1][3] = enemyTiles[2][0][3];

		enemyTiles[2][2][0] = enemyTiles[2][0][0];
		enemyTiles[2][2][1] = enemyTiles[2][0][1];
		enemyTiles[2][2][2] = enemyTiles[2][0][2];
		enemyTiles[2][2][3] = enemyTiles[2][0][3];

		enemyTiles[2][3][0] = loadBitmap(resources, 2130837706);
		enemyTiles[2][3][1] = loadBitmap(resources, 2130837707);
		enemyTiles[2][3][2] = loadBitmap(resources, 2130837708);
		enemyTiles[2][3][3] = loadBitmap(resources, 2130837709);

		enemyTiles[2][4][0] = loadBitmap(resources, 2130837710);
		enemyTiles[2][4][1] = loadBitmap(resources, 2130837711);
		enemyTiles[2][4][2] = loadBitmap(resources, 2130837712);
		enemyTiles[2][4][3] = loadBitmap(resources, 2130837713);
		enemyTiles[2][4][4] = loadBitmap(resources, 2130837714);

		enemyTiles[3][0][0] = loadBitmap(resources, 2130837616);
		enemyTiles[3][0][1] = loadBitmap(resources, 2130837617);
		enemyTiles[3][0][2] = loadBitmap(resources, 2130837618);
		enemyTiles[3][0][3] = loadBitmap(resources, 2130837619);
		enemyTiles[3][0][4] = loadBitmap(resources, 2130837620);
		enemyTiles[3][0][5] = loadBitmap(resources, 2130837621);
		enemyTiles[3][0][6] = loadBitmap(resources, 2130837622);

		enemyTiles[3][1][0] = loadBitmap(resources, 2130837623);
		// Rows 1 and 3 of enemy set 3 each load only their own frame 0. Frames 1..6 are shared
		// with rows 0 and 2 respectively.
		enemyTiles[3][1][1] = enemyTiles[3][0][1];
		enemyTiles[3][1][2] = enemyTiles[3][0][2];
		enemyTiles[3][1][3] = enemyTiles[3][0][3];
		enemyTiles[3][1][4] = enemyTiles[3][0][4];
		enemyTiles[3][1][5] = enemyTiles[3][0][5];
		enemyTiles[3][1][6] = enemyTiles[3][0][6];

		enemyTiles[3][2][0] = loadBitmap(resources, 2130837624);
		enemyTiles[3][2][1] = loadBitmap(resources, 2130837625);
		enemyTiles[3][2][2] = loadBitmap(resources, 2130837626);
		enemyTiles[3][2][3] = loadBitmap(resources, 2130837627);
		enemyTiles[3][2][4] = loadBitmap(resources, 2130837628);
		enemyTiles[3][2][5] = loadBitmap(resources, 2130837629);
		enemyTiles[3][2][6] = loadBitmap(resources, 2130837630);

		enemyTiles[3][3][0] = loadBitmap(resources, 2130837631);
		enemyTiles[3][3][1] = enemyTiles[3][2][1];
		enemyTiles[3][3][2] = enemyTiles[3][2][2];
		enemyTiles[3][3][3] = enemyTiles[3][2][3];
		enemyTiles[3][3][4] = enemyTiles[3][2][4];
		enemyTiles[3][3][5] = enemyTiles[3][2][5];
		enemyTiles[3][3][6] = enemyTiles[3][2][6];

		enemyTiles[3][4][0] = loadBitmap(resources, 2130837632);
		enemyTiles[3][4][1] = loadBitmap(resources, 2130837633);
		enemyTiles[3][4][2] = loadBitmap(resources, 2130837634);
		enemyTiles[3][4][3] = loadBitmap(resources, 2130837635);
		enemyTiles[3][4][4] = loadBitmap(resources, 2130837636);

		bossSmall = loadBitmap(resources, 2130837902);

		waves[0] = loadBitmap(resources, 2130837846);
		waves[1] = loadBitmap(resources, 2130837847);
		waves[2] = loadBitmap(resources, 2130837848);
		waves[3] = loadBitmap(resources, 2130837849);
		waves[4] = loadBitmap(resources, 2130837850);

		// Frame 0 of the first enemy in both frame tables is the same object as
		// enemyTiles[0][0][0]. These lines must stay after that tile is loaded.
		enemyFrameA[0][0] = enemyTiles[0][0][0];
		enemyFrameA[1][0] = loadBitmap(resources, 2130837829);
		enemyFrameA[2][0] = loadBitmap(resources, 2130837830);
		enemyFrameA[3][0] = loadBitmap(resources, 2130837831);
		enemyFrameB[0][0] = enemyTiles[0][0][0];

		ice = loadBitmap(resources, 2130837851);
		rock = loadBitmap(resources, 2130837602);
		tree = loadBitmap(resources, 2130837575);
		bush = loadBitmap(resources, 2130837574);
		grass = loadBitmap(resources, 2130837947);
		sand = loadBitmap(resources, 2130837890);
		road = loadBitmap(resources, 2130837845);
		wall = loadBitmap(resources, 2130837717);
		fence = loadBitmap(resources, 2130837776);
		bridge = loadBitmap(resources, 2130837579);
		sign = loadBitmap(resources, 2130837604);
		lamp = loadBitmap(resources, 2130837696);
		bench = loadBitmap(resources, 2130837777);
		fountain = loadBitmap(resources, 2130838000);
		tower = loadBitmap(resources, 2130837879);
		gate = loadBitmap(resources, 2130837880);
		statue = loadBitmap(resources, 2130837881);

		/** POWERUP **/
		powerupIcons[0] = loadBitmap(resources, 2130837858);
		powerupIcons[1] = loadBitmap(resources, 2130837866);
		powerupIcons[2] = loadBitmap(resources, 2130837868);
		powerupIcons[3] = loadBitmap(resources, 2130837876);

		gems2[0] = loadBitmap(resources, 2130837865);
		gems2[1] = loadBitmap(resources, 2130837867);
		gems2[2] = loadBitmap(resources, 2130837875);

		ammo[0][0] = loadBitmap(resources, 2130837859);
		ammo[0][1] = loadBitmap(resources, 2130837860);
		ammo[0][2] = loadBitmap(resources, 2130837861);
		ammo[0][3] = loadBitmap(resources, 2130837862);
		ammo[0][4] = loadBitmap(resources, 2130837863);
		ammo[0][5] = loadBitmap(resources, 2130837864);
		ammo[0][6] = loadBitmap(resources, 2130837586);
		ammo[0][7] = loadBitmap(resources, 2130837587);
		ammo[0][8] = loadBitmap(resources, 2130837588);
		ammo[0][9] = loadBitmap(resources, 2130837589);
		ammo[0][10] = loadBitmap(resources, 2130837590);
		ammo[0][11] = loadBitmap(resources, 2130837591);
		ammo[2][0] = loadBitmap(resources, 2130837869);
		ammo[2][1] = loadBitmap(resources, 2130837870);
		ammo[2][2] = loadBitmap(resources, 2130837871);
		ammo[2][3] = loadBitmap(resources, 2130837872);
		ammo[2][4] = loadBitmap(resources, 2130837873);
		ammo[2][5] = loadBitmap(resources, 2130837874);

		health = loadBitmap(resources, 2130837833);
		energy = loadBitmap(resources, 2130837834);
		timer = loadBitmap(resources, 2130837605);

		pickup[0] = loadBitmap(resources, 2130837578);
		pickup[1] = loadBitmap(resources, 2130837577);

		pickupAlt[0] = loadBitmap(resources, 2130837607);
		pickupAlt[1] = loadBitmap(resources, 2130837606);

		hint[0] = loadBitmap(resources, 2130838001);
		hint[1] = loadBitmap(resources, 2130838002);

		tip[0] = loadBitmap(resources, 2130837715);
		tip[1] = loadBitmap(resources, 2130837716);

		/** MENU **/
		menuTiles[0][0] = loadBitmap(resources, 2130837803);
		menuTiles[0][1] = loadBitmap(resources, 2130837804);
		menuTiles[0][2] = loadBitmap(resources, 2130837805);
		menuTiles[0][3] = loadBitmap(resources, 2130837806);
		menuTiles[0][4] = loadBitmap(resources, 2130837807);

		menuTiles[1][0] = loadBitmap(resources, 2130837823);
		menuTiles[1][1] = loadBitmap(resources, 2130837824);
		menuTiles[1][2] = loadBitmap(resources, 2130837825);
		menuTiles[1][3] = loadBitmap(resources, 2130837826);
		menuTiles[1][4] = loadBitmap(resources, 2130837827);

		menuTiles[2][0] = loadBitmap(resources, 2130837790);

		menuTiles[3][0] = loadBitmap(resources, 2130837797);

		// This menu tile is the same object as enemyTiles[3][3][0], which in turn is
		// enemyTiles[3][2][0]'s neighbour row. It must be assigned after the enemy tiles above, or
		// it would be null.
		menuTiles[4][0] = enemyTiles[3][3][0];

		menuTiles[5][0] = loadBitmap(resources, 2130837812);
		menuTiles[5][1] = loadBitmap(resources, 2130837813);

		menuTiles[6][0] = loadBitmap(resources, 2130837815);
		menuTiles[6][1] = loadBitmap(resources, 2130837816);

		menuBg = loadBitmap(resources, 2130837615);

		menuButtons[0] = loadBitmap(resources, 2130837837);
		menuButtons[1] = loadBitmap(resources, 2130837838);
		menuButtons[2] = loadBitmap(resources, 2130837839);
	}

	/**
	 * Recycles every non-null bitmap in a three-level array and clears its slot. A second call
	 * therefore finds only nulls. A null outer array is ignored, but a null inner row would throw.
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
		// Cuts the sheet left to right, then top to bottom, into rows * columns tiles stored flat
		// in 'bitmap'. The target array must have at least rows * columns slots. The sheet itself
		// is recycled before returning, so callers must not draw or reuse it afterwards. Zero rows
		// or columns would divide by zero.
		int x = 0;
		int y = 0;
		int[][] collision = new int[rows][columns];
		int width = sprite.getWidth();
		int height = sprite.getHeight();
		// Integer division truncates, so with a width of 100 and 3 columns each tile is 33 pixels
		// wide and the last pixel column is never used.
		int tileWidth = width / columns;
		int tileHeight = height / rows;

		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < columns; col++)
			{
				// Multiplying before dividing spreads the rounding across the row. With a width of
				// 100 and 3 columns, x takes the values 0, 33 and 66, so no tile reaches past the
				// sheet edge.
				x = col * width / columns;
				y = row * height / rows;
				// Slot index row * columns + col fills 'bitmap' in reading order. With 6 rows of 4
				// columns, slots 0..23 are used.
				bitmap[row * columns + col] = Bitmap.createBitmap(sprite, x, y, tileWidth, tileHeight);
				// The grid maps (row, col) to the flat tile index. For example, with 4 columns,
				// row 2, col 3 maps to index 11 in 'bitmap'.
				collision[row][col] = row * columns + col;
			}
		}
		// The tiles are created from the sheet before it is recycled here, so this call must stay
		// after the loops.
		recycleBitmap(sprite);
		// Each sheet is cut and released one at a time, and a collection is requested after each
		// one. This keeps only one full sheet plus its tiles alive at once.
		System.gc();
		return collision;
	}

	/**
	 * Releases what loadVariant loaded. The effects array is passed whole, including its shared
	 * slots.
	 */
	public static void recycleEffects()
	{
		recycleBitmap(variant);
		recycleBitmaps(effects);
		recycleBitmap(effect);
	}

	/**
	 * Loads the background for the given mode and the shared effect bitmaps.
	 */
	public static void loadVariant(Resources resources, int mode)
	{
		switch (mode)
		{
		case 0:
			variant = loadBitmap(resources, 2130837953);
			break;
		case 1:
			variant = loadBitmap(resources, 2130837954);
			break;
		case 2:
			variant = loadBitmap(resources, 2130837957);
			break;
		case 3:
			variant = loadBitmap(resources, 2130837958);
			break;
		case 4:
			variant = loadBitmap(resources, 2130837959);
			break;
		case 5:
			variant = loadBitmap(resources, 2130837960);
			break;
		case 6:
			variant = loadBitmap(resources, 2130837961);
			break;
		case 7:
			variant = loadBitmap(resources, 2130837962);
			break;
		case 8:
			variant = loadBitmap(resources, 2130837963);
			break;
		case 9:
			variant = loadBitmap(resources, 2130837964);
			break;
		case 10:
			variant = loadBitmap(resources, 2130837955);
			break;
		case 11:
			variant = loadBitmap(resources, 2130837956);
			break;
		// A mode outside 0..11 loads no background and leaves 'variant' holding whatever it held
		// before, possibly null. The effect bitmaps below are still loaded.
		default:
			break;
		}

		// Only five effect bitmaps are loaded. Slots 0, 1, 2, 10 and 11 all hold one object, and
		// slots 3, 5, 6 and 8 hold another.
		effects[0] = loadBitmap(resources, 2130837581);
		effects[1] = effects[0]; // REUSABLE
		effects[2] = effects[1]; // REUSABLE
		effects[3] = loadBitmap(resources, 2130837582);
		effects[4] = loadBitmap(resources, 2130837583);
		effects[5] = effects[3]; // REUSABLE
		effects[6] = effects[3]; // REUSABLE
		effects[7] = loadBitmap(resources, 2130837584);
		effects[8] = effects[3]; // REUSABLE
		effects[9] = loadBitmap(resources, 2130837585);
		effects[10] = effects[1]; // REUSABLE
		effects[11] = effects[1]; // REUSABLE

		effect = loadBitmap(resources, 2130837580);
	}

	/**
	 * Releases the bitmaps loaded by loadTileSet and loadVariant. The three-level arrays go
	 * through recycleTiles, and the flat and two-level arrays go through recycleBitmaps.
	 */
	public static void recycleAll()
	{
		recycleEffects();
		recycleBitmaps(roadTiles);
		recycleBitmaps(carTiles);
		recycleBitmaps(wheels);
		recycleTiles(playerTiles);
		recycleTiles(playerFrames);
		recycleBitmap(bomb);
		recycleBitmaps(bombs);
		recycleBitmaps(doors);
		recycleTiles(doorFrames);
		recycleBitmaps(lights);
		recycleBitmap(fire);
		recycleBitmap(smoke);
		recycleBitmap(spark);
		recycleBitmap(boss);
		recycleTiles(enemyTiles);
		recycleBitmap(bossSmall);
		recycleBitmaps(waves);
		recycleBitmaps(enemyFrameA);
		recycleBitmaps(enemyFrameB);
		recycleBitmaps(sparkFrames);
		recycleBitmap(shield);
		recycleTiles(waterTiles);
		recycleBitmap(ice);
		recycleBitmap(rock);
		recycleBitmap(tree);
		recycleBitmap(bush);
		recycleBitmap(grass);
		recycleBitmap(sand);
		recycleBitmap(road);
		recycleBitmap(wall);
		recycleBitmap(fence);
		recycleBitmap(bridge);
		recycleBitmap(sign);
		recycleBitmap(lamp);
		recycleBitmap(bench);
		recycleBitmap(fountain);
		recycleBitmap(tower);
		recycleBitmap(gate);
		recycleBitmap(statue);
		recycleBitmaps(powerupIcons);
		recycleBitmaps(gems2);
		recycleBitmaps(ammo);
		recycleBitmap(health);
		recycleBitmap(energy);
		recycleBitmap(timer);
		recycleBitmaps(pickup);
		recycleBitmaps(pickupAlt);
		recycleBitmaps(hint);
		recycleBitmaps(tip);
		recycleBitmaps(menuTiles);
		recycleBitmap(menuBg);
		recycleBitmaps(menuButtons);
	}
}
