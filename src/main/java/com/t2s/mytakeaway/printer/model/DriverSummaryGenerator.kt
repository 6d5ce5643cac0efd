/*
 * Builds the printable Driver Taking Summary receipt from a DriverTakingSummary when the object is
 * constructed. init concatenates the header lines and one column row per driver, adds a final
 * single-space line, and wraps the list in printObj, which PrinterActivity hands to the printer.
 */
package com.t2s.mytakeaway.printer.model

class DriverSummaryGenerator(private val data: DriverTakingSummary) {

    var printObj: ReceiptObject?

    init {
        val receiptLines = ArrayList<ReceiptLine>()
        receiptLines.addAll(printHeader())
        receiptLines.addAll(printDriverSummary())
        val emptyLine = ReceiptLine()
        emptyLine.receipt_line_type = 3
        emptyLine.message = " "
        receiptLines.add(emptyLine)
        printObj = ReceiptObject(receiptLines)
    }

    /**
     * The lines produced are a bold title, a bold date from data.date, a type 4 line, the bold
     * column-header row, and another type 4 line.
     */
    private fun printHeader(): List<ReceiptLine> {
        val receiptLines: MutableList<ReceiptLine> = ArrayList<ReceiptLine>()

        val header = ReceiptLine()
        header.receipt_line_type = 3
        header.message = "Driver Taking Summary"
        header.is_bold = true
        receiptLines.add(header)

        val date = ReceiptLine()
        date.receipt_line_type = 3
        date.message = data.date
        date.is_bold = true
        receiptLines.add(date)

        val emptyLine = ReceiptLine()
        emptyLine.receipt_line_type = 4
        receiptLines.add(emptyLine)

        val headers = ReceiptLine()
        headers.receipt_line_type = 8
        headers.columnItems = ArrayList()
        // Null headers give an empty header row rather than an error.
        val headerTexts: List<String> = data.headers ?: ArrayList<String>()
        for (i in headerTexts.indices) {
            headers.columnItems.add(
                ReceiptColumnItem(headerTexts[i],
                    when (i) {
                        0 -> -1
                        1 -> 8
                        2 -> 11
                        else -> 8
                    },
                    if (i == 0) 0 else 2
                )
            )
        }
        headers.is_bold = true
        receiptLines.add(headers)

        val emptyLine2 = ReceiptLine()
        emptyLine2.receipt_line_type = 4
        receiptLines.add(emptyLine2)

        return receiptLines
    }

    private fun printDriverSummary(): List<ReceiptLine> {
        val receiptLines: MutableList<ReceiptLine> = ArrayList<ReceiptLine>()
        // A null or empty driver list adds no rows, so the receipt still has its header and
        // closing line.
        if (data.drivers == null || data.drivers.isEmpty()) {
            return receiptLines
        }
        for (summary in data.drivers) {
            val order = ReceiptLine()
            order.receipt_line_type = 8
            order.columnItems = ArrayList()
            // The column order (name, orders, driverFee, card, cash) must stay in step with the
            // header indices in printHeader.
            order.columnItems.add(ReceiptColumnItem(summary.name, -1, 0))
            order.columnItems.add(ReceiptColumnItem(summary.orders, 8, 2))
            order.columnItems.add(ReceiptColumnItem(summary.driverFee, 11, 2))
            order.columnItems.add(ReceiptColumnItem(summary.card, 8, 2))
            order.columnItems.add(ReceiptColumnItem(summary.cash, 8, 2))
            receiptLines.add(order)

            val emptyLine = ReceiptLine()
            emptyLine.receipt_line_type = 3
            emptyLine.message = " "
            receiptLines.add(emptyLine)
        }
        return receiptLines
    }
}
