/*
 * Maps a MagicType to a freshly constructed MagicEffect, with one case per supported type, so no
 * effect object is shared between tiles. ElementFactory calls it only with a resolved, non-null
 * type, after turning hOrV into horizontal or vertical.
 */
package app.board.input;

import cn.lorrolix.match3.core.enums.MagicType;

import app.match3.MagicEffect;

import app.magic.BigBombMagic;
import app.magic.BigCrossMagic;
import app.magic.BigGridMagic;
import app.magic.ClearBombMagic;
import app.magic.CrossMagic;
import app.magic.GridMagic;
import app.magic.HelperMagic;
import app.magic.HorizontalMagic;
import app.magic.LinkedMagic;
import app.magic.MultiHelperMagic;
import app.magic.OnceGridMagic;
import app.magic.SameClearMagic;
import app.magic.SameMagic;
import app.magic.SmallCrossMagic;
import app.magic.SmallXCrossMagic;
import app.magic.VerticalMagic;

public final class MagicEffectFactory {
   public static MagicEffect createEffect(MagicType type) {
      MagicEffect result = null;
      // A type with no case, such as hOrV, leaves result null. A null type throws
      // NullPointerException at this switch, since switching on an enum dereferences it.
      switch (type) {
      case horizontal:
         result = new HorizontalMagic();
         break;
      case vertical:
         result = new VerticalMagic();
         break;
      case cross:
         result = new CrossMagic();
         break;
      case smallCross:
         result = new SmallCrossMagic();
         break;
      case help:
         result = new HelperMagic();
         break;
      case grid:
         result = new GridMagic();
         break;
      case onceGrid:
         result = new OnceGridMagic();
         break;
      case bigGrid:
         result = new BigGridMagic();
         break;
      case bigCross:
         result = new BigCrossMagic();
         break;
      case clearBomb:
         result = new ClearBombMagic();
         break;
      case bigBomb:
         result = new BigBombMagic();
         break;
      case smallXCross:
         result = new SmallXCrossMagic();
         break;
      case help2:
         result = new MultiHelperMagic();
         break;
      case Super:
         result = new LinkedMagic();
         break;
      case clear:
         result = new SameClearMagic();
         break;
      // same is the last case, so falling out of the switch without a break is enough to reach the
      // return.
      case same:
         result = new SameMagic();
      }

      return result;
   }
}
