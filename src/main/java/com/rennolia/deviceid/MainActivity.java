/*
 * Reads the device's Android ID from the Google Services content provider and shows it in
 * upper-case hex, along with the device codename and the names of Google accounts on the device.
 * It also wires buttons that copy or share the ID and open store or web pages. All the work runs
 * once in onCreate: getAndroidId and getEmails fill the views. The click listeners capture the
 * final deviceId, so copyToClipboard and share act on the value read at creation. createUrlIntent
 * builds every view intent that the link buttons start.
 */
package com.rennolia.deviceid;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MainActivity extends Activity {
    /**
     * This is the provider that getAndroidId queries; ID_KEY is passed as the selection argument
     * that picks the row.
     */
    private final static Uri URI = Uri.parse("content://com.google.android.gsf.gservices");
    private final static String ID_KEY = "android_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Android ID
        final String deviceId = getAndroidId(getApplicationContext());
        TextView txtDeviceId = (TextView) findViewById(R.id.device_id);
        if (deviceId == null) {
            txtDeviceId.setText(R.string.device_id_not_found);
            // Lets any link spans in the not-found resource text respond to taps.
            txtDeviceId.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            txtDeviceId.setText(deviceId);
        }

        // Copy and share are made visible and enabled only when an ID was read; otherwise they
        // keep whatever state the layout gives them.
        if (deviceId != null) {
            // Copy Button
            Button btnCopy = (Button) findViewById(R.id.btn_copy);
            btnCopy.setVisibility(View.VISIBLE);
            btnCopy.setEnabled(true);
            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(deviceId);
                    Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                }
            });

            // Share Button
            Button btnShare = (Button) findViewById(R.id.btn_share);
            btnShare.setVisibility(View.VISIBLE);
            btnShare.setEnabled(true);
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share(getString(R.string.app_name), deviceId);
                }
            });

        }

        // Device's codename
        final TextView txtCodename = (TextView) findViewById(R.id.device_codename);
        txtCodename.setText(Build.DEVICE);

        // Email addresses
        TextView txtEmails = (TextView) findViewById(R.id.emails);
        ArrayList<String> emails = getEmails(getApplicationContext());

        // An empty account list leaves the view blank; otherwise each name gets its own line
        // starting with "- " and ending in a newline.
        String strEmails = "";
        for (int i=0; i<emails.size(); i++) {
            strEmails += "- " + emails.get(i) + "\n";
        }
        txtEmails.setText(strEmails);

        // Button Rate
        Button btnRate = (Button) findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no app handles the market scheme, startActivity throws, and the same store
                // page opens through its https address instead.
                try {
                    Intent intent = createUrlIntent("market://details?id=com.rennolia.deviceid");
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = createUrlIntent("https://play.google.com/store/apps/details?id=com.rennolia.deviceid");
                    startActivity(intent);
                }
            }
        });
                
        // Button Mauf
        Button btnMauf = (Button) findViewById(R.id.btn_mauf);
        btnMauf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same market-first, https-fallback order as the rate button.
                try {
                    Intent intent = createUrlIntent("market://details?id=com.codekiem.mauf");
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = createUrlIntent("https://play.google.com/store/apps/details?id=com.codekiem.mauf");
                    startActivity(intent);
                }
            }
        });

        // Button APK Downloader
        Button btnApkDownloader = (Button) findViewById(R.id.btn_apk_downloader);
        btnApkDownloader.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = createUrlIntent("http://companion-site.example");
                startActivity(intent);
            }
        });
    }

    // Get all emails of Google accounts
    private ArrayList<String> getEmails(Context ctx) {
        // Only accounts of type com.google are listed, and account.name is the text shown for
        // each.
        Account[] accounts = AccountManager.get(ctx).getAccountsByType("com.google");
        ArrayList<String> emails = new ArrayList<String>();
        for (Account account : accounts) {
            emails.add(account.name);
        }
        
        return emails;
    }

    // Get Android ID from the Google Services Framework, as upper-case hex
    private String getAndroidId(Context ctx) {
        String id = null;
        Cursor cursor = null;

        try {
            final String[] params = {ID_KEY};
            // If query returns a null cursor, the next line throws NullPointerException, which is
            // caught, so any failure returns null instead of breaking onCreate.
            cursor = ctx.getContentResolver().query(URI, null, null, params, null);
            // The value sits in the second column, so an empty cursor or one with fewer than two
            // columns leaves the ID null.
            if (cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                // The stored decimal string is parsed as a long and printed in hex, so "255"
                // becomes "FF". A negative value prints as its 64-bit two's complement, so -1
                // becomes sixteen F's. Non-numeric text throws NumberFormatException, which is
                // caught below.
                id = Long.toHexString(Long.parseLong(cursor.getString(1))).toUpperCase();
            }
        } catch (Exception e) {
            // ID stays null when it can't be read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    private void copyToClipboard(String data) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever text the clipboard held before.
        clipboard.setText(data);
    }

    // Share
    private void share(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the intent in a chooser asks the user to pick the target app each time, with
        // the share string as the title.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
    
    private static Intent createUrlIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starts the target in its own task rather than on top of this activity's stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        
        return intent;
    }
}
