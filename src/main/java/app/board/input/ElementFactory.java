/*
 * Builds one board tile for grid cell (x, y) from a level's cell description. The description is a
 * map from layer names ("elements", "magics", "locks", "frozens", "hardFrozens", "coverings") to
 * codes. createElement resolves each code against its enum's code field and picks a tile class
 * from the element type's ordinal. It then creates the renderer and hangs the optional magic,
 * lock, frozen, hard-frozen and covering parts on the tile. The "randomAll" element code draws a
 * type through pickWeightedKey using the level's element chance table, and magic effects come from
 * MagicEffectFactory.
 */
package app.board.input;

import cn.lorrolix.match3.core.enums.CoveringType;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.HardFrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;

import app.match3.FrozenElement;
import app.match3.GameElement;
import app.match3.HardFrozenElement;
import app.match3.LockElement;
import app.match3.SimpleOverlay;

import elements.Add5MovesElement;
import elements.BarrierElement;
import elements.BlankElement;
import elements.BombBarrierElement;
import elements.BringDownGoal;
import elements.CollectElement;
import elements.DropableBarrier;
import elements.FlameBarrierElement;
import elements.GemTile;
import elements.GoldElement;
import elements.HardBarrier;
import elements.HorizontalBarrier;
import elements.LayerBarrier;
import elements.LinkedBarrier;
import elements.MoveStepElement;
import elements.PlaceholderElement;
import elements.SameBarrier;
import elements.SmallXCrossBarrier;
import elements.HelperProducer;
import elements.SuperMagicElement;
import elements.TakeHomeElement;
import elements.TrackedCollectElement;
import elements.VerticalBarrierElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.result.GameContainer;

public final class ElementFactory {
   /**
    * align is read only by key, so a missing key behaves the same as a code that matches no
    * constant and leaves that layer absent. screen must carry gameState.levelData, which is read
    * for the chance table and for the isFb branches below.
    */
   public static GameElement createElement(int x, int y, Map<String, String> align, GameContainer screen) {
      GameElement gemTile;
      Map<String, Integer> elementChance = screen.gameState.levelData.getElementChance();
      String elementCode = align.get("elements");
      String magicCode = align.get("magics");
      MagicType magicType = null;
      MagicType[] magicTypes;
      int magicCount = (magicTypes = MagicType.values()).length;

      for(int magicIndex = 0; magicIndex < magicCount; ++magicIndex) {
         MagicType candidate = magicTypes[magicIndex];
         if(magicCode != null) {
            // The hOrV code is swapped for horizontal or vertical with a coin flip before any
            // match is tried. Because magicCode is overwritten, the flip happens once, on the
            // first pass, and later passes compare the new code.
            if(magicCode.equals(MagicType.hOrV.code)) {
               if(MathUtils.randomBoolean()) {
                  magicCode = MagicType.horizontal.code;
               } else {
                  magicCode = MagicType.vertical.code;
               }
            }

            if(magicCode.equals(candidate.code)) {
               magicType = candidate;
               break;
            }
         }
      }

      String lockCode = align.get("locks");
      LockType lockType = null;
      LockType[] lockTypes;
      int lockCount = (lockTypes = LockType.values()).length;

      int lockIndex;
      // Each of these scans keeps the first enum constant whose code equals the given string. A
      // null or unknown code leaves the type null, and that layer is then skipped when the tile is
      // decorated.
      for(lockIndex = 0; lockIndex < lockCount; ++lockIndex) {
         LockType candidate = lockTypes[lockIndex];
         if(lockCode != null && lockCode.equals(candidate.code)) {
            lockType = candidate;
            break;
         }
      }

      String frozenCode = align.get("frozens");
      FrozenType frozenType = null;
      FrozenType[] frozenTypes;
      int frozenCount = (frozenTypes = FrozenType.values()).length;

      int frozenIndex;
      for(frozenIndex = 0; frozenIndex < frozenCount; ++frozenIndex) {
         FrozenType candidate = frozenTypes[frozenIndex];
         if(frozenCode != null && frozenCode.equals(candidate.code)) {
            frozenType = candidate;
            break;
         }
      }

      String hardFrozenCode = align.get("hardFrozens");
      HardFrozenType hardFrozenType = null;
      HardFrozenType[] hardFrozenTypes;
      int hardFrozenCount = (hardFrozenTypes = HardFrozenType.values()).length;

      int hardFrozenIndex;
      for(hardFrozenIndex = 0; hardFrozenIndex < hardFrozenCount; ++hardFrozenIndex) {
         HardFrozenType candidate = hardFrozenTypes[hardFrozenIndex];
         if(hardFrozenCode != null && hardFrozenCode.equals(candidate.code)) {
            hardFrozenType = candidate;
            break;
         }
      }

      String coveringCode = align.get("coverings");
      CoveringType coveringType = null;
      CoveringType[] coveringTypes;
      int coveringCount = (coveringTypes = CoveringType.values()).length;

      for(int coveringIndex = 0; coveringIndex < coveringCount; ++coveringIndex) {
         CoveringType candidate = coveringTypes[coveringIndex];
         if(coveringCode != null && coveringCode.equals(candidate.code)) {
            coveringType = candidate;
            break;
         }
      }

      ElementType elementType;
      // Calling equals on the constant's code means a missing "elements" key does not throw here
      // and falls through to the last branch.
      if(ElementType.randomAll.code.equals(elementCode)) {
         // The drawn key is resolved like any written code, so a chance key that matches no
         // element type gives the same result as an unknown code.
         elementType = ElementType.getElementType(pickWeightedKey(elementChance));
      } else if(ElementType.spaceHolder.code.equals(elementCode)) {
         elementType = null;
      } else {
         elementType = ElementType.getElementType(elementCode);
      }

      // A space holder, or a code that resolves to null, produces no tile: the caller receives
      // null and no renderer or decoration is built.
      if(elementType == null) {
         return null;
      } else {
         // The element class is chosen by the ordinal of the element type.
         int ordinal;
         // Dispatch depends on constant order, so inserting or reordering ElementType constants
         // shifts every case; a new constant placed before the barrier group would send ordinal 7
         // to a different type.
         switch (ordinal = elementType.ordinal()) {
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
         case 12:
            // Ordinals 7–12 become a FlameBarrierElement when the level's isFb flag is set and a
            // plain BarrierElement otherwise. Ordinal 13 below switches between HardBarrier and
            // DropableBarrier on the same flag.
            if(screen.gameState.levelData.isFb()) {
               gemTile = new FlameBarrierElement(x, y, elementType, screen);
            } else {
               gemTile = new BarrierElement(x, y, elementType, screen);
            }
            break;
         case 13:
            if(screen.gameState.levelData.isFb()) {
               gemTile = new HardBarrier(x, y, elementType, screen);
            } else {
               gemTile = new DropableBarrier(x, y, elementType, screen);
            }
            break;
         case 14:
            gemTile = new BringDownGoal(x, y, elementType, screen);
            break;
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
         case 20:
            gemTile = new LayerBarrier(x, y, elementType, screen);
            break;
         case 21:
            gemTile = new MoveStepElement(x, y, elementType, screen);
            break;
         case 22:
            gemTile = new TakeHomeElement(x, y, elementType, screen);
            break;
         case 23:
         case 24:
         case 25:
         case 26:
         case 27:
         case 28:
         case 29:
         case 30:
            gemTile = new GemTile(x, y, elementType, screen);
            break;
         case 31:
            gemTile = new GoldElement(x, y, elementType, screen);
            break;
         case 32:
            gemTile = new TrackedCollectElement(x, y, elementType, screen);
            break;
         case 33:
            gemTile = new CollectElement(x, y, elementType, screen);
            break;
         case 34:
         case 35:
         case 36:
         case 37:
            gemTile = new SmallXCrossBarrier(x, y, elementType, screen);
            break;
         case 38:
         case 39:
         case 40:
         case 41:
            gemTile = new Add5MovesElement(x, y, elementType, screen);
            break;
         case 42:
         case 43:
         case 44:
         case 45:
            gemTile = new HelperProducer(x, y, elementType, screen);
            break;
         case 46:
         case 47:
         case 48:
         case 49:
            gemTile = new BombBarrierElement(x, y, elementType, screen);
            break;
         case 50:
         case 51:
         case 52:
         case 53:
         case 54:
         case 55:
         case 56:
         case 57:
         case 58:
         case 59:
         case 60:
         case 61:
         case 62:
         case 63:
         case 64:
         case 65:
         case 66:
         case 67:
         case 68:
         case 69:
            gemTile = new LinkedBarrier(x, y, elementType, screen);
            break;
         case 70:
         case 71:
         case 72:
         case 73:
            gemTile = new HorizontalBarrier(x, y, elementType, screen);
            break;
         case 74:
         case 75:
         case 76:
         case 77:
            gemTile = new VerticalBarrierElement(x, y, elementType, screen);
            break;
         case 78:
            gemTile = new SameBarrier(x, y, elementType, screen);
            break;
         case 79:
            gemTile = new BlankElement(x, y, elementType, screen);
            break;
         case 80:
            gemTile = new PlaceholderElement(x, y, elementType, screen);
            break;
         default:
            // Every ordinal without a case, 0–6 and anything above 80, takes a SuperMagicElement
            // from libGDX Pools instead of a constructor. The object may be a reused instance, so
            // the type, screen and grid position are set by hand here.
            gemTile = Pools.obtain(SuperMagicElement.class);
            gemTile.elementType = elementType;
            gemTile.bindScreen(screen);
            gemTile.posX = x;
            gemTile.posY = y;
            // The actor position is the grid coordinate times 76 on each axis; for example, cell
            // (2, 3) is placed at (152, 228).
            gemTile.setPosition((float)x * 76.0F, (float)y * 76.0F);
         }

         // The renderer is created after construction and before any decoration, in every branch
         // including the pooled one.
         gemTile.createRenderer();
         if(magicType != null) {
            // Each tile gets its own effect object from MagicEffectFactory. For a magic type that
            // factory has no case for, setMagic receives null.
            gemTile.setMagic(MagicEffectFactory.createEffect(magicType));
         }

         if(lockType != null) {
            gemTile.attachObstacle(new LockElement(lockType));
         }

         if(frozenType != null) {
            gemTile.attachCover(new FrozenElement(frozenType));
         }

         if(hardFrozenType != null) {
            // The hard-frozen layer is wired up directly rather than through an attach method: it
            // gets the tile as its board and the tile's gameScreen as its stage, and is then
            // stored in the tile's jelly field.
            HardFrozenElement hardFrozen = new HardFrozenElement(hardFrozenType);
            hardFrozen.board = gemTile;
            hardFrozen.stage = gemTile.gameScreen;
            gemTile.jelly = hardFrozen;
         }

         if(coveringType != null) {
            // Coverings go through attachLock, while lock types go through attachObstacle and
            // frozen types through attachCover above.
            gemTile.attachLock(new SimpleOverlay(coveringType));
         }

         ElementType currentType;
         // Only blank and dropableBlank tiles are left without a TileTouchListener, so they never
         // take touch input through it.
         if((currentType = gemTile.elementType) != ElementType.blank && currentType != ElementType.dropableBlank) {
            gemTile.addListener(new TileTouchListener(gemTile));
         }

         return gemTile;
      }
   }

   // Picks a key at random, weighted by its positive chance value.
   public static String pickWeightedKey(Map<String, Integer> elementChance) {
      // Only keys whose weight is above zero go into the list and the weight map, so keys with
      // zero or negative weight can never be drawn.
      ArrayList keyWeightPairs = new ArrayList();
      HashMap weightSum = new HashMap();
      int totalWeight = 0;

      for(String pickedKey : elementChance.keySet()) {
         Integer weightSumList = (Integer)elementChance.get(pickedKey);
         if(weightSumList.intValue() > 0) {
            totalWeight += weightSumList.intValue();
            weightSum.put(pickedKey, weightSumList);
            keyWeightPairs.add(pickedKey);
         }
      }

      // Sorting the keys gives an order that does not depend on HashMap iteration, so the same
      // roll always maps to the same key.
      Collections.sort(keyWeightPairs);
      int[] cumulative;
      int count = (cumulative = new int[keyWeightPairs.size()]).length;

      // cumulative[i] holds the sum of the weights of the first i+1 sorted keys. For example,
      // {"b":3, "a":2} sorts to [a, b] and gives cumulative [2, 5].
      for(int index = 0; index < count; ++index) {
         if(index == 0) {
            cumulative[index] = ((Integer)weightSum.get(keyWeightPairs.get(index))).intValue();
         } else {
            cumulative[index] = ((Integer)weightSum.get(keyWeightPairs.get(index))).intValue() + cumulative[index - 1];
         }
      }

      // MathUtils.random(int, int) includes both ends, so roll runs from 0 to totalWeight - 1.
      // With the example above, rolls 0–1 return "a" and rolls 2–4 return "b".
      int roll = MathUtils.random(0, totalWeight - 1);

      for(int index = 0; index < keyWeightPairs.size(); ++index) {
         if(roll < cumulative[index]) {
            return (String)keyWeightPairs.get(index);
         }
      }

      return (String)keyWeightPairs.get(0);
   }
}
