package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer library (com.joanzapata.pdfview), a renderer that can't run here.
 * It draws nothing: it loads the file and reads how many pages the PDF holds.
 */
public class PDFView extends View {

    private static final Pattern PAGES_COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages of the loaded PDF; 0 before a load or when the file is no PDF. */
    public int getPageCount() {
        return pageCount;
    }

    private void load(File pdf, int defaultPage) {
        pageCount = countPages(pdf);
        invalidate();
    }

    private static int countPages(File pdf) {
        String text;
        try {
            text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        if (!text.startsWith("%PDF-")) {
            return 0;
        }
        Matcher count = PAGES_COUNT.matcher(text);
        if (count.find()) {
            return Integer.parseInt(count.group(1));
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        return pages;
    }

    /** Settings of one load; load() applies them. */
    public class Configurator {
        private final File pdf;
        private int defaultPage = 1;

        Configurator(File pdf) {
            this.pdf = pdf;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator showMinimap(boolean show) {
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public void load() {
            PDFView.this.load(pdf, defaultPage);
        }
    }
}
