// Stand-in for the Zendesk chat SDK's VisitorInfo: the visitor's details.
package com.zopim.android.sdk.model;

/**
 * Holds visitor details set through a builder whose build returns the very object it filled.
 */
public class VisitorInfo {
    public String name;
    public String email;
    public String phoneNumber;
    public String note;

    public static class Builder {
        private final VisitorInfo info = new VisitorInfo();

        public Builder name(String name) {
            info.name = name;
            return this;
        }

        public Builder email(String email) {
            info.email = email;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            info.phoneNumber = phoneNumber;
            return this;
        }

        public Builder note(String note) {
            info.note = note;
            return this;
        }

        public VisitorInfo build() {
            return info;
        }
    }
}
