/*
 * Platform callbacks VGame calls for a device-frame pixmap and safe-area insets in window pixels.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

public interface VGameListener {

	public Pixmap getIphoneXPixmap(String path);
	
	public Rectangle getSafeAreaInsets() ;
}
