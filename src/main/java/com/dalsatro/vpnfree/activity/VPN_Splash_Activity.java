/*
 * Routes app start: if HistoryStorage reports the flag under KEY as stored, a full-screen splash
 * stays for 1000 ms and then opens VPN_Main_Screen; otherwise VPN_Start_Activity opens at once.
 * The splash finishes itself in both branches, so back does not return to it.
 */
package com.dalsatro.vpnfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.dalsatro.vpnfree.R;
import com.dalsatro.vpnfree.utility.HistoryStorage;

public class VPN_Splash_Activity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.vpn_activity_splashscreen);

        if(HistoryStorage.isStored(this, HistoryStorage.KEY)) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {


                    Intent mainIntent = new Intent(VPN_Splash_Activity.this, VPN_Main_Screen.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing main screen to the front and
                    // clears activities above it instead of stacking a second one.
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mainIntent);
                    finish();

                }
            }, 1000);
        } else {
            startActivity(new Intent(this, VPN_Start_Activity.class));
            finish();
        }
    }


}
