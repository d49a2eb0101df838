/*
 * Stand-in for a page of the host's PDF renderer (see ShadowPdfRenderer): an A4 sheet drawn white
 * with its page number.
 */
package hr.drarevio.stubshadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfPage {

    private int index;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.index = index;
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        // A fixed A4 size in points for every page; the real page reports the document's own size.
        return 595;
    }

    @Implementation
    protected int getHeight() {
        return 842;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        destination.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(destination.getHeight() / 20f);
        new Canvas(destination).drawText("Page " + (index + 1), destination.getWidth() / 10f, destination.getHeight() / 5f, paint);
    }

    @Implementation
    protected void close() {
    }
}
