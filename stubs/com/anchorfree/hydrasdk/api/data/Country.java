/*
 * Stand-in for the VPN SDK's country, which no package registry here serves.
 */
package com.anchorfree.hydrasdk.api.data;

public class Country {

    private final String country;

    public Country(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }
}
