/*
 * The phone around MainActivity, and the README's start: Robolectric plays the device. It is
 * filled from system properties: android_id (held by the provider stand-in), accounts (com.google
 * account names, comma-separated), codename (Build.DEVICE) and tap (view ids clicked in order).
 * It prints the text that the screen shows, then what each tap did. surefire runs it only when
 * asked for with -Dtest=Phone.
 */
package com.rennolia.deviceid;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    @Test
    public void run() {
        GservicesProvider.register(System.getProperty("android_id"));
        for (String name : System.getProperty("accounts", "").split(",")) {
            if (!name.isEmpty()) {
                shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(name, "com.google"));
            }
        }
        if (System.getProperty("codename") != null) {
            // Only Build.DEVICE takes the codename. The other Build fields keep Robolectric's
            // defaults, where a real device would report matching values.
            ShadowBuild.setDevice(System.getProperty("codename"));
        }
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Screen order: the header bar, the content, the bottom bar.
        System.out.println("== screen");
        print(activity.findViewById(R.id.actionbar));
        print((View) activity.findViewById(R.id.device_id).getParent());
        print(activity.findViewById(R.id.lnr_bottom));

        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("== tap " + tap);
            View view = activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName()));
            if (view == null || !view.isShown()) {
                System.out.println("not shown");
                continue;
            }
            view.performClick();
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            System.out.println("clipboard: " + clipboard.getText());
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Unlike a real phone, Robolectric only records the activities that a tap starts, and
            // nothing opens, so MainActivity stays on screen for the next tap. This loop drains
            // those recorded intents so that each tap prints only what it started itself.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("started: " + intent.getAction() + " " + intent.getDataString() + " flags=0x" + Integer.toHexString(intent.getFlags()));
                if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                    Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    System.out.println("  title: " + intent.getCharSequenceExtra(Intent.EXTRA_TITLE));
                    System.out.println("  " + inner.getAction() + " type=" + inner.getType());
                    Bundle extras = inner.getExtras();
                    for (String key : extras.keySet()) {
                        System.out.println("  " + key + ": " + extras.get(key));
                    }
                }
            }
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
