/*
 * Supplies a shared factory for blank receipt lines: line type 0, holding a single space.
 */
package com.t2s.mytakeaway.printer.utils

import com.t2s.mytakeaway.printer.model.ReceiptLine

class PrintUtils {

    companion object {

        fun emptyLine(): ReceiptLine {
            val receiptLine = ReceiptLine()
            receiptLine.receipt_line_type = 0
            // A single space, not an empty string, is used as the line's text.
            receiptLine.message = " "
            return receiptLine
        }
    }


}
