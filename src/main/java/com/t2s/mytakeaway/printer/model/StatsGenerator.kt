/*
 * Builds the printable lines of a stats receipt, all during construction, because init calls
 * generate. generate reads the date and view flags from additionalParams and adds centred bold
 * title lines. It then adds blank spacing and a column header that takes its currency label from
 * settingsData. After that comes one column row for each non-null entry of
 * statsViewModelGenerator.list_to_display. receiptObject wraps whatever receiptLines holds at the
 * moment it is read.
 */
package com.t2s.mytakeaway.printer.model

import com.t2s.mytakeaway.printer.utils.ModelUtil
import com.t2s.mytakeaway.printer.utils.PrintUtils

class StatsGenerator(
        private val statsViewModelGenerator: StatsViewModelGenerator,
        private val settingsData: SettingsData,
        var additionalParams: HashMap<String, Any>
    ) {
/**
 * generate replaces this with a fresh list, so it is non-null once construction finishes unless a
 * caller reassigns it.
 */
var receiptLines: java.util.ArrayList<ReceiptLine>? = null

/**
 * Each read builds a new ReceiptObject around the current receiptLines, so later changes to that
 * list or field show through.
 */
val receiptObject: ReceiptObject
    get() = ReceiptObject(receiptLines)

private fun generate() {
    // A missing key yields null, but a value stored under one of these keys with another type
    // throws ClassCastException here.
    val singleDayDate = additionalParams["singleDayDate"] as String?
    val dayRangeFromDate = additionalParams["dayRangeFromDate"] as String?
    val dayRangeToDate = additionalParams["dayRangeToDate"] as String?
    val currentTime = additionalParams["currentTime"] as String?
    val isDayViewSelected = additionalParams["isDayViewSelected"] as Boolean? == true
    val isToday = additionalParams["isToday"] as Boolean? == true
    receiptLines = java.util.ArrayList<ReceiptLine>()
    receiptLines!!.add(
        getCenterReceiptLine(
            settingsData.takeaway_name,
            true
        )
    )
    if (isDayViewSelected) {
        receiptLines!!.add(
            getCenterReceiptLine(
                singleDayDate,
                true
            )
        )
    } else {
        // With the range view, a null from or to date prints as the text "null", for example "null
        // to 05/01".
        receiptLines!!.add(
            getCenterReceiptLine(
                "$dayRangeFromDate to $dayRangeToDate",
                true
            )
        )
    }
    // The current time is printed only when both flags are true; a range view never shows it.
    if (isDayViewSelected && isToday) {
        receiptLines!!.add(
            getCenterReceiptLine(
                currentTime,
                true
            )
        )
    }
    receiptLines!!.add(PrintUtils.emptyLine())
    receiptLines!!.add(PrintUtils.emptyLine())
    receiptLines!!.add(getColumnHeaderLine(true, 12))
    receiptLines!!.add(PrintUtils.emptyLine())
    // A null entry adds a single blank line, while a non-null entry adds its row followed by a
    // blank line.
    for (i in 0 until statsViewModelGenerator.list_to_display.size) {
        val statsViewModel = statsViewModelGenerator.list_to_display[i]
        if (statsViewModel == null) {
            receiptLines!!.add(PrintUtils.emptyLine())
        } else {
            // Only the row at index 3 is bold, and the rows use type 8 instead of the default 5,
            // at font size 10.
            receiptLines!!.add(getColumnReceiptLine(statsViewModel, i == 3, 10, 8))
            receiptLines!!.add(PrintUtils.emptyLine())
        }
    }
}

/***
 * @param message => string to print
 * @param isBold => boolean is_bold
 */
private fun getCenterReceiptLine(message: String?, isBold: Boolean, lineType: Int = 3): ReceiptLine {
    val receiptLine = ReceiptLine()
    receiptLine.receipt_line_type = lineType
    receiptLine.message = message
    receiptLine.is_bold = isBold
    return receiptLine
}

/***
 * @param isBold => boolean is_bold
 * @param fontSize => fontsize
 */
private fun getColumnHeaderLine(isBold: Boolean, fontSize: Int): ReceiptLine {
    val currencyString: String = ModelUtil.getCurrencyString(settingsData)
    val receiptLine = ReceiptLine()
    receiptLine.receipt_line_type = 8
    receiptLine.columnItems = java.util.ArrayList()
    // The blank first cell uses the default width, lining up with the name cell in each data row.
    receiptLine.columnItems.add(ReceiptColumnItem(" "))
    receiptLine.columnItems.add(
        ReceiptColumnItem(
            "Orders",
            if (ModelUtil.isFromA920) 6 else 7,
            1
        )
    )
    receiptLine.columnItems.add(
        ReceiptColumnItem(
            currencyString,
            if (ModelUtil.isFromA920) 7 else 8,
            1
        )
    )
    receiptLine.columnItems.add(
        ReceiptColumnItem(
            "%",
            if (ModelUtil.isFromA920) 5 else 7,
            1
        )
    )
    receiptLine.is_bold = isBold
    receiptLine.fontSize = fontSize
    // This overrides the fontSize argument, so the header is 7 rather than 12 in that mode.
    if (ModelUtil.isFromA920) {
        receiptLine.fontSize = 7
    }
    return receiptLine
}

private fun getColumnReceiptLine(
    statsViewModel: StatsViewModel,
    isBold: Boolean,
    fontSize: Int,
    lineType: Int = 5
): ReceiptLine {
    val receiptLine = ReceiptLine()
    receiptLine.receipt_line_type = lineType
    receiptLine.columnItems = java.util.ArrayList()
    receiptLine.columnItems.add(ReceiptColumnItem(statsViewModel.name))
    receiptLine.columnItems.add(
        ReceiptColumnItem(
            statsViewModel.orders,
            if (ModelUtil.isFromA920) 5 else 7,
            1
        )
    )
    receiptLine.columnItems.add(
        ReceiptColumnItem(
            statsViewModel.total,
            if (ModelUtil.isFromA920) 9 else 11,
            1
        )
    )
    // Every "%" is stripped because the header column already shows "%"; for example "12.5%"
    // becomes "12.5".
    receiptLine.columnItems.add(
        ReceiptColumnItem(
            statsViewModel.percent.replace("%".toRegex(), ""),
            if (ModelUtil.isFromA920) 4 else 6,
            1
        )
    )
    receiptLine.is_bold = isBold
    receiptLine.fontSize = fontSize
    if (ModelUtil.isFromA920) {
        receiptLine.fontSize = 7
    }
    return receiptLine
}

/**
 * This block must stay below the receiptLines declaration, since initializers run in order; placed
 * above it, the "= null" initializer would wipe out the generated lines.
 */
init {
    generate()
}
}
