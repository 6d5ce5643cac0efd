package com.t2s.mytakeaway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.seikoinstruments.sdk.thermalprinter.PrinterManager;
import com.t2s.mytakeaway.host.ReactHost;
import com.t2s.mytakeaway.payment.room.db.client.PDQDatabaseClient;
import com.zopim.android.sdk.data.LivechatChatLogPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * The example: plays the React Native host for one script of calls, as JavaScript would make them,
 * and prints what comes back. Run it with
 * mvn -q test -Dtest=Example -Dexample=example/start.json
 * A script is a JSON array of steps: {"call": "Module.method", "args": [...], "user": [texts to tap
 * on the screen the call starts]}, {"set": {system properties}}, {"agentMessage": text} (the chat
 * service delivers an agent's message), {"wifi": true} (the device's network is Wi-Fi, or mobile), {"saveTransaction": {extras}} (what a payment flavour
 * stores), {"resume": true} (the user comes back to the app).
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws Exception {
        File script = new File(System.getProperty("example", "example/start.json"));
        File spool = Files.createTempDirectory("spool").toFile();
        System.setProperty(PrinterManager.SPOOL, spool.getPath());
        ReactHost host = new ReactHost(Example::print);
        host.resume();
        print("modules: " + host.modules.keySet());
        JsonArray steps = JsonParser.parseString(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : steps) {
            JsonObject step = element.getAsJsonObject();
            if (step.has("set")) {
                for (Map.Entry<String, JsonElement> property : step.getAsJsonObject("set").entrySet()) {
                    System.setProperty(property.getKey(), property.getValue().getAsString());
                }
            } else if (step.has("wifi")) {
                host.setWifi(step.get("wifi").getAsBoolean());
            } else if (step.has("agentMessage")) {
                print("agent says " + step.get("agentMessage").getAsString());
                LivechatChatLogPath.getInstance().receiveAgentMessage(step.get("agentMessage").getAsString());
                host.idle();
            } else if (step.has("saveTransaction")) {
                Bundle extras = new Bundle();
                for (Map.Entry<String, JsonElement> extra : step.getAsJsonObject("saveTransaction").entrySet()) {
                    extras.putString(extra.getKey(), extra.getValue().getAsString());
                }
                PDQDatabaseClient.getInstance(host.application).saveTransaction(extras);
                print("saved transaction " + extras);
            } else if (step.has("resume")) {
                print("host resumes");
                host.resume();
            } else {
                String[] call = step.get("call").getAsString().split("\\.");
                print("call " + step.get("call").getAsString());
                host.call(call[0], call[1], step.has("args") ? step.get("args").toString() : "[]");
                runStartedActivities(host, step.has("user") ? step.getAsJsonArray("user") : new JsonArray());
            }
        }
        File[] printed = spool.listFiles();
        for (File file : printed == null ? new File[0] : printed) {
            print("printer " + file.getName() + ":\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }

    private static void runStartedActivities(ReactHost host, JsonArray user) {
        Intent intent;
        while ((intent = host.nextStartedActivity()) != null) {
            print("started " + (intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction())
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            if (intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.t2s.")) {
                Activity activity = host.start(intent);
                for (JsonElement text : user) {
                    host.tap(text.getAsString());
                }
                print(activity.getClass().getSimpleName() + (activity.isFinishing() ? " finished" : " still open"));
            }
        }
    }
}
