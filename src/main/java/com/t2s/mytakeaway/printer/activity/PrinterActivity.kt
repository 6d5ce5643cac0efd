/*
 * Acts as a short-lived screen that either prints one document or runs printer setup, then closes
 * itself. onCreate picks a printer backend, registers this activity as its callback receiver, and
 * branches on whether the launching intent carries a print_type extra. For printing, printReceipts
 * turns JSON string extras into a ReceiptObject, either directly or through a generator class,
 * then sets the copy count and calls connectAndPrint. The backend reports back through the
 * PrinterResponseCallback methods, which toggle the progress bar or finish the activity.
 */
package com.t2s.mytakeaway.printer.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.t2s.mytakeaway.R
import com.t2s.mytakeaway.printer.AbstractPrinterSupport
import com.t2s.mytakeaway.printer.Citaq
import com.t2s.mytakeaway.printer.EpsonPrinter
import com.t2s.mytakeaway.printer.PrinterResponseCallback
import com.t2s.mytakeaway.printer.model.CartResponse
import com.t2s.mytakeaway.printer.model.DeviceDataDetails
import com.t2s.mytakeaway.printer.model.DriverSummaryGenerator
import com.t2s.mytakeaway.printer.model.DriverTakingDetailGenerator
import com.t2s.mytakeaway.printer.model.DriverTakingDetails
import com.t2s.mytakeaway.printer.model.DriverTakingSummary
import com.t2s.mytakeaway.printer.model.HiddenOrderGenerator
import com.t2s.mytakeaway.printer.model.HiddenOrderResponse
import com.t2s.mytakeaway.printer.model.NewStatsDataArray
import com.t2s.mytakeaway.printer.model.ReceiptGenerator
import com.t2s.mytakeaway.printer.model.ReceiptObject
import com.t2s.mytakeaway.printer.model.SettingsData
import com.t2s.mytakeaway.printer.model.StatsGenerator
import com.t2s.mytakeaway.printer.model.StatsViewModelGenerator
import com.t2s.mytakeaway.printer.utils.ModelUtil

import java.lang.reflect.Type

class PrinterActivity : AppCompatActivity(), PrinterResponseCallback {

    /**
     * Assigned once in onCreate; every path there that fails to assign it returns before the field
     * is used, so the lateinit value is set before printing or configuring starts.
     */
    private lateinit var printerSupport: AbstractPrinterSupport

    /**
     * @param - message - message to be displayed
     * this method will show error messages to user while printing
     */
    override fun showErrorMessageToUser(message: String?) {
        // A null or empty message skips the toast, but the screen is still closed below.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message.toString(), Toast.LENGTH_LONG).show()
        }
        finish()
    }

    /**
     * this method will show loading during printing process
     */
    override fun showLoading() {
        findViewById<ProgressBar>(R.id.progressView).visibility = View.VISIBLE
    }

    /**
     * this method will hide loading during printing process
     */
    override fun hideLoading() {
        findViewById<ProgressBar>(R.id.progressView).visibility = View.GONE
    }

    /**
     * this method will close the screen once printing is completed
     */
    override fun printCompleted() {
        finish()
    }

    /**
     * @param - type - the type of the printer that got connected
     * this method will tell the user which printer got connected and close the screen
     */
    override fun printerConnected(type: String?) {
        // Null, empty or NONE (in any case) connection types show no toast; any other value that
        // is not BLUETOOTH is reported as a network printer. The activity finishes in every case.
        if (!TextUtils.isEmpty(type) && !"NONE".equals(type, true)) {
            if ("BLUETOOTH".equals(type, true)) {
                Toast.makeText(this, "Bluetooth printer connected successfully", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Network printer connected successfully", Toast.LENGTH_LONG).show()
            }
        }
        finish()
    }

    /**
     * this method will get invoked during initial loading
     * it will check if the receipts needs to be printed, or the printer details needs to be configured
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_printer)
        try {
            // The custom-device flag decides the backend: Citaq.getPrinter for those devices,
            // otherwise an Epson printer built directly.
            if (ModelUtil.isFromCustomDevice) {
                printerSupport = Citaq.getPrinter(this)
            } else {
                printerSupport = EpsonPrinter(this)
            }
        } catch (e: UnsatisfiedLinkError) {
            // UnsatisfiedLinkError and NoClassDefFoundError are Errors, not Exceptions, so they
            // need their own catch clauses. All three paths show the same toast, then finish and
            // return before printerSupport is touched.
            e.printStackTrace()
            Toast.makeText(this, "Printer not supported", Toast.LENGTH_LONG).show()
            finish()
            return
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            Toast.makeText(this, "Printer not supported", Toast.LENGTH_LONG).show()
            finish()
            return
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Printer not supported", Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // This must run before printing or configuring, since the backend reports loading, errors
        // and completion through this callback.
        printerSupport.setInterface(this)
        // Only the presence of print_type is checked here; printReceipts reads its value and
        // matches it against the known types.
        if (intent != null && intent.hasExtra("print_type")) {
            printReceipts()
        } else {
            // Without print_type the activity opens printer configuration instead of printing.
            printerSupport.configure(this)
        }
    }

    /**
     * this method will handle printing of receipts with the details passed to this activity
     */
    private fun printReceipts() {
        // A missing intent, missing extras or missing print_type ends the method without printing
        // anything.
        val printIntent = intent ?: return
        val extras = printIntent.extras ?: return
        val printingType = extras.getString("print_type") ?: return
        // Copies default to 1 when the extra is absent; every branch passes this count to
        // setCopies before connectAndPrint.
        val copies = printIntent.getIntExtra("no_of_copies", 1)
        when (printingType) {
            "receipt" -> {
                val jsonData = printIntent.getStringExtra("data_objects")
                // Only this branch passes the deserialized ReceiptObject straight to the printer;
                // the other branches build one from a different model.
                val printingData = Gson().fromJson(jsonData, ReceiptObject::class.java)!!
                printerSupport.setCopies(copies)
                printerSupport.connectAndPrint(printingData)
            }
            "orders" -> {
                // Orders need three JSON extras (settings, cart and device data), which
                // ReceiptGenerator combines into one receipt.
                val jsonSettings = printIntent.getStringExtra("settings")
                val settingsData = Gson().fromJson(jsonSettings, SettingsData::class.java)

                val orderJson = printIntent.getStringExtra("order_details_key")
                val orders = Gson().fromJson(orderJson, CartResponse::class.java)

                val deviceDataJson = printIntent.getStringExtra("device_response_key")
                val deviceDataDetails = Gson().fromJson(deviceDataJson, DeviceDataDetails::class.java)

                val generator = ReceiptGenerator(orders, deviceDataDetails, settingsData)
                val printObj = generator.getReceiptObject()
                printerSupport.setCopies(copies)
                printerSupport.connectAndPrint(printObj)
            }
            "hidden-orders" -> {
                // The hidden-orders, driver-taking-summary and driver-taking-detail branches all
                // read data_objects and differ only in the model class and generator used.
                val hiddenOrdersJson = printIntent.getStringExtra("data_objects")
                val hiddenOrderResponse = Gson().fromJson(hiddenOrdersJson, HiddenOrderResponse::class.java)
                printerSupport.setCopies(copies)
                val generator = HiddenOrderGenerator(hiddenOrderResponse)
                printerSupport.connectAndPrint(generator.printObj)
            }
            "driver-taking-summary" -> {
                val driverSummaryJson = printIntent.getStringExtra("data_objects")
                val driverTakingSummary = Gson().fromJson(driverSummaryJson, DriverTakingSummary::class.java)
                printerSupport.setCopies(copies)
                val generator = DriverSummaryGenerator(driverTakingSummary)
                printerSupport.connectAndPrint(generator.printObj)
            }
            "driver-taking-detail" -> {
                val driverDetailsJson = printIntent.getStringExtra("data_objects")
                val driverTakingDetails = Gson().fromJson(driverDetailsJson, DriverTakingDetails::class.java)
                printerSupport.setCopies(copies)
                val generator = DriverTakingDetailGenerator(driverTakingDetails)
                printerSupport.connectAndPrint(generator.printObj)
            }
            "stats" -> {
                val jsonSettings = printIntent.getStringExtra("settings")
                val settingsData = Gson().fromJson(jsonSettings, SettingsData::class.java)
                val fromDate = printIntent.getStringExtra("from_date")
                val toDate = printIntent.getStringExtra("to_date")
                val jsonStats = printIntent.getStringExtra("stats")
                val stats = Gson().fromJson(jsonStats, NewStatsDataArray::class.java)

                val jsonParams = printIntent.getStringExtra("additional_params")
                // This is parsed as a raw HashMap, so Gson picks the value types itself; for
                // example, JSON numbers arrive as Double.
                val additionalParams = Gson().fromJson<HashMap<String, Any>>(jsonParams, HashMap::class.java as Type)

                // Stats go through two steps: StatsViewModelGenerator shapes the settings and
                // stats, then StatsGenerator adds additionalParams and yields the receipt.
                val statsViewModel = StatsViewModelGenerator(settingsData, stats)

                val generator = StatsGenerator(statsViewModel, settingsData, additionalParams)
                val printObj = generator.receiptObject
                printerSupport.setCopies(copies)
                printerSupport.connectAndPrint(printObj)
            }
        }
    }
}
