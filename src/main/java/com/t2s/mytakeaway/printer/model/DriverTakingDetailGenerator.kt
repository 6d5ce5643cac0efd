/*
 * Builds the receipt for one driver's deliveries from a DriverTakingDetails when the object is
 * constructed. init joins the header block, the per-order rows and a final single-space line into
 * printObj. The header always prints name and deliveryText in bold. Only when a summary is present
 * does it add a header row and a bold row of card, cash and driverFee values.
 */
package com.t2s.mytakeaway.printer.model

class DriverTakingDetailGenerator(private val data: DriverTakingDetails) {

    var printObj: ReceiptObject?

    init {
        val receiptLines = ArrayList<ReceiptLine>()
        receiptLines.addAll(printHeader())
        receiptLines.addAll(printDriverOrders())
        val emptyLine = ReceiptLine()
        emptyLine.receipt_line_type = 3
        emptyLine.message = " "
        receiptLines.add(emptyLine)
        printObj = ReceiptObject(receiptLines)
    }

    private fun printHeader(): List<ReceiptLine> {
        val receiptLines: MutableList<ReceiptLine> = ArrayList<ReceiptLine>()

        val header = ReceiptLine()
        header.receipt_line_type = 3
        header.message = data.name
        header.is_bold = true
        receiptLines.add(header)

        val date = ReceiptLine()
        date.receipt_line_type = 3
        date.message = data.deliveryText
        date.is_bold = true
        receiptLines.add(date)

        // A null summary skips both its header row and its values row, leaving only the two bold
        // text lines and the closing type 4 line.
        if (data.summary != null) {
            val emptyLine = ReceiptLine()
            emptyLine.receipt_line_type = 4
            receiptLines.add(emptyLine)

            val headers = ReceiptLine()
            headers.receipt_line_type = 8
            headers.columnItems = ArrayList()
            val headerTexts: List<String> = data.summaryHeaders ?: ArrayList<String>()
            for (i in headerTexts.indices) {
                // Every summary header gets width 16 and alignment 2, the same as the three
                // summary value columns below, so three headers line up with the three values.
                headers.columnItems.add(ReceiptColumnItem(headerTexts[i], 16, 2))
            }
            headers.is_bold = true
            receiptLines.add(headers)

            val summaryLine = ReceiptLine()
            summaryLine.receipt_line_type = 8
            summaryLine.columnItems = ArrayList()
            summaryLine.columnItems.add(ReceiptColumnItem(data.summary.card, 16, 2))
            summaryLine.columnItems.add(ReceiptColumnItem(data.summary.cash, 16, 2))
            summaryLine.columnItems.add(ReceiptColumnItem(data.summary.driverFee, 16, 2))
            summaryLine.is_bold = true
            receiptLines.add(summaryLine)
        }

        val emptyLine2 = ReceiptLine()
        emptyLine2.receipt_line_type = 4
        receiptLines.add(emptyLine2)

        return receiptLines
    }

    private fun printDriverOrders(): List<ReceiptLine> {
        val receiptLines: MutableList<ReceiptLine> = ArrayList<ReceiptLine>()
        // Without orders, no column headers are printed either, since the header row is built only
        // after this check.
        if (data.orders == null || data.orders.isEmpty()) {
            return receiptLines
        }

        val headerLine = ReceiptLine()
        headerLine.receipt_line_type = 8
        headerLine.columnItems = ArrayList()

        val headers: List<String> = data.headers ?: ArrayList<String>()
        for (i in headers.indices) {
            headerLine.columnItems.add(ReceiptColumnItem(headers[i],
                when (i) {
                    0 -> -1
                    1 -> 11
                    2 -> 8
                    3 -> 6
                    else -> 8
                },
                if (i != 0) 2 else 0
            ))
        }

        headerLine.is_bold = true
        receiptLines.add(headerLine)

        val emptyLine = ReceiptLine()
        emptyLine.receipt_line_type = 4
        receiptLines.add(emptyLine)

        for (order in data.orders) {
            val orderLine = ReceiptLine()
            orderLine.receipt_line_type = 8
            orderLine.columnItems = ArrayList()
            // This column order must match the header indices above; reordering one without the
            // other misaligns the printed table.
            orderLine.columnItems.add(ReceiptColumnItem(order.address, -1, 0))
            orderLine.columnItems.add(ReceiptColumnItem(order.driverFee, 11, 2))
            orderLine.columnItems.add(ReceiptColumnItem(order.amount, 8, 2))
            orderLine.columnItems.add(ReceiptColumnItem(order.type, 6, 2))
            receiptLines.add(orderLine)

            // Each order row is followed by a single-space line, which separates consecutive
            // orders.
            val emptyLine2 = ReceiptLine()
            emptyLine2.receipt_line_type = 3
            emptyLine2.message = " "
            receiptLines.add(emptyLine2)
        }
        return receiptLines
    }
}
