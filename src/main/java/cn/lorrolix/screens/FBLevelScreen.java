/*
 * Builds a vertically scrolling map of 100 level nodes and marks each one passed, current or
 * locked from the stored pass level. It also places a bobbing player head on the level to play
 * next and shows reward chests at levels 20, 40, 60, 80 and 100. initScreenUIs sets everything up
 * in a fixed order with touch off, then one second later checkShowDialogChain either unlocks the
 * screen and slides the top asset bar in, or walks the head forward when the context map asked for
 * it. During that walk a reward dialog appears at chest levels before the next level's
 * pass-condition dialog, or before the return to LevelScreen after level 100. The bottom time
 * label is rewritten every frame.
 */
package cn.lorrolix.screens;

import androidx.appcompat.widget.RewardFlyHelper;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m1.FBScreenUi;

import q2.RewardItem;

import r4.SoundUtils;
import r4.UiUtils;

import s1.UserData;

import s2.LevelHead;
import s2.PlayerHead;

import u2.BagItem;
import u2.CoinBagItem;
import u2.LifeBagItem;

import v2.BaseDialog;
import v2.PassConditionDialog;
import v2.RewardDialog;

import w2.BannerUtils;
import w2.FBData;
import w2.GameProfile;

import d4.GameConfig;

import o.UiLoader;

/**
 * 副本场景
 */
public class FBLevelScreen extends VScreen {
	/**
	 * Keys read by setContextMap; the values only matter if set before initScreenUIs reads them.
	 */
	public static final String key_positionLevel = "positionLevel";
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";

	public FBScreenUi ui = new FBScreenUi();
	/**
	 * Zero means no level was named, in which case positionY falls back to passLevel + 1, capped
	 * at 100.
	 */
	private int positionLevel;  //定位到关卡
	/**
	 * Cleared at the start of autoMoveToNextLevel so the walk runs at most once per screen.
	 */
	private boolean autoMoveToNextLevel;  //是否自动滚动到下一个关卡

	/**
	 * Highest level already passed; the playable level is passLevel + 1, and getLevelHead derives
	 * every node's state from it.
	 */
	private int passLevel;  //已经通过及当前关卡

	public ScrollPane pane;  //滚动面板
	public Group contentGroup;  //内容层
	/**
	 * Filled by initLevels in order 1 to 100, so level N sits at index N - 1.
	 */
	public List<LevelHead> levelHeads;  //更据level=passLevel来控制levelHeads的状态
	/**
	 * Created in positionHead; autoMoveToNextLevel and moveToLevel move it with moveTo in
	 * contentGroup coordinates.
	 */
	public Group headGroup;  //玩家角色头像

	public UserData gameUser;  //游戏用户信息
	/**
	 * Set by positionY to the origin of the targeted node in contentGroup coordinates.
	 */
	public Vector2 currLevelVec;  //当前关卡位置坐标

	public Group itemsGroup;

	public BagItem myLifeItem;
	public BagItem myCoinItem;

	/**
	 * Chest actors from the map layout, one per 20 levels; refresh hides the ones already claimed
	 * and bindListeners gives each a reward-tip click.
	 */
	public Actor rewardGroup1;
	public Actor rewardGroup2;
	public Actor rewardGroup3;
	public Actor rewardGroup4;
	public Actor rewardGroup5;

	public FBLevelScreen(VGame game) {
		super(game);
	}

	@Override
	public void initAudios() {
		SoundUtils.playMusic("music.level.bg");
	}

	@Override
	public void initProperties() {
		// initScreenUIs builds nodes, head and chests from passLevel and gameUser, so these must
		// be loaded before it.
		this.passLevel = FBData.getInstance().getPassLevel();
		this.gameUser = GameProfile.getInstance().getUser();
	}

	@Override
	public void initScreenUIs() {
		// Touch stays off through set-up and the one-second wait; it comes back in
		// checkShowDialogChain, doReward, the next-level action or moveToLevel.
		setCanTouch(false);
		bindUI("ui/screen/fb_screen.xml");
		Group root = stage.getRoot();
		ui.timeLabel = root.findActor("timeLabel");
		Group buttonGroup = root.findActor("buttonGroup");
		ui.scrollGroup = root.findActor("scrollGroup");
		ui.timeGroup = root.findActor("timeGroup");
		ui.titleGroup = root.findActor("titleGroup");
		ui.close = root.findActor("close");
		Label title = root.findActor("title");

		ui.scrollGroup.setSize(stage.getWidth(), stage.getHeight());
		UiUtils.initGroup(ui.scrollGroup);

		//内容层
		contentGroup = new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());
		ScrollPane scrollPane = new ScrollPane(contentGroup);
		// Horizontal scrolling is disabled and vertical scrolling kept, so the map only scrolls up
		// and down.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(stage.getWidth(), stage.getHeight());
		ui.scrollGroup.addActor(scrollPane);

		// The steps below depend on this order: initLevels fills contentGroup and finds the
		// chests, positionHead and positionY look up nodes by name, and positionY scrolls pane.
		pane = scrollPane;

		//添加关卡界面
		initLevels();

		//我的资产栏
		initMyTopBag();

		//定位玩家头像位置
		positionHead();

		//定位到当前关卡(移动到指定的y)
		positionY();

		refresh();

		// Alignment happens before the instant hide, so the hide offset is measured from the bar's
		// final top position.
		postProcessUI();

		// The bar starts out of view one bar height up and transparent, and showButtons later
		// slides it down by the same height.
		hiddenButtonsImmediately();

		// The decision is delayed one second so the scroll and intro have settled before the head
		// moves or the bar appears.
		stage.addAction(Actions.delay(1, Actions.run(new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		})));
		super.setShowBannerBg(false);
		BannerUtils.setEnabled(false);
	}

	private void checkShowDialogChain() {
		if (needAutoMoveToNextLevel()) {
			//移动到下一关处
			autoMoveToNextLevel();
		} else {
			//显示主页面按钮
			setCanTouch(true);
			showButtons();
		}
	}

	/**
	 * 是否需要自动移动到下一个关卡
	 */
	private boolean needAutoMoveToNextLevel() {
		// Auto-move runs only when the caller asked for it, named a level, and that level equals
		// the stored pass level, and passLevel is at most 100. If any of these fails, the screen
		// just unlocks touch and shows the bar.
		if (!autoMoveToNextLevel || positionLevel == 0 || positionLevel != this.passLevel || passLevel > 100) {
			return false;
		}
		return true;
	}

	/**
	 * 自动移动到下一个关卡
	 */
	private void autoMoveToNextLevel() {
		// Example: passLevel 20 walks the head to rewardGroup1, hides it, shows rewards1 and, when
		// that dialog closes, moves on to level 21. passLevel 37 walks to level38 and opens its
		// pass-condition dialog. passLevel 100 ends with finishFB after rewards5.
		autoMoveToNextLevel = false;

		Actor targetActor = null;
		RunnableAction action = null;

		if (passLevel == 20) {
			final Actor fActor = rewardGroup1;
			targetActor = fActor;
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					fActor.setVisible(false);
					doReward(FBData.getInstance().rewards1, new Runnable() {
						@Override
						public void run() {
							moveToLevel(21);
						}
					});
				}
			});
		} else if (passLevel == 40) {
			final Actor fActor = rewardGroup2;
			targetActor = fActor;
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					fActor.setVisible(false);
					doReward(FBData.getInstance().rewards2, new Runnable() {
						@Override
						public void run() {
							moveToLevel(41);
						}
					});
				}
			});
		} else if (passLevel == 60) {
			final Actor fActor = rewardGroup3;
			targetActor = fActor;
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					fActor.setVisible(false);
					doReward(FBData.getInstance().rewards3, new Runnable() {
						@Override
						public void run() {
							moveToLevel(61);
						}
					});
				}
			});
		} else if (passLevel == 80) {
			final Actor fActor = rewardGroup4;
			targetActor = fActor;
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					fActor.setVisible(false);
					doReward(FBData.getInstance().rewards4, new Runnable() {
						@Override
						public void run() {
							moveToLevel(81);
						}
					});
				}
			});
		} else if (passLevel == 100) {
			final Actor fActor = rewardGroup5;
			targetActor = fActor;
			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					fActor.setVisible(false);
					doReward(FBData.getInstance().rewards5, new Runnable() {
						@Override
						public void run() {
							finishFB();
						}
					});
				}
			});
		} else {
			int newLevel = passLevel + 1;
			if (newLevel > 100) {
				newLevel = 100;
			}
			final int finalNextLevel = newLevel;
			targetActor = findActor("level" + newLevel);

			action = Actions.run(new Runnable() {
				@Override
				public void run() {
					setCanTouch(true);
					showPassConditionDialog(finalNextLevel);
				}
			});
		}

		// The target point is the bottom centre of the actor in contentGroup coordinates, and
		// subtracting half the head's width centres the head on it. The chosen action runs only
		// after the one-second move finishes.
		if (targetActor != null && action != null) {
			//移动到指定位置
			Vector2 vector = targetActor.localToAscendantCoordinates(contentGroup, new Vector2(targetActor.getWidth() / 2, 0));

			headGroup.addAction(Actions.sequence(Actions.moveTo(vector.x - headGroup.getWidth() / 2, vector.y, 1f), action));
		}
	}

	/**
	 * 完成副本主题，回到主页
	 */
	private void finishFB() {
		GameHolder.get().goScreen(LevelScreen.class);
	}

	/**
	 * Touch is enabled so the dialog can be closed, and closing it runs the given continuation
	 * through onClose.
	 */
	private void doReward(List<RewardItem> rewards, Runnable runnable) {
		setCanTouch(true);
		RewardDialog rewardDialog = new RewardDialog();
		rewardDialog.setRewards(rewards);
		rewardDialog.show(stage);
		rewardDialog.onClose = runnable;
	}

	/**
	 * Hides chests whose rewards are already taken. Example: with passLevel 40 and an auto-move
	 * pending, the strict test keeps rewardGroup2 visible so the head can walk to it and open it.
	 * Without an auto-move, 40 >= 40 hides it. rewardGroup5 is never hidden here.
	 */
	private void refresh() {
		if (needAutoMoveToNextLevel()) {
			if (passLevel > 20) {
				rewardGroup1.setVisible(false);
			}
			if (passLevel > 40) {
				rewardGroup2.setVisible(false);
			}
			if (passLevel > 60) {
				rewardGroup3.setVisible(false);
			}
			if (passLevel > 80) {
				rewardGroup4.setVisible(false);
			}
		} else {
			if (passLevel >= 20) {
				rewardGroup1.setVisible(false);
			}
			if (passLevel >= 40) {
				rewardGroup2.setVisible(false);
			}
			if (passLevel >= 60) {
				rewardGroup3.setVisible(false);
			}
			if (passLevel >= 80) {
				rewardGroup4.setVisible(false);
			}
		}
	}

	/**
	 * Pins the close button top-left, the title and asset bar to the top, and the time group to
	 * the bottom of the stage.
	 */
	private void postProcessUI() {
		UiUtils.alignToStage(ui.close, stage, Align.top | Align.left);
		UiUtils.alignToStage(ui.titleGroup, stage, Align.top);
		UiUtils.alignToStage(ui.timeGroup, stage, Align.bottom);
		UiUtils.alignToStage(itemsGroup, stage, Align.top);
	}

	/**
	 * 隐藏顶部资产栏：立即执行
	 */
	public void hiddenButtonsImmediately() {
		// Zero-duration version of hiddenButtons, applied on the next stage update. Moves are
		// relative, so every hide must be paired with one show or the bar drifts by its height.
		Actor itemsGroup = this.itemsGroup;
		Interpolation pow = Interpolation.pow2In;
		itemsGroup.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(0, itemsGroup.getHeight(), 0, pow),
						Actions.alpha(0,0,pow)
				)
		));
	}

	/**
	 * 隐藏顶部资产栏
	 */
	public void hiddenButtons() {
		// Slides the bar up by its own height and fades it out over 0.3 s; node clicks call this
		// before opening a dialog.
		Actor itemsGroup = this.itemsGroup;
		Interpolation pow = Interpolation.pow2In;
		itemsGroup.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(0, itemsGroup.getHeight(), 0.3f, pow),
						Actions.alpha(0,0.3f,pow)
				)
		));
	}

	/**
	 * 显示顶部资产栏
	 */
	public void showButtons() {
		// Reverses a hide: moves the bar down by its height and fades it in over 0.5 s, then
		// updates the life and coin counts.
		Actor itemsGroup = this.itemsGroup;
		Interpolation pow = Interpolation.pow2Out;
		itemsGroup.addAction(Actions.parallel(
						Actions.moveBy(0, -itemsGroup.getHeight(), 0.5f, pow),
						Actions.alpha(1,0.5f,pow)
				));

		refreshTopBag();
	}


	/**
	 * 定位到当前关卡
	 */
	private void positionY() {
		// Example: positionLevel 0 and passLevel 100 give level 101, which is capped to 100. An
		// unknown name falls back to the origin.
		int level = positionLevel;
		if (level <= 0) {
			level = passLevel + 1;
			if (level > 100) {
				level = 100;
			}
		}
		final Actor levelPosi = contentGroup.findActor("level" + level);
		Vector2 vector = null;
		if (levelPosi == null) {
			vector = new Vector2(0, 0);
		} else {
			vector = levelPosi.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
		}
		if (vector == null) {
			vector = new Vector2(0, 0);
		}

		currLevelVec = vector;  //当前关卡坐标

		// Example: a node at y 3000 on a 1280-high stage gives dY 2410, so the viewport spans 2410
		// to 3690 and the node sits 590 above its bottom edge. The scroll is deferred by 0.05 s
		// through an action on the pane.
		final float dY = vector.y - stage.getHeight() / 2 + 50;
		pane.addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
			@Override
			public void run() {
				pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
			}
		})));
	}

	/**
	 * 定位玩家头像位置（在当前关卡位置加载玩家头像）
	 */
	private void positionHead() {
		// During a pending auto-move the head starts on positionLevel, which equals passLevel, so
		// it can be walked forward; otherwise it starts on the next level.
		int showLevel = passLevel + 1;
		if (showLevel > 100) {
			showLevel = 100;
		}
		if (needAutoMoveToNextLevel()) {
			showLevel = positionLevel;
		}
		final Actor levelPosi = contentGroup.findActor("level" + showLevel);
		Vector2 vector = levelPosi.localToAscendantCoordinates(contentGroup, new Vector2(levelPosi.getWidth() / 2, 0));
		if (vector != null) {
			headGroup = new PlayerHead(gameUser);
			headGroup.setTouchable(Touchable.disabled);
			headGroup.setPosition(vector.x - headGroup.getWidth() / 2, vector.y);
			// Bobs 12 units up and back each second forever; it is untouchable so clicks reach the
			// node under it.
			headGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f), Actions.moveBy(0, -12, 0.5f))));
			contentGroup.addActor(headGroup);
		}
	}

	/**
	 * 加载所有关卡
	 */
	private void initLevels() {
		// contentGroup takes the map's height so the pane can scroll its full length, and the map
		// is centred horizontally.
		Group levelsFile = UiLoader.load("ui/map/map_fb.xml");
		contentGroup.setHeight(levelsFile.getHeight());
		levelsFile.setPosition(contentGroup.getWidth() / 2 - levelsFile.getWidth() / 2, 0);
		contentGroup.addActor(levelsFile);
		levelHeads = new ArrayList<>();
		LevelHead levelHead;
		// Each placeholder actor level1 to level100 is replaced by a LevelHead with the same name,
		// parent and position, so later findActor("levelN") calls return the LevelHead. The layout
		// must contain all 100 names.
		for (int level = 1; level <= 100; level++) {
			Actor actor = levelsFile.findActor("level" + level);
			levelHead = getLevelHead(level);
			levelHead.setName("level" + level);
			levelHead.setPosition(actor.getX(), actor.getY());
			actor.getParent().addActor(levelHead);
			actor.remove();
			levelHeads.add(levelHead);
		}
		rewardGroup1 = contentGroup.findActor("rewardGroup1");
		rewardGroup2 = contentGroup.findActor("rewardGroup2");
		rewardGroup3 = contentGroup.findActor("rewardGroup3");
		rewardGroup4 = contentGroup.findActor("rewardGroup4");
		rewardGroup5 = contentGroup.findActor("rewardGroup5");
	}

	/**
	 * Loads the level's data and opens its dialog. Any exception is printed and no dialog opens,
	 * so the bar stays hidden. Closing the dialog brings the bar back.
	 */
	private void showPassConditionDialog(final int level) {
		try {
			LevelDataReaderAgent agent = new LevelDataReaderAgent();
			LevelDataDefinition levelData = agent.getFBLevelData(level);
			Runnable onclose = new Runnable() {
				@Override
				public void run() {
					showButtons();
				}
			};
			BaseDialog passConditionDialog = new PassConditionDialog(levelData);
			passConditionDialog.show(stage);
			passConditionDialog.onClose = onclose;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取关卡节点
	 */
	private LevelHead getLevelHead(final int level) {
		// Example with passLevel 5: levels 1 to 5 are passed with 3 stars, level 6 is current, and
		// 7 onwards are locked with 0 stars.
		LevelState state = LevelState.lock;
		int star = 0;
		if (level <= passLevel + 1) {
			if (level == passLevel + 1) {
				state = LevelState.current;
			} else {
				state = LevelState.hasPass;
				star = 3;
			}
		}
		LevelHead head = new LevelHead(level, star, state);
		// Only passed and current nodes respond to clicks, unless GameConfig.unlockAll opens them
		// all.
		boolean showPassConditionDialog = GameConfig.unlockAll || (state == LevelState.hasPass || state == LevelState.current);
		if (showPassConditionDialog) {
			head.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundUtils.playSound("common/sound.button.click");
					hiddenButtons();
					showPassConditionDialog(level);
				}
			});
		}
		return head;
	}

	@Override
	public void bindListeners() {
		// Needs initLevels to have run, since the reward groups are read from contentGroup there.
		ui.close.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundUtils.playSound("common/sound.button.click");
				FBLevelScreen.this.game.goScreen(LevelScreen.class);
			}
		});

		rewardGroup1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundUtils.playSound("common/sound.button.click");
				// Tips are anchored at the chest's top centre in stage coordinates; rewardGroup5
				// below uses its vertical centre instead.
				Vector2 v = rewardGroup1.localToStageCoordinates(new Vector2(rewardGroup1.getWidth() / 2, rewardGroup1.getHeight()));
				RewardFlyHelper.showRewardTips(FBData.getInstance().rewards1, v.x, v.y, 2, stage);
			}
		});
		rewardGroup2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundUtils.playSound("common/sound.button.click");
				Vector2 v = rewardGroup2.localToStageCoordinates(new Vector2(rewardGroup2.getWidth() / 2, rewardGroup2.getHeight()));
				RewardFlyHelper.showRewardTips(FBData.getInstance().rewards2, v.x, v.y, 2, stage);
			}
		});
		rewardGroup3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundUtils.playSound("common/sound.button.click");
				Vector2 v = rewardGroup3.localToStageCoordinates(new Vector2(rewardGroup3.getWidth() / 2, rewardGroup3.getHeight()));
				RewardFlyHelper.showRewardTips(FBData.getInstance().rewards3, v.x, v.y, 2, stage);
			}
		});
		rewardGroup4.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundUtils.playSound("common/sound.button.click");
				Vector2 v = rewardGroup4.localToStageCoordinates(new Vector2(rewardGroup4.getWidth() / 2, rewardGroup4.getHeight()));
				RewardFlyHelper.showRewardTips(FBData.getInstance().rewards4, v.x, v.y, 2, stage);
			}
		});
		rewardGroup5.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundUtils.playSound("common/sound.button.click");
				Vector2 v = rewardGroup5.localToStageCoordinates(new Vector2(rewardGroup5.getWidth() / 2, rewardGroup5.getHeight() / 2));
				RewardFlyHelper.showRewardTips(FBData.getInstance().rewards5, v.x, v.y, 2, stage);
			}
		});
	}

	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map is ignored, and absent keys leave the current field values unchanged.
		if (contextMap == null) return;
		if (contextMap.containsKey(key_positionLevel)) {
			positionLevel = VUtil.getIntValue(contextMap, key_positionLevel, 1);
		}
		if (contextMap.containsKey(key_autoMoveToNextLevel)) {
			autoMoveToNextLevel = VUtil.getBooleanValue(contextMap, key_autoMoveToNextLevel, false);
		}
	}

	/**
	 * 初始化用户资产栏
	 */
	private void initMyTopBag() {
		myLifeItem = new LifeBagItem(true);
		myCoinItem = new CoinBagItem(true);
		itemsGroup = new Group();
		// childrenOnly lets the gaps in the bar pass touches through while the two items stay
		// clickable.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		UiUtils.layoutRow(itemsGroup, 15, 0, myLifeItem, myCoinItem);
		// Placed at the top centre of the stage before postProcessUI realigns it.
		itemsGroup.setPosition(stage.getWidth() / 2 - itemsGroup.getWidth() / 2, stage.getHeight() - itemsGroup.getHeight());
		addActor(itemsGroup);

		Runnable onHide = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
			}
		};
		Runnable onShow = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		// Either item can hide or show the whole bar through these shared callbacks.
		myLifeItem.onHide = onHide;
		myCoinItem.onHide = onHide;
		myLifeItem.onShow = onShow;
		myCoinItem.onShow = onShow;
	}

	/**
	 * 更新资产BagItem
	 */
	private void refreshTopBag() {
		if (myLifeItem != null) {
			myLifeItem.refresh();
		}
		if (myCoinItem != null) {
			myCoinItem.refresh();
		}
	}

	/**
	 * 移动到指定关卡
	 */
	private void moveToLevel(final int level) {
		// Touch is locked during the one-second walk and unlocked once the pass-condition dialog
		// opens. The node is looked up by its unique levelN name.
		setCanTouch(false);
		Actor targetActor = findActor("level" + level);

		Vector2 vector = targetActor.localToAscendantCoordinates(contentGroup, new Vector2(targetActor.getWidth() / 2, 0));

		RunnableAction action = Actions.run(new Runnable() {
			@Override
			public void run() {
				showPassConditionDialog(level);
				setCanTouch(true);
			}
		});

		headGroup.addAction(Actions.sequence(Actions.moveTo(vector.x - headGroup.getWidth() / 2, vector.y, 1f), action));
	}

	@Override
	public void afterRender(float delta) {
		super.afterRender(delta);
		// Runs after each frame's render, so the countdown text stays current without a separate
		// timer.
		ui.timeLabel.setText(FBData.getInstance().getTimeText());
	}
}
