/*
 * Stand-in for AndroidPdfViewer's PDFView (not served; its served fork needs a native library a JVM host can't
 * load): reads the document's page count with Apache PDFBox, tells the listeners, shows one placeholder page at
 * a time (its number on a white sheet) and moves a page on a horizontal or vertical swipe.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class PDFView extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Configurator configurator;
    private int pageCount;
    private int currentPage;
    private float downX;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Configurator fromFile(File file) {
        return new Configurator(new FileSource(file));
    }

    public Configurator fromSource(DocumentSource source) {
        return new Configurator(source);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(pageCount - 1, page));
        invalidate();
        if (configurator.onPageScrollListener != null) {
            configurator.onPageScrollListener.onPageScrolled(currentPage, pageCount > 1 ? currentPage / (float) (pageCount - 1) : 0f);
        }
        if (configurator.onPageChangeListener != null) configurator.onPageChangeListener.onPageChanged(currentPage, pageCount);
    }

    private void load(Configurator configurator) {
        this.configurator = configurator;
        pageCount = 0;
        currentPage = 0;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // Only the page count is read from the document, with PDFBox, while AndroidPdfViewer
            // opens it with Pdfium and renders every page.
            try (PDDocument document = PDDocument.load(configurator.source.read(getContext()), configurator.password != null ? configurator.password : "")) {
                int pages = document.getNumberOfPages();
                main.post(() -> {
                    if (this.configurator != configurator) return;
                    pageCount = pages;
                    invalidate();
                    if (configurator.onLoadCompleteListener != null) configurator.onLoadCompleteListener.loadComplete(pages);
                    jumpTo(configurator.defaultPage);
                });
            } catch (Exception | LinkageError e) {
                main.post(() -> {
                    if (this.configurator == configurator && configurator.onErrorListener != null) {
                        configurator.onErrorListener.onError(e);
                    }
                });
            }
        }, "PDFView-load").start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (configurator == null || !configurator.enableSwipe || pageCount == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float moved = configurator.swipeHorizontal ? downX - event.getX() : downY - event.getY();
            // A swipe longer than 24 dp turns exactly one page, and shorter ones do nothing, while
            // AndroidPdfViewer scrolls the pages continuously and snaps page by page only with
            // pageFling and pageSnap.
            if (Math.abs(moved) > getResources().getDisplayMetrics().density * 24) jumpTo(currentPage + (moved > 0 ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) return;
        float margin = configurator.spacing * getResources().getDisplayMetrics().density;
        float width = getWidth() - 2 * margin;
        float height = Math.min(getHeight() - 2 * margin, width * 1.414f);
        RectF page = new RectF(margin, margin, margin + width, margin + height);
        paint.setColor(Color.WHITE);
        canvas.drawRect(page, paint);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getResources().getDisplayMetrics().density * 16);
        // Only the page number is drawn on a blank sheet, while AndroidPdfViewer draws the page's
        // rendered content.
        canvas.drawText("Page " + (currentPage + 1) + " / " + pageCount, page.centerX(), page.centerY(), paint);
    }

    public class Configurator {
        private final DocumentSource source;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private int spacing;
        private String password;

        private Configurator(DocumentSource source) {
            this.source = source;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /**
         * This option and the next four are ignored here, while AndroidPdfViewer uses them for
         * double-tap zoom, annotation rendering, antialiasing, automatic spacing and page
         * flinging.
         */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onErrorListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScrollListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
