/*
 * Drives the app's native modules the way React Native's bridge would, but synchronously under
 * Robolectric. The constructor gathers the modules once. call() finds a method by reflection,
 * fills each Promise and Callback parameter with a recorder and the other parameters from JSON,
 * invokes it, then runs idle() so work posted to the main looper finishes before the result is
 * read. Every reply lands in the shared replies list and goes to the out consumer. resume() must
 * run before calls that need a current activity; nextStartedActivity(), start() and tap() then
 * play whatever a call opened.
 */
package com.t2s.mytakeaway.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.t2s.mytakeaway.MainApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Plays the React Native host's part under Robolectric, for the example and the tests: it takes
 * the app's MainApplication, builds the ReactApplicationContext, collects the native modules of
 * the application's packages by getName(), makes an activity current on resume(), calls a @ReactMethod by
 * module and method name with JSON arguments as JavaScript would, and records what each Promise,
 * Callback and event is given. It also plays the user on the screens that a call starts.
 */
public class ReactHost {

    /** What a Promise, a Callback or the event emitter was given. */
    public static class Reply {
        /**
         * One of resolve, reject, callback or event.
         */
        public final String kind;
        /**
         * The arguments in the order they were given: one value for resolve, code and userInfo for
         * reject, the callback's own arguments, or event name and data.
         */
        public final Object[] values;

        Reply(String kind, Object... values) {
            this.kind = kind;
            this.values = values;
        }

        /**
         * Throws ArrayIndexOutOfBoundsException when the reply carried no values, as a callback
         * invoked with no arguments does.
         */
        public Object value() {
            return values[0];
        }

        @Override
        public String toString() {
            // deepToString prints the contents of nested arrays rather than their identities.
            return kind + " " + Arrays.deepToString(values);
        }
    }

    public final MainApplication application;
    public final ReactApplicationContext context;
    public final Map<String, NativeModule> modules = new LinkedHashMap<>();
    public final List<Reply> replies = new ArrayList<>();
    /**
     * Null until the first resume().
     */
    public Activity activity;
    private final Consumer<String> out;
    /**
     * How many toasts idle() has already reported, so each new toast is reported only once.
     */
    private int toastsSeen;

    public ReactHost(Consumer<String> out) {
        this.out = out;
        // Background work of AsyncTasks runs inline on the calling thread, so it is done when
        // invoke returns; whatever it posts back to the main looper waits for idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The cast throws ClassCastException if Robolectric was configured with another
        // application class.
        application = (MainApplication) RuntimeEnvironment.getApplication();
        context = new ReactApplicationContext(application);
        // Events a module emits through the device event emitter become event replies carrying the
        // name and data.
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> reply("event", name, data));
        for (ReactPackage reactPackage : application.getReactNativeHost().getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                // A later module with the same getName() replaces the earlier one in the map.
                modules.put(module.getName(), module);
            }
        }
    }

    public ReactHost() {
        // Output lines are dropped, but replies are still recorded.
        this(line -> { });
    }

    private void reply(String kind, Object... values) {
        Reply reply = new Reply(kind, values);
        replies.add(reply);
        out.accept(reply.toString());
    }

    /** Makes the host activity current and resumes the host, as coming back to the app does. */
    public void resume() {
        // The activity is built once; setup() takes it through create, start and resume, and later
        // resumes reuse it.
        if (activity == null) {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        }
        // Modules that ask the context for its current activity see this one from now on; before
        // the first resume they see none, as openAppSettingsNeedsACurrentActivity shows.
        context.onHostResume(activity);
        idle();
    }

    /** The device's active network becomes a connected Wi-Fi network, or a mobile one. */
    public void setWifi(boolean wifi) {
        ConnectivityManager connectivity = application.getSystemService(ConnectivityManager.class);
        // Both cases are connected, so only the type decides the outcome:
        // NetworkUtil.isConnectedToWifiOrEthernet gives true for Wi-Fi and false for mobile.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Calls module.method with the JSON array args; returns the last reply the call made, or null. */
    public Reply call(String module, String method, String args) {
        NativeModule target = modules.get(module);
        if (target == null) {
            throw new IllegalArgumentException("No module " + module + " among " + modules.keySet());
        }
        Method found = null;
        // There is no break, so with overloads the last annotated match in getMethods() order
        // wins, and that order is unspecified.
        for (Method candidate : target.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(ReactMethod.class)) {
                found = candidate;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("No @ReactMethod " + method + " in " + module);
        }
        // A null or empty string counts as no arguments; JSON that is not an array throws from
        // getAsJsonArray().
        JsonArray json = JsonParser.parseString(args == null || args.isEmpty() ? "[]" : args).getAsJsonArray();
        Class<?>[] types = found.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        // JSON elements are used only for parameters that are neither Promise nor Callback, in
        // order. For (String, Promise) with ["x"], the String gets "x" and the Promise a recorder;
        // too few elements throws, extra ones are ignored.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                values[i] = new Promise() {
                    @Override
                    public void resolve(Object value) {
                        reply("resolve", value);
                    }

                    @Override
                    public void reject(String code, WritableMap userInfo) {
                        reply("reject", code, userInfo);
                    }
                };
            } else if (types[i] == Callback.class) {
                values[i] = (Callback) callbackArgs -> reply("callback", callbackArgs);
            } else {
                values[i] = fromJson(json.get(next++), types[i]);
            }
        }
        // Only replies added after this point count as this call's result, including ones
        // delivered during idle().
        int before = replies.size();
        try {
            found.invoke(target, values);
        } catch (ReflectiveOperationException e) {
            // Unwraps InvocationTargetException so the module's own exception is what surfaces.
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
        // Runs before the replies are counted, so results a module posts to the main looper still
        // belong to this call.
        idle();
        // Earlier replies of the same call stay only in replies.
        return replies.size() > before ? replies.get(replies.size() - 1) : null;
    }

    @SuppressWarnings("unchecked")
    private static Object fromJson(JsonElement element, Class<?> type) {
        if (type == String.class) {
            // JSON null gives null, a primitive its text (5 gives "5"), and an object or array its
            // JSON text.
            return element.isJsonNull() ? null : element.isJsonPrimitive() ? element.getAsString() : element.toString();
        } else if (type == int.class) {
            // Only primitive parameter types match; an Integer or Boolean parameter falls through
            // to the exception.
            return element.getAsInt();
        } else if (type == double.class) {
            return element.getAsDouble();
        } else if (type == boolean.class) {
            return element.getAsBoolean();
        } else if (type == ReadableMap.class) {
            // Gson reads the object into a Map whose numbers are Doubles, so an int field arrives
            // as 1.0.
            return JavaOnlyMap.from(new Gson().fromJson(element, Map.class));
        }
        throw new IllegalArgumentException("No JavaScript value for " + type);
    }

    /** The next activity that was started, or null. */
    public Intent nextStartedActivity() {
        // Each started intent is handed out once; null once the queue is empty.
        return shadowOf(application).getNextStartedActivity();
    }

    /** Starts the activity the intent names, as Android would, and returns it. */
    public Activity start(Intent intent) {
        try {
            // The intent must name a component, or this throws NullPointerException; asSubclass
            // throws ClassCastException for a class that is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent reaches the activity as its starting intent, then idle() flushes what its
            // creation posted.
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs the main looper until nothing is left to do now, and reports the newest toast. */
    public void idle() {
        // Runs the tasks due now; tasks posted with a delay into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
        // If several toasts appeared since the last check, only the newest text is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.accept("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Plays the user: taps the list item, choice or button that shows the text, on the newest dialog that has it. */
    public void tap(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches from the most recently shown dialog backwards, because dismissed dialogs remain
        // in the shown list.
        for (int d = dialogs.size() - 1; d >= 0; d--) {
            Dialog dialog = dialogs.get(d);
            if (dialog.isShowing() && tap(dialog.getWindow().getDecorView(), text)) {
                out.accept("user taps " + text);
                idle();
                return;
            }
        }
        // Fails the script or test when no showing dialog has the text.
        throw new AssertionError("Nothing shows \"" + text + "\"");
    }

    private static boolean tap(View view, String text) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            ListAdapter adapter = list.getAdapter();
            for (int position = 0; adapter != null && position < adapter.getCount(); position++) {
                // Builds each row afresh with no view to reuse and searches it for the text, so
                // rows not currently laid out can still be tapped.
                View item = adapter.getView(position, null, list);
                if (findText(item, text) != null) {
                    list.performItemClick(item, position, adapter.getItemId(position));
                    return true;
                }
            }
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // The whole text must match. performClick() returns false when no click listener ran,
            // and the search then continues among the siblings.
            return view.performClick();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View findText(View view, String text) {
        // Depth first, returning the first TextView whose entire text matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
