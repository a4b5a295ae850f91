/*
 * Holds a domain, an expiration string and a list of Base64 strings as a mutable holder whose
 * fields are public and also reachable through getters and setters.
 */
package com.syratro.syratro.model;

import java.util.ArrayList;
import java.util.List;

public class PinInfoItem {
    public String domain;
    public String expiration;
    /**
     * Starts as an empty list, so a new item's getter returns non-null. The setter can replace it
     * with any list or with null, and the getter returns the live list rather than a copy.
     */
    public List<String> pinsBase64 = new ArrayList<String>();

    public PinInfoItem() {
    }

    public String getDomain() {
        return domain;
    }

    public String getExpiration() {
        return expiration;
    }

    public List<String> getPinsBase64() {
        return pinsBase64;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setPinsBase64(List<String> pinsBase64) {
        this.pinsBase64 = pinsBase64;
    }

    @Override
    public String toString() {
        return "PinInfoItem{" +
                "domain='" + domain + '\'' +
                ", expiration='" + expiration + '\'' +
                ", pinsBase64=" + pinsBase64 +
                '}';
    }
}
