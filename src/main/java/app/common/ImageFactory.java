package app.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import java.util.HashMap;

import app.assets.AtlasAsset;
import app.assets.PackedAtlasAsset;
import app.parts.ComposedPart;
import app.screen.ScreenSize;
import app.ui.widgets.DrawableWrapper;
import app.ui.widgets.SpriteWrapper;

/**
 * Images, drawables, fonts and colours by name, and the placing of actors on the stage.
 * <p>
 * An image name such as "element/eleA" is a region of the loaded atlases; when no loaded atlas has
 * it, the plain file image/element/eleA.png (or .jpg) is read as a Texture and kept in textures.
 */
public final class ImageFactory {

	/** Regions read from single image files, by name. */
	public static final HashMap<String, TextureAtlas.AtlasRegion> textures = new HashMap<String, TextureAtlas.AtlasRegion>();

	private static final Class[] ATLAS_TYPES = {PackedAtlasAsset.class, AtlasAsset.class, TextureAtlas.class};

	private static TextureRegion white;

	/**
	 * The region of that name, or null when neither an atlas nor an image file has it.
	 */
	public static TextureAtlas.AtlasRegion loadRegion(String name) {
		TextureAtlas.AtlasRegion region = textures.get(name);
		if (region == null) {
			region = findInAtlases(name);
		}
		if (region == null && hasImageFile(name)) {
			Texture texture = (Texture) LorroLix.resourceLoader.get(Texture.class, name);
			if (texture != null) {
				region = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
				region.name = name;
				textures.put(name, region);
			}
		}
		return region;
	}

	/**
	 * True when a loaded atlas or an image file under image/ has the image.
	 */
	public static boolean exists(String name) {
		return textures.containsKey(name) || findInAtlases(name) != null || hasImageFile(name);
	}

	private static boolean hasImageFile(String name) {
		String path = "image/" + name;
		return Gdx.files.internal(path + ".png").exists() || Gdx.files.internal(path + ".jpg").exists();
	}

	@SuppressWarnings("unchecked")
	private static TextureAtlas.AtlasRegion findInAtlases(String name) {
		Array<TextureAtlas> atlases = new Array<TextureAtlas>();
		for (Class type : ATLAS_TYPES) {
			LorroLix.resourceLoader.assets.getAll(type, atlases);
		}
		for (TextureAtlas atlas : atlases) {
			TextureAtlas.AtlasRegion region = atlas.findRegion(name);
			if (region != null) {
				return region;
			}
		}
		return null;
	}

	private static TextureRegion flipped(String name, boolean flipX, boolean flipY) {
		TextureRegion region = new TextureRegion(loadRegion(name));
		region.flip(flipX, flipY);
		return region;
	}

	public static TextureRegionDrawable getDrawable(String name) {
		return new TextureRegionDrawable(loadRegion(name));
	}

	public static TextureRegionDrawable createDrawable(String name, boolean flipX, boolean flipY) {
		return new TextureRegionDrawable(flipped(name, flipX, flipY));
	}

	/**
	 * Stretches the middle and edges; the insets are the fixed border widths.
	 */
	public static NinePatchDrawable createNinePatchDrawable(String name, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
		return new NinePatchDrawable(new NinePatch(flipped(name, flipX, flipY), left, right, top, bottom));
	}

	/**
	 * Repeats the middle and edges; the insets are the fixed border widths.
	 */
	public static DrawableWrapper createTiledDrawable(String name, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
		return new DrawableWrapper(new SpriteWrapper(flipped(name, flipX, flipY), left, right, top, bottom));
	}

	/**
	 * An image at the region's size.
	 */
	public static Image createImage(String name) {
		return new Image(getDrawable(name));
	}

	public static Image loadFlipped(String name, boolean flipX, boolean flipY) {
		return new Image(createDrawable(name, flipX, flipY));
	}

	/**
	 * A 1x1 image of one colour, for the caller to size.
	 */
	public static Image createColorImage(Color color) {
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new TextureRegion(new Texture(pixmap));
			pixmap.dispose();
		}
		Image image = new Image(white);
		image.setColor(color);
		return image;
	}

	/**
	 * A runtime font of freefonts.xml by its name, else the bitmap font fnt/name.fnt.
	 */
	public static BitmapFont getFont(String name) {
		Object font = LorroLix.resourceLoader.get(ComposedPart.class, name);
		if (font == null) {
			font = LorroLix.resourceLoader.get(BitmapFont.class, name);
		}
		return (BitmapFont) font;
	}

	public static FntLabel createFntLabel(String fontName, String text, Color color) {
		return new FntLabel(text, new Label.LabelStyle(getFont(fontName), color));
	}

	/**
	 * Hex "RRGGBB" or "RRGGBBAA", with or without '#'.
	 */
	public static Color toColor(String hex) {
		return Color.valueOf(hex);
	}

	/**
	 * Moves the actor to the stage edges named by align (Align top, bottom, left, right), inside
	 * the safe area, keeping the distance it had from the same edges of its parent. Layouts are
	 * made for 720x1280, so on a taller stage a top bar moves up to the top.
	 */
	public static void alignToStage(Actor actor, Stage stage, int align) {
		Group parent = actor.getParent();
		Vector2 origin = new Vector2();
		float parentWidth = stage.getWidth();
		float parentHeight = stage.getHeight();
		if (parent != null) {
			parent.localToStageCoordinates(origin);
			parentWidth = parent.getWidth();
			parentHeight = parent.getHeight();
		}
		float x = actor.getX();
		float y = actor.getY();
		if ((align & Align.top) != 0) {
			float gap = parentHeight - y - actor.getHeight();
			y = stage.getHeight() - ScreenSize.safeTop - gap - actor.getHeight() - origin.y;
		} else if ((align & Align.bottom) != 0) {
			y = ScreenSize.safeBottom + y - origin.y;
		}
		if ((align & Align.left) != 0) {
			x = ScreenSize.safeLeft + x - origin.x;
		} else if ((align & Align.right) != 0) {
			float gap = parentWidth - x - actor.getWidth();
			x = stage.getWidth() - ScreenSize.safeRight - gap - actor.getWidth() - origin.x;
		}
		actor.setPosition(x, y);
	}

	/**
	 * Centres the actor in its parent.
	 */
	public static void centerActor(Actor actor) {
		Group parent = actor.getParent();
		if (parent != null) {
			actor.setPosition((parent.getWidth() - actor.getWidth()) / 2, (parent.getHeight() - actor.getHeight()) / 2);
		}
	}

	/**
	 * Centres the actor on the stage.
	 */
	public static void fitToStage(Actor actor, Stage stage) {
		actor.setPosition((stage.getWidth() - actor.getWidth()) / 2, (stage.getHeight() - actor.getHeight()) / 2);
	}

	/**
	 * Scales the image to fill its parent as far as its aspect allows, and centres it.
	 */
	public static void fitImage(Image image) {
		Group parent = image.getParent();
		if (parent != null && image.getWidth() > 0 && image.getHeight() > 0) {
			float scale = Math.min(parent.getWidth() / image.getWidth(), parent.getHeight() / image.getHeight());
			image.setSize(image.getWidth() * scale, image.getHeight() * scale);
			centerActor(image);
		}
	}

	/**
	 * Puts the actor's origin at its centre, so it scales and turns about its middle.
	 */
	public static void centerOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}
}
