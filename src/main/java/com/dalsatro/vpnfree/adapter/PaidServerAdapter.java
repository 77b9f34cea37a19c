/*
 * Takes the list and listener at construction and inflates one platform single-line row per
 * country, showing its name. The click listener is bound anew on each bind, so a reused row
 * reports the country now at its position. UnpaidServerAdapter reuses all of this and differs only
 * in the listener type it accepts.
 */
package com.dalsatro.vpnfree.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.List;

/**
 * Rows of the servers it is given, one country each. A tap on a row hands its country to the
 * listener.
 */
public class PaidServerAdapter extends RecyclerView.Adapter<PaidServerAdapter.ViewHolder> {

    public interface PaidServerListener {
        void onCountrySelected(Country country);
    }

    private final Context context;
    /**
     * Kept by reference, not copied; getItemCount and each bind read it at the time they run.
     */
    private final List<Country> servers;
    private final PaidServerListener listener;

    public PaidServerAdapter(Context context, List<Country> servers, PaidServerListener listener) {
        this.context = context;
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the anonymous listener below can capture it.
        final Country country = servers.get(position);
        holder.name.setText(country.getCountry());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCountrySelected(country);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    /**
     * Holds the text view looked up once per created row, so a bind does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
