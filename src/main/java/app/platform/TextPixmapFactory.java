/*
 * Renders a text string to a libGDX Pixmap using Android text drawing. It sets up a Paint from the
 * part's font name, size, boldness and color, and sizes a bitmap to the measured text. It then
 * draws the text, encodes the bitmap as PNG and decodes those bytes into the Pixmap. Typefaces
 * loaded from assets are cached by font name for the life of the factory.
 */
package app.platform;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.badlogic.gdx.graphics.Pixmap;

import app.parts.PrimaryPart;
import app.parts.SecondaryPart;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public final class TextPixmapFactory implements PrimaryPart {

    public final Activity activity;
    public final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public TextPixmapFactory(Activity activity) {
        this.activity = activity;
    }

    public final Pixmap createPixmap(String text, SecondaryPart part) {

        Paint paint = new Paint();
        // An empty font name keeps the default typeface; a name without ".ttf" gets it appended,
        // so "title" loads "title.ttf".
        if (!part.fontName.equals("")) {
            Typeface typeface = this.typefaceCache.get(part.fontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(this.activity.getAssets(), part.fontName + (!part.fontName.endsWith(".ttf") ? ".ttf" : ""));
                this.typefaceCache.put(part.fontName, typeface);
            }
            paint.setTypeface(typeface);
        }
        paint.setAntiAlias(true);
        paint.setTextSize(part.fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int width = (int) paint.measureText(text);
        // Height spans ascent to descent; ascent is negative, so the subtraction adds both
        // extents.
        int height = (int) (fontMetrics.descent - fontMetrics.ascent);
        // Empty text measures 0 wide, and a bitmap needs a positive size, so a fontSize square is
        // used instead.
        if (width == 0) {
            width = part.fontSize;
            height = width;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setUnderlineText(false);
        paint.setStrikeThruText(false);
        paint.setFakeBoldText(part.bold);
        paint.setStrokeWidth(0.0f);
        // Color channels in 0..1 are scaled to 0..255 and truncated; for example, alpha 0.5
        // becomes 127.
        paint.setColor(android.graphics.Color.argb((int) (part.color.a * 255.0f), (int) (part.color.r * 255.0f), (int) (part.color.g * 255.0f), (int) (part.color.b * 255.0f)));
        // Placing the baseline at -ascent puts the top of the tallest glyphs at the bitmap's top
        // edge.
        canvas.drawText(text, 0.0f, -fontMetrics.ascent, paint);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] bytes = outputStream.toByteArray();
        return new Pixmap(bytes, 0, bytes.length);
    }
}
