/*
 * A consent screen that lets the user continue only after ticking a checkbox. Get Started then
 * stores the flag under HistoryStorage.KEY, opens VPN_Main_Screen and finishes; without the tick
 * it only logs a prompt. The checkbox tints the button to show whether it will act. Part of the
 * privacy text is a tappable link to VPN_Privacy_Policy_Activity.
 */
package com.dalsatro.vpnfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatro.vpnfree.R;
import com.dalsatro.vpnfree.utility.EventLogger;
import com.dalsatro.vpnfree.utility.HistoryStorage;

public class VPN_Start_Activity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.vpn_activity_start_up);


        final LinearLayout getStartedButton = findViewById(R.id.btnGetStarted);

        final CheckBox box = findViewById(R.id.checkbox);

        // The colour is only a visual cue; the button stays clickable, and the real check is
        // box.isChecked() in its click listener.
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    getStartedButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    getStartedButton.setBackgroundColor(getResources().getColor(R.color.colorLightGray));
                }
            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (box.isChecked()) {
                    // Storing this flag is what makes the splash skip this screen on later starts.
                    HistoryStorage.store(VPN_Start_Activity.this, HistoryStorage.KEY);
                    startActivity(new Intent(VPN_Start_Activity.this, VPN_Main_Screen.class));
                    finish();
                } else {
                    EventLogger.log("Accept privacy policy first");
                }
            }
        });


        // The string resource must be at least 44 characters long, or setSpan throws; the span
        // covers 14 characters because the end offset is exclusive.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.privacy_detail_view));
        // Characters 30 to 44 of the text open the privacy policy
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(VPN_Start_Activity.this, VPN_Privacy_Policy_Activity.class));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link underline and colour, and the next two lines then
                // replace the size and colour.
                super.updateDrawState(ds);
                ds.setTextSize(getResources().getDimension(R.dimen._12sdp));
                ds.setColor(getResources().getColor(R.color.colorPrimary));
            }
        }, 30, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView privacyTextView = findViewById(R.id.privacy_tv);
        privacyTextView.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a coloured background from flashing over the link when it
        // is tapped.
        privacyTextView.setHighlightColor(android.graphics.Color.TRANSPARENT);


    }


}
