/*
 * Gives JavaScript the login data saved natively in shared preferences, a way to wipe those
 * preferences, and the device locale. getLastNativeLoginTakeawayList reads the phone number,
 * license key and a JSON list of saved logins from "Myprefsfile". It adds the push token from
 * "ah_firebase" and resolves one login as JSON, or an empty string.
 */
package com.t2s.mytakeaway.mytNativeSupport.module

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.t2s.mytakeaway.mytNativeSupport.model.Logindetails

class MYTModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    /**
     * Opened once per module instance; clearAllNative wipes only this file, not the ah_firebase
     * preferences.
     */
    val sharedPreference: SharedPreferences =
        reactContext.getSharedPreferences("Myprefsfile", Context.MODE_PRIVATE)
    val context: ReactApplicationContext = reactContext

    override fun getName(): String {
        return "MYTModule"
    }

    @ReactMethod
    fun getLastNativeLoginTakeawayList(promise: Promise) {
        var token: String?
        val loginData = sharedPreference.getString("login_phonenumber", "")
        val multiLogin = sharedPreference.getString("multilogin_ar", null)
        val licenseKey = sharedPreference.getString("licensekey_login", "")
        val ahFirebaseSharedPreference = reactContext.getSharedPreferences(
            "ah_firebase",
            Context.MODE_PRIVATE
        )
        token = ahFirebaseSharedPreference.getString("regId", null)
        // An empty or missing regId becomes null, so Gson leaves push_token out of the JSON
        // instead of writing an empty string.
        token = if (TextUtils.isEmpty(token)) {
            null
        } else {
            token
        }

        // An empty string means "not found" on every path: no saved list, an empty or null parse,
        // or no stored phone number.
        if (multiLogin != null) {
            val gson = Gson()
            // TypeToken keeps the generic type so Gson builds Logindetails elements rather than
            // untyped maps.
            val listType = object : TypeToken<ArrayList<Logindetails?>?>() {}.type
            val logindetailsArrayList =
                gson.fromJson<ArrayList<Logindetails>>(multiLogin, listType)
            //return is loginlist is empty
            if (logindetailsArrayList == null || logindetailsArrayList.size <= 0) {
                promise.resolve("")
                //other wise verify the licence key is exist is that arraylist
            } else if (!TextUtils.isEmpty(loginData)) {
                // The first entry is the object returned. When an entry's a_licensekey matches the
                // stored key, ignoring case, its name and hostname are copied into it, along with
                // the phone number, key and token. With no match, the first entry is returned as
                // stored; with several matches, the last one wins.
                val logindetails = logindetailsArrayList[0]
                for (logindetailsloop in logindetailsArrayList) {
                    if (logindetailsloop.a_licensekey.equals(licenseKey, ignoreCase = true)) {
                        logindetails.loginNumber = loginData
                        logindetails.a_licensekey = licenseKey
                        logindetails.a_name = logindetailsloop.a_name
                        logindetails.a_hostname = logindetailsloop.a_hostname
                        logindetails.push_token = token
                    }
                }
                val jsonLoginDetails = gson.toJson(logindetails)
                promise.resolve(jsonLoginDetails)
            } else {
                promise.resolve("")
            }
        } else {
            promise.resolve("")
        }
    }

    @ReactMethod
    fun clearAllNative() {
        // apply clears the in-memory values at once and writes to disk in the background.
        sharedPreference.edit().clear().apply()
    }

    @ReactMethod
    fun currentLocale(callback: Callback) {
        // API 24 and above read the first entry of the locale list; older releases use the single
        // locale field. Both give strings such as en_GB.
        val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].toString()
        } else {
            context.resources.configuration.locale.toString()
        }
        // Callback arguments follow the pattern of a null error first and the locale string
        // second.
        callback.invoke(null, current)
    }
}
