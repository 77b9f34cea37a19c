package com.dalsatro.vpnfree.adapter;

import android.content.Context;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.List;

/**
 * The free servers' rows, shown as the paid ones are, with a listener of their own.
 */
public class UnpaidServerAdapter extends PaidServerAdapter {

    public interface UnpaidServerListener extends PaidServerListener {
    }

    public UnpaidServerAdapter(Context context, List<Country> servers, UnpaidServerListener listener) {
        super(context, servers, listener);
    }
}
