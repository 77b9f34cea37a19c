/*
 * Shows the stored history as a list, or an empty-state message when there is none, and lets the
 * user wipe it after confirming. onCreate picks the visible state once from the length of the
 * stored history. onClick handles both the back arrow and the clear icon. Confirming the clear
 * overwrites storage with an empty array and switches the same three view fields to the empty
 * state.
 */
package com.dalsatro.vpnfree.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsatro.vpnfree.R;
import com.dalsatro.vpnfree.adapter.HistoryAdapter;
import com.dalsatro.vpnfree.utility.EventLogger;
import com.dalsatro.vpnfree.utility.HistoryStorage;

import org.json.JSONArray;

public class VPN_History_Activity extends AppCompatActivity implements View.OnClickListener {

    private ListView historyListView;
    /**
     * Set only when history existed at creation. Clearing does not touch it, so it keeps whatever
     * it loaded while the list is hidden.
     */
    private HistoryAdapter historyAdapter;
    private TextView noDataTextView;
    private ImageView clearImageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.vpn_activity_history);
        // The back arrow shares this activity's click listener, so it is handled in onClick
        // alongside the clear icon.
        findViewById(R.id.backImageView).setOnClickListener(this);
        this.clearImageView = findViewById(R.id.clear);
        this.clearImageView.setOnClickListener(this);
        this.noDataTextView = findViewById(R.id.txtNoData);
        this.historyListView = findViewById(R.id.historyList);
        // The list or the empty text is chosen here, and the empty text again when history is
        // cleared; historyAdapter stays null when the stored history is empty.
        if (HistoryStorage.getHistory(this).length() > 0) {
            this.historyAdapter = new HistoryAdapter(this);
            this.historyListView.setAdapter(this.historyAdapter);
            this.historyListView.setVisibility(View.VISIBLE);
            this.clearImageView.setVisibility(View.VISIBLE);
            this.noDataTextView.setVisibility(View.GONE);
            return;
        }
        this.historyListView.setVisibility(View.GONE);
        this.clearImageView.setVisibility(View.GONE);
        this.noDataTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Any other id falls through to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();
                return;
            case R.id.clear:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Clear History");
                builder.setMessage("Are you sure you want to clear history_icon?");
                builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        // Saving an empty JSONArray replaces the whole stored history. The list is
                        // then hidden rather than refreshed, giving the same empty state onCreate
                        // shows when nothing is stored.
                        HistoryStorage.saveHistory(VPN_History_Activity.this, new JSONArray());
                        EventLogger.log("Clear history");
                        historyListView.setVisibility(View.GONE);
                        clearImageView.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // Skips showing the dialog while the activity is finishing, because Android can
                // reject a dialog attached to a window that is going away.
                if (!isFinishing()) {
                    builder.create().show();
                    return;
                }
                return;
            // Clicks from views without a handled id do nothing.
            default:
                return;
        }
    }
}
