package com.t2s.mytakeaway.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.t2s.mytakeaway.printer.model.PrinterType

/**
 * This class contains all the methods that stores the values into the shared preferences which are needed throughout the application
 */
class PreferenceHelper private constructor(private val mContext: Context) {
    /**
     * The first context passed to getInstance is kept for the life of the process. Later calls to
     * getInstance ignore the context they pass.
     */
    private val mPreference: SharedPreferences = mContext.getSharedPreferences("mtaprefile", Context.MODE_PRIVATE)

    companion object {
        @Volatile private var INSTANCE: PreferenceHelper? = null

        // The volatile read skips the lock once the instance exists. The second check inside the
        // lock stops two threads from each creating one.
        fun getInstance(context: Context): PreferenceHelper =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: initObject(context).also { INSTANCE = it }
            }

        private fun initObject(context: Context) : PreferenceHelper {
            return PreferenceHelper(context)
        }
    }

    private val MY_PREFS_NAME = "mtaprefile"
    //Constants
    private val PREF_LAST_PQD_TRANS_ID = "pref_last_pqd_trans_id"
    private val PREF_LAST_PQD_UTI_ID = "pref_last_pqd_uti_id"
    private val PREF_UNIQUE_DEVICE_TOKEN = "unique_device_token"
    private val PRINTER_INFO_KEY = "printer_info_key"

    /**
     * This clears every key in "mtaprefile", including printer info and the last payment ids. The
     * unique ID is kept because it lives in the separate "UNIQUE" file.
     */
    fun removeSharePreference() {
        mPreference.edit().clear().apply()
    }

    /**
     * This function helps to save printer information
     */
    fun savePrinterInformation(printerInfo: PrinterType?) {
        val editor = mPreference.edit()
        // A null argument removes the key, the same as removePrinterInformation, so
        // getPrinterInformation then returns null.
        if (printerInfo == null) {
            editor.remove(PRINTER_INFO_KEY)
            editor.apply()
        } else {
            val json = Gson().toJson(printerInfo)
            editor.putString(PRINTER_INFO_KEY, json)
            editor.apply()
        }
    }

    /**
     * If success fetches printer information otherwise returns null
     */
    fun getPrinterInformation(): PrinterType? {
        val info = mPreference.getString(PRINTER_INFO_KEY, null)
        return if (info != null) {
            // Gson maps JSON fields by name, so a renamed PrinterType field is left unset when
            // reading JSON stored under the old name.
            Gson().fromJson<PrinterType>(info, PrinterType::class.java)
        } else {
            null
        }
    }

    /**
     * Clears printer information.
     */
    fun removePrinterInformation() {
        mPreference.edit().remove(PRINTER_INFO_KEY).apply()
    }

    /**
     * Returns the last payment transaction id saved in the shared preferences
     */
    fun getLastPaymentTransactionId(): String? {
        // Returns an empty string, not null, when nothing has been saved.
        return mPreference.getString(PREF_LAST_PQD_TRANS_ID, "")
    }

    /**
     * Returns the last payment uti id saved in the shared preferences
     */
    fun getLastPayment(): String? {
        return mPreference.getString(PREF_LAST_PQD_UTI_ID, "")
    }

    /**
     * This function helps to save the last payment transaction id and uti id into the shared preferences
     */
    fun putLastPaymentTransactionId(id: String, uti: String) {
        // Both values go through one editor, so they are written together.
        mPreference.edit().putString(PREF_LAST_PQD_TRANS_ID, id).putString(PREF_LAST_PQD_UTI_ID, uti).apply()
    }

    /**
     * This function helps to remove the last payment transaction id and uti id from the shared preferences
     */
    fun removeLastPaymentTransactionId() {
        mPreference.edit().remove(PREF_LAST_PQD_TRANS_ID).remove(PREF_LAST_PQD_UTI_ID).apply()
    }

    /**
     * This function helps to get the stored unique device id
     */
    fun getUniqueID(): String? {
        // This is stored in its own file, so removeSharePreference does not clear it.
        return mContext.getSharedPreferences("UNIQUE", Context.MODE_PRIVATE).getString(PREF_UNIQUE_DEVICE_TOKEN, "")
    }

    /**
     * This function helps to set the UUID.
     */
    fun putUniqueID(uuid: String) {
        mContext.getSharedPreferences("UNIQUE", Context.MODE_PRIVATE).edit().putString(PREF_UNIQUE_DEVICE_TOKEN, uuid).apply()
    }
}
