/*
 * Shows an image loaded from a file inside a layout read from XML, scaled to fit a 500 by 800 box
 * and centred on a 720 by 1280 design area. The buttons, the close button and the frame are all
 * placed relative to the image group. A hidden gray backdrop is inserted beneath everything before
 * the show actions start. The dialog owns the texture it creates and disposes of it when it leaves
 * a stage.
 */
package app.dialog

import app.common.GroupCopier
import app.common.ImageFactory
import app.common.SoundManager
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.Align

class ShareImageDialog(@JvmField val imageFile: FileHandle) : Group() {
    lateinit var shareButton: Actor
    lateinit var closeButton: Actor
    lateinit var background: Actor
    lateinit var grayBg: Actor

    @JvmField
    val shareImageName = "PetFriends_shareimage.png"
    lateinit var imageGroup: Group
    lateinit var buttonGroup: Group
    /**
     * Created at construction and disposed in setStage once the dialog leaves its stage, so the
     * dialog cannot be shown again afterwards.
     */
    private val texture = Texture(imageFile)

    init {
        GroupCopier.copyStateFromName(this, "ui/dialog/share_image_dialog.xml")
        shareButton = findActor("share")
        imageGroup = findActor<Actor>("imageGroup") as Group
        buttonGroup = findActor<Actor>("buttonGroup") as Group
        closeButton = findActor("close")
        background = findActor("bg")

        val img = Image(texture)
        var actWidth = img.width
        var actHeight = img.height
        val ratio = actWidth / actHeight
        //if image too big, resize it
        if (ratio >= 0.625f) {
            if (actWidth > 500f) {
                actWidth = 500f
                actHeight = actWidth / ratio
            }
        } else if (ratio < 0.625f) {
            if (actHeight > 800f) {
                actHeight = 800f
                actWidth = actHeight * ratio
            }
        }
        img.setSize(actWidth, actHeight)
        imageGroup.setSize(actWidth, actHeight)
        imageGroup.addActor(img)
        // The image is centred at x 360 and sits 30 above centre; the button row goes 30 below it,
        // and the close button is centred on the image's top-right corner.
        imageGroup.setPosition(360f - imageGroup.width / 2, 640f - imageGroup.height / 2 + 30f)
        buttonGroup.setPosition(360f - buttonGroup.width / 2, imageGroup.y - buttonGroup.height - 30f)
        closeButton.setPosition(imageGroup.getX(Align.right) - closeButton.width / 2, imageGroup.getY(Align.top) - closeButton.height / 2)
        // The frame extends 15 beyond the image on each side.
        background.setSize(actWidth + 30f, actHeight + 30f)
        background.setPosition(imageGroup.getX(Align.center), imageGroup.getY(Align.center), Align.center)

        grayBg = app.common.ImageFactory.createImage("grayBg")
        grayBg.setSize(720 * 1.5f, 1280 * 1.5f)
        ImageFactory.centerOrigin(grayBg)
        grayBg.isVisible = false
        grayBg.setPosition(width / 2, height / 2, Align.center)

        // Index 0 draws the backdrop behind every other child.
        addActorAt(0, grayBg)
        kotlin.jvm.internal.k_2.runAction(grayBg, "DialogGrayBgShow")

        closeButton.addListener(RunnableClickListener(RunAndRemove(this)))
        shareButton.addListener(ShareClickListener(this))

        SoundManager.playSound("common/sound.photo")
        color = Color.CLEAR
        kotlin.jvm.internal.k_2.runAction(this, "DialogShow")
    }

    override fun setStage(stage: Stage?) {
        val hadStage = this.stage != null
        super.setStage(stage)
        // Disposal happens only when the dialog moves from a stage to none, not on an initial null
        // assignment.
        if (stage == null && hadStage) texture.dispose()
    }
}
