/*
 * A producer element that counts down hits and releases four flying helpers when the count reaches
 * zero. Its element type sets the starting count: 4, 3, 2 or 1 hits. Each refreshState call plays
 * a sound, lowers the count, switches the HelperProducerView animation to the next stage and, at
 * zero, calls spawnHelpers. Clearing all layers skips straight to the spawn.
 */
package elements;

import app.board.input.MagicEffectFactory;
import app.common.SoundManager;
import app.element.view.HelperProducerView;
import app.match3.ElementGroup;
import app.match3.GameElement;
import app.magic.HelperMagic;
import app.result.GameContainer;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * 精灵生产器
 *
 */
public final class HelperProducer extends GameElement {
	
	/**
	 * Defaults to 4 so that the three-argument constructor, which copyElement uses, starts with a
	 * value before the copy overwrites it.
	 */
	public int hitsLeft = 4;

	public HelperProducer(int x, int y, ElementType elementType) {
		super(x, y, elementType);
	}

	public HelperProducer(int x, int y, ElementType elementType,GameContainer screen) {
		super(x, y, elementType, screen);
		if(elementType == ElementType.helperProducer){
			hitsLeft = 4;
		}else if(elementType == ElementType.helperProducer2){
			hitsLeft = 3;
		}else if(elementType == ElementType.helperProducer3){
			hitsLeft = 2;
		}else if(elementType == ElementType.helperProducer4){
			hitsLeft = 1;
		}
	}

	@Override
	public boolean isSupportedBy(GameElement perEle) {
		return true;
	}

	@Override
	public boolean allowsMatch() {
		// Only the last remaining hit, or none, lets the producer take part in a match.
		return hitsLeft <= 1;
	}
	
	@Override
	public void onPreAct() {
		SoundManager.playSound("game/sound.helper.producer.hit");
	}

	/**
	 * Trace for helperProducer, starting at 4: the next hits leave 3, 2 and 1, playing create1,
	 * create2 and create3 and then idling in idle2, idle3 and idle4; the hit after that reaches 0
	 * and spawns the helpers. Once at 0, further calls only play the sound.
	 */
	@Override
	public void refreshState() {
		onPreAct();
		if(hitsLeft>0){
			hitsLeft--;
			HelperProducerView hpv = (HelperProducerView)renderer;
			// The remaining count is read back through the view's actor, cast to HelperProducer.
			int left = ((HelperProducer)hpv.actor).hitsLeft;
			if(left==3){
				hpv.animation.playAnimation("create1",false);
				hpv.animation.queueAnimation("idle2");
			}else if(left==2){
				hpv.animation.playAnimation("create2",false);
				hpv.animation.queueAnimation("idle3");
			}else if(left==1){
				hpv.animation.playAnimation("create3",false);
				hpv.animation.queueAnimation("idle4");
			}
			if(hitsLeft==0){
				spawnHelpers();
			}
		}
	}
	
	/**
	 * One colour is drawn at random from the six basic types and shared by all four helpers, so
	 * every helper carries the same element type.
	 */
	public void spawnHelpers(){
		Array<ElementType> elements = new Array<ElementType>();
		elements.add(ElementType.eleA);
		elements.add(ElementType.eleB);
		elements.add(ElementType.eleC);
		elements.add(ElementType.eleD);
		elements.add(ElementType.eleE);
		elements.add(ElementType.eleF);
		ElementType eleType = elements.random();
		//生成四个精灵
		
		for(int i=0;i<4;i++){
			// Cells are 76 units wide, so this is the cell's lower-left corner in stage
			// coordinates; adding 38 below centres each group on the cell.
			Vector2 pos = gameScreen.boardLayer.localToStageCoordinates(new Vector2(posX*76f,posY*76f));
			SpineActor spine = new SpineActor("game/eleHelper", 1f);
			spine.setSkin(eleType.code);
			spine.setAnimation("fly", true);
			
			HelperMagic magic = (HelperMagic)MagicEffectFactory.createEffect(MagicType.help);
			magic.element = eleType;
			ElementGroup group = new ElementGroup(spine, magic);
			group.setPosition(pos.x + 38, pos.y + 38);
			// Registering the group in board.flyingActors, besides adding it to the stage, lets
			// the board see it as an active flying actor.
			board.flyingActors.add(group);
			
			gameScreen.getStage().addActor(group);
		}
	}

	@Override
	public void createRenderer() {
		renderer = new HelperProducerView(this);
	}

	@Override
	public GameElement copyElement() {
		// The three-argument constructor plus bindScreen; hitsLeft is then copied explicitly,
		// because that constructor leaves the default of 4.
		GameElement clone = new HelperProducer(posX, posY, elementType);
		clone.bindScreen(gameScreen);
		HelperProducer hp = (HelperProducer)clone;
		hp.hitsLeft = hitsLeft;
		GameElement.copyLayers(this, clone);
		return clone;
	}

	@Override
	public void processLayers() {
		super.processLayers();
		// Clearing all layers skips the countdown and spawns the helpers at once, unless they already spawned.
		if(hitsLeft>0){
			hitsLeft = 0;
			spawnHelpers();
		}
	}



}
