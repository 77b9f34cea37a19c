/*
 * Stand-in for the VPN SDK, which no package registry here serves. It holds only what the app
 * calls. The countries come from the system property hydrasdk.countries (comma-separated country
 * codes); when it is not set, loading fails with a HydraException.
 */
package com.anchorfree.hydrasdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.hydrasdk.a.b;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;

import java.util.ArrayList;
import java.util.List;

public final class HydraSdk {

    public static final String COUNTRIES_PROPERTY = "hydrasdk.countries";

    private HydraSdk() {
    }

    /**
     * Loads the countries and answers on the main thread after this call returns: with a List of
     * Country, or with a HydraException when no countries are set.
     */
    public static void a(final b callback) {
        final String setting = System.getProperty(COUNTRIES_PROPERTY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (setting == null) {
                    callback.a(new HydraException("No countries set in " + COUNTRIES_PROPERTY));
                    return;
                }
                List<Country> countries = new ArrayList<>();
                for (String code : setting.split(",")) {
                    if (!code.trim().isEmpty()) {
                        countries.add(new Country(code.trim()));
                    }
                }
                callback.a(countries);
            }
        });
    }
}
