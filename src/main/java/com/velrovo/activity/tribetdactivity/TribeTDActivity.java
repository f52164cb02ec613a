/*
 * Main game activity: it keeps the player's progress and the tower, unit and dialogue tables, and
 * handles payment and points callbacks. onCreate restores saved progress from several private
 * files (or resets it when there is no save), parses the XML assets into lists, initialises the
 * SDKs and queues handler message 0. The find methods search those lists by id, and the screens
 * read and change progress through the getters and setters. Progress arrays are handed out as live
 * references, so callers change this activity's state directly. activeOverlay decides which view
 * gets the back key, the pause handling and payment results.
 */
package com.velrovo.activity.tribetdactivity;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mellario.free.FreePayment;
import com.mellario.free.FreePayment.PayOrder;
import com.mellario.free.FreePayment.payEventNotify;
import com.mellario.freesky.sharekit.FreeSkyShareKit;
import com.umeng.analytics.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;
import com.velrovo.bitmaps.DialogUtil;
import com.velrovo.bitmaps.DialogueEntry;
import com.velrovo.bitmaps.DialogueParser;
import com.velrovo.bitmaps.GameConstants;
import com.velrovo.bitmaps.GameStorage;
import com.velrovo.bitmaps.MonsterData;
import com.velrovo.bitmaps.SkillData;
import com.velrovo.bitmaps.SkillGroup;
import com.velrovo.bitmaps.TowerData;
import com.velrovo.bitmaps.UnitParser;
import com.velrovo.control.system.WS_Activity;
import com.velrovo.ui.LoadingScreen;
import com.velrovo.ui.LevelView;
import com.velrovo.ui.ShopPanel;
import com.velrovo.ui.MainMenuScreen;
import com.velrovo.ui.GameEngine;
import com.velrovo.ui.SdkInitializer;
import com.velrovo.ui.SplashView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TribeTDActivity extends WS_Activity implements payEventNotify,
		UpdatePointsNotifier {
	MainMenuScreen mainMenuScreen;
	LoadingScreen loadingScreen;
	SplashView gameSplash;
	public LevelView levelView;
	/**
	 * Set through setMusicPlayer; stopMusic releases it and sets it to null, so playMusic does
	 * nothing until a new player is set.
	 */
	MediaPlayer bgmPlayer;

	GameEngine gameEngine;
	public ShopPanel shopPanel;

	/**
	 * Loaded from the save, set to false by haltGame and back to true by resetGame.
	 */
	private boolean running = true;

	/**
	 * The view currently shown on top. It is compared by identity with gameEngine, levelView and
	 * shopPanel to route the back key, the pause handling and payment success.
	 */
	public View activeOverlay = null;

	public FreePayment payment;

	private int score = 0;
	private int lives = 0;
	private int money = 0;

	private int level = 0;
	/**
	 * The 12 entries are zeroed by resetGame and replaced as a whole by the array read from the
	 * save file.
	 */
	private int[] stageUnlocks = new int[12];

	/**
	 * This 6 by 5 grid and the 12 by 3 towerStates below are replaced by the loaded arrays, so
	 * their sizes after loading are whatever was saved.
	 */
	private boolean towerGrid[][] = new boolean[6][5];
	private boolean towerStates[][] = new boolean[12][3];
	/**
	 * Countdown counters seeded from GameConstants.ACHIEVEMENT_GOALS by resetGame and decremented
	 * by consumeAchievement.
	 */
	private int achievements[] = new int[20];
	private boolean achieved[] = new boolean[4];

	/**
	 * Filled by the XML parsing in onCreate; a list stays null if parsing stops before reaching
	 * its file.
	 */
	private List arrowTowers;
	private List soldierTowers;
	private List magicTowers;
	private List gunTowers;
	private List monsters;
	private List soldiers;
	private List dialogues;

	private DialogUtil towerParser;
	private UnitParser unitParser;
	private DialogueParser dialogueParser;
	private InputStream assetStream;

	/**
	 * Set only when jarLoadResult reports result 0.
	 */
	private boolean payJarLoaded;
	private String pendingText = null;
	private int pendingCount = 0;
	private int soldierLevel = 0;
	private int heroLevel = 0;
	private int magicLevel = 0;
	int stageRow;
	int stageColumn;
	boolean introShown = true;
	/**
	 * Stays at 3 unless the stage unlock file is loaded or unlockLastLevel runs.
	 */
	private int maxLevel = 3;
	private String deviceId = null;
	private String phoneNumber = null;

	public Handler handler = new MessageHandler(this);

	/**
	 * 【搜索指定的靶子】
	 */
	public final MonsterData findMonster(int id) {
		// Linear scan by id. The result is cleared after each miss, so it returns the first match
		// or null when no monster has that id (including an empty list).
		MonsterData monsterData = null;
		Iterator monsterIterator = monsters.iterator();

		while (monsterIterator.hasNext()) {
			monsterData = (MonsterData) monsterIterator.next();
			if (id == monsterData.getId())
				break;

			monsterData = null;
		}

		return monsterData;
	}

	/**
	 * 【找到指定的 士兵】
	 */
	public final MonsterData findSoldier(int id) {
		// Same scan as findMonster, but over the soldiers list.
		MonsterData monsterData = null;
		Iterator soldierIterator = soldiers.iterator();

		while (soldierIterator.hasNext()) {
			monsterData = (MonsterData) soldierIterator.next();
			if (id == monsterData.getId())
				break;

			monsterData = null;
		}

		return monsterData;
	}

	/**
	 * 【找到指定的技能】
	 */
	public final SkillData findSkill(int type, int towerId, int skillGroup,
			int skill) {
		// Looks up the tower again on every access. The inner loop has no break, so if several
		// skills in the group share the id, the last one wins.
		SkillData skillData = null;
		for (int i = 0; i < findTower(type, towerId).getSkillGroups().size(); i++) {
			if (((SkillGroup) findTower(type, towerId).getSkillGroups().get(i)).getId() == skillGroup) {
				for (SkillData data : (Iterable<SkillData>) (SkillGroup) findTower(
						type, towerId).getSkillGroups().get(i)) {
					if (skill == data.getId())
						skillData = data;
				}
			}
		}
		return skillData;
	}

	/**
	 * 【找到指定的技能组】
	 */
	public final SkillGroup findSkillGroup(int type, int towerId,
			int skillGroup) {
		// Keeps scanning after a match, so with duplicate group ids the last matching group is
		// returned.
		SkillGroup b = null;
		int i = 0;
		for (i = 0; i < findTower(type, towerId).getSkillGroups().size(); i++) {
			if (((SkillGroup) findTower(type, towerId).getSkillGroups().get(i)).getId() == skillGroup)
				b = (SkillGroup) findTower(type, towerId).getSkillGroups().get(i);
		}
		return b;
	}

	/**
	 * 【按类型找到指定的塔】
	 */
	public final TowerData findTower(int type, int towerId) {
		TowerData towerData = null;
		Iterator arrowTowerIterator;
		Iterator soldierTowerIterator;
		Iterator magicTowerIterator;
		Iterator gunTowerIterator;
		// type selects the list: 0 arrow, 1 soldier, 2 magic, 3 gun. Within that list the first
		// tower with the id is returned.
		switch (type) {

		// 箭塔
		case 0:
			arrowTowerIterator = arrowTowers.iterator();

			while (arrowTowerIterator.hasNext()) {
				towerData = (TowerData) arrowTowerIterator.next();

				if (towerId == towerData.getId())
					return towerData;
			}
			break;

		// 兵营
		case 1:
			soldierTowerIterator = soldierTowers.iterator();

			while (soldierTowerIterator.hasNext()) {
				towerData = (TowerData) soldierTowerIterator.next();

				if (towerId == towerData.getId())
					return towerData;
			}
			break;

		// 魔法塔
		case 2:
			magicTowerIterator = magicTowers.iterator();

			while (magicTowerIterator.hasNext()) {
				towerData = (TowerData) magicTowerIterator.next();

				if (towerId == towerData.getId())
					return towerData;
			}
			break;

		// 炮塔
		case 3:
			gunTowerIterator = gunTowers.iterator();

			while (gunTowerIterator.hasNext()) {
				towerData = (TowerData) gunTowerIterator.next();
				if (towerId == towerData.getId())
					return towerData;
			}
			break;
		default:
			break;
		}

		// Reached for an unknown type or when no tower in the list has the id.
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Reads the device id and line number once at creation and stores them in fields.
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		this.deviceId = tm.getDeviceId();
		this.phoneNumber = tm.getLine1Number(); // 获得本机号码

		getScene().init();

		/* 载入保存的游戏内容 */
		if (GameStorage.hasSavedData(this)) {
			// The main save must load its fields before the config, achievement and unlock files
			// are tried. If it throws partway, those three loads are skipped.
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				fis = openFileInput("gameData.ytl");
				ois = new ObjectInputStream(fis);

				// ObjectInputStream has to read the values in exactly the order they were written:
				// boolean, int[], int, int, then two boolean[][].
				this.running = ois.readBoolean();
				this.stageUnlocks = (int[]) ois.readObject();
				this.soldierLevel = ois.readInt();
				this.score = ois.readInt();

				this.towerGrid = (boolean[][]) ois.readObject();
				this.towerStates = (boolean[][]) ois.readObject();

				// 加载 游戏配置
				ObjectInputStream configOis = null;
				FileInputStream configFis = null;
				// Each secondary file has its own try, so a missing or bad config file does not
				// stop the achievement and unlock loads.
				try {
					configFis = openFileInput("gameConfig.ytl");
					configOis = new ObjectInputStream(configFis);

					setSoundEnabled(configOis.readBoolean()); // 是否开启音效
					setMusicEnabled(configOis.readBoolean()); // 是否开启背景音乐
				} catch (Exception e) {
					System.out.println("Load is error!");
					e.printStackTrace();
				} finally {
					try {
						if (configOis != null) configOis.close();
						configFis.close();
					} catch (Exception e) {
						System.out.println("Load is error!");
						e.printStackTrace();
					}
				}

				// 获得成就信息
				ObjectInputStream achievementOis = null;
				FileInputStream achievementFis = null;
				try {
					achievementFis = openFileInput("gameAchievement.ytl");
					achievementOis = new ObjectInputStream(achievementFis);

					// The loaded arrays replace the ones created in the field initialisers.
					achievements = (int[]) achievementOis.readObject();
					achieved = (boolean[]) achievementOis.readObject();
				} catch (Exception e) {
					System.out.println("Load is error!");
					e.printStackTrace();
				} finally {
					try {
						if (achievementOis != null) achievementOis.close();
						achievementFis.close();
					} catch (Exception e) {
						System.out.println("Load is error!");
						e.printStackTrace();
					}
				}

				// 获得关卡解锁信息
				ObjectInputStream unlockOis = null;
				FileInputStream unlockFis = null;
				try {
					unlockFis = openFileInput("gameStageUnLockID.ytl");
					unlockOis = new ObjectInputStream(unlockFis);

					// Three ints read in a fixed order; on failure, fields read before the error
					// keep their new values.
					maxLevel = unlockOis.readInt();
					heroLevel = unlockOis.readInt();
					magicLevel = unlockOis.readInt();
				} catch (Exception e) {
					System.out.println("loadingGameStageUnLockID is error!");
					e.printStackTrace();
				} finally {
					try {
						if (unlockOis != null) unlockOis.close();
						unlockFis.close();
					} catch (Exception e) {
						System.out.println("loadingGameStageUnLockID is error!");
						e.printStackTrace();
					}
				}

				System.out.println("Load is successful!");
				Log.v("==TAG==", "Load is successful!");
			} catch (Exception e) {
				System.out.println("Load is error!");
				Log.v("==TAG==", "Load is error!");
				e.printStackTrace();
			} finally {
				try {
					if (ois != null) ois.close();
					fis.close();
				} catch (Exception e) {
					System.out.println("Load is error!");
					e.printStackTrace();
				}
			}

		} else {
			// With no save, resetGame clears progress and writes a fresh save. maxLevel, heroLevel
			// and magicLevel keep their field defaults.
			resetGame(); // 重置游戏，做初始化
		}

		/* 加载游戏数据 */
		this.towerParser = new DialogUtil();
		this.unitParser = new UnitParser();
		this.dialogueParser = new DialogueParser();

		// The four tower files go through towerParser, monsters and soldiers through unitParser,
		// and the dialogue file through dialogueParser. An exception skips every file after it.
		try {
			assetStream = getResources().getAssets().open(
					"arrowTowerData.xml");
			this.arrowTowers = towerParser.parse(assetStream);
			assetStream.close();

			assetStream = getResources().getAssets().open(
					"soldierTowerData.xml");
			this.soldierTowers = towerParser.parse(assetStream);
			assetStream.close();

			assetStream = getResources().getAssets().open(
					"magicTowerData.xml");
			this.magicTowers = towerParser.parse(assetStream);
			assetStream.close();

			assetStream = getResources().getAssets().open(
					"gunTowerData.xml");
			this.gunTowers = towerParser.parse(assetStream);
			assetStream.close();


			assetStream = getResources().getAssets().open(
					"monterData.xml");
			this.monsters = unitParser.parse(assetStream);
			assetStream.close();

			assetStream = getResources().getAssets().open(
					"soldierData.xml");
			this.soldiers = unitParser.parse(assetStream);
			assetStream.close();

			assetStream = getResources().getAssets().open(
					"DialogueData.xml");
			this.dialogues = this.dialogueParser.parse(assetStream);
		} catch (Exception e) {
			System.out.println("openXML_ERROR!!!");
			e.printStackTrace();

		} finally {

			try {
				// This closes whichever stream was opened last; the dialogue stream is closed only
				// here.
				this.assetStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		SdkInitializer.initSdks(this);

		// Queued after saved state and asset data have been loaded.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The new orientation is passed to the share kit before the superclass handles the change.
		int screenOri = newConfig.orientation;
		FreeSkyShareKit.getInstance().setScreenRotation(this, screenOri);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppConnect.getInstance(this).finalize();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Only the back key goes to the overlay, and its return value becomes this method's
		// result. Other keys, or no overlay, go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.activeOverlay != null) {
			return this.activeOverlay.onKeyDown(keyCode, keyEvent);
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		pauseBgMusic();
		pauseMusic();
		pauseSoundEffect();

		// Runs only while the engine is the visible overlay. The null check rejects the case where
		// both fields are null. State 1 moves to 2; other states are left alone.
		if (activeOverlay == gameEngine && gameEngine != null) {
			if (gameEngine.getState() == 1) {
				gameEngine.setState(2);
			}
		}

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);

		// Requests the points total; the answer comes back through getUpdatePoints or
		// getUpdatePointsFailed.
		AppConnect.getInstance(this).getPoints(this);

	}

	public final boolean isRunning() {
		return running;
	}

	public final int[] getStageUnlocks() {
		return this.stageUnlocks;
	}

	/**
	 * 【重置游戏数据】
	 */
	public final void resetGame() {
		// Clears stored data first, then resets running, score, lives, stage unlocks, tower
		// states, achievement counters and the grid. money, level, maxLevel, achieved and the unit
		// levels keep their values. Everything is saved again at the end.
		GameStorage.clearData(this);

		this.running = true;
		this.score = 0;
		this.lives = 0;

		Arrays.fill(this.stageUnlocks, 0);

		for (int i = 0; i < towerStates.length; i++) {
			towerStates[i][0] = false;
			towerStates[i][1] = false;
			towerStates[i][2] = false;
		}

		// Assumes ACHIEVEMENT_GOALS has at least as many entries as achievements.
		for (int i = 0; i < achievements.length; i++) {
			achievements[i] = GameConstants.ACHIEVEMENT_GOALS[i]; // 需要达成的成就目标数
		}

		for (int i = 0; i < towerGrid.length; i++) {
			for (int j = 0; j < towerGrid[i].length; j++) {
				towerGrid[i][j] = false;
			}
		}

		GameStorage.saveAll(this);
	}

	/**
	 * Row and column are stored before message 7 is queued, so its handling sees the new values.
	 */
	public final void setStage(int row, int column) {
		stageRow = row;
		stageColumn = column;

		handler.sendEmptyMessage(7);
	}

	public final void setScore(int score) {
		this.score = score;
	}

	public final void setLives(int lives) {
		this.lives = lives;
	}

	public final int getScore() {
		return score;
	}

	public final int getLives() {
		return lives;
	}

	public final void setMoney(int money) {
		this.money = money;
	}

	public final int getMoney() {
		return money;
	}

	public final void setMusicPlayer(MediaPlayer musicPlayer) {
		this.bgmPlayer = musicPlayer;
	}

	public final void playMusic() {
		// Starts only if isSoundEnabled() returns true and a player has been set.
		if (this.isSoundEnabled() && this.bgmPlayer != null) {
			this.bgmPlayer.start();
		}
	}


	public final void stopMusic() {
		if (this.bgmPlayer != null) {
			this.bgmPlayer.stop();
			this.bgmPlayer.release();
			this.bgmPlayer = null;
		}
	}

	public final void pauseMusic() {
		if (this.bgmPlayer != null && this.bgmPlayer.isPlaying()) {
			this.bgmPlayer.pause();
		}
	}

	public final MediaPlayer getMusicPlayer() {
		return this.bgmPlayer;
	}

	public final List getDialogueLines(int id) {
		// The id is a list position, not an entry id; an out-of-range value throws
		// IndexOutOfBoundsException.
		DialogueEntry dialogueInfo = (DialogueEntry) dialogues.get(id);
		return dialogueInfo.getLines();

	}

	public final void haltGame() {
		running = false;
	}

	public final int getMaxLevel() {
		return maxLevel;
	}

	public final void unlockLastLevel() {
		// Changes the value in memory only; nothing is saved here.
		maxLevel = 11;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final int getLevel() {
		return this.level;
	}

	public final int getSoldierLevel() {
		return soldierLevel;
	}

	public final void setSoldierLevel(int soldierLevel) {
		this.soldierLevel = soldierLevel;
	}

	public final int getHeroLevel() {
		return heroLevel;
	}

	public final void setHeroLevel(int heroLevel) {
		this.heroLevel = heroLevel;
	}

	public final int getMagicLevel() {
		return magicLevel;
	}

	public final void setMagicLevel(int magicLevel) {
		this.magicLevel = magicLevel;
	}

	public final boolean[][] getTowerGrid() {
		return towerGrid;
	}

	public final int[] getAchievements() {
		return achievements;
	}

	public final boolean[] getAchieved() {
		return achieved;
	}

	public final void consumeAchievement(int achieveId) {
		String codes[] = { "b0fea379c2937867", "001904958f615b27",
				"b1e95ef2f96449eb", "7946789dff65963a",
				"335891e69b342c7b", "b42c16cbf1d1c51e",
				"da0dca94e8b1cd31", "cfbe9d62aa73d58a",
				"07fdbe71c7107293", "1bd4980e230e51ff",
				"92bfe920ac25ce1a", "10288f465d1ac023",
				"139ffd96dfb7ae87", "2f375207404ab746",
				"86ed2aba0409e6f2", "b1ed9e60f60b4bbf",
				"e2398608d43a1f5c", "e6f6171a96033f0a",
				"954faa9c7f5da4bc \t", "db37fd4ccc0cd656" };

		// Counters never go below zero. For example, with a goal of 3, the third call reaches 0,
		// sends message 14 with the id in arg1 and saves achievements; later calls do nothing.
		if (achievements[achieveId] > 0) {
			achievements[achieveId]--;

			if (achievements[achieveId] == 0) {
				Message msg = new Message();
				msg.arg1 = achieveId;
				msg.what = 14;
				handler.sendMessage(msg);

				GameStorage.saveAchievements(this);
			}

		}
	}

	public final boolean[][] getTowerStates() {
		return towerStates;
	}

	/* SKYMOBI支付代码分界线.... */

	@Override
	public void jarLoadResult(int result) {
		// Any non-zero result is ignored and payJarLoaded stays false.
		if (result == 0) {
			payJarLoaded = true;
			payment.startPayment(); // 启动支付
		}
		return;
	}

	@Override
	public void payResult(int result, PayOrder order) {
		switch (result) {
		case -3:
			Toast.makeText(this, "等待支付结果，请稍候。", Toast.LENGTH_SHORT).show();
			break;
		case -2:
			Toast.makeText(this, "你已取消支付。", Toast.LENGTH_SHORT).show();
			break;
		case -1:
			Toast.makeText(this, "支付失败。", Toast.LENGTH_SHORT).show();
			break;
		case 0:
			Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
			// A successful payment goes to whichever of levelView or shopPanel is the active
			// overlay; any other overlay gets only the toast.
			if (this.activeOverlay == this.levelView) {
				this.levelView.onPaymentSuccess();
			} else if(this.activeOverlay == this.shopPanel){
				this.shopPanel.useItem();
			}
			break;
		default:
			break;
		}
		return;
	}

	public final boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] networks = null;
		// Returns true as soon as any network reports CONNECTED, and false when the manager or its
		// network list is null or none are connected.
		if (manager != null) {
			networks = manager.getAllNetworkInfo();
			if (networks != null) {
				for (int i = 0; i < networks.length; i++) {
					if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	/*-------------------------------------计费代码--------------------*/
	
	//获取积分成功后，回调该函数
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// The points total and currency name are wrapped in a GoldUpdater and queued on handler
		// instead of being applied inside the callback.
		handler.post(new GoldUpdater(this, pointTotal, currencyName));
	}

	//获取积分失败后，回调该函数
	@Override
	public void getUpdatePointsFailed(String error) {
		// The error text is queued on handler through a ToastRunnable.
		handler.post(new ToastRunnable(this, error));
	}
}
