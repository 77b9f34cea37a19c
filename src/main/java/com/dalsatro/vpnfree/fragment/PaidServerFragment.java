/*
 * Shows one tab of the server list: a RecyclerView of Country entries fed through
 * PaidServerAdapter, or an error text when there are none. The list and host activity come from
 * the two-argument constructor, and onAttach later sets the activity to the attached context. When
 * the adapter reports a choice, the fragment sets ConnectionState.mode to "paid", returns the
 * country under the "country" extra with RESULT_OK and finishes the host.
 */
package com.dalsatro.vpnfree.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;
import com.dalsatro.vpnfree.R;
import com.dalsatro.vpnfree.adapter.PaidServerAdapter;
import com.dalsatro.vpnfree.utility.ConnectionState;

import java.util.ArrayList;
import java.util.List;

public final class PaidServerFragment extends Fragment implements PaidServerAdapter.PaidServerListener {
    private RecyclerView recyclerView;
    private PaidServerAdapter adapter;
    /**
     * With the no-argument constructor, as used when the system recreates a fragment, this stays
     * an empty list, so the tab shows only the error text.
     */
    private List<Country> servers = new ArrayList<>();
    Activity activity;

    private View rootView;
    ProgressBar progressBar;
    private TextView errorText;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_paid_server, viewGroup, false);
        this.progressBar = this.rootView.findViewById(R.id.progress);
        this.errorText = this.rootView.findViewById(R.id.errorText);
        this.recyclerView = this.rootView.findViewById(R.id.paidServerRecycler);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.adapter = new PaidServerAdapter(this.activity, this.servers, this);
        this.recyclerView.setAdapter(this.adapter);
        // Visibility is decided only here, so later changes to the list do not switch between list
        // and error text until the view is created again.
        if (this.servers.size() > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.GONE);
        } else {
            this.errorText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        this.progressBar.setVisibility(View.GONE);
        return this.rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity or this cast throws; it is needed for setResult and finish.
        this.activity = (Activity) context;
    }

    public PaidServerFragment() {

    }
    /**
     * Lint flags non-default fragment constructors because the system never calls them when
     * restoring; the annotation suppresses that check.
     */
    @SuppressLint("ValidFragment")
    public PaidServerFragment(Activity activity, List<Country> servers) {
        this.servers = servers;
        this.activity = activity;
    }

    @Override
    public void onCountrySelected(Country country) {
        // Any exception is only printed, so on failure the host stays open and no result is set.
        try {
            // The mode is a shared static field, so it holds "paid" until another fragment changes
            // it.
            ConnectionState.mode = "paid";
            Intent intent = new Intent();
            intent.putExtra("country", country.getCountry());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
