/*
 * Builds an avatar group from the "head" layout and binds its children. When the record holds a
 * user whose head picture name starts with "head" and an image exists at "common/" plus that name,
 * the bound payload image shows that picture. In every other case the layout's default picture
 * stays.
 */
package app.hud;

import app.common.GroupCopier;
import app.common.ImageFactory;
import app.core.LevelGraphBuilder;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.data.BuildRecord;
import app.util.MessageFormatter;

public final class AvatarView extends Group {

    public AvatarView(BuildRecord record) {

        LevelGraphBuilder widgets = new LevelGraphBuilder(2);

        GroupCopier.copyStateFromClass(this, "head");
        widgets.bindViews(this);

        if (record.hasUser()) {
            SocializeUser user = record.user;
            if (user != null) {
                if (user.getHeadPicFileName() != null && user.getHeadPicFileName().startsWith("head")) {
                    String r = MessageFormatter.concat("common/", user.getHeadPicFileName());
                    if (ImageFactory.exists(r)) {
                        ((Image) widgets.payload).setDrawable(ImageFactory.getDrawable(r));
                    }
                }
            }
        }
    }
}
