/*
 * Reads the stored history once, at construction, so entries saved afterwards show only in a new
 * adapter. Each JSON object becomes a two-line platform row, with its country above its time.
 */
package com.dalsatro.vpnfree.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalsatro.vpnfree.utility.HistoryStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of the history stored when it is built: the country, and below it the time it was picked.
 */
public class HistoryAdapter extends BaseAdapter {

    /**
     * Keys shared with VPN_Main_Screen, which writes entries under them; renaming one leaves
     * entries already stored under the old name with blank lines.
     */
    public static final String COUNTRY = "country";
    public static final String TIME = "time";

    private final Context context;
    private final JSONArray history;

    public HistoryAdapter(Context context) {
        this.context = context;
        this.history = HistoryStorage.getHistory(context);
    }

    @Override
    public int getCount() {
        return history.length();
    }

    @Override
    public JSONObject getItem(int position) {
        return history.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row handed back by the list; otherwise inflates the platform two-line layout,
        // whose text1 and text2 ids are filled below.
        View row = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        // optString gives an empty string for a missing key, so an entry stored with only a
        // country shows a blank second line.
        JSONObject entry = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(entry.optString(COUNTRY));
        ((TextView) row.findViewById(android.R.id.text2)).setText(entry.optString(TIME));
        return row;
    }
}
