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

/**
 * Base for printer backends: it loads receipt images, then hands off to preparedPrint, and
 * forwards UI events to the callback when one is set.
 */
public abstract class AbstractPrinterSupport {

    /**
     * Max size 1 with default entry counting, so only the most recently loaded bitmap is kept.
     */
    public final LruCache<String, Bitmap> imageBitmapCache = new LruCache<String, Bitmap>(1);
    final AppCompatActivity activity;
    public PrinterResponseCallback abstractPrinterSupportInterface;

    AbstractPrinterSupport(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void printCompleted() {
        if (abstractPrinterSupportInterface != null)
            abstractPrinterSupportInterface.printCompleted();
    }

    /**
     * Loaded and failed images both advance the shared count, so allImageDone fires exactly once
     * after every image has answered. For example, 3 images with 1 failure still fire on the third
     * reply.
     */
    private void preparePrinter(ReceiptObject ro, AllImageDoneCallback callback) {

        ArrayList<ReceiptLine> images = new ArrayList<>();
        for (ReceiptLine rcl : ro.receiptLines) {
            // line type 6 is an image line
            if (rcl.receipt_line_type == 6) {
                images.add(rcl);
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
                        // The key is line.message, the same value passed to Picasso.load.
                        imageBitmapCache.put(line.message, bitmap);
                        if (totalImgs == ++count[0]) {
                            if (callback != null)
                                callback.allImageDone();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        if (totalImgs == ++count[0]) {
                            if (callback != null)
                                callback.allImageDone();
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                };
                Picasso.get()
                        .load(line.message)
                        .resize(576, 300)
                        .into(target);
            }
        } else if (callback != null) {
            // With no image lines, the callback runs synchronously before this method returns.
            callback.allImageDone();
        }
    }


    public void setInterface(PrinterResponseCallback abstractPrinterSupportInterface) {
        this.abstractPrinterSupportInterface = abstractPrinterSupportInterface;
    }


    public void connectAndPrint(ReceiptObject r) {

        // Images are fetched only while the cache is empty. Once any bitmap is cached, later
        // receipts print without loading their images.
        if (imageBitmapCache.size() == 0) {
            preparePrinter(r, new AllImageDoneCallback() {
                @Override
                public void allImageDone() {
                    preparedPrint(r);
                }
            });
        } else {
            preparedPrint(r);
        }
    }

    public abstract void disconnectPrinter();

    public void showErrorMessageToUser(String message) {
        if (abstractPrinterSupportInterface != null)
            abstractPrinterSupportInterface.showErrorMessageToUser(message);
    }

    public abstract void preparedPrint(ReceiptObject r);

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

    public void configure(PrinterResponseCallback callback) {

        MTPrinterSelectorFragment fragment = MTPrinterSelectorFragment.newInstance(1);

        fragment.setOnPrinterSelectListener(() -> {
            if (fragment != null)
                callback.printerConnected(fragment.getSelectedPrinterType());
            else
                callback.printerConnected("");
        });
        // The activity's layout must contain R.id.printerContainer to host the selector.
        fragment.showPrinter(activity.getSupportFragmentManager(), R.id.printerContainer);
    }


    public abstract void closePriner();

    public abstract void setCopies(int copies);
}
