/*
 * Prints a ReceiptObject on a Seiko Instruments thermal printer through the SDK's PrinterManager.
 * preparedPrint stores the receipt and shows a printer selector fragment, and when that fragment
 * reports the printer ready, printData walks every line for each copy, cuts after each copy, then
 * disconnects and reports completion. Plain lines go out as text commands whose bold, scale and
 * alignment come from the line. Lines flagged as second language are mostly drawn into Android
 * views, saved as a monochrome JPEG in a private Print directory and sent as an image.
 */
package com.t2s.mytakeaway.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seikoinstruments.sdk.thermalprinter.PrinterException;
import com.seikoinstruments.sdk.thermalprinter.PrinterManager;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterBold;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterFont;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterReverse;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterScale;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CharacterUnderline;
import com.seikoinstruments.sdk.thermalprinter.printerenum.CuttingMethod;
import com.seikoinstruments.sdk.thermalprinter.printerenum.ErrorCorrection;
import com.seikoinstruments.sdk.thermalprinter.printerenum.ModuleSize;
import com.seikoinstruments.sdk.thermalprinter.printerenum.PrintAlignment;
import com.seikoinstruments.sdk.thermalprinter.util.FileUtil;
import com.t2s.mytakeaway.R;
import com.t2s.mytakeaway.printer.fragment.MTPrinterSelectorFragment;
import com.t2s.mytakeaway.printer.model.ReceiptLine;
import com.t2s.mytakeaway.printer.model.ReceiptObject;
import com.t2s.mytakeaway.printer.utils.ReceiptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class EpsonPrinter extends AbstractPrinterSupport {
    /**
     * Created in the constructor and shared with the selector fragment; every send, cut and
     * disconnect here goes through this one instance.
     */
    private PrinterManager mPrinterManager;
    /**
     * Number of full passes over the receipt in printData; zero or a negative value prints nothing
     * but still disconnects and reports completion.
     */
    private int noOfCopies = 1;
    /**
     * Set by preparedPrint and read when the selector fires onPrinterReady, so it must be set
     * before printing starts.
     */
    private ReceiptObject receiptObject;
    /**
     * Divider text rebuilt at the start of each copy; printTextFormat4 reads it, so it is null
     * until printData first runs.
     */
    private StringBuilder dashes;
    /**
     * Print directory under the app files dir; once set, createParentFile does nothing further.
     */
    private File mParentFile;
    /**
     * Created lazily by the first view-based line and reused afterwards.
     */
    private LayoutInflater mLayoutInflater;

    public EpsonPrinter(AppCompatActivity activity) {
        super(activity);
        mPrinterManager = new PrinterManager(activity);
        // Creating the directory here also deletes files left in it by earlier instances.
        createParentFile();
    }

    @Override
    public void closePrinter() {
        try {
            // Disconnect failures are only logged, so callers never see them.
            mPrinterManager.disconnect();
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preparedPrint(ReceiptObject receiptObject) {
        this.receiptObject = receiptObject;

        // Printing does not start here: the fragment handles printer selection, and printData is
        // reached only through onPrinterReady.
        MTPrinterSelectorFragment printerSelectorFragment = MTPrinterSelectorFragment.newInstance(MTPrinterSelectorFragment.TYPE_PRINT);
        printerSelectorFragment.setPrinterManager(mPrinterManager);
        printerSelectorFragment.setOnPrinterReadyForPrintListener(new MTPrinterSelectorFragment.OnPrinterReady() {
            @Override
            public void onPrinterReady() {
                printData();
            }

            @Override
            public void showMessageToUser(String message) {
                showErrorMessageToUser(message);
            }
        });
        // The fragment is placed in the activity's printerContainer view, so the activity layout
        // must contain that id.
        printerSelectorFragment.showPrinter(activity.getSupportFragmentManager(), R.id.printerContainer);
    }

    @Override
    public void disconnectPrinter() {
        closePrinter();
    }

    @Override
    public void setCopies(int noOfCopies) {
        // Takes effect on the next printData run; the value is not checked.
        this.noOfCopies = noOfCopies;
    }


    private void printData() {
        // Loading stays visible for the whole run and is hidden only after completion is reported.
        showLoading();
        for (int i = 0; i < noOfCopies; i++) {
            // Example: 36 dashes, which printTextFormat4 sends at double width and height.
            dashes = new StringBuilder();
            for (int d = 0; d < 36; d++) {
                dashes.append("-");
            }

            ArrayList<ReceiptLine> receiptLines = receiptObject.receiptLines;
            // Lines are read by index through getLine on the same receipt whose list size bounds
            // the loop.
            for (int j = 0; j < receiptLines.size(); j++) {
                ReceiptLine line = receiptObject.getLine(j);
                // Any exception from one line is swallowed, so the remaining lines and the cut
                // still happen and the failed line just leaves a gap.
                try {
                    // The second-language flag picks the whole rendering path, and the type codes
                    // mean different things in the two switches.
                    if (!line.isContains_second_language()) {
                        printLine(line, j);
                    } else {
                        printLineSecondLanguage(line, j);
                    }
                } catch (Exception ignored) {
                }
            }
            // A full cut ends each copy, so copies come out as separate slips; a cut failure is
            // logged and the next copy still prints.
            try {
                mPrinterManager.cutPaper(CuttingMethod.CUT_FULL);
            } catch (PrinterException e) {
                e.printStackTrace();
            }
        }
        try {
            // The connection is dropped once after all copies, not after each copy.
            mPrinterManager.disconnect();
        } catch (PrinterException e) {
            e.printStackTrace();
        }
        printCompleted();
        hideLoading();
    }

    private void cleanPrintDirectory() {
        // Only the directory's direct entries are deleted, without recursion.
        if (mParentFile.listFiles().length > 0) {
            for (File file : mParentFile.listFiles()) {
                file.delete();
            }
        }
    }

    private void printLineSecondLanguage(ReceiptLine line, int lineNo) throws PrinterException {
        // Type 0 prints nothing here, unlike printLine where it sends a space; types 5 and 8 and
        // any unlisted value also print nothing.
        switch (line.getReceipt_line_type()) {
            case 0:
                break;
            case 1:
            case 3:
                // Types 1 and 3 share one layout; printImageFormat1 centers type 3 and left-aligns
                // type 1.
                printImageFormat1(line, lineNo);
                break;
            case 2:
                printImageFormat2(line, lineNo);
                break;
            case 4:
                // Dividers stay as text commands even for second-language lines.
                printTextFormat4();
                break;
            case 6:
                printImage(line, lineNo);
                break;
            case 7:
                printQRCode(line, lineNo);
                break;
        }
    }

    private void printImage(ReceiptLine line, int lineNo) {
        ImageView imageView = new ImageView(activity);
        // A line whose message has no cached bitmap is skipped without output.
        if (imageBitmapCache.get(line.message) != null) {
            imageView.setImageBitmap(imageBitmapCache.get(line.message));
            printView(imageView, lineNo);
        }
    }

    private void printQRCode(ReceiptLine line, int lineNo) {
        try {
            // The message string is the QR payload, printed centered with low error correction and
            // module size 16; failures are logged and not rethrown, so printData's catch never
            // sees them.
            mPrinterManager.printQRcode(line.message, ErrorCorrection.QR_ERROR_CORRECTION_L, ModuleSize.QR_MODULE_SIZE_16, PrintAlignment.ALIGNMENT_CENTER);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to print line from receipt lines
     */
    private void printLine(ReceiptLine line, int lineNumber) throws PrinterException {
        // Types 1, 3 and 5 share one text sender; only type 5 gets column formatting and only type
        // 3 is centered. Unlisted types print nothing.
        switch (line.getReceipt_line_type()) {
            case 0:
                printTextFormat0(line);
                break;
            case 1:
            case 3:
            case 5:
                printTextFormat1(line);
                break;
            case 2:
                printTextFormat2(line);
                break;
            case 4:
                printTextFormat4();
                break;
            case 8:
                printTextFormat8(line);
                break;
            default:
        }
    }

    private void printImageFormat2(ReceiptLine line, int lineNumber) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(activity);
        }
        // The view is inflated without a parent, so layout params are set by hand to make the row
        // full width with content height before measuring.
        View contentView = mLayoutInflater.inflate(R.layout.item_print_order_receipt_line_type2, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);

        TextView textView = contentView.findViewById(R.id.textView);
        TextView textView2 = contentView.findViewById(R.id.textView2);
        // Both columns take the line's bold flag and font size; the left shows message and the
        // right shows rightMessage.
        addPrintPropertiesToText(textView, line);
        addPrintPropertiesToText(textView2, line);
        textView.setText(line.getMessage());
        textView2.setText(line.getRightMessage());
        printView(contentView, lineNumber);
    }

    private void printImageFormat1(ReceiptLine line, int lineNumber) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(activity);
        }
        View contentView = mLayoutInflater.inflate(R.layout.item_print_order_receipt_line_type1, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        TextView textView = contentView.findViewById(R.id.textView);
        // Type 3 centers the text; type 1 is left-aligned and vertically centered.
        if (line.getReceipt_line_type() == 3)
            textView.setGravity(Gravity.CENTER);
        else {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        addPrintPropertiesToText(textView, line);
        textView.setText(line.getMessage());
        printView(contentView, lineNumber);
    }

    private void addPrintPropertiesToText(TextView textView, ReceiptLine line) {
        if (line.isIs_bold()) {
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }

        // Font size is read as scaled pixels, so the rendered image size follows the device's text
        // scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, line.getFontSize());
    }

    private void createParentFile() {
        // The null check means directory creation and cleanup run once per instance, from the
        // constructor.
        if (mParentFile == null) {
            File filesDir = activity.getFilesDir();
            mParentFile = new File(filesDir, "Print");
            if (!mParentFile.exists()) {
                boolean wasSuccessful = mParentFile.mkdir();
                if (!wasSuccessful) {
                    // A failed mkdir is only logged; writing into the missing directory later
                    // fails in printView and that line is dropped.
                    Log.e("Test", "Directory creation failed");
                }
            }
            cleanPrintDirectory();
        }
    }

    private void printView(View view, int lineNumber) {
        createParentFile();
        // Every line overwrites this one file, so each image is written and sent before the next
        // line is rendered.
        File file = new File(mParentFile, "Print" + ".jpg");

        // Width is fixed at exactly 576 pixels and height is unbounded, so the view's wrap-content
        // height decides the image height.
        view.measure(View.MeasureSpec.makeMeasureSpec(576, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The ARGB bitmap starts transparent; painting white first keeps empty areas white after
        // monochrome and JPEG conversion.
        canvas.drawColor(Color.WHITE);

        // Layout must follow measure and come before draw, or child views have no positions and
        // nothing is drawn.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.draw(canvas);

        FileOutputStream out = null;
        try {
            // The image is converted to monochrome before saving, and JPEG quality 100 keeps that
            // result as sharp as the format allows.
            Bitmap monochromeImage = FileUtil.getMonoChromeImage(bitmap);
            out = new FileOutputStream(file);
            monochromeImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Log.e("Test", "File saved");
        } catch (Exception e) {
            e.printStackTrace();
            // The file may still hold the previous line's image, so nothing is sent for this one.
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // The SDK reads the saved file from its absolute path and prints it left-aligned; send
            // errors are logged and not rethrown.
            mPrinterManager.sendDataFile(file.getAbsolutePath(), PrintAlignment.ALIGNMENT_LEFT);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    private void printTextFormat2(ReceiptLine line) throws PrinterException {
        // Type 2 text is first reshaped by ReceiptUtils, then sent the same way as type 1.
        String formattedString = ReceiptUtils.convertFormattingOfText(line, false, null);
        printTextFormat1(line, formattedString);
    }

    private void printTextFormat1(ReceiptLine line, String formattedString) throws PrinterException {
        try {
            // A newline ends each line; the font is B, scale follows the font size, bold follows
            // the line, and only type 3 is centered.
            mPrinterManager.sendTextEx(formattedString + "\n", line.isIs_bold() ? CharacterBold.BOLD : CharacterBold.BOLD_CANCEL,
                    CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL,
                    CharacterFont.FONT_B, ReceiptUtils.getCharacterScale(line.getFontSize()),
                    line.getReceipt_line_type() == 3 ? PrintAlignment.ALIGNMENT_CENTER : PrintAlignment.ALIGNMENT_LEFT);
        } catch (PrinterException e) {
            e.printStackTrace();
            // Rethrown after logging, so printData's per-line catch drops the line.
            throw e;
        }
    }

    private void printTextFormat4() throws PrinterException {
        try {
            // Dividers always print bold at double width and height, whatever the line's own
            // settings.
            mPrinterManager.sendTextEx(dashes.toString() + "\n", CharacterBold.BOLD,
                    CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL,
                    CharacterFont.FONT_B, CharacterScale.VARTICAL_2_HORIZONTAL_2, PrintAlignment.ALIGNMENT_LEFT);
        } catch (PrinterException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void printTextFormat1(ReceiptLine line) throws PrinterException {
        String formattedString = line.getMessage();
        if (line.getReceipt_line_type() == 5) {
            // The column width comes from the maximum word count ReceiptUtils gives for this font
            // size.
            formattedString = ReceiptUtils.convertFormattingOfColumnItem(line, ReceiptUtils.getMaxWordForFontScale(line.getFontSize()));
        }
        printTextFormat1(line, formattedString);
    }

    private void printTextFormat8(ReceiptLine line) throws PrinterException {
        // Type 8 uses a fixed column width of 48 in font A at normal scale, with no newline
        // appended.
        String formattedString = ReceiptUtils.convertFormattingOfColumnItem(line, 48);
        try {
            mPrinterManager.sendTextEx(formattedString, line.isIs_bold() ? CharacterBold.BOLD : CharacterBold.BOLD_CANCEL,
                    CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL, CharacterFont.FONT_A,
                    CharacterScale.VARTICAL_1_HORIZONTAL_1,
                    line.getReceipt_line_type() == 3 ? PrintAlignment.ALIGNMENT_CENTER : PrintAlignment.ALIGNMENT_LEFT);
        } catch (PrinterException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void printTextFormat0(ReceiptLine line) throws PrinterException {
        try {
            // Blank line type: a single bold centered space in font B, with no newline appended.
            mPrinterManager.sendTextEx(" ", CharacterBold.BOLD,
                    CharacterUnderline.UNDERLINE_CANCEL, CharacterReverse.REVERSE_CANCEL,
                    CharacterFont.FONT_B, CharacterScale.VARTICAL_1_HORIZONTAL_1, PrintAlignment.ALIGNMENT_CENTER);
        } catch (PrinterException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
