/*
 * Base for printer back-ends: connectAndPrint first fetches any receipt image lines not already
 * cached, then hands the receipt to the subclass's preparedPrint. Images load through Picasso into
 * targets that put each bitmap in a shared cache keyed by the line message and count answers, so
 * preparedPrint runs once every fetch has either succeeded or failed. Status calls for loading,
 * errors and completion go to an optional PrinterResponseCallback set by setInterface, and
 * configure shows a printer selector fragment that reports the chosen printer type.
 */
package com.t2s.mytakeaway.printer;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.t2s.mytakeaway.R;
import com.t2s.mytakeaway.printer.callback.AllImageDoneCallback;
import com.t2s.mytakeaway.printer.fragment.MTPrinterSelectorFragment;
import com.t2s.mytakeaway.printer.model.ReceiptLine;
import com.t2s.mytakeaway.printer.model.ReceiptObject;

import java.util.ArrayList;

public abstract class AbstractPrinterSupport {

    /**
     * Counts entries, so up to 20 bitmaps are kept: every image of a receipt stays until it prints.
     */
    public final LruCache<String, Bitmap> imageBitmapCache = new LruCache<String, Bitmap>(20);
    /**
     * Picasso holds its targets weakly, so each one is kept here until its image has answered.
     */
    private final ArrayList<Target> imageTargets = new ArrayList<>();
    /**
     * Hosts the selector fragment that configure shows.
     */
    final AppCompatActivity activity;
    /**
     * May be null; each forwarding method checks it, so status calls made before setInterface are
     * dropped.
     */
    public PrinterResponseCallback abstractPrinterSupportInterface;

    AbstractPrinterSupport(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void printCompleted() {
        if (abstractPrinterSupportInterface != null)
            abstractPrinterSupportInterface.printCompleted();
    }

    /**
     * Lines with duplicate messages are each fetched and each counted, so the total still matches
     * the number of answers.
     */
    private void preparePrinter(ReceiptObject receiptObject, AllImageDoneCallback callback) {

        ArrayList<ReceiptLine> images = new ArrayList<>();
        for (ReceiptLine receiptLine : receiptObject.receiptLines) {
            // line type 6 is an image line; one already cached is not fetched again
            if (receiptLine.receipt_line_type == 6 && imageBitmapCache.get(receiptLine.message) == null) {
                images.add(receiptLine);
            }
        }
        if (images.size() > 0) {
            final int totalImgs = images.size();
            // shared by all targets so the callback fires once every image has finished
            final int[] count = {0};
            for (ReceiptLine line : images) {
                Target target = new Target() {

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Cached under the line's message, the key the loop above checks, so a
                        // later print of the same receipt skips this fetch.
                        imageBitmapCache.put(line.message, bitmap);
                        imageTargets.remove(this);
                        // Example: with three images, answers raise count to 1, 2 and 3, and only
                        // the third fires the callback, whatever order they arrive in.
                        if (totalImgs == ++count[0]) {
                            if (callback != null)
                                callback.allImageDone();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // A failure still counts, so printing goes ahead without that image; it
                        // stays uncached and is fetched again on the next print.
                        imageTargets.remove(this);
                        if (totalImgs == ++count[0]) {
                            if (callback != null)
                                callback.allImageDone();
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                imageTargets.add(target);
                // Picasso answers on the main thread, so the shared count is only ever changed
                // there.
                Picasso.get()
                        .load(line.message)
                        .resize(576, 300)
                        .into(target);
            }
        } else if (callback != null) {
            // With no image to fetch, the callback runs synchronously before this method returns.
            callback.allImageDone();
        }
    }


    public void setInterface(PrinterResponseCallback abstractPrinterSupportInterface) {
        this.abstractPrinterSupportInterface = abstractPrinterSupportInterface;
    }


    public void connectAndPrint(ReceiptObject receiptObject) {

        // Only the receipt's images that are not cached yet are fetched before it prints.
        preparePrinter(receiptObject, new AllImageDoneCallback() {
            @Override
            public void allImageDone() {
                preparedPrint(receiptObject);
            }
        });
    }

    public abstract void disconnectPrinter();

    public void showErrorMessageToUser(String message) {
        if (abstractPrinterSupportInterface != null)
            abstractPrinterSupportInterface.showErrorMessageToUser(message);
    }

    /**
     * Called by connectAndPrint once images are ready; it can run before connectAndPrint returns
     * when nothing needs fetching.
     */
    public abstract void preparedPrint(ReceiptObject receiptObject);

    public void showLoading() {
        if (abstractPrinterSupportInterface != null)
            abstractPrinterSupportInterface.showLoading();
    }

    public PrinterResponseCallback getAbstractPrinterSupportInterface() {
        return abstractPrinterSupportInterface;
    }

    public void hideLoading() {
        if (abstractPrinterSupportInterface != null)
            abstractPrinterSupportInterface.hideLoading();
    }

    /**
     * The fragment goes into the activity's printerContainer view; when the user picks, the
     * callback gets the selected printer type string.
     */
    public void configure(PrinterResponseCallback callback) {

        MTPrinterSelectorFragment fragment = MTPrinterSelectorFragment.newInstance(MTPrinterSelectorFragment.TYPE_CHOOSE_OPTION);

        fragment.setOnPrinterSelectListener(() -> {
            if (fragment != null)
                callback.printerConnected(fragment.getSelectedPrinterType());
            else
                callback.printerConnected("");
        });
        fragment.showPrinter(activity.getSupportFragmentManager(), R.id.printerContainer);
    }


    public abstract void closePrinter();

    public abstract void setCopies(int copies);
}
