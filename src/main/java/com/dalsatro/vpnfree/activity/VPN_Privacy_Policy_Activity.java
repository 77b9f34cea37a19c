/*
 * Shows the privacy policy web page in a WebView, with a back image that closes the screen just as
 * the system back key does.
 */
package com.dalsatro.vpnfree.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalsatro.vpnfree.R;

public class VPN_Privacy_Policy_Activity extends AppCompatActivity {

    WebView webView;

    ImageView backButton;


    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vpn_activity_privacy_policy);

        backButton = findViewById(R.id.back_iv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




        webView=findViewById(R.id.webview);
        // The page is fetched from a remote address each time the screen is created, so what is
        // shown depends on network access.
        webView.loadUrl("https://vpn-app.example/2019/03/privacy-policy-let-us-go-through-this.html");
    }

}
