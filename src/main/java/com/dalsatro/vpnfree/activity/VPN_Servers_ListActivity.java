/*
 * Lists server countries in two tabs, "Fast Server" and "Free Server", backed by the fastServers
 * and freeServers lists that the tab fragments also hold. onCreate builds the pager with empty
 * lists and then calls loadServers. loadServers fetches countries through HydraSdk, splits them
 * alternately between the two lists, sorts each by name and rebuilds the pager. A failed fetch is
 * retried until retryCount passes 3, and the refresh image spins while a load is running. A
 * country is picked inside the fragments, which set the result and finish this activity.
 */
package com.dalsatro.vpnfree.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.anchorfree.hydrasdk.HydraSdk;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.exceptions.HydraException;
import com.dalsatro.vpnfree.R;
import com.dalsatro.vpnfree.adapter.ServerPagerAdapter;
import com.dalsatro.vpnfree.fragment.PaidServerFragment;
import com.dalsatro.vpnfree.fragment.UnpaidServerFragment;
import com.dalsatro.vpnfree.utility.EventLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VPN_Servers_ListActivity extends AppCompatActivity implements View.OnClickListener {



    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The fragments keep these same list objects, so clearing and refilling them changes what a
     * fragment shows when its view is next created.
     */
    List<Country> freeServers = new ArrayList<>();
    List<Country> fastServers = new ArrayList<>();
    private ImageView refreshButton;
    /**
     * Counts attempts in the current load; every loadServers call made while connected raises it,
     * and it goes back to 0 on success or when retries run out.
     */
    private int retryCount = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_server_list);


        ImageView backBtn = findViewById(R.id.backImageView);
        backBtn.setOnClickListener(this);

        refreshButton = findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        // Both lists start empty, so each tab shows its error text until the first load succeeds.
        freeServers.clear();
        fastServers.clear();

        ServerPagerAdapter adapter = new ServerPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("Fast Server",new PaidServerFragment(VPN_Servers_ListActivity.this, fastServers));
        adapter.addFragment("Free Server", new UnpaidServerFragment(VPN_Servers_ListActivity.this, freeServers));
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);


        loadServers();
    }

    /**
     * The rotation repeats without end; only the success path or the final failure in loadServers
     * stops it with clearAnimation.
     */
    private void startRefreshAnimation() {
        Animation startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        refreshButton.startAnimation(startRotateAnimation);
    }

    /**
     * Without a connection nothing is requested, the spinner is not started and only a message is
     * logged.
     */
    private void loadServers() {

        if (EventLogger.isConnected()) {
            retryCount++;
            startRefreshAnimation();
            // The callback's a(Object) overload is used as the success path and a(HydraException)
            // as the failure path.
            HydraSdk.a(new com.anchorfree.hydrasdk.a.b() {
                @Override
                public void a(Object o) {
                    List<Country> countryList = (List<Country>) o;
                    freeServers.clear();
                    fastServers.clear();
                    // Servers are split alternately between the free and the fast list
                    for (int i = 0; i < countryList.size(); i++) {
                        // With five countries at indices 0 to 4, indices 0, 2 and 4 go to
                        // freeServers and 1 and 3 to fastServers, so the free tab gets the extra
                        // entry when the count is odd.
                        if (i % 2 == 0) {
                            freeServers.add(countryList.get(i));
                        } else {
                            fastServers.add(countryList.get(i));
                        }
                    }
                    // Both lists are sorted by getCountry() ignoring case, so each tab's order
                    // does not depend on the order the callback delivered.
                    Collections.sort(freeServers, new Comparator<Country>() {
                        @Override
                        public int compare(Country arg0, Country arg1) {
                            return arg0.getCountry().compareToIgnoreCase(arg1.getCountry());
                        }
                    });
                    Collections.sort(fastServers, new Comparator<Country>() {
                        @Override
                        public int compare(Country arg0, Country arg1) {
                            return arg0.getCountry().compareToIgnoreCase(arg1.getCountry());
                        }
                    });
                    // A fresh adapter and fresh fragments are built because a fragment chooses
                    // between its list and its error text only in onCreateView.
                    ServerPagerAdapter adapter = new ServerPagerAdapter(getSupportFragmentManager());
                    adapter.addFragment("Fast Server", new PaidServerFragment(VPN_Servers_ListActivity.this, fastServers));
                    adapter.addFragment("Free Server", new UnpaidServerFragment(VPN_Servers_ListActivity.this, freeServers));
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);

                    refreshButton.clearAnimation();
                    retryCount = 0;
                }

                @Override
                public void a(final HydraException ex) {
                    // Tracing one load: attempts with retryCount 1, 2 and 3 each call loadServers
                    // again, and the fourth failure (count 4) gives up, so at most four requests
                    // are made.
                    if(retryCount > 3) {
                        EventLogger.log("Failed to load servers");
                        refreshButton.clearAnimation();
                        retryCount = 0;
                    } else {
                        loadServers();
                    }
                }
            });
        } else {
            EventLogger.log(getResources().getString(R.string.no_internet));
        }

    }

    @Override
    public void onClick(View view) {

        // The back image and the refresh image share this one listener and are told apart by view
        // id.
        switch (view.getId()) {

            case R.id.backImageView:
                onBackPressed();

                break;
            case R.id.refresh:
                loadServers();
                break;

            default:
                break;
        }
    }
}
