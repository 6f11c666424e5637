/*
 * The base board piece. It holds grid coordinates, a per-cell state, an optional magic effect and
 * up to four layers (lock, jelly, cover, obstacle). Board and screen references come from bind, so
 * code that touches the board needs a bound instance. explode first decides from the state flags
 * and layers whether the piece is matchable and what it scores. It then queues two delayed steps:
 * the first peels one layer or refreshes the piece, adds points and launches the fly effect. The
 * second removes matched pieces, resets state and, under the input handler's lock, takes the piece
 * out of its move record. The record is flushed once its last piece is done.
 */
package app.match3;

import cn.lorrolix.match3.core.entity.CellState;
import cn.lorrolix.match3.core.entity.MoveResult;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.utils.ElementFxHelper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.hint.ActorTransform;
import app.common.ImageFactory;
import app.element.view.ElementView;
import app.match.magic.ActionLayer;
import app.particle.ParticleEffectPools;
import app.particle.PooledParticleActor;
import app.result.GameContainer;
import elements.Add5MovesElement;
import elements.BringDownGoal;
import elements.CollectElement;
import elements.MoveStepElement;
import elements.TakeHomeElement;

/**
 * 元素抽象类
 */
public abstract class GameElement extends Actor implements Explodable {

    // fields
    public final CellState state = new CellState();
    public final ElementFxHelper elementFx;
    public LevelBoard board;
    public GameContainer gameScreen;
    public ElementView renderer;
    public MagicEffect magic;
    public LockElement obstacle;
    public FrozenElement cover;
    public SimpleOverlay lock;
    public HardFrozenElement jelly;
    /**
     * posX and posY are grid coordinates. Only the constructor turns them into a pixel position,
     * so changing them later does not move the actor.
     */
    public int posX;
    public int posY;
    public int pointValue;
    public boolean hidden;
    public int pending;
    /**
     * Set by explode. It decides whether points are awarded and whether the piece leaves the
     * board.
     */
    public boolean isMatchable;
    /**
     * 元素占用标识
     */
    public boolean busy;
    public boolean dirty;
    /**
     * Holds computeScore's result after explode. Any value above zero counts a step, raises the
     * chain multiplier and plays the fly effect.
     */
    public int chainLevel;
    /**
     * The multiplier read from board.scoreMap for this chainLevel, handed to the fly effect as its
     * scale.
     */
    public float chainScale;
    public ElementType elementType;

    /**
     * Leaves board and gameScreen null. bind must run before any method that reaches them.
     */
    public GameElement() {
        // actor
        super();
        setSize(76f, 76f);
        ImageFactory.centerOrigin(this);

        elementFx = new ElementFxHelper(this);
    }

    public GameElement(int x, int y, ElementType elementType, GameContainer gameScreen) {
        this(x, y, elementType);
        bind(gameScreen);
    }

    /**
     * 初始化位置和元素类型
     */
    public GameElement(int x, int y, ElementType elementType) {
        this();
        posX = x;
        posY = y;
        // The pixel position is the cell index times 76, so cell (2,3) is placed at (152,228).
        setPosition(x * 76, y * 76);
        this.elementType = elementType;
    }

    /**
     * 控件复制
     */
    public abstract GameElement copyElement();

    /**
     * 更新状态
     */
    public void refreshState() {
        onPreAct();
        onPostAct();
    }

    public ElementFlyEffect newAction() {
        return new ElementFlyEffect();
    }

    public int priorityOf(GameElement gameElement) {
        return 0;
    }

    public float actionDelay() {
        return .2f;
    }

    public ElementType getElementType() {
        return this.elementType;
    }

    public final int getPosX() {
        return this.posX;
    }

    public final int getPosY() {
        return this.posY;
    }

    public MagicEffect getMagic() {
        // While any of the four layers is present the magic is hidden and null is returned, even
        // though the magic field stays set.
        return anyNonNull(obstacle, cover, jelly, lock) ? null : this.magic;
    }

    public String getElementCode() {
        return elementType.code;
    }

    public final BaseTile getLevelCell() {
        return board.getTileAt(posX, posY);
    }

    public void onAdded() {
    }

    public void onRemoved() {
    }

    public void incrementStep() {
        gameScreen.gameContext.sceneRegistry.statistics.stepCount++;
    }

    public void createRenderer() {
        renderer = new ElementView(this);
    }

    /**
     * Returns 0 unless the piece is matchable, which is why explode calls it only after setting
     * isMatchable.
     */
    public int computeScore() {
        if (isMatchable) {
            return gameScreen.gameContext.sceneRegistry.scoreOf(getElementCode());
        }
        return 0;
    }

    public boolean isSpecialType() {
        return this instanceof MoveStepElement;
    }

    /**
     * Only orthogonal neighbours qualify. (2,3) and (3,4) are diagonal and give false, and equal
     * positions give false.
     */
    public final boolean isAdjacent(GameElement other) {
        if (posX == other.posX && Math.abs(posY - other.posY) == 1)
            return true;
        return posY == other.posY && Math.abs(posX - other.posX) == 1;
    }

    public final boolean canSwapWith(GameElement other) {
        if (other == null)
            return false;
        // A magic of type same on either side blocks the pair. Otherwise the pair is allowed only
        // when both element types are equal.
        if (magic != null && magic.getType() == MagicType.same)
            return false;
        if (other.magic != null && other.magic.getType() == MagicType.same)
            return false;
        return other.getElementType() == getElementType();
    }

    /**
     * 是否可下落
     */
    public boolean allowsFall() {
        return !(this instanceof CollectElement);
    }

    /**
     * 是否可交换
     */
    public boolean allowsSwap() {
        return !(this instanceof TakeHomeElement);
    }

    /**
     * 是否可配对
     */
    public boolean allowsMatch() {
        return !(this instanceof CollectElement);
    }

    /**
     * 消除动作完成后执行
     */
    public void onPostAct() {
    }

    /**
     * 消除动作完成前执行
     */
    public void onPreAct() {
    }

    /**
     * 显示提示语句
     */
    public final void showPopupText(String text) {
        // The centre of the piece is converted to stage coordinates so the popup is added to the
        // stage root at the right spot.
        Vector2 targetPos = localToStageCoordinates(new Vector2(getWidth() / 2, getHeight() / 2));
        float tx = targetPos.x;
        float ty = targetPos.y;
        Stage stage = gameScreen.getStage();
        if (stage != null) {
            Group root = stage.getRoot();
            if (root != null) {
                PooledParticleActor p = new PooledParticleActor(new ParticleEffectPools.PoolKey(text));
                p.setPosition(tx, ty);
                root.addActor(p);
            }
        }
    }

    public void removeFromBoard() {
        // The board slot is cleared before the actor leaves its parent.
        board.putCell(posX, posY, null);
        remove();
    }

    public final void bind(GameContainer gameScreen) {
        this.gameScreen = gameScreen;
        this.board = gameScreen.gameState;
    }

    /**
     * 控件渲染
     */
    public Actor createActor() {
        String key = elementType.code;
        Actor a = ImageFactory.createImage(elementType.imageName);
        a.setSize(a.getWidth(), a.getHeight());
        ImageFactory.centerOrigin(a);
        return a;
    }

    public final void attachLock(SimpleOverlay lock) {
        // The layer's back references are wired before it is stored. Passing null just clears the
        // layer.
        if (null != lock) {
            lock.board = this;
            lock.container = this.gameScreen;
        }
        this.lock = lock;
    }

    public final void attachCover(FrozenElement cover) {
        if (null != cover) {
            cover.board = this;
            cover.stage = this.gameScreen;
        }
        this.cover = cover;
    }

    public final void attachObstacle(LockElement obs) {
        if (null != obs) {
            obs.board = this;
            obs.stage = this.gameScreen;
        }
        this.obstacle = obs;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        renderer.render(batch, parentAlpha);
    }

    /**
     * 控件操作
     */
    @Override
    public final void explode() {
        // 连锁状态初始化
        chainLevel = 0;
        isMatchable = false;

        // The state flags win over the layers. A swapping piece follows allowsSwap and a falling
        // piece follows allowsFall, even when a lock or cover is present. Otherwise any layer
        // makes the piece unmatchable.
        if (state.swapping) {
            // 交换
            isMatchable = allowsSwap();
        } else if (state.falling) {
            // 下降
            isMatchable = allowsFall();
        } else if (lock != null) {
            // 锁
            isMatchable = false;
        } else if (jelly != null) {
            // 果冻
            isMatchable = false;
        } else if (cover != null) {
            // 冰
            isMatchable = false;
        } else if (obstacle != null) {
            // 障碍
            isMatchable = false;
        } else {
            isMatchable = allowsMatch();
        }

        // The first piece to reach a given score gets multiplier 0, and the map then stores 0.1
        // for that score. The next piece with the same score gets 0.1, and so on.
        chainLevel = computeScore();
        if (chainLevel > 0) {
            // 计算连锁得分倍数
            Float score = board.scoreMap.get(chainLevel);
            if (score == null) {
                score = 0f;
            }
            chainScale = score;
            board.scoreMap.put(chainLevel, score + .1f);

            incrementStep();
        }

        // 执行动作
        addAction(Actions.sequence(
                // 按延迟步数延迟后处理图层
                Actions.delay(state.delaySteps * 0.05f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        boolean done = false;
                        GameElement self = GameElement.this;

                        if (self.state.swapping) {
                            // 处理交换
                            self.processLayers();
                            done = true;
                        } else if (self.state.falling) {
                            // 处理下落
                            self.updateLayers();
                            done = true;
                        } else if (self.lock != null) {
                            self.lock.explode();
                        } else if (self.jelly != null) {
                            self.jelly.explode();
                        } else if (self.cover != null) {
                            self.cover.explode();
                        } else if (self.obstacle != null) {
                            self.obstacle.explode();
                        } else {
                            // 刷新状态
                            self.refreshState();
                            done = true;
                        }
                        if (done) {
                            // 加分
                            self.updateScore();
                        }
                        if (self.chainLevel > 0) {
                            self.playEffect();
                        }
                    }
                })),
                // 延迟后移除元素并更新记录
                Actions.delay(actionDelay(), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameElement self = GameElement.this;
                        // 销毁元素
                        if (self.isMatchable) {
                            // Unmatchable pieces, such as one that only lost a layer, stay on the
                            // board, but onDestroyed runs for every piece.
                            self.removeFromBoard();
                        }
                        self.onDestroyed();

                        // 移除记录
                        ActionLayer actionLayer = self.gameScreen.inputHandler;
                        // The lock on inputHandler serializes the state reset, score update and
                        // record bookkeeping with other code that synchronizes on the same
                        // handler.
                        synchronized (actionLayer) {
                            self.state.reset();
                            actionLayer.container.gameContext.sceneRegistry.addScore(self.pointValue);

                            // 从记录中移除配对元素
                            MoveResult record = actionLayer.board.getCellByElement(self);
                            if (record != null) {
                                record.elements.remove(self);
                                // When the last piece of a record finishes, the record moves from
                                // moveRecords to pendingCells and flush is called.
                                if (record.elements.isEmpty()) {
                                    actionLayer.board.moveRecords.remove(record);
                                    actionLayer.board.pendingCells.add(record);
                                    actionLayer.flush();
                                }
                            }
                        }
                    }
                }))
        ));
    }

    /**
     * 设置魔法特效
     */
    public final void setMagic(MagicEffect magic) {
        if (null != magic) {
            // The magic points back to this piece through board and to the level board through
            // screen.
            magic.board = this;
            magic.screen = this.board;
        }
        this.magic = magic;
    }

    /**
     * 更新名字
     */
    public final void updateName() {
        setName("a_" + posX + "_" + posY);
    }

    public void refreshName() {
        updateName();
    }

    public void onDestroyed() {
    }

    public boolean canBeHit() {
        return false;
    }

    public boolean isMatchPending() {
        return false;
    }

    public boolean isCollectable() {
        return false;
    }

    public boolean isBomb() {
        return false;
    }

    /**
     * 是否完全空闲
     */
    public boolean isFree() {
        // Gives true when any layer is present or when the piece is not a BringDownGoal. A bare
        // BringDownGoal is the only case that gives false.
        return anyNonNull(lock, cover, jelly, obstacle) || !(this instanceof BringDownGoal);
    }

    /**
     * 是否可被操作
     */
    public boolean isBlockedBy(GameElement other) {
        // A lock, cover or jelly gives true; an obstacle is not checked here. Without those layers
        // the answer comes from isSupportedBy.
        return anyNonNull(lock, cover, jelly) ? true : isSupportedBy(other);
    }

    public boolean isSupportedBy(GameElement other) {
        return this instanceof Add5MovesElement;
    }

    public boolean isFalling() {
        return false;
    }

    public boolean isSelectable() {
        return false;
    }

    /**
     * 生成特效
     */
    public void playEffect() {
        // The level is copied now, so a later explode changing chainLevel does not change this
        // flight.
        final int effectLevel = chainLevel;
        // Read now: a pooled piece is handed out again before its flight arrives.
        final String code = getElementCode();
        ElementFlyEffect flyEffect = newAction();
        flyEffect.flyInfo = new ElementRenderable() {
            @Override
            public Actor createActor() {
                return GameElement.this.createActor();
            }

            @Override
            public Vector2 getPosition() {
                // The position, scale and target are read when the effect asks for them, not when
                // playEffect runs.
                return gameScreen.cellToStage(posX, posY);
            }

            @Override
            public int getLevel() {
                return effectLevel;
            }

            @Override
            public Runnable getCallback() {
                return new Runnable() {
                    @Override
                    public void run() {
                        gameScreen.gameContext.sceneRegistry.increaseCount(code, 1);
                    }
                };
            }

            @Override
            public float getScale() {
                return chainScale;
            }

            @Override
            public Vector2 getTargetPosition() {
                ActorTransform actorTransform = gameScreen.gameContext.sceneRegistry.getActorTransform(getElementCode());
                // The counter actor's origin is converted to stage coordinates by reusing the
                // vector stored in the transform.
                return actorTransform.actor.localToStageCoordinates(actorTransform.vector.set(0, 0));
            }
        };

        flyEffect.stage = getStage();
        flyEffect.play();
    }

    /**
     * 加分
     */
    public void updateScore() {
        if (isMatchable) {
            pointValue = calculateScore();
        }
    }

    @Override
    public final String toString() {
        return "Element{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", elementType=" + elementType +
                "}";
    }

    public int calculateScore() {
        // Before the board has started and with no links, a piece scores 20 × stepIndex, so step 2
        // gives 40. Otherwise it scores a flat 60.
        return (!board.hasStarted && state.links.size() <= 0) ? (20 * board.stepIndex) : 60;
    }

    public void onTouch() {

    }

    /**
     * 分层处理
     */
    public void updateLayers() {
        // Every present layer is hit once, jelly first, and then the piece refreshes.
        // processLayers below skips jelly.
        for (Explodable item : new Explodable[]{
                this.jelly,
                this.lock,
                this.cover,
                this.obstacle,
        }) {
            if (item != null) {
                item.explode();
            }
        }
        refreshState();
    }

    public void processLayers() {
        for (Explodable item : new Explodable[]{
                this.lock,
                this.cover,
                this.obstacle,
        }) {
            if (item != null) {
                item.explode();
            }
        }
        onPreAct();
        onPostAct();
    }

    /**
     * Returns false for no arguments or when all are null.
     */
    public static boolean anyNonNull(Object... objArr) {
        for (Object item : objArr) {
            if (item != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 复制图层信息
     */
    public static void copyLayers(GameElement from, GameElement to) {
        if (from.magic != null) {
            // The magic gets a new effect from createEffect, which setMagic wires to the target.
            // The layers are shared by reference and are not rewired here, unlike with the attach
            // methods.
            to.setMagic(from.magic.createEffect());
        }
        to.obstacle = from.obstacle;
        to.cover = from.cover;
        to.lock = from.lock;
        to.jelly = from.jelly;
    }

    // ---- other names the board's callers use ----

    /** Where this element falls to, one cell after another, while the board fills. */
    public final java.util.List<com.badlogic.gdx.math.GridPoint2> path = new java.util.ArrayList<>();
    /** The moves of this fill, run one after another once the element's turn to land comes. */
    public final java.util.List<com.badlogic.gdx.scenes.scene2d.Action> pendingActions = new java.util.ArrayList<>();
    /** The element's place in the landing order of this fill. */
    public int dropOrder;

    public final void bindScreen(GameContainer gameScreen) {
        bind(gameScreen);
    }

    /** explode() with no arguments, as the resolver calls it. */
    public final void act() {
        explode();
    }

    /** A removed element spawns what its match made only if it was really removed. */
    public final boolean getSpawnOnDestroy() {
        return isMatchable;
    }

    public final boolean getCollectable() {
        return isCollectable();
    }

    public final MagicEffect activeMagic() {
        return getMagic();
    }

    public final MagicEffect getEffect() {
        return getMagic();
    }

    public final void attachEffect(MagicEffect magic) {
        setMagic(magic);
    }
}
