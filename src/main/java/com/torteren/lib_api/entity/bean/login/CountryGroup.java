/*
 * Pairs one initial letter with the list of countries filed under it, plus a selection flag that
 * starts false.
 */
package com.torteren.lib_api.entity.bean.login;

import java.util.List;

public class CountryGroup {
    private char firstLetter;
    private List<GetAllCountryBean> countries;
    public boolean isSelected = false;

    public char getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<GetAllCountryBean> getCountries() {
        return countries;
    }

    public void setCountries(List<GetAllCountryBean> countries) {
        this.countries = countries;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getCountries.
     */
    public CountryGroup(char firstLetter, List<GetAllCountryBean> countries) {
        this.firstLetter = firstLetter;
        this.countries = countries;
    }
}
