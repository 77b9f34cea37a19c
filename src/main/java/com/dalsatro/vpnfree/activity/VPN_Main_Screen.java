/*
 * A tap on the servers button starts the server list for a result under PICK_SERVER. When that
 * result comes back OK, its country extra is shown in the text view. The country is then appended
 * to the JSON array that HistoryStorage keeps, with the current date and time formatted for the
 * locale. The history button only starts the history screen, which reads that same stored array
 * through HistoryAdapter.
 */
package com.dalsatro.vpnfree.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalsatro.vpnfree.R;
import com.dalsatro.vpnfree.adapter.HistoryAdapter;
import com.dalsatro.vpnfree.utility.HistoryStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.DateFormat;
import java.util.Date;

/**
 * Opens the server list and the history. Shows the server picked last and adds each pick, with
 * its time, to the stored history.
 */
public class VPN_Main_Screen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks, so results of any other request are ignored.
     */
    private static final int PICK_SERVER = 1;

    private TextView serverTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_main);
        serverTextView = findViewById(R.id.txtServer);
        findViewById(R.id.btnServers).setOnClickListener(this);
        findViewById(R.id.btnHistory).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnServers:
                startActivityForResult(new Intent(this, VPN_Servers_ListActivity.class), PICK_SERVER);
                break;
            case R.id.btnHistory:
                startActivity(new Intent(this, VPN_History_Activity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, meaning any code but RESULT_OK, leaves both the shown server and the
        // history unchanged; data is read only past this check.
        if (requestCode != PICK_SERVER || resultCode != RESULT_OK) {
            return;
        }
        String country = data.getStringExtra("country");
        serverTextView.setText(country);
        // Reads, appends to and writes back the whole array, so each pick grows it by one entry
        // with no limit; the keys are the ones HistoryAdapter reads for its two lines.
        JSONArray history = HistoryStorage.getHistory(this);
        try {
            history.put(new JSONObject()
                    .put(HistoryAdapter.COUNTRY, country)
                    .put(HistoryAdapter.TIME, DateFormat.getDateTimeInstance().format(new Date())));
        } catch (JSONException e) {
            // With two string values under constant keys, put has no bad input to reject, so a
            // failure is rethrown unchecked rather than handled.
            throw new IllegalStateException(e);
        }
        HistoryStorage.saveHistory(this, history);
    }
}
