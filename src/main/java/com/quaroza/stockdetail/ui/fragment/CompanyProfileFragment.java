/*
 * Shows a company profile as labelled CompanyProfileItemView rows. Tapping the website row opens
 * its content in the in-app browser. Data arrives through two bindData overloads. One fills
 * founding year, staff count, address, zip, phone and fax from a detail record. The other fills
 * exchange, description, website and names from a profile plus a stock detail. Both write to views
 * found in onCreateView, so they must run after it, and the second returns early unless the
 * fragment is visible.
 */
package com.quaroza.stockdetail.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.stock.tools.LanguageUtil;

import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.fundamental.CompanyDetailProfile;
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.quote.CompanyProfileItemView;
import com.quaroza.stockdetail.R;

public class CompanyProfileFragment extends BaseLoaderFragment {

    private CompanyProfileItemView uiCompanyName;
    private CompanyProfileItemView uiCompanyEnName;
    private CompanyProfileItemView uiMarket;
    private CompanyProfileItemView uiEstablishDate;
    private CompanyProfileItemView uiEmployeeCount;
    private CompanyProfileItemView uiOfficeLocation;
    private CompanyProfileItemView uiWebsite;
    private CompanyProfileItemView uiZipCode;
    private CompanyProfileItemView uiPhone;
    private CompanyProfileItemView uiFax;
    private CompanyProfileItemView uiIntro;

    /**
     * Passed to setContent to clear a row; what a row shows for null is up to
     * CompanyProfileItemView.
     */
    private final static String EMPTY_CONTENT = null;

    /**
     * Uses the text the website row currently shows, so the link is whatever the last bindData
     * set. Null or empty content does nothing.
     */
    private final View.OnClickListener onWebsiteClick = v -> {
        CompanyProfileItemView itemView = (CompanyProfileItemView) v;
        CharSequence cs = itemView.getContent();
        if (cs == null) {
            return;
        }
        if (!TextUtils.isEmpty(cs.toString())) {
            Navigations.startInnerBrowser(getActivity(), cs.toString());
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_profile, container, false);
        uiCompanyName = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_company_name);
        uiCompanyEnName = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_company_en_name);
        uiMarket = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_market);
        uiEstablishDate = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_establish_date);
        uiEmployeeCount = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_employee_count);
        uiOfficeLocation = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_office_location);
        uiWebsite = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_website);
        uiZipCode = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_zip_code);
        uiPhone = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_company_phone);
        uiFax = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_fax);
        uiIntro = (CompanyProfileItemView) rootView.findViewById(R.id.cpv_introduction);

        uiWebsite.setOnClickListener(onWebsiteClick);

        return rootView;
    }

    /**
     * Fills only the fields from the detail record. Null data clears all six rows.
     */
    public void bindData(CompanyDetailProfile.DataBean data) {
        if (data == null) {
            uiEstablishDate.setContent(EMPTY_CONTENT);
            uiEmployeeCount.setContent(EMPTY_CONTENT);
            uiOfficeLocation.setContent(EMPTY_CONTENT);
            uiZipCode.setContent(EMPTY_CONTENT);
            uiPhone.setContent(EMPTY_CONTENT);
            uiFax.setContent(EMPTY_CONTENT);
        } else {
            // String.valueOf writes the year and the employee count as plain text, with no
            // formatting.
            uiEstablishDate.setContent(String.valueOf(data.getYearFounded()));
            uiEmployeeCount.setContent(String.valueOf(data.getEmployeeNum()));
            uiOfficeLocation.setContent(data.getAddress());
            uiZipCode.setContent(data.getZipCode());
            uiPhone.setContent(data.getOfficePhone());
            uiFax.setContent(data.getOfficeFax());
        }
    }

    public void bindData(CompanyProfile companyProfile, StockDetail detail) {
        // A call made while the fragment is hidden is dropped, not queued, so the caller must bind
        // again once it is shown.
        if (!isVisible()) {
            return;
        }
        // Each argument is checked on its own; a null one leaves its rows unchanged.
        if (detail != null) {
            uiMarket.setContent(detail.getExchange());
        }

        if (companyProfile != null) {
            uiIntro.setContent(companyProfile.getDescription());
            uiWebsite.setContent(companyProfile.getWebsiteUrl());

            String nameCn = companyProfile.getName();
            String nameEn = companyProfile.getNameEN();

            // The English name alone is shown for a non-Chinese locale, or when the profile
            // reports an English name. Otherwise the main row shows the Chinese name and a second
            // row shows the English one. Example: Chinese locale with isEnName false shows nameCn,
            // and nameEn appears on the visible second row.
            if (LanguageUtil.isNonChinese() || (!LanguageUtil.isNonChinese() && companyProfile.isEnName())) {
                uiCompanyName.setContent(nameEn);
                uiCompanyEnName.setVisibility(View.GONE);
            } else {
                uiCompanyName.setContent(nameCn);
                uiCompanyEnName.setContent(nameEn);
                uiCompanyEnName.setVisibility(View.VISIBLE);
            }
        }
    }

}
