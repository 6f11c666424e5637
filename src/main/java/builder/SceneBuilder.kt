/*
 * Turns configuration objects, whose attributes are nearly all strings, into libGDX scene2d
 * actors. buildActor tests the config against each supported type in a fixed order. It builds the
 * matching actor inline or through one of the public build helpers, and groups recurse into their
 * children with themselves as parent. A null or blank attribute means "use the default". A
 * non-blank one is parsed with Kotlin's toInt, toFloat or toBoolean, so malformed numbers throw
 * NumberFormatException and any boolean text other than "true" reads as false. Every branch passes
 * its actor through applyCommonAttributes, and label-bearing actors first gather their text
 * styling for applyLabelStyle.
 */
package builder

import config.EntryAnimation
import config.EntryComponent
import config.EntryComponentExt
import config.EntryFntLabel
import config.EntryGroup
import config.EntryImage
import config.EntryNodeGroup
import config.EntryParticle
import config.EntrySpineAnimation
import config.EntryTexture
import config.EntryTextured
import config.EntryTexturedExt
import config.ActorConfig
import config.FntButtonConfig
import config.ImageButtonConfig
import config.LabelButtonConfig
import config.LabelConfig
import config.LocalizedLabelButtonConfig
import config.LocalizedLabelConfig
import config.LocalizedTextLabelConfig
import config.RawLabelConfig
import config.TextLabelConfig
import app.label.LabelStyleConfig
import app.common.AnimationCache
import app.common.ButtonTintListener
import app.common.ImageFactory
import app.common.RegionFactory
import app.common.StringUtils as TextUtils2
import app.board.TransformGroup
import app.particle.ParticleEffectPools
import app.particle.PooledParticleActor
import app.ui.widgets.AdButton
import app.ui.widgets.DrawableWrapper
import app.ui.widgets.GameProgressBar
import app.ui.widgets.ImageProgressActor
import app.ui.widgets.ImageSliderActor
import app.ui.widgets.LabelButton
import app.ui.widgets.ProgressBarActor
import app.ui.widgets.SpineActor
import app.ui.widgets.SpriteWrapper
import app.ui.widgets.StyledLabel
import animation.holder.AnimationHolder
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.Animation
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Scaling
import com.lorrolix.common.LorroLix
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar
import com.lorrolix.common.scene2d.ui.actors.FntLabel

object SceneBuilder {

    /**
     * Textures loaded from absolute file paths, keyed by the exact path string, so two spellings
     * of the same file ("/a/b.png" and "/a//b.png") load two textures. The map only grows while
     * the application instance stays the same, and it is emptied when that instance changes.
     */
    private val absoluteTextures = HashMap<String, Texture>()
    // The application the cached textures were made for; a new one has a new GL context.
    private var absoluteTexturesApp: Any? = null

    /**
     * Builds one config node and returns the actor, or null when the config matches none of the
     * checked types. parent is only read to centre the actor when x or y is blank; the actor is
     * not added to it here, and group branches add their own children. The checks run top to
     * bottom and the first match wins. So if one config class extends another, the subtype's check
     * must stay above its supertype's, or the subtype is built as the supertype.
     */
    @JvmStatic
    fun buildActor(config: ActorConfig, parent: Group?): Actor? {
        // A node group becomes a plain Group, while EntryGroup below produces a TransformGroup;
        // otherwise the two branches do the same steps.
        if (config is EntryNodeGroup) {
            val groupConfig = config as EntryNodeGroup
            val group = Group()
            // Common attributes are applied before the children are built, so the group's width
            // and height are already set when a child with a blank x or y is centred against it. A
            // new Group starts at 0x0, so moving this call after the loop would centre children on
            // a zero size. Example: group width "300", child width "100", child x blank gives
            // child x = 100.
            applyCommonAttributes(groupConfig, group, parent)
            // Groups default to transform true when the attribute is blank, while a value such as
            // "yes" or "1" gives false because only "true" (any case) parses as true.
            group.isTransform = if (TextUtils2.isNotBlank(groupConfig.transform)) groupConfig.transform!!.toBoolean() else true
            // Children are built depth-first in list order, and addActor appends each one, so
            // later entries draw on top of earlier ones. Each child has to be an ActorConfig or
            // the cast throws ClassCastException.
            groupConfig.children.forEach { child ->
                group.addActor(buildActor(child as ActorConfig, group))
            }
            return group
        } else if (config is EntryGroup) {
            val groupConfig = config as EntryGroup
            val group = TransformGroup()
            applyCommonAttributes(groupConfig, group, parent)
            group.isTransform = if (TextUtils2.isNotBlank(groupConfig.transform)) groupConfig.transform!!.toBoolean() else true
            groupConfig.children.forEach { child ->
                group.addActor(buildActor(child as ActorConfig, group))
            }
            return group
        } else if (config is EntryImage) {
            val imageConfig = config as EntryImage
            val flipXStr = imageConfig.flipX
            val flipYStr = imageConfig.flipY
            // Flips default to false and are handed to ImageFactory with the drawable name rather
            // than applied to the Image actor.
            val flipX = if (TextUtils2.isNotBlank(flipXStr)) flipXStr!!.toBoolean() else false
            val flipY = if (TextUtils2.isNotBlank(flipYStr)) flipYStr!!.toBoolean() else false
            val insetLeftStr = imageConfig.insetLeft
            val insetRightStr = imageConfig.insetRight
            val insetTopStr = imageConfig.insetTop
            val insetBottomStr = imageConfig.insetBottom
            val tiledStr = imageConfig.tiled
            
            // Insets are whole pixels, and a value such as "2.5" or "abc" throws
            // NumberFormatException instead of falling back to 0.
            val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
            val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
            val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
            val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
            val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
            // Tiled takes precedence over insets: with tiled "true" the insets go to the tiled
            // drawable even when all four are 0. Otherwise any inset above 0 selects a nine-patch;
            // for example insetLeft "8" with the other three blank gives a nine-patch with left 8
            // and 0 on the other sides. Zero or negative insets on every side fall through to a
            // plain drawable.
            val drawable: BaseDrawable = if (tiled) {
                ImageFactory.createTiledDrawable(imageConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, flipX, flipY)
            } else {
                if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                    ImageFactory.createNinePatchDrawable(imageConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, flipX, flipY)
                } else {
                    // Only this plain-drawable path looks for absolute files. A tiled or
                    // nine-patch image with an absolute path goes to ImageFactory like any other
                    // name, and flipX/flipY are not applied to absolute-path images.
                    val path = imageConfig.drawable
                    // Absolute .png/.jpg paths are loaded straight from the file system
                    if (path != null && path.startsWith("/") && (path.endsWith(".png") || path.endsWith(".jpg"))) {
                        // The Texture is loaded once per path and shared by later builds of the
                        // same application.
                        if (absoluteTexturesApp !== Gdx.app) {
                            // The cache is emptied before the new application is recorded, so no
                            // texture created under an earlier application is returned for this
                            // one.
                            absoluteTextures.clear()
                            absoluteTexturesApp = Gdx.app
                        }
                        // Each image gets its own Sprite over the shared Texture, so sprite-level
                        // state such as colour or flip is not shared between images built from the
                        // same path.
                        SpriteDrawable(Sprite(absoluteTextures.getOrPut(path) { Texture(Gdx.files.absolute(path)) }))
                    } else {
                        ImageFactory.createDrawable(imageConfig.drawable, flipX, flipY)
                    }
                }
            }
            // The colour is checked only for null, so an empty or blank string still reaches
            // parseColor and from there ImageFactory.toColor.
            val colorStr = imageConfig.color
            val image = Image(drawable)
            if (colorStr != null) {
                image.color = parseColor(colorStr)
            }
            // Image(drawable) sizes the image to the drawable's minimum size, so when width and
            // height are blank that size is kept and is the one used for centring in the parent.
            applyCommonAttributes(imageConfig, image, parent)
            return image
        } else if (config is EntryTexture) {
            // Follows the same attribute rules as EntryImage, but builds the drawables here from a
            // TextureRegion loaded by RegionFactory with the flips applied at load time; there is
            // no absolute-path case.
            val imageConfig = config as EntryTexture
            val flipXStr = imageConfig.flipX
            val flipYStr = imageConfig.flipY
            val flipX = if (TextUtils2.isNotBlank(flipXStr)) flipXStr!!.toBoolean() else false
            val flipY = if (TextUtils2.isNotBlank(flipYStr)) flipYStr!!.toBoolean() else false
            val insetLeftStr = imageConfig.insetLeft
            val insetRightStr = imageConfig.insetRight
            val insetTopStr = imageConfig.insetTop
            val insetBottomStr = imageConfig.insetBottom
            val tiledStr = imageConfig.tiled
            
            val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
            val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
            val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
            val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
            val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
            val drawable: BaseDrawable = if (tiled) {
                // For a tiled texture the region and the four insets are wrapped in a
                // SpriteWrapper, and that wrapper is wrapped in DrawableWrapper so it can serve as
                // the Image's drawable.
                DrawableWrapper(SpriteWrapper(RegionFactory.loadRegion(imageConfig.drawable, flipX, flipY), insetLeft, insetRight, insetTop, insetBottom))
            } else {
                if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                    // NinePatch takes its split sizes as left, right, top, bottom, the same order
                    // in which the insets are read from the config throughout this file.
                    NinePatchDrawable(NinePatch(RegionFactory.loadRegion(imageConfig.drawable, flipX, flipY), insetLeft, insetRight, insetTop, insetBottom))
                } else {
                    TextureRegionDrawable(RegionFactory.loadRegion(imageConfig.drawable, flipX, flipY))
                }
            }
            val colorStr = imageConfig.color
            val image = Image(drawable)
            if (colorStr != null) {
                image.color = parseColor(colorStr)
            }
            applyCommonAttributes(imageConfig, image, parent)
            return image
        } else if (config is ImageButtonConfig) {
            // Image button built with the same drawable choice as EntryImage, without the
            // absolute-path case.
            val buttonConfig = config as ImageButtonConfig
            
            val flipXStr = buttonConfig.flipX
            val flipYStr = buttonConfig.flipY
            val flipX = if (TextUtils2.isNotBlank(flipXStr)) flipXStr!!.toBoolean() else false
            val flipY = if (TextUtils2.isNotBlank(flipYStr)) flipYStr!!.toBoolean() else false
            val insetLeftStr = buttonConfig.insetLeft
            val insetRightStr = buttonConfig.insetRight
            val insetTopStr = buttonConfig.insetTop
            val insetBottomStr = buttonConfig.insetBottom
            val tiledStr = buttonConfig.tiled
            
            val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
            val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
            val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
            val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
            val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
            val drawable: BaseDrawable = if (tiled) {
                ImageFactory.createTiledDrawable(buttonConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, flipX, flipY)
            } else {
                if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                    ImageFactory.createNinePatchDrawable(buttonConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, flipX, flipY)
                } else {
                    ImageFactory.createDrawable(buttonConfig.drawable, flipX, flipY)
                }
            }
            val button = ImageButton(drawable)
            // A new Color per button is handed to the tint listener together with the button, so
            // buttons never share a tint instance.
            val imageColor = Color()
            // Stretch scaling makes the button's inner image fill whatever bounds width and height
            // give the button, instead of keeping the drawable's aspect ratio.
            button.image.setScaling(Scaling.stretch)
            button.addListener(ButtonTintListener(imageColor, button))
            
            // Buttons default to transform false when the attribute is blank, unlike the groups
            // above, which default to true.
            button.isTransform = if (TextUtils2.isNotBlank(buttonConfig.transform)) buttonConfig.transform!!.toBoolean() else false
            
            val colorStr = buttonConfig.color
            if (colorStr != null) {
                // The colour tints the button's inner image, not the button actor, so it
                // multiplies with whatever tint the listener later applies only through that
                // image.
                button.image.color = parseColor(colorStr)
            }
            applyCommonAttributes(buttonConfig, button, parent)
            return button
        } else if (config is LabelConfig) {
            // Button with a bitmap-font label over a background drawable; the label starts white
            // and is then restyled from the config.
            val labelConfig = config as LabelConfig
            val fontName = labelConfig.font
            val text = labelConfig.text
            
            val insetLeftStr = labelConfig.insetLeft
            val insetRightStr = labelConfig.insetRight
            val insetTopStr = labelConfig.insetTop
            val insetBottomStr = labelConfig.insetBottom
            val tiledStr = labelConfig.tiled
            
            val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
            val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
            val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
            val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
            val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
            
            // Same drawable choice as images, except that the background is never flipped.
            val drawable: BaseDrawable = if (tiled) {
                ImageFactory.createTiledDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
            } else {
                if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                    ImageFactory.createNinePatchDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
                } else {
                    ImageFactory.createDrawable(labelConfig.drawable, false, false)
                }
            }
            // Color.WHITE is libGDX's shared constant, passed only as the label's starting colour;
            // a configured font colour later replaces the label's actor colour through
            // applyLabelStyle.
            val fontColor = Color.WHITE
            val label = ImageFactory.createFntLabel(fontName, text, fontColor)
            val labelButton = LabelButton(drawable, label)
            
            labelButton.isTransform = if (TextUtils2.isNotBlank(labelConfig.transform)) labelConfig.transform!!.toBoolean() else false
            
            val labelStyleConfig = LabelStyleConfig()
            // This type reads its text colour from the fontColor attribute, while the other label
            // builders in this file read it from color.
            labelStyleConfig.fontColor = labelConfig.fontColor
            // Font scales default to 1 so that applyLabelStyle's unconditional setFontScale keeps
            // the unscaled font when both are blank. Stroke width, shadow offsets and bold default
            // to 0, which applyLabelStyle reads as "leave the label's current value".
            labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
            labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
            labelStyleConfig.strokeColor = labelConfig.strokeColor
            labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
            labelStyleConfig.shadowColor = labelConfig.shadowColor
            labelStyleConfig.shadowOption = labelConfig.shadowOption
            labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
            labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
            labelStyleConfig.labelAlign = labelConfig.labelAlign
            labelStyleConfig.lineAlign = labelConfig.lineAlign
            // applyLabelStyle accepts only a FntLabel, so the button's label must be one; a label
            // of any other class makes this cast throw ClassCastException.
            applyLabelStyle(labelButton.label as FntLabel, labelStyleConfig)
            
            val leftPadding = if (TextUtils2.isNotBlank(labelConfig.padLeft)) labelConfig.padLeft!!.toFloat() else 0f
            val rightPadding = if (TextUtils2.isNotBlank(labelConfig.padRight)) labelConfig.padRight!!.toFloat() else 0f
            val topPadding = if (TextUtils2.isNotBlank(labelConfig.padTop)) labelConfig.padTop!!.toFloat() else 0f
            val bottomPadding = if (TextUtils2.isNotBlank(labelConfig.padBottom)) labelConfig.padBottom!!.toFloat() else 0f
            // Each padding defaults to 0 when blank and is passed as left, right, top, bottom.
            labelButton.setPadding(leftPadding, rightPadding, topPadding, bottomPadding)
            
            val imageColorStr = labelConfig.imageColor
            if (imageColorStr != null) {
                val imageColor = parseColor(imageColorStr)
                // imageColor tints the background image and leaves the label's colour to the style
                // steps above.
                labelButton.image.color = imageColor
            }
            applyCommonAttributes(labelConfig, labelButton, parent)
            return labelButton
        } else if (config is RawLabelConfig) {
            // Same as LabelConfig, except the label is a StyledLabel over a font looked up by
            // name, and its text colour comes from the color attribute.
            val labelConfig = config as RawLabelConfig
            val fontName = labelConfig.font
            val text = labelConfig.text
            
            val insetLeftStr = labelConfig.insetLeft
            val insetRightStr = labelConfig.insetRight
            val insetTopStr = labelConfig.insetTop
            val insetBottomStr = labelConfig.insetBottom
            val tiledStr = labelConfig.tiled
            
            val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
            val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
            val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
            val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
            val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
            val drawable: BaseDrawable = if (tiled) {
                ImageFactory.createTiledDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
            } else {
                if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                    ImageFactory.createNinePatchDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
                } else {
                    ImageFactory.createDrawable(labelConfig.drawable, false, false)
                }
            }
            val fontColor = Color.WHITE
            // The LabelStyle's font colour and the actor colour both start white; applyLabelStyle
            // later replaces only the actor colour, and the two multiply when the label is drawn.
            val label = StyledLabel(text, Label.LabelStyle(ImageFactory.getFont(fontName), fontColor))
            label.color = fontColor
            val labelButton = LabelButton(drawable, label)
            
            labelButton.isTransform = if (TextUtils2.isNotBlank(labelConfig.transform)) labelConfig.transform!!.toBoolean() else false
            
            val labelStyleConfig = LabelStyleConfig()
            labelStyleConfig.fontColor = labelConfig.color
            labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
            labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
            labelStyleConfig.strokeColor = labelConfig.strokeColor
            labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
            labelStyleConfig.shadowColor = labelConfig.shadowColor
            labelStyleConfig.shadowOption = labelConfig.shadowOption
            labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
            labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
            labelStyleConfig.labelAlign = labelConfig.labelAlign
            labelStyleConfig.lineAlign = labelConfig.lineAlign
            applyLabelStyle(labelButton.label as FntLabel, labelStyleConfig)
            
            val leftPadding = if (TextUtils2.isNotBlank(labelConfig.padLeft)) labelConfig.padLeft!!.toFloat() else 0f
            val rightPadding = if (TextUtils2.isNotBlank(labelConfig.padRight)) labelConfig.padRight!!.toFloat() else 0f
            val topPadding = if (TextUtils2.isNotBlank(labelConfig.padTop)) labelConfig.padTop!!.toFloat() else 0f
            val bottomPadding = if (TextUtils2.isNotBlank(labelConfig.padBottom)) labelConfig.padBottom!!.toFloat() else 0f
            labelButton.setPadding(leftPadding, rightPadding, topPadding, bottomPadding)
            
            val imageColorStr = labelConfig.imageColor
            if (imageColorStr != null) {
                val imageColor = parseColor(imageColorStr)
                labelButton.image.color = imageColor
            }
            applyCommonAttributes(labelConfig, labelButton, parent)
            return labelButton
        } else if (config is LocalizedLabelConfig) {
            // The text attribute here is a localization key, not display text.
            val labelConfig = config as LocalizedLabelConfig
            val fontName = labelConfig.font
            val textKey = labelConfig.text
            
            val insetLeftStr = labelConfig.insetLeft
            val insetRightStr = labelConfig.insetRight
            val insetTopStr = labelConfig.insetTop
            val insetBottomStr = labelConfig.insetBottom
            val tiledStr = labelConfig.tiled
            
            val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
            val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
            val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
            val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
            val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
            val drawable: BaseDrawable = if (tiled) {
                ImageFactory.createTiledDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
            } else {
                if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                    ImageFactory.createNinePatchDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
                } else {
                    ImageFactory.createDrawable(labelConfig.drawable, false, false)
                }
            }
            val fontColor = Color.WHITE
            // The key is resolved through LorroLix.localization once, at build time, and the
            // resulting string is stored as the label's text.
            val label = StyledLabel(LorroLix.localization.getString(textKey), Label.LabelStyle(ImageFactory.getFont(fontName), fontColor))
            label.color = fontColor
            val labelButton = LabelButton(drawable, label)
            
            labelButton.isTransform = if (TextUtils2.isNotBlank(labelConfig.transform)) labelConfig.transform!!.toBoolean() else false
            
            val labelStyleConfig = LabelStyleConfig()
            labelStyleConfig.fontColor = labelConfig.color
            labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
            labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
            labelStyleConfig.strokeColor = labelConfig.strokeColor
            labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
            labelStyleConfig.shadowColor = labelConfig.shadowColor
            labelStyleConfig.shadowOption = labelConfig.shadowOption
            labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
            labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
            labelStyleConfig.labelAlign = labelConfig.labelAlign
            labelStyleConfig.lineAlign = labelConfig.lineAlign
            applyLabelStyle(labelButton.label as FntLabel, labelStyleConfig)
            
            val leftPadding = if (TextUtils2.isNotBlank(labelConfig.padLeft)) labelConfig.padLeft!!.toFloat() else 0f
            val rightPadding = if (TextUtils2.isNotBlank(labelConfig.padRight)) labelConfig.padRight!!.toFloat() else 0f
            val topPadding = if (TextUtils2.isNotBlank(labelConfig.padTop)) labelConfig.padTop!!.toFloat() else 0f
            val bottomPadding = if (TextUtils2.isNotBlank(labelConfig.padBottom)) labelConfig.padBottom!!.toFloat() else 0f
            labelButton.setPadding(leftPadding, rightPadding, topPadding, bottomPadding)
            
            val imageColorStr = labelConfig.imageColor
            if (imageColorStr != null) {
                val imageColor = parseColor(imageColorStr)
                labelButton.image.color = imageColor
            }
            applyCommonAttributes(labelConfig, labelButton, parent)
            return labelButton
        } else if (config is EntryFntLabel) {
            // Bare bitmap-font label with no background, padding or icon; the label itself is the
            // returned actor.
            val labelConfig = config as EntryFntLabel
            val fontName = labelConfig.font
            val text = labelConfig.text
            val fontColor = Color.WHITE
            val label = ImageFactory.createFntLabel(fontName, text, fontColor)
            val labelStyleConfig = LabelStyleConfig()
            labelStyleConfig.fontColor = labelConfig.color
            labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
            labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
            labelStyleConfig.strokeColor = labelConfig.strokeColor
            labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
            labelStyleConfig.shadowColor = labelConfig.shadowColor
            labelStyleConfig.shadowOption = labelConfig.shadowOption
            labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
            labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
            labelStyleConfig.labelAlign = labelConfig.labelAlign
            labelStyleConfig.lineAlign = labelConfig.lineAlign
            // Style is applied before common attributes, so name, size and position are set on an
            // already styled label.
            applyLabelStyle(label, labelStyleConfig)
            applyCommonAttributes(labelConfig, label, parent)
            return label
        } else if (config is TextLabelConfig) {
            val labelConfig = config as TextLabelConfig
            val fontName = labelConfig.font
            val text = labelConfig.text
            val fontColor = Color.WHITE
            // Plain StyledLabel over a named font, styled the same way as the button labels above.
            val label = StyledLabel(text, Label.LabelStyle(ImageFactory.getFont(fontName), fontColor))
            label.color = fontColor
            val labelStyleConfig = LabelStyleConfig()
            labelStyleConfig.fontColor = labelConfig.color
            labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
            labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
            labelStyleConfig.strokeColor = labelConfig.strokeColor
            labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
            labelStyleConfig.shadowColor = labelConfig.shadowColor
            labelStyleConfig.shadowOption = labelConfig.shadowOption
            labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
            labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
            labelStyleConfig.labelAlign = labelConfig.labelAlign
            labelStyleConfig.lineAlign = labelConfig.lineAlign
            applyLabelStyle(label, labelStyleConfig)
            applyCommonAttributes(labelConfig, label, parent)
            return label
        } else if (config is LocalizedTextLabelConfig) {
            val labelConfig = config as LocalizedTextLabelConfig
            val fontName = labelConfig.font
            // This type carries its localization key in textKey, whereas LocalizedLabelConfig
            // carries it in text.
            val textKey = labelConfig.textKey
            val fontColor = Color.WHITE
            val label = StyledLabel(LorroLix.localization.getString(textKey), Label.LabelStyle(ImageFactory.getFont(fontName), fontColor))
            label.color = fontColor
            val labelStyleConfig = LabelStyleConfig()
            labelStyleConfig.fontColor = labelConfig.color
            labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
            labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
            labelStyleConfig.strokeColor = labelConfig.strokeColor
            labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
            labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
            labelStyleConfig.shadowColor = labelConfig.shadowColor
            labelStyleConfig.shadowOption = labelConfig.shadowOption
            labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
            labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
            labelStyleConfig.labelAlign = labelConfig.labelAlign
            labelStyleConfig.lineAlign = labelConfig.lineAlign
            applyLabelStyle(label, labelStyleConfig)
            applyCommonAttributes(labelConfig, label, parent)
            return label
        } else {
            if (config is EntryParticle) {
                val particleConfig = config as EntryParticle
                val particleName = particleConfig.particleName
                val scaleStr = particleConfig.scale
                // Scale is treated as missing only when null or exactly "", so a whitespace-only
                // value is still passed to toFloat. Example: "0.5" gives a pool key of the
                // particle name with 0.5.
                val scale = if (scaleStr != null && "" != scaleStr) scaleStr.toFloat() else 1f
                // The actor receives a pool key made of name and scale rather than a loaded
                // effect.
                val particleActor = PooledParticleActor(ParticleEffectPools.PoolKey(particleName, scale))
                applyCommonAttributes(particleConfig, particleActor, parent)
                return particleActor
            } else if (config is EntryAnimation) {
                val animationConfig = config as EntryAnimation
                val animationName = animationConfig.animationName
                
                val loopStr = animationConfig.loop
                val flipXStr = animationConfig.flipX
                val flipYStr = animationConfig.flipY
                // Frame animations loop by default; a non-blank loop other than "true" turns
                // looping off.
                val loop = if (TextUtils2.isNotBlank(loopStr)) loopStr!!.toBoolean() else true
                val flipX = if (TextUtils2.isNotBlank(flipXStr)) flipXStr!!.toBoolean() else false
                val flipY = if (TextUtils2.isNotBlank(flipYStr)) flipYStr!!.toBoolean() else false
                // The holder's flipX and flipY describe the frames it currently holds, and the
                // comparison below rebuilds the frames only when the requested flip differs from
                // them.
                val animationHolder: AnimationHolder = AnimationCache.getInstance().createAnimation(animationName, loop)
                val prevFlipX = animationHolder.flipX
                // Example: holder flips false/false, config flipX "true", flipY blank, so
                // flagFlipX is true and flagFlipY false and every frame is copied and flipped on X
                // only. If the holder was already flipped on X and the config asks for false,
                // flagFlipX is also true, and because TextureRegion.flip toggles, the second flip
                // restores the unflipped frames.
                if (flipX != prevFlipX || flipY != animationHolder.flipY) {
                    val flagFlipX = flipX != prevFlipX
                    val flagFlipY = flipY != animationHolder.flipY
                    animationHolder.flipX = flipX
                    animationHolder.flipY = flipY
                    var animation: Animation<*> = animationHolder.animation
                    if (flagFlipX || flagFlipY) {
                        @Suppress("UNCHECKED_CAST")
                        val regions = animation.keyFrames as Array<TextureRegion>
                        val flipRegions = arrayOfNulls<TextureRegion>(regions.size)
                        var i = 0
                        while (i < regions.size) {
                            // Each frame is copied before flipping; flipping the original region
                            // in place would also flip it for every other user of that region.
                            val textureRegion = TextureRegion(regions[i])
                            textureRegion.flip(flagFlipX, flagFlipY)
                            flipRegions[i] = textureRegion
                            i++
                        }
                        // The rebuilt Animation keeps the original frame duration and uses the
                        // flipped copies in the same frame order.
                        animation = Animation(animation.frameDuration, *flipRegions)
                    }
                    animationHolder.animation = animation
                }
                applyCommonAttributes(animationConfig, animationHolder, parent)
                return animationHolder
            } else if (config is EntrySpineAnimation) {
                val animationConfig = config as EntrySpineAnimation
                val skinName = animationConfig.skinName
                val animationName = animationConfig.animationName
                val startAnimation = animationConfig.currAnimation
                val loopStr = animationConfig.loop
                val scaleStr = animationConfig.jsonScale
                val flipXStr = animationConfig.flipX
                val flipYStr = animationConfig.flipY
                // Spine defaults: loop true, jsonScale 1, no flip on either axis.
                val loop = if (TextUtils2.isNotBlank(loopStr)) loopStr!!.toBoolean() else true
                val jsonScale = if (TextUtils2.isNotBlank(scaleStr)) scaleStr!!.toFloat() else 1f
                val flipX = if (TextUtils2.isNotBlank(flipXStr)) flipXStr!!.toBoolean() else false
                val flipY = if (TextUtils2.isNotBlank(flipYStr)) flipYStr!!.toBoolean() else false
                val spineActor = SpineActor(animationName, jsonScale)
                spineActor.flipX = flipX
                spineActor.flipY = flipY
                // The start animation is set before the skin, and a blank currAnimation is passed
                // through unchanged.
                spineActor.setAnimation(startAnimation, loop)
                // Set skin if skinName is provided and not default
                if (TextUtils2.isNotBlank(skinName) && "default" != skinName) {
                    spineActor.setSkin(skinName)
                }
                applyCommonAttributes(animationConfig, spineActor, parent)
                return spineActor
            } else {
                // Image-based progress bar. value is read as the bar's ratio (default 1) and
                // progress defaults to 0.
                if (config is EntryTexturedExt) {
                    val texturedExtConfig = config as EntryTexturedExt
                    val imagePath = texturedExtConfig.foreground
                    val backgroundImagePath = texturedExtConfig.background
                    val valueStr = texturedExtConfig.value
                    val progressStr = texturedExtConfig.progress
                    val progressTypeStr = texturedExtConfig.progressType
                    val ratio = if (TextUtils2.isNotBlank(valueStr)) valueStr!!.toFloat() else 1f
                    val progress = if (TextUtils2.isNotBlank(progressStr)) progressStr!!.toFloat() else 0f
                    // progressType must equal a ProgressType constant name exactly; enum valueOf
                    // throws IllegalArgumentException for anything else, for example "Horizontal".
                    val progressType = if (TextUtils2.isNotBlank(progressTypeStr)) BaseProgressBar.ProgressType.valueOf(progressTypeStr!!) else BaseProgressBar.ProgressType.horizontal
                    // A null foreground path leaves the foreground region null, while the
                    // background path is loaded whether or not it is set.
                    val foregroundRegion = if (imagePath != null) ImageFactory.loadRegion(imagePath) else null
                    val backgroundRegion = ImageFactory.loadRegion(backgroundImagePath)
                    val progressBar = ImageProgressActor(ratio, foregroundRegion, backgroundRegion)
                    // Progress is set through updateProgress, and the type is assigned after it.
                    progressBar.updateProgress(progress)
                    progressBar.progressType = progressType
                    val frontColorStr = texturedExtConfig.frontColor
                    if (frontColorStr != null) {
                        progressBar.frontColor = parseColor(frontColorStr)
                    }
                    val backColorStr = texturedExtConfig.backColor
                    if (backColorStr != null) {
                        progressBar.backColor = parseColor(backColorStr)
                    }
                    applyCommonAttributes(texturedExtConfig, progressBar, parent)
                    return progressBar
                } else if (config is EntryTextured) {
                    // These types are handed to the public build helpers, each of which casts the
                    // config back to the type it was matched against here.
                    return buildImageSlider(config, parent)
                } else if (config is EntryComponentExt) {
                    return buildNinePatchProgress(config, parent)
                } else if (config is EntryComponent) {
                    return buildSlider(config, parent)
                } else if (config is FntButtonConfig) {
                    return buildFntButton(config, parent)
                } else if (config is LabelButtonConfig) {
                    return buildLabelButton(config, parent)
                } else if (config is LocalizedLabelButtonConfig) {
                    return buildLocalizedLabelButton(config, parent)
                }
            }
        }
        // Reached only when no branch matched; callers get null instead of an exception.
        return null
    }

    /**
     * Builds a ProgressBarActor from an EntryComponentExt, and any other config type makes the
     * first cast throw ClassCastException. Defaults match the image progress bar in buildActor:
     * ratio 1, progress 0, horizontal type, insets 0.
     */
    @JvmStatic
    fun buildNinePatchProgress(config: ActorConfig, parent: Group?): ProgressBarActor {
        val sliderConfig = config as EntryComponentExt
        val foregroundImagePath = sliderConfig.foreground
        val backgroundImagePath = sliderConfig.background
        val valueStr = sliderConfig.value
        val progressStr = sliderConfig.progress
        val progressTypeStr = sliderConfig.progressType
        val insetLeftStr = sliderConfig.insetLeft
        val insetRightStr = sliderConfig.insetRight
        val insetTopStr = sliderConfig.insetTop
        val insetBottomStr = sliderConfig.insetBottom
        
        val ratio = if (TextUtils2.isNotBlank(valueStr)) valueStr!!.toFloat() else 1f
        val progress = if (TextUtils2.isNotBlank(progressStr)) progressStr!!.toFloat() else 0f
        val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
        val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
        val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
        val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
        val progressType = if (TextUtils2.isNotBlank(progressTypeStr)) BaseProgressBar.ProgressType.valueOf(progressTypeStr!!) else BaseProgressBar.ProgressType.horizontal
        val foregroundRegion = if (foregroundImagePath != null) ImageFactory.loadRegion(foregroundImagePath) else null
        val backgroundRegion = ImageFactory.loadRegion(backgroundImagePath)
        // The insets reach the bar as a four-element int array in left, right, top, bottom order.
        val slider = ProgressBarActor(
            ratio,
            foregroundRegion,
            backgroundRegion,
            intArrayOf(insetLeft, insetRight, insetTop, insetBottom)
        )
        // This bar takes its progress through updateProgress, while the GameProgressBar and
        // ImageSliderActor builders assign the progress property.
        slider.updateProgress(progress)
        slider.progressType = progressType
        val foregroundColor = sliderConfig.frontColor
        if (foregroundColor != null) {
            slider.frontColor = parseColor(foregroundColor)
        }
        val backgroundColor = sliderConfig.backColor
        if (backgroundColor != null) {
            slider.backColor = parseColor(backgroundColor)
        }
        // Common attributes run last, after progress, type and colours are set on the bar.
        applyCommonAttributes(sliderConfig, slider, parent)
        return slider
    }

    /**
     * Builds an AdButton from a LabelButtonConfig: a background drawable, an icon drawable and a
     * StyledLabel, each styled from the config. The config must be a LabelButtonConfig or the
     * first cast throws ClassCastException.
     */
    @JvmStatic
    fun buildLabelButton(config: ActorConfig, parent: Group?): AdButton {
        val labelConfig = config as LabelButtonConfig
        val fontName = labelConfig.font
        val text = labelConfig.text
        
        val insetLeftStr = labelConfig.insetLeft
        val insetRightStr = labelConfig.insetRight
        val insetTopStr = labelConfig.insetTop
        val insetBottomStr = labelConfig.insetBottom
        val tiledStr = labelConfig.tiled
        
        val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
        val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
        val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
        val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
        val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
        val drawable: BaseDrawable = if (tiled) {
            ImageFactory.createTiledDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
        } else {
            if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                ImageFactory.createNinePatchDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
            } else {
                ImageFactory.createDrawable(labelConfig.drawable, false, false)
            }
        }
        // The icon is looked up by name with no flip, inset or tiling options.
        val icon = ImageFactory.getDrawable(labelConfig.icon)
        val fontColor = Color.WHITE
        val label = StyledLabel(text, Label.LabelStyle(ImageFactory.getFont(fontName), fontColor))
        label.color = fontColor
        val adButton = AdButton(drawable, icon, label)
        adButton.isTransform = if (TextUtils2.isNotBlank(labelConfig.transform)) labelConfig.transform!!.toBoolean() else false
        
        val labelStyleConfig = LabelStyleConfig()
        labelStyleConfig.fontColor = labelConfig.color
        labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
        labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
        labelStyleConfig.strokeColor = labelConfig.strokeColor
        labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
        labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
        labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
        labelStyleConfig.shadowColor = labelConfig.shadowColor
        labelStyleConfig.shadowOption = labelConfig.shadowOption
        labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
        labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
        labelStyleConfig.labelAlign = labelConfig.labelAlign
        labelStyleConfig.lineAlign = labelConfig.lineAlign
        // Styling goes through the button's label, which must be a FntLabel for this cast to
        // succeed.
        applyLabelStyle(adButton.label as FntLabel, labelStyleConfig)
        
        val leftPadding = if (TextUtils2.isNotBlank(labelConfig.padLeft)) labelConfig.padLeft!!.toFloat() else 0f
        val rightPadding = if (TextUtils2.isNotBlank(labelConfig.padRight)) labelConfig.padRight!!.toFloat() else 0f
        val topPadding = if (TextUtils2.isNotBlank(labelConfig.padTop)) labelConfig.padTop!!.toFloat() else 0f
        val bottomPadding = if (TextUtils2.isNotBlank(labelConfig.padBottom)) labelConfig.padBottom!!.toFloat() else 0f
        adButton.setPadding(leftPadding, rightPadding, topPadding, bottomPadding)
        
        // Icon bounds default to 0, so a blank iconWidth or iconHeight gives the icon a zero size.
        // Example: iconX "10", iconY "5", iconWidth "32", iconHeight "32" set bounds (10, 5, 32,
        // 32).
        val x = if (TextUtils2.isNotBlank(labelConfig.iconX)) labelConfig.iconX!!.toFloat() else 0f
        val y = if (TextUtils2.isNotBlank(labelConfig.iconY)) labelConfig.iconY!!.toFloat() else 0f
        val iconWidth = if (TextUtils2.isNotBlank(labelConfig.iconWidth)) labelConfig.iconWidth!!.toFloat() else 0f
        val iconHeight = if (TextUtils2.isNotBlank(labelConfig.iconHeight)) labelConfig.iconHeight!!.toFloat() else 0f
        adButton.icon.setBounds(x, y, iconWidth, iconHeight)
        
        val imageColorStr = labelConfig.imageColor
        if (imageColorStr != null) {
            val imageColor = parseColor(imageColorStr)
            adButton.image.color = imageColor
        }
        // Common attributes run after padding and icon bounds, so the button's configured width
        // and height do not feed into either of them.
        applyCommonAttributes(labelConfig, adButton, parent)
        return adButton
    }

    /**
     * Same as buildLabelButton, except the label text is a localization key taken from textKey.
     */
    @JvmStatic
    fun buildLocalizedLabelButton(config: ActorConfig, parent: Group?): AdButton {
        val labelConfig = config as LocalizedLabelButtonConfig
        val fontName = labelConfig.font
        val textKey = labelConfig.textKey
        
        val insetLeftStr = labelConfig.insetLeft
        val insetRightStr = labelConfig.insetRight
        val insetTopStr = labelConfig.insetTop
        val insetBottomStr = labelConfig.insetBottom
        val tiledStr = labelConfig.tiled
        
        val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
        val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
        val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
        val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
        val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
        val drawable: BaseDrawable = if (tiled) {
            ImageFactory.createTiledDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
        } else {
            if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                ImageFactory.createNinePatchDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
            } else {
                ImageFactory.createDrawable(labelConfig.drawable, false, false)
            }
        }
        val icon = ImageFactory.getDrawable(labelConfig.icon)
        val fontColor = Color.WHITE
        // The key is resolved once, while the button is built.
        val label = StyledLabel(LorroLix.localization.getString(textKey), Label.LabelStyle(ImageFactory.getFont(fontName), fontColor))
        label.color = fontColor
        val adButton = AdButton(drawable, icon, label)
        adButton.isTransform = if (TextUtils2.isNotBlank(labelConfig.transform)) labelConfig.transform!!.toBoolean() else false
        
        val labelStyleConfig = LabelStyleConfig()
        labelStyleConfig.fontColor = labelConfig.color
        labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
        labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
        labelStyleConfig.strokeColor = labelConfig.strokeColor
        labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
        labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
        labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
        labelStyleConfig.shadowColor = labelConfig.shadowColor
        labelStyleConfig.shadowOption = labelConfig.shadowOption
        labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
        labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
        labelStyleConfig.labelAlign = labelConfig.labelAlign
        labelStyleConfig.lineAlign = labelConfig.lineAlign
        applyLabelStyle(adButton.label as FntLabel, labelStyleConfig)
        
        val leftPadding = if (TextUtils2.isNotBlank(labelConfig.padLeft)) labelConfig.padLeft!!.toFloat() else 0f
        val rightPadding = if (TextUtils2.isNotBlank(labelConfig.padRight)) labelConfig.padRight!!.toFloat() else 0f
        val topPadding = if (TextUtils2.isNotBlank(labelConfig.padTop)) labelConfig.padTop!!.toFloat() else 0f
        val bottomPadding = if (TextUtils2.isNotBlank(labelConfig.padBottom)) labelConfig.padBottom!!.toFloat() else 0f
        adButton.setPadding(leftPadding, rightPadding, topPadding, bottomPadding)
        
        val x = if (TextUtils2.isNotBlank(labelConfig.iconX)) labelConfig.iconX!!.toFloat() else 0f
        val y = if (TextUtils2.isNotBlank(labelConfig.iconY)) labelConfig.iconY!!.toFloat() else 0f
        val iconWidth = if (TextUtils2.isNotBlank(labelConfig.iconWidth)) labelConfig.iconWidth!!.toFloat() else 0f
        val iconHeight = if (TextUtils2.isNotBlank(labelConfig.iconHeight)) labelConfig.iconHeight!!.toFloat() else 0f
        adButton.icon.setBounds(x, y, iconWidth, iconHeight)
        
        val imageColorStr = labelConfig.imageColor
        if (imageColorStr != null) {
            val imageColor = parseColor(imageColorStr)
            adButton.image.color = imageColor
        }
        applyCommonAttributes(labelConfig, adButton, parent)
        return adButton
    }

    /**
     * Same as buildLabelButton, except the label comes from ImageFactory.createFntLabel; its text
     * colour is still read from the color attribute.
     */
    @JvmStatic
    fun buildFntButton(config: ActorConfig, parent: Group?): AdButton {
        val labelConfig = config as FntButtonConfig
        val fontName = labelConfig.font
        val text = labelConfig.text
        
        val insetLeftStr = labelConfig.insetLeft
        val insetRightStr = labelConfig.insetRight
        val insetTopStr = labelConfig.insetTop
        val insetBottomStr = labelConfig.insetBottom
        val tiledStr = labelConfig.tiled
        
        val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
        val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
        val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
        val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
        val tiled = if (TextUtils2.isNotBlank(tiledStr)) tiledStr!!.toBoolean() else false
        val drawable: BaseDrawable = if (tiled) {
            ImageFactory.createTiledDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
        } else {
            if (insetLeft > 0 || insetRight > 0 || insetTop > 0 || insetBottom > 0) {
                ImageFactory.createNinePatchDrawable(labelConfig.drawable, insetLeft, insetRight, insetTop, insetBottom, false, false)
            } else {
                ImageFactory.createDrawable(labelConfig.drawable, false, false)
            }
        }
        val icon = ImageFactory.getDrawable(labelConfig.icon)
        val fontColor = Color.WHITE
        val label = ImageFactory.createFntLabel(fontName, text, fontColor)
        val adButton = AdButton(drawable, icon, label)
        adButton.isTransform = if (TextUtils2.isNotBlank(labelConfig.transform)) labelConfig.transform!!.toBoolean() else false
        
        val labelStyleConfig = LabelStyleConfig()
        labelStyleConfig.fontColor = labelConfig.color
        labelStyleConfig.fontScaleX = if (TextUtils2.isNotBlank(labelConfig.fontScaleX)) labelConfig.fontScaleX!!.toFloat() else 1f
        labelStyleConfig.fontScaleY = if (TextUtils2.isNotBlank(labelConfig.fontScaleY)) labelConfig.fontScaleY!!.toFloat() else 1f
        labelStyleConfig.strokeColor = labelConfig.strokeColor
        labelStyleConfig.strokeWidth = if (TextUtils2.isNotBlank(labelConfig.strokeWidth)) labelConfig.strokeWidth!!.toFloat() else 0f
        labelStyleConfig.shadowOffsetX = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetX)) labelConfig.shadowOffsetX!!.toFloat() else 0f
        labelStyleConfig.shadowOffsetY = if (TextUtils2.isNotBlank(labelConfig.shadowOffsetY)) labelConfig.shadowOffsetY!!.toFloat() else 0f
        labelStyleConfig.shadowColor = labelConfig.shadowColor
        labelStyleConfig.shadowOption = labelConfig.shadowOption
        labelStyleConfig.bold = if (TextUtils2.isNotBlank(labelConfig.bold)) labelConfig.bold!!.toFloat() else 0f
        labelStyleConfig.wrap = if (TextUtils2.isNotBlank(labelConfig.wrap)) labelConfig.wrap!!.toBoolean() else false
        labelStyleConfig.labelAlign = labelConfig.labelAlign
        labelStyleConfig.lineAlign = labelConfig.lineAlign
        applyLabelStyle(adButton.label as FntLabel, labelStyleConfig)
        
        val leftPadding = if (TextUtils2.isNotBlank(labelConfig.padLeft)) labelConfig.padLeft!!.toFloat() else 0f
        val rightPadding = if (TextUtils2.isNotBlank(labelConfig.padRight)) labelConfig.padRight!!.toFloat() else 0f
        val topPadding = if (TextUtils2.isNotBlank(labelConfig.padTop)) labelConfig.padTop!!.toFloat() else 0f
        val bottomPadding = if (TextUtils2.isNotBlank(labelConfig.padBottom)) labelConfig.padBottom!!.toFloat() else 0f
        adButton.setPadding(leftPadding, rightPadding, topPadding, bottomPadding)
        
        val x = if (TextUtils2.isNotBlank(labelConfig.iconX)) labelConfig.iconX!!.toFloat() else 0f
        val y = if (TextUtils2.isNotBlank(labelConfig.iconY)) labelConfig.iconY!!.toFloat() else 0f
        val iconWidth = if (TextUtils2.isNotBlank(labelConfig.iconWidth)) labelConfig.iconWidth!!.toFloat() else 0f
        val iconHeight = if (TextUtils2.isNotBlank(labelConfig.iconHeight)) labelConfig.iconHeight!!.toFloat() else 0f
        adButton.icon.setBounds(x, y, iconWidth, iconHeight)
        
        val imageColorStr = labelConfig.imageColor
        if (imageColorStr != null) {
            val imageColor = parseColor(imageColorStr)
            adButton.image.color = imageColor
        }
        applyCommonAttributes(labelConfig, adButton, parent)
        return adButton
    }

    /**
     * Builds a GameProgressBar from an EntryComponent with the same defaults as the other bars:
     * ratio 1, progress 0, horizontal type, insets 0. Any other config type makes the first cast
     * throw ClassCastException.
     */
    @JvmStatic
    fun buildSlider(config: ActorConfig, parent: Group?): GameProgressBar {
        val sliderConfig = config as EntryComponent
        val foregroundImagePath = sliderConfig.foreground
        val backgroundImagePath = sliderConfig.background
        val valueStr = sliderConfig.value
        val progressStr = sliderConfig.progress
        val progressTypeStr = sliderConfig.progressType
        val insetLeftStr = sliderConfig.insetLeft
        val insetRightStr = sliderConfig.insetRight
        val insetTopStr = sliderConfig.insetTop
        val insetBottomStr = sliderConfig.insetBottom
        
        val ratio = if (TextUtils2.isNotBlank(valueStr)) valueStr!!.toFloat() else 1f
        val progress = if (TextUtils2.isNotBlank(progressStr)) progressStr!!.toFloat() else 0f
        val insetLeft = if (TextUtils2.isNotBlank(insetLeftStr)) insetLeftStr!!.toInt() else 0
        val insetRight = if (TextUtils2.isNotBlank(insetRightStr)) insetRightStr!!.toInt() else 0
        val insetTop = if (TextUtils2.isNotBlank(insetTopStr)) insetTopStr!!.toInt() else 0
        val insetBottom = if (TextUtils2.isNotBlank(insetBottomStr)) insetBottomStr!!.toInt() else 0
        val progressType = if (TextUtils2.isNotBlank(progressTypeStr)) BaseProgressBar.ProgressType.valueOf(progressTypeStr!!) else BaseProgressBar.ProgressType.horizontal
        val foregroundRegion = if (foregroundImagePath != null) ImageFactory.loadRegion(foregroundImagePath) else null
        val backgroundRegion = ImageFactory.loadRegion(backgroundImagePath)
        val slider = GameProgressBar(
            ratio,
            foregroundRegion,
            backgroundRegion,
            intArrayOf(insetLeft, insetRight, insetTop, insetBottom)
        )
        // Progress is assigned before progressType, and colours after both.
        slider.progress = progress
        slider.progressType = progressType
        val foregroundColor = sliderConfig.frontColor
        if (foregroundColor != null) {
            slider.frontColor = parseColor(foregroundColor)
        }
        val backgroundColor = sliderConfig.backColor
        if (backgroundColor != null) {
            slider.backColor = parseColor(backgroundColor)
        }
        applyCommonAttributes(sliderConfig, slider, parent)
        return slider
    }

    /**
     * Builds an ImageSliderActor from an EntryTextured; unlike the two inset-based bars it takes
     * no insets, only the two regions and the ratio.
     */
    @JvmStatic
    fun buildImageSlider(config: ActorConfig, parent: Group?): ImageSliderActor {
        val sliderConfig = config as EntryTextured
        val foregroundImagePath = sliderConfig.foreground
        val backgroundImagePath = sliderConfig.background
        val valueStr = sliderConfig.value
        val progressStr = sliderConfig.progress
        val progressTypeStr = sliderConfig.progressType
        
        val ratio = if (TextUtils2.isNotBlank(valueStr)) valueStr!!.toFloat() else 1f
        val progress = if (TextUtils2.isNotBlank(progressStr)) progressStr!!.toFloat() else 0f
        val progressType = if (TextUtils2.isNotBlank(progressTypeStr)) BaseProgressBar.ProgressType.valueOf(progressTypeStr!!) else BaseProgressBar.ProgressType.horizontal
        val foregroundRegion = if (foregroundImagePath != null) ImageFactory.loadRegion(foregroundImagePath) else null
        val backgroundRegion = ImageFactory.loadRegion(backgroundImagePath)
        
        val slider = ImageSliderActor(ratio, foregroundRegion, backgroundRegion)
        slider.progress = progress
        slider.progressType = progressType
        val foregroundColor = sliderConfig.frontColor
        if (foregroundColor != null) {
            slider.frontColor = parseColor(foregroundColor)
        }
        val backgroundColor = sliderConfig.backColor
        if (backgroundColor != null) {
            slider.backColor = parseColor(backgroundColor)
        }
        applyCommonAttributes(sliderConfig, slider, parent)
        return slider
    }

    // Unknown names fall back to bottom-left
    @JvmStatic
    fun alignFromName(align: String): Int {
        // Names are matched exactly and are case-sensitive, so "Center" or "top-left" resolve to
        // bottomLeft. An explicit "bottomLeft" gives the same value as the fallback, so a typo
        // cannot be told apart from that choice.
        return when (align) {
            "bottom" -> Align.bottom
            "center" -> Align.center
            "topLeft" -> Align.topLeft
            "topRight" -> Align.topRight
            "bottomRight" -> Align.bottomRight
            "top" -> Align.top
            "left" -> Align.left
            "right" -> Align.right
            "bottomLeft" -> Align.bottomLeft
            else -> Align.bottomLeft
        }
    }

    /**
     * Maps a case-sensitive colour name to a libGDX Color and hands any other string to
     * ImageFactory.toColor. Named colours return libGDX's shared Color constants, not copies, so a
     * receiver that keeps and mutates the returned object changes that constant everywhere.
     */
    @JvmStatic
    fun parseColor(color: String): Color {
        return when (color) {
            "black" -> Color.BLACK
            "blue" -> Color.BLUE
            "clear" -> Color.CLEAR
            "cyan" -> Color.CYAN
            "dark_gray" -> Color.DARK_GRAY
            "gray" -> Color.GRAY
            "green" -> Color.GREEN
            "light_gray" -> Color.LIGHT_GRAY
            "magenta" -> Color.MAGENTA
            "maroon" -> Color.MAROON
            "navy" -> Color.NAVY
            "orange" -> Color.ORANGE
            "pink" -> Color.PINK
            "purple" -> Color.PURPLE
            "red" -> Color.RED
            "teal" -> Color.TEAL
            "white" -> Color.WHITE
            "yellow" -> Color.YELLOW
            else -> ImageFactory.toColor(color)
        }
    }

    /**
     * Copies text styling onto a FntLabel. The steps run in order and later ones can overwrite
     * earlier ones; bold, for instance, replaces the stroke settings. Colour strings here go
     * straight to ImageFactory.toColor, so the named colours of parseColor are not recognised.
     */
    @JvmStatic
    fun applyLabelStyle(label: FntLabel, labelStyleConfig: LabelStyleConfig) {
        // fontColor sets the actor colour, which Label multiplies with its style's font colour
        // when it draws.
        if (TextUtils2.isNotBlank(labelStyleConfig.fontColor)) {
            label.color = ImageFactory.toColor(labelStyleConfig.fontColor!!)
        }
        // Stroke is set only when both a colour and a width above 0 are given; otherwise the
        // label's existing stroke settings stay. Inside this branch the width is above 0, so
        // strokeEnabled ends up true.
        if (TextUtils2.isNotBlank(labelStyleConfig.strokeColor) && labelStyleConfig.strokeWidth > 0f) {
            val strokeColor = ImageFactory.toColor(labelStyleConfig.strokeColor!!)
            val strokeWidth = labelStyleConfig.strokeWidth
            label.strokeColor = strokeColor
            label.strokeWidth = strokeWidth
            label.strokeEnabled = strokeWidth != 0f
        }
        if (TextUtils2.isNotBlank(labelStyleConfig.shadowColor)) {
            label.shadowColor = ImageFactory.toColor(labelStyleConfig.shadowColor!!)
        }
        // The option is matched by comparing each ShadowOption's toString with the configured
        // name, exactly and case-sensitively.
        if (TextUtils2.isNotBlank(labelStyleConfig.shadowOption)) {
            val shadowOptionName = labelStyleConfig.shadowOption
            // An unknown option name clears the shadow option
            var shadowOption: FntLabel.ShadowOption? = null
            for (option in FntLabel.ShadowOption.values()) {
                if (option.toString() == shadowOptionName) {
                    shadowOption = option
                    break
                }
            }
            label.shadowOption = shadowOption
        }
        // Offsets of 0 are skipped, so configuring 0 cannot clear a nonzero offset the label
        // already has; the same holds for shadowOffsetY below.
        val shadowOffsetX = labelStyleConfig.shadowOffsetX
        if (shadowOffsetX != 0f) {
            label.shadowOffsetX = shadowOffsetX
        }
        val shadowOffsetY = labelStyleConfig.shadowOffsetY
        if (shadowOffsetY != 0f) {
            label.shadowOffsetY = shadowOffsetY
        }
        // Bold runs after the stroke step and overwrites strokeColor and strokeWidth. Example:
        // strokeColor set, strokeWidth 2 and bold 1.5 leave a 1.5-wide stroke in the text colour
        // instead of the configured stroke.
        val bold = labelStyleConfig.bold
        if (bold > 0f) {
            // Bold is drawn as a stroke in the color the text is drawn in: the actor color set
            // from fontColor above, tinted by the style's fontColor as Label draws it.
            val fontColor = Color(label.color).mul(label.style.fontColor ?: Color.WHITE)
            label.strokeColor = fontColor
            label.strokeWidth = bold
            label.strokeEnabled = bold != 0f
        }
        // Wrap is set on every call, so a blank wrap attribute, which builders turn into false,
        // switches wrapping off.
        label.setWrap(labelStyleConfig.wrap)
        // The current alignments are read first so that a blank attribute keeps them; a non-blank
        // one goes through alignFromName with its bottom-left fallback.
        val labelAlign = label.labelAlign
        val lineAlign = label.lineAlign
        label.setAlignment(
            if (TextUtils2.isNotBlank(labelStyleConfig.labelAlign)) alignFromName(labelStyleConfig.labelAlign!!) else labelAlign,
            if (TextUtils2.isNotBlank(labelStyleConfig.lineAlign)) alignFromName(labelStyleConfig.lineAlign!!) else lineAlign
        )
        // Font scale is set on every call, and builders pass 1 for blank scales.
        label.setFontScale(labelStyleConfig.fontScaleX, labelStyleConfig.fontScaleY)
    }

    /**
     * Applies the attributes every actor type shares, in an order that matters. Size comes first
     * because centring and the scale origin read width and height, and scale comes before
     * originAlign so that an explicit origin replaces the centre origin that scaling sets.
     */
    @JvmStatic
    fun applyCommonAttributes(config: ActorConfig, actor: Actor, parent: Actor?) {
        val name = config.name
        if (TextUtils2.isNotBlank(name)) {
            actor.name = name
        }
        // Width and height are set only when given; otherwise the size the actor was built with
        // stays.
        val width = config.width
        if (TextUtils2.isNotBlank(width)) {
            actor.width = width!!.toFloat()
        }
        val height = config.height
        if (TextUtils2.isNotBlank(height)) {
            actor.height = height!!.toFloat()
        }
        val xStr = config.x
        // A blank x with a parent centres the actor horizontally on the parent's current width.
        // Example: parent 200 wide, actor 50 wide gives x = 200/2 - 50/2 = 75. With no parent and
        // a blank x, the actor keeps its existing x.
        if (TextUtils2.isNotBlank(xStr)) {
            actor.x = xStr!!.toFloat()
        } else if (parent != null) {
            actor.x = parent.width / 2f - actor.width / 2f
        }
        val yStr = config.y
        // Vertical centring works the same way from the parent's current height.
        if (TextUtils2.isNotBlank(yStr)) {
            actor.y = yStr!!.toFloat()
        } else if (parent != null) {
            actor.y = parent.height / 2f - actor.height / 2f
        }
        val visible = config.visible
        // Visibility changes only when the attribute is set, and any value other than "true", such
        // as "no", hides the actor.
        if (TextUtils2.isNotBlank(visible)) {
            actor.isVisible = visible!!.toBoolean()
        }
        val scale = config.scale
        // The origin is moved to the actor's centre before scaling, so scale and rotation act
        // around the centre unless originAlign overrides it; the one scale value is used for both
        // X and Y.
        if (TextUtils2.isNotBlank(scale)) {
            actor.setOrigin(actor.width / 2f, actor.height / 2f)
            actor.setScale(scale!!.toFloat())
        }
        val rotation = config.rotation
        if (TextUtils2.isNotBlank(rotation)) {
            actor.rotation = rotation!!.toFloat()
        }
        val originAlign = config.originAlign
        // originAlign runs after scale, so it replaces the centre origin. setOrigin(alignment)
        // reads the current size; for example "topRight" on a 100x40 actor gives origin (100, 40).
        if (TextUtils2.isNotBlank(originAlign)) {
            actor.setOrigin(alignFromName(originAlign!!))
        }
        val touchable = config.touchable
        // Unknown touchable names, and "enabled" itself, give Touchable.enabled; a blank attribute
        // leaves the actor's current setting.
        if (TextUtils2.isNotBlank(touchable)) {
            actor.touchable = when (touchable) {
                "disabled" -> Touchable.disabled
                "childrenOnly" -> Touchable.childrenOnly
                else -> Touchable.enabled
            }
        }
        val tag = config.tag
        // The tag step runs last, after size, position, scale, rotation and origin are already set
        // on the actor.
        if (TextUtils2.isNotBlank(tag)) {
            kotlin.jvm.internal.k_2.runAction(actor, tag)
        }
    }
}
