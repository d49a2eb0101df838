/*
 * Decrypts the chosen file into a single cache file, opens it with PdfRenderer and shows one page
 * at a time. Previous and Next move pageIndex through showPage. The renderer is the state every
 * step shares: it is made once in onCreate, bounds each page move and is closed in onDestroy. Back
 * does not return through the task stack. Instead it starts the list screen matching the flag in
 * bookBundle and finishes this one.
 */
package hr.drarevio.bookreader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hr.drarevio.educationalapp.R;
import hr.drarevio.notes.NotesFileActivity;
import hr.drarevio.oldquestionpapers.OldQuestionPaperActivity;
import hr.drarevio.syllabus.SyllabusActivity;

import java.io.File;

/**
 * Shows a downloaded file page by page. The "bookBundle" extra holds its "path" and the flag of
 * the list it came from ("syllabus", "oldquestionpaper", "notes" with its "standard", or "book"),
 * which Back returns to.
 */
public class PdfrenderActivity extends Activity {

    Bundle bookBundle;
    PdfRenderer pdfRenderer;
    ImageView pageImageView;
    TextView pageTextView;
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfrender);
        bookBundle = getIntent().getBundleExtra("bookBundle");
        pageImageView = (ImageView) findViewById(R.id.pdfpageimage);
        pageTextView = (TextView) findViewById(R.id.pdfpagetext);

        // The stored file stays encrypted; the reader works on a plain copy in the cache.
        File plainFile = new File(getCacheDir(), "reader.pdf");
        try {
            // Every open overwrites the same reader.pdf, so only the last file opened has a plain
            // copy.
            if (!EncryptDecrypt.decryptFile(bookBundle.getString("path"), plainFile.getPath())) {
                throw new Exception("decrypt failed");
            }
            // A failed decryption and a file PdfRenderer cannot parse end the same way, with a
            // toast and finish. The return stops onCreate before any button is wired or showPage
            // runs without a renderer.
            pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(plainFile, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (Exception e) {
            Toast.makeText(this, "Unable to open file", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        Button previousButton = (Button) findViewById(R.id.pdfprevious);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex - 1);
            }
        });
        Button nextButton = (Button) findViewById(R.id.pdfnext);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(pageIndex + 1);
            }
        });
        showPage(0);
    }

    private void showPage(int index) {
        // Out-of-range moves are ignored, so Previous on the first page and Next on the last do
        // nothing, and pageIndex stays put.
        if (index < 0 || index >= pdfRenderer.getPageCount()) {
            return;
        }
        pageIndex = index;
        PdfRenderer.Page page = pdfRenderer.openPage(index);
        // The bitmap is twice the page's point size in each direction: a 595 by 842 page renders
        // into 1190 by 1684 pixels.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so the page is closed before the next
        // openPage call.
        page.close();
        pageImageView.setImageBitmap(bitmap);
        pageTextView.setText("Page " + (index + 1) + " of " + pdfRenderer.getPageCount());
    }

    @Override
    protected void onDestroy() {
        // The null check covers the failed-open path, where finish runs before the renderer
        // exists.
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        if (bookBundle.containsKey("syllabus")) {
            intent = new Intent(this, SyllabusActivity.class);
        } else if (bookBundle.containsKey("oldquestionpaper")) {
            intent = new Intent(this, OldQuestionPaperActivity.class);
        } else if (bookBundle.containsKey("notes")) {
            intent = new Intent(this, NotesFileActivity.class);
            // Notes needs the bundle back to know which standard's notes to list.
            intent.putExtra("bookBundle", bookBundle);
        } else {
            // Any bundle without one of the three flags, such as the "book" flag from the book
            // list, returns to the book list.
            intent = new Intent(this, StandardListFragment.class);
        }
        startActivity(intent);
        finish();
    }
}
