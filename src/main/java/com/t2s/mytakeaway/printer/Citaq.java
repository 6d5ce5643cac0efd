/*
 * Static lookup whose getPrinter returns null for any activity passed.
 */
package com.t2s.mytakeaway.printer;

import androidx.appcompat.app.AppCompatActivity;

public class Citaq {
    public static AbstractPrinterSupport getPrinter(AppCompatActivity activity){
        return null;
    }
}
