/*
 * Stand-in for the host's PDF renderer, which Robolectric does not implement: a shadow of
 * android.graphics.pdf.PdfRenderer that counts the document's pages, and with ShadowPdfPage draws
 * each page as a white sheet with its number. Named in src/test/resources/robolectric.properties.
 */
package hr.drarevio.stubshadows;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Counts each /Type /Page not followed by a letter, so /Pages nodes are skipped; the real
     * renderer parses the page tree.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    @RealObject
    private PdfRenderer realRenderer;
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        InputStream in = new FileInputStream(input.getFileDescriptor());
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            content.write(buffer, 0, read);
        }
        String text = content.toString("ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF document");
        }
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pageCount++;
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // No check for an already open page, which the real renderer rejects.
        if (index < 0 || index >= pageCount) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }
}
