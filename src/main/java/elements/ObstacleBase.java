/*
 * A blocked base for grid obstacles that decides whether the element can be collected, act as a
 * bomb or be pending a match, based on which layers it carries and which board queues hold it. Its
 * refreshState either slides the element onto a merge target and fades it out, or uses the
 * inherited behaviour. It then hits the level tile beneath the element and, in jam levels, can
 * create a new block at its position.
 */
package elements;

import app.match3.BaseTile;
import app.match3.BaseTileRunnable;
import app.match3.TileElement;
import app.result.GameContainer;
import app.screen.BaseScreen;
import cn.lorrolix.match3.core.entity.CellState;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;

/**
 * 网格障碍物
 *
 */
public abstract class ObstacleBase extends AbstractBlockedElement {
	
	public ObstacleBase(){}

	public ObstacleBase(int x, int y, ElementType elementType, GameContainer screen) {
		super(x, y, elementType, screen);
		
	}
	
	/**
	 * Checked in order, it returns false when a cover or jelly is present, when the board is
	 * already removing this element or holds it as pending, or when it carries a onceGrid magic;
	 * otherwise it returns true.
	 */
	@Override
	public final boolean isCollectable() {
		if (anyNonNull(cover, jelly)) {
			return false;
		} else {
			if (board.removingElements.contains(this)) {
				return false;
			} else {
				if (board.pendingElements.contains(this)) {
					return false;	
				} else {
					if (magic != null && magic.getType() == MagicType.onceGrid) {
						return false;
					} else {
						return true;
					}
				}
			}
		}

	}
	
	/**
	 * Any lock, cover, jelly or obstacle layer stops it from acting as a bomb.
	 */
	@Override
	public final boolean isBomb() {
		if(anyNonNull(lock, cover, jelly, obstacle)){
			return false;
		}
		return true;
	}
	
	/**
	 * Unlike isBomb, an obstacle layer alone does not block this.
	 */
	@Override
	public final boolean isMatchPending() {
		if(anyNonNull(lock, cover, jelly)){
			return false;
		}
		return true;
	}
	
	@Override
	public void refreshState() {
		CellState cellState = state;
		GridPoint2 gp = null;
		// A merge target is read only for a matchable element; a non-matchable one always takes
		// the inherited path.
		if(isMatchable){
			gp = cellState.target;
		}
		if(gp==null){
			//没有合并目标
			super.refreshState();
		}else{
			//移向目标后淡出
			addAction(Actions.sequence(Actions.moveTo(gp.x * 76f, gp.y * 76f, 0.15f), Actions.alpha(0, 0.15f)));
		}
		
		//被消除时通知所在单元格
		if(isMatchable){
			// Tile hits are skipped in fillJam and dropJam levels; the jam branch below handles
			// those instead.
			if(board.levelData.getPassConditionType()!=PassConditionType.fillJam && board.levelData.getPassConditionType()!=PassConditionType.dropJam){
				BaseTile cell =  getLevelCell();
				if(cell!=null && cell instanceof TileElement){
					cell.hit(cellState.exploded);
					// After the tile is hit, a BaseTileRunnable for that tile runs 0.2 seconds
					// later on the tile's actor.
					DelayAction delay = Actions.delay(0.2f, Actions.run(new BaseTileRunnable(cell)));
					
					cell.actor.addAction(delay);
				}
			}
		}
		//考虑dropJam，fillJam起作用
		if(cellState.jamEnabled 
				&& isMatchPending()
				&& gameScreen instanceof BaseScreen
				&& getLevelCell()==null){
			// A block is created when either of these target ids is above zero, meaning an
			// unfinished fillJam or dropJam target remains, and only in a cell with no level tile.
			int fillJamTargetId = board.levelData.getPassCondition().findUnfinishedTargetId(PassConditionType.fillJam.type);
			int dropJamTargetId = board.levelData.getPassCondition().findUnfinishedTargetId(PassConditionType.dropJam.type);
			if(fillJamTargetId>0 || dropJamTargetId>0){
				//创建方块
				((BaseScreen)gameScreen).blockCreator.create(new GridPoint2(posX, posY));
			}
		}
	}

}
