/*
 * Supplies a per-install identifier. The first call reads the Android ID and stores it through
 * PreferenceHelper, and later calls return the stored value. If the lookup throws, a random number
 * from a UUID's high bits is used instead.
 */
package com.t2s.mytakeaway.utils

import android.content.Context
import android.provider.Settings
import android.text.TextUtils

import java.util.UUID

class TSUtils {
    companion object {
        private fun getAndroidId(context: Context): String {
            // A null Android ID also lands in the catch, because assigning it to the non-null
            // String fails.
            return try {
                //getting unique id from android
                val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                androidId
            } catch (e: Exception) {
                //if any exception occurs then generate a random id instead
                UUID.randomUUID().mostSignificantBits.toString()
            }
        }

        fun getUniqueId(context: Context): String? {
            var uuid = PreferenceHelper.getInstance(context).getUniqueID()
            // Both a missing value (read as "") and an empty stored value lead to generating and
            // saving a new ID.
            if (TextUtils.isEmpty(uuid)) {
                uuid = getAndroidId(context)
                PreferenceHelper.getInstance(context).putUniqueID(uuid)
            }
            return uuid
        }
    }
}
