/*
 * Base renderer for a board element. render first sets the batch color from the actor's color with
 * alpha multiplied by parentAlpha. It then draws the base through the overridable drawBase and
 * layers the obstacle, cover, jelly and lock overlays in that order. The select region is drawn on
 * top when the element is hidden. Subclasses replace drawBase. The position, origin, scale and
 * rotation accessors read directly from the actor, so every draw follows the actor's transform.
 */
package app.element.view;

import app.common.ImageFactory;
import app.match3.FrozenElement;
import app.match3.GameElement;
import app.match3.HardFrozenElement;
import app.match3.LockElement;
import app.match3.SimpleOverlay;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ElementView {

   final public GameElement actor;

   public ElementView(GameElement actor) {
      this.actor = actor;
      // Non-final so subclasses can swap the image after this constructor has run.
      baseRegion = ImageFactory.loadRegion(actor.elementType.imageName);
      ImageFactory.loadRegion("commonUI/grayBg2");
      selectRegion = ImageFactory.loadRegion("game/tileSelect");
   }

   public TextureAtlas.AtlasRegion baseRegion;
   /**
    * Drawn over everything else when the element's hidden flag is set.
    */
   public final TextureAtlas.AtlasRegion selectRegion;

   public void render (Batch batch, float parentAlpha) {
      final GameElement target = actor;
      Color batchColor = target.getColor();
      // The alphas multiply; for example, an actor alpha of 0.5 with a parentAlpha of 0.8 draws at
      // 0.4.
      batch.setColor(batchColor.r, batchColor.g, batchColor.b, (batchColor.a * parentAlpha));
      drawBase(batch, parentAlpha);
      // 추가 요소들(obstacle, cover, jelly, lock)을 위에 그린다
      LockElement lock = target.obstacle;
      // Overlays are drawn after the base so they appear on top. Each uses its own board's color
      // at full alpha, ignoring parentAlpha; only the lock below applies parentAlpha.
      if (lock != null) {
         var color = lock.board.getColor();
         batch.setColor(color.r, color.g, color.b, 1);
         var im = lock.image;
         // The obstacle image is sized to its board's width and height, not the fixed 76 box.
         if (im != null) batch.draw(im, lock.board.getX(), lock.board.getY(), lock.board.getWidth(), lock.board.getHeight());
      }
      FrozenElement cover = target.cover;
      if (cover != null) {
         var color = cover.board.getColor();
         batch.setColor(color.r, color.g, color.b, 1);
         // explodeTimes picks the cover image; for example, 3 selects image3, and any value
         // outside 2 to 6 keeps image1.
         int level = cover.explodeTimes;
         TextureAtlas.AtlasRegion region = cover.image1;
         if (level == 2) {
            region = cover.image2;
         } else if (level == 3) {
            region = cover.image3;
         } else if (level == 4) {
            region = cover.image4;
         } else if (level == 5) {
            region = cover.image5;
         } else if (level == 6) {
            region = cover.image6;
         }
         if (region != null) {
            batch.draw(region,
                  cover.board.getX(), cover.board.getY(), cover.board.getOriginX(), cover.board.getOriginY(),
                  76, 76, cover.board.getScaleX(), cover.board.getScaleY(),
                  cover.board.getRotation());
         }
      }
      HardFrozenElement jelly = target.jelly;
      if (jelly != null) {
         var color = jelly.board.getColor();
         batch.setColor(color.r, color.g, color.b, 1);
         // The jelly uses the same level-to-image mapping as the cover.
         int level = jelly.explodeTimes;
         TextureAtlas.AtlasRegion region = jelly.image1;
         if (level == 2) {
            region = jelly.image2;
         } else if (level == 3) {
            region = jelly.image3;
         } else if (level == 4) {
            region = jelly.image4;
         } else if (level == 5) {
            region = jelly.image5;
         } else if (level == 6) {
            region = jelly.image6;
         }
         if (region != null) {
            batch.draw(region,
                  jelly.board.getX(), jelly.board.getY(), jelly.board.getOriginX(), jelly.board.getOriginY(),
                  76, 76, jelly.board.getScaleX(), jelly.board.getScaleY(),
                  jelly.board.getRotation());
         }
      }
      SimpleOverlay cls = target.lock;
      if (cls != null) {
         var color = cls.board.getColor();
         // This is the only overlay whose alpha is scaled by parentAlpha.
         batch.setColor(color.r, color.g, color.b, (color.a * parentAlpha));
         TextureAtlas.AtlasRegion region;
         // Level 2 selects secondRegion; every other level uses baseRegion.
         if (cls.level == 2) {
            region = cls.secondRegion;
         } else {
            region = cls.baseRegion;
         }
         if (region != null) {
            batch.draw(region, cls.board.getX(), cls.board.getY(), 76, 76);
         }
      }
      // The batch color is not reset before this draw, so the highlight uses whatever color the
      // last step set.
      if (target.hidden) {
         drawRegion(batch, selectRegion);
      }
   }

   public void drawBase (Batch batch, float parentAlpha) {
      drawRegion(batch, baseRegion);
   }

   /**
    * The region is drawn at the actor's transform in a fixed 76 by 76 box.
    */
   public final void drawRegion (Batch batch, TextureAtlas.AtlasRegion region) {
      batch.draw(region,
          getX(), getY(), getOriginX(), getOriginY(), 76, 76,
            getScaleX(), getScaleY(), getRotation());
   }

   public final float getOriginX() {
      return actor.getOriginX();
   }

   public final float getOriginY() {
      return actor.getOriginY();
   }

   public final float getRotation() {
      return actor.getRotation();
   }

   public final float getScaleX() {
      return actor.getScaleX();
   }

   public final float getScaleY() {
      return actor.getScaleY();
   }

   public final float getX() {
      return actor.getX();
   }

   public final float getY() {
      return actor.getY();
   }
}
