/*
 * Runs the level-complete screen: it takes a GameContext from the context map, copies the level
 * result's stars, coins, saving coins, reward stars and score into fields, then builds the layout
 * from ui/screen/success_screen.xml and plays a chain of animations. start drives the chain
 * through callbacks: stars pop in one by one, then, if any saving coins were won, a
 * SavingCoinDialog plays and refreshes the top bag, and last a LevelDialog is shown. The top bag
 * group holds a StarItem and a SavingCoinItem; flying star copies land on the StarItem, which
 * counts them.
 */
package cn.lorrolix.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import app.core.SuccessScreenViews;
import kotlin.jvm.internal.k_2;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import app.ui.items.SavingCoinItem;
import app.ui.items.StarItem;
import app.dialog.LevelDialog;
import app.dialog.DeferredCall;
import app.dialog.SaveCoinsRunnable;
import app.dialog.SavingCoinDialog;
import app.dialog.ShowSavingsRunnable;
import app.match3.GameContext;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import app.particle.PooledParticleActor;
import app.particle.ParticleEffectPools.PoolKey;
import app.common.SoundManager;
import app.common.ImageFactory;

import java.util.Map;

public class SuccessScreen extends VScreen {
	/**
	 * Set only through setContextMap; initProperties and initScreenUIs dereference it, so it must
	 * be non-null before either runs.
	 */
	GameContext view;

	SuccessScreenViews ui = new SuccessScreenViews();
	public static final String key_view = "view";
	Group itemsGroup;

	/**
	 * These are copied from the level result in initProperties; starNum is how many stars appear
	 * on the panel, rewardStars how many of those also fly to the top bag.
	 */
	int rewardCoins;
	int rewardSavingCoins;
	int currScore;
	int rewardStars;
	int starNum;
	SavingCoinItem mySavingCoinItem;
	StarItem myStarItem;
	boolean canTouch;

	public SuccessScreen(VGame game) {
		super(game);
	}

	@Override
	public void setContextMap(Map<String, Object> map) {
		// A null map, or one without key_view, leaves view as it was.
		if(map==null)return;

		if (map.containsKey(key_view)) {
			this.view = VUtil.getObjectValue(map, key_view, null, GameContext.class);
		}
	}

	@Override
	protected void initScreenUIs() {
		bindUI("ui/screen/success_screen.xml");
		ui.bindActors(stage.getRoot());

		// The labels read fields that initProperties fills, so that method must have run before
		// this one.
		ui.levelLabel.setText(LorroLix.localization.format("vstring/game_level",view.getLevelState().getLevelNumber()));
		ui.scoreLabel.setText(""+currScore);
		ui.savingCoinsLabel.setText(""+rewardSavingCoins);
		
		ui.savingCoinsGroup.setVisible(rewardSavingCoins>0);
		// With no saving coins, ui.savingCoinsGroup is hidden and the score text moves down 30 units.
		if(rewardSavingCoins<=0){
			ui.scoreLabel.moveBy(0, -30);
		}
		
		// initTopBag has to come before start, because star copies fly to myStarItem's icon center
		// and the saving-coin callback refreshes both top bag items.
		initTopBag();
		showSuccessAnimation();
				
		k_2.showBanner(true);
		k_2.c1();

		postProcessUI();

		start();

	}
	
	private void postProcessUI(){
		ImageFactory.alignToStage(itemsGroup, stage, Align.center | Align.top);
	}
	
	private void showSuccessAnimation(){
		//飘星星动画
		PooledParticleActor starEffectA = new PooledParticleActor(new PoolKey("starA"));
		PooledParticleActor starEffectB = new PooledParticleActor(new PoolKey("starB"));
		PooledParticleActor starEffectC = new PooledParticleActor(new PoolKey("starC"));
		PooledParticleActor starEffectD = new PooledParticleActor(new PoolKey("starD"));
		PooledParticleActor starEffectE = new PooledParticleActor(new PoolKey("starE"));
		
		// Each effect sits at a fixed offset from (300, 500) plus up to 50 units of random jitter
		// per axis, so D lands somewhere between (500, 900) and (600, 1000).
		float baseX = 300;
		float baseY = 500;
		starEffectA.setPosition(baseX + MathUtils.random(-50f, 50f), baseY + MathUtils.random(-50f, 50f));
		starEffectB.setPosition(baseX + 220 + MathUtils.random(-50f, 50f), baseY + 150 + MathUtils.random(-50f, 50f));
		starEffectC.setPosition(baseX - 100 + MathUtils.random(-50f, 50f), baseY + 300 + MathUtils.random(-50f, 50f));
		starEffectD.setPosition(baseX + 250 + MathUtils.random(-50f, 50f), baseY + 450 + MathUtils.random(-50f, 50f));
		starEffectE.setPosition(baseX - 200 + MathUtils.random(-50f, 50f), baseY + 550 + MathUtils.random(-50f, 50f));

		// Each effect is inserted directly after ui.background in the root's child order, so all draw
		// above ui.background and below any later children. E ends up nearest ui.background.
		getStage().getRoot().addActorAfter(ui.background, starEffectA);
		getStage().getRoot().addActorAfter(ui.background, starEffectB);
		getStage().getRoot().addActorAfter(ui.background, starEffectC);
		getStage().getRoot().addActorAfter(ui.background, starEffectD);
		getStage().getRoot().addActorAfter(ui.background, starEffectE);
	}
	

	@Override
	protected void bindListeners() {
	}

	@Override
	protected void initProperties() {
		starNum = view.getLevelState().getResult().stars;
		rewardCoins = view.getLevelState().getResult().coins;
		rewardSavingCoins = view.getLevelState().getResult().savingCoins;
		rewardStars = view.getLevelState().getResult().rewardStars;
		currScore = view.getLevelState().getResult().score;
	}

	private void rewardSavingCoins(Runnable runnable) {
		// With no saving coins the callback runs at once, so the chain still reaches its next
		// step.
		if(rewardSavingCoins>0){
			SavingCoinDialog savingCoinsAnimation = new SavingCoinDialog(rewardSavingCoins);
			savingCoinsAnimation.show(getStage(), 1);
			// The top bag is refreshed before the caller's callback, so updated totals are on
			// screen when the next step starts.
			playSavingCoins(savingCoinsAnimation, rewardSavingCoins, new Runnable() {
				public void run() {
					refreshTopBag();
					
					if (runnable != null) {
						runnable.run();
					}
				}
			});
		}else{
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	/**
	 * The jar shows the coins won, takes them in, then closes itself and runs onDone.
	 */
	private void playSavingCoins(SavingCoinDialog dialog, int coins, Runnable onDone) {
		dialog.setOnClose(onDone);
		// On the dialog's own timeline the three runnables fire at 0.5 s, 1.0 s and 2.5 s after
		// the action is added.
		dialog.addAction(sequence(delay(0.5f), run(new ShowSavingsRunnable(dialog)),
				delay(0.5f), run(new SaveCoinsRunnable(dialog, coins)),
				delay(1.5f), run(new DeferredCall(dialog))));
	}

	@Override
	protected void back() {
	}

	private void initTopBag() {
		mySavingCoinItem = new SavingCoinItem();
		myStarItem = new StarItem();

		itemsGroup = new Group();
		// The group itself ignores touches while its child items can still receive them.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		app.dialog.ActorLayout.arrange(itemsGroup, 20, 0, myStarItem, mySavingCoinItem);

		// The group is centered horizontally and flush with the top edge; on a 720-wide stage a
		// 300-wide group gets x = 360 - 150 = 210.
		itemsGroup.setPosition(stage.getWidth() / 2
				- itemsGroup.getWidth() / 2, stage.getHeight()
				- itemsGroup.getHeight());

		addActor(itemsGroup);

	}

	private void refreshTopBag() {
		mySavingCoinItem.refresh();
		myStarItem.refresh();
	}

	public void start() {
		// This is the last step of the chain; it runs after the stars and, when there are any,
		// after the saving-coin dialog closes.
		Runnable runnable = new Runnable() {
			public void run() {
				canTouch = true;
				
				//显示成功对话框
				showSuccessRewardDialog();
			}
		};

		//显示得到星星的动画
		showStarAnimation(starNum, new Runnable() {
			public void run() {
				if(rewardSavingCoins>0){
					//显示得到金币的动画
					rewardSavingCoins(runnable);
				}else{
					runnable.run();
				}
			}
		});

		// The enter animation plays once, and idle is queued to loop right after it with no extra
		// delay.
		ui.spine.setAnimation("enter", false);
		ui.spine.queueAnimation("idle", true, 0f);

	}

	private void showSuccessRewardDialog() {
		LevelDialog dialog = new LevelDialog(view);
		dialog.show(getStage(), 1);
	}

	/**
	 * The callback runs immediately; no exit animation is played.
	 */
	public void hide(Runnable runnable) {
		if (runnable != null) {
			runnable.run();
		}
	}

	private void showStarAnimation(int starNum, final Runnable runnable) {

		// With zero or negative starNum no star animates and the callback runs at once.
		if (starNum > 0) {

			final Image star1 = ui.star1;
			final Image star2 = ui.star2;
			final Image star3 = ui.star3;

			if (starNum >= 1) {
				// Each star starts ten times too large and invisible, then fades in over 0.1 s
				// while shrinking to normal size over 0.2 s, so it lands 0.7 s, 1.2 s or 1.7 s
				// after start for stars one to three.
				star1.setScale(10);
				star1.addAction(sequence(alpha(0), visible(true),
						delay(0.5f),
						parallel(alpha(1f, 0.1f, Interpolation.pow2In),
						scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)),
						run(new Runnable() {
							public void run() {
								SoundManager.playSound("common/sound.get.star1");
								
								PooledParticleActor light = new PooledParticleActor(new PoolKey("succLight"));
								light.setPosition(star1.getX(1), star1.getY(1));
								
								ui.starsGroup.addActor(light);
								
								k_2.runAction(ui.panel, "DialogShark");
								
								// Only stars up to rewardStars spawn a flying copy; with starNum 3
								// and rewardStars 1, all three appear but only star1 adds one star
								// to the top bag.
								if(rewardStars>=1){
									addStar(star1);
								}
								
							}
						})));
			}

			if (starNum >= 2) {
				star2.setScale(10);
				star2.addAction(sequence(alpha(0), visible(true),
						delay(1.0f),
						parallel(alpha(1f, 0.1f, Interpolation.pow2In),
						scaleTo(1f, 1f, 0.2f, Interpolation.pow3In)),
						run(new Runnable() {
							public void run() {
								SoundManager.playSound("common/sound.get.star2");
								
								PooledParticleActor light = new PooledParticleActor(new PoolKey("succLight"));
								light.setPosition(star2.getX(1), star2.getY(1));
								ui.starsGroup.addActor(light);
								
								k_2.runAction(ui.panel, "DialogShark");
								
								if(rewardStars>=2){
									addStar(star2);
								}
							}
						})));
			}
			if (starNum == 3) {
				star3.setScale(10);
				star3.addAction(sequence(alpha(0), visible(true),delay(1.5f),
						parallel(alpha(1f, 0.1f,
								Interpolation.pow2In), scaleTo(1f, 1f,
								0.2f, Interpolation.pow3In)), run(new Runnable() {
							public void run() {
								SoundManager.playSound("common/sound.get.star3");
								
								PooledParticleActor light = new PooledParticleActor(new PoolKey("succLight"));
								light.setPosition(star3.getX(1), star3.getY(1));
								ui.starsGroup.addActor(light);
								
								k_2.runAction(ui.panel, "DialogShark");
								
								if(rewardStars>=3){
									addStar(star3);
								}
							}
						})));
			}

			if (runnable != null) {
				// The continuation waits 0.8 s per star, so for 3 stars it fires at 2.4 s, after
				// star3 lands at 1.7 s; for 1 star it fires at 0.8 s, after star1 lands at 0.7 s.
				stage.addAction(delay(starNum*0.8f,run(runnable)));
			}
		} else {
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	private void addStar(Actor star) {
		// A separate actor from the cache flies to the top bag, so the panel star stays in place.
		Actor starImg = k_2.uiCache().getActor("star");
		starImg.setSize(star.getWidth(), star.getHeight());
		starImg.setOrigin(Align.center);
		// The star's center is converted to stage coordinates because the copy is added straight
		// to the stage rather than to the star's group.
		Vector2 p = star.localToStageCoordinates(new Vector2(star.getWidth() / 2f,	star.getHeight() / 2f));
		starImg.setPosition(p.x, p.y, Align.center);
		starImg.setRotation(star.getRotation());
		getStage().addActor(starImg);
		
		// The target is read once here; if the top bag moves afterwards the copy still flies to
		// this point.
		Vector2 to = myStarItem.getIconCenter();
		
		MoveToAction moveAction = moveToAligned(to.x, to.y, Align.center, 0.5f,
				Interpolation.pow2In);
		ScaleToAction scaleAction = scaleTo(1f, 1f, 0.5f, Interpolation.pow2In);

		// After a 0.5 s pause the copy moves and scales to 1 over 0.5 s, then the count goes up by
		// one and the copy is removed from the stage.
		starImg.addAction(sequence(delay(0.5f), parallel(moveAction, scaleAction), run(new Runnable() {
					public void run() {
						SoundManager.playSound("common/sound.coin");
						myStarItem.addStars(1);
					}
				}), removeActor()));
	}

}
