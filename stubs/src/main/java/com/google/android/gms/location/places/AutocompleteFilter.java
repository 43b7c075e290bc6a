package com.google.android.gms.location.places;

/**
 * Stand-in for Google Play services' Places AutocompleteFilter (Play services is not served by
 * any registry here): the place type and country the picker is asked to offer.
 */
public class AutocompleteFilter {
    /** What the picker is asked for; the picker intent carries them. */
    public final int typeFilter;
    public final String country;

    AutocompleteFilter(int typeFilter, String country) {
        this.typeFilter = typeFilter;
        this.country = country;
    }

    public static class Builder {
        private int typeFilter;
        private String country;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter, country);
        }
    }
}
