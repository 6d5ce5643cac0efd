/*
 * Builds a ReceiptObject from a HiddenOrderResponse during construction, so printObj is filled
 * before the constructor returns. The init block first adds the header lines: the takeaway name,
 * the date and a blank line. It then adds the order section: a bold column-header row, a blank
 * line and one four-column row per order. Font size depends on ModelUtil.isFromA920.
 */
package com.t2s.mytakeaway.printer.model

import com.t2s.mytakeaway.printer.utils.ModelUtil
import com.t2s.mytakeaway.printer.utils.PrintUtils

class HiddenOrderGenerator(private val response: HiddenOrderResponse) {

    /**
     * Always set by init to a non-null ReceiptObject, though as a public var callers can still
     * replace it.
     */
    var printObj: ReceiptObject?

    init {
        val receiptLines = arrayListOf<ReceiptLine>()
        receiptLines.addAll(printHeader())
        receiptLines.addAll(printOrders())
        printObj = ReceiptObject(receiptLines)
    }

    private fun printHeader(): List<ReceiptLine> {
        val receiptLines = arrayListOf<ReceiptLine>()

        val takeawayNameReceiptLine = ReceiptLine()
        takeawayNameReceiptLine.receipt_line_type = 3
        takeawayNameReceiptLine.message = response.takeawayName
        takeawayNameReceiptLine.is_bold = true
        receiptLines.add(takeawayNameReceiptLine)

        val dayReceiptLine = ReceiptLine()
        dayReceiptLine.receipt_line_type = 3
        // A missing date prints as three dashes.
        dayReceiptLine.message = response.date ?: "---"
        dayReceiptLine.is_bold = true
        receiptLines.add(dayReceiptLine)

        receiptLines.add(PrintUtils.emptyLine())
        return receiptLines
    }

    private fun printOrderHeader(headers: List<String>): ReceiptLine {
        val receiptLine = ReceiptLine()
        // Widths are taken by header index, so more than four headers throws
        // IndexOutOfBoundsException, while fewer headers give fewer columns.
        val widths = arrayListOf<Int>(-1, 7, 9, 7)
        receiptLine.is_bold = true
        receiptLine.receipt_line_type = 8
        // Uses size 7 on A920 and 8 elsewhere, the same rule the order rows use.
        receiptLine.fontSize = if (ModelUtil.isFromA920) 7 else 8

        val receiptColumns = arrayListOf<ReceiptColumnItem>()
        // Adding headers
        headers.forEachIndexed { index, name ->
            val currentWidth = widths[index]
            receiptColumns.add(ReceiptColumnItem(name, currentWidth, 1))
        }
        receiptLine.columnItems = receiptColumns
        return receiptLine
    }

    private fun printOrders(): ArrayList<ReceiptLine> {
        // Widths by column position are address, time, amount, then payment mode.
        val widths = arrayListOf<Int>(-1, 7, 10, 6)
        var receiptLines: ArrayList<ReceiptLine> = arrayListOf()
        receiptLines.add(printOrderHeader(response.headers))
        receiptLines.add(PrintUtils.emptyLine())
        // Each order adds its row plus a blank spacer, so three orders give the header, a blank,
        // six lines and a closing blank, nine lines in total.
        response.orders.forEach {
            val receiptLine = ReceiptLine()
            receiptLine.is_bold = false
            receiptLine.receipt_line_type = 8
            receiptLine.fontSize = if (ModelUtil.isFromA920) 7 else 8

            val receiptColumns = arrayListOf<ReceiptColumnItem>()
            receiptColumns.add(ReceiptColumnItem(it.address, widths[0], 1))
            receiptColumns.add(ReceiptColumnItem(it.time, widths[1], 1))
            receiptColumns.add(ReceiptColumnItem("${it.amount} ", widths[2], 1))
            receiptColumns.add(ReceiptColumnItem(it.paymentMode, widths[3], 1))
            receiptLine.columnItems = receiptColumns
            receiptLines.add(receiptLine)
            receiptLines.add(PrintUtils.emptyLine())
        }
        receiptLines.add(PrintUtils.emptyLine())
        return receiptLines
    }
}
