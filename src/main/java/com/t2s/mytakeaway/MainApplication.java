/*
 * Gives React Native the application's one host, whose package list names the four native packages
 * whose modules JavaScript can call by getName().
 */
package com.t2s.mytakeaway;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.t2s.mytakeaway.mytNativeSupport.MYTNativeSupportPackage;
import com.t2s.mytakeaway.openDownloads.OpenDownloadsPackage;
import com.t2s.mytakeaway.payment.PaymentReportPackage;
import com.t2s.mytakeaway.zendesk.ZendeskPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Hands React Native the app's packages; JavaScript reaches their modules by getName().
 */
public class MainApplication extends Application implements ReactApplication {

    /**
     * Built once for each application object, so getReactNativeHost() always returns this same
     * host.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public List<ReactPackage> getPackages() {
            // Each call creates new package instances, so modules made from two calls are separate
            // objects.
            return Arrays.asList(
                    new MYTNativeSupportPackage(),
                    new OpenDownloadsPackage(),
                    new PaymentReportPackage(),
                    new ZendeskPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
