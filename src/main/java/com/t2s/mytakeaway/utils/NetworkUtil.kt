package com.t2s.mytakeaway.utils

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * True when the active network is a connected Wi-Fi or Ethernet network.
     */
    @JvmStatic
    fun isConnectedToWifiOrEthernet(context: Context?): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val network = connectivityManager?.activeNetworkInfo ?: return false
        return network.isConnected &&
                (network.type == ConnectivityManager.TYPE_WIFI || network.type == ConnectivityManager.TYPE_ETHERNET)
    }
}
