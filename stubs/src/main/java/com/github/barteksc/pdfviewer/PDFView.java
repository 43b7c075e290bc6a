package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * Stand-in for android-pdf-viewer's PDFView (not served by any registry here): fromFile(file)
 * .load() shows the document in the view. It keeps the file it was given (getFile()) and draws
 * its name; pages are not rendered.
 */
public class PDFView extends View {
    private File file;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The document load() last showed, or null. */
    public File getFile() {
        return file;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file != null) {
            canvas.drawText(file.getName(), getPaddingLeft(), getPaddingTop() - paint.ascent(), paint);
        }
    }

    public class Configurator {
        private final File document;

        private Configurator(File document) {
            this.document = document;
        }

        public void load() {
            file = document;
            setVisibility(VISIBLE);
            invalidate();
        }
    }
}
