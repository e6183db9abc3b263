/*
 * Drives a sectioned verification form. It asks the view model for the saved record and fills six
 * collapsible sections (personal, bank details, beneficiary, introducer, tax, proof pictures) from
 * it, or hands over to AuthenticationUpdateActivity when the record already holds bank details.
 * Tapping a section header toggles it, keeping at most one section open, and then reruns that
 * section's check; a section whose fields are all filled is sent on its own and also stored under
 * its key in the shared mApply map. Proof pictures come from the gallery, are compressed and
 * uploaded as multipart parts, and the returned file list joins mApply under "files". The apply
 * button sends mApply, and a response code of 0 shows a dialog that closes the screen, while one
 * country dialog serves four fields, told apart by currentRequestType.
 */
package com.norvafen.roro.view.activity.authentication;

import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityAuthenticationBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.CountryCodeAdapter;
import com.norvafen.roro.ui.dtsc.SendPictureAdapter;
import com.norvafen.roro.ui.dtsc.Tools;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torteren.lib_api.entity.bean.authentication.ApplyBean;
import com.torteren.lib_api.entity.bean.authentication.AuthenticationInfo;
import com.torteren.lib_api.entity.bean.authentication.Bean;
import com.torteren.lib_api.entity.bean.authentication.UpLoadFileBean;
import com.torteren.lib_api.entity.bean.authentication.apply.AccountIndividualBean;
import com.torteren.lib_api.entity.bean.authentication.apply.BeneficiaryDTO;
import com.torteren.lib_api.entity.bean.authentication.apply.DetailsBean;
import com.torteren.lib_api.entity.bean.authentication.apply.FileBean;
import com.torteren.lib_api.entity.bean.authentication.apply.IntroducerDTO;
import com.torteren.lib_api.entity.bean.authentication.apply.TaxDTO;
import com.torteren.lib_api.entity.bean.login.CountryGroup;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_common.util.SPUtils;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The binding and view model are inherited as mBinding and mViewModel; the onBind hooks below tell
 * the base class which layout, view model class and factory to use.
 */
public class AuthenticationActivity extends MyBaseActivity<ActivityAuthenticationBinding, AuthenticationViewModel> {
    /**
     * One expansion flag per collapsible section, true while that section's body is visible; the
     * toggle methods together with collapseOtherSections keep at most one of them true at a time.
     */
    private boolean isAccountExpanded = false;
    private boolean isAccountDetails = false;
    private boolean isBeneficiary = false;
    private boolean isIntroducer = false;
    private boolean isTaxDeclaration = false;
    private boolean isDataProof = false;

    /**
     * Request types for the shared country dialog; whichever value is current when the country
     * list arrives is handed to CountryCodeAdapter together with the groups.
     */
    public static final int REQUEST_COUNTRY_NAME = 1;
    public static final int REQUEST_COUNTRY_REGION = 2;
    public static final int REQUEST_COUNTRY_REGIONS = 3;
    public static final int REQUEST_COUNTRY_BENENFICIARY= 4;
    /**
     * Set by each country field's click listener just before onCountryRegion, so the adapter built
     * from the next country list carries the type of the field that opened the dialog.
     */
    public int currentRequestType;
    private String selectedNationality;
    private String selectedCountry;
    private String selectedCountryS;

    /**
     * Full, unfiltered country list split into letter groups; the search filter builds new lists
     * from it without changing it, and an empty search hands it back to the adapter.
     */
    ArrayList<CountryGroup> countryGroups = new ArrayList<>();
    /**
     * Countries keyed by the upper-cased first letter of the English name, e.g. "china" and
     * "Chile" both land under 'C'; as a HashMap it yields the groups in its own iteration order,
     * not from A to Z.
     */
    private final Map<Character, List<GetAllCountryBean>> groupedCountries = new HashMap<>();
    /**
     * List inside the country dialog currently open; reassigned on every onCountryRegion call, and
     * the country observer attaches a new adapter to it.
     */
    private ListView mCountryRegionRec;
    private CountryCodeAdapter mAreaCodeListAdapter;
    // Cleared in onDestroy so the static field does not keep this screen alive.
    public static BaseDialog baseDialog;
    /**
     * Views of the current country dialog that filterContacts switches between the list state and
     * the no-result state.
     */
    private RelativeLayout country_layout;
    private TextView no_country_find;
    private TextView no_country_name;
    private TextView no_country_code;
    private View country_view;
    /**
     * Row to highlight in the country list; -1 means none, and the country observer only passes
     * other values on to the adapter.
     */
    private int selectedPosition = -1;
    /**
     * Three-letter codes of the picked residence, nationality and tax countries; only the country
     * setters assign them, so they stay null when the texts come from the server record rather
     * than from the dialog.
     */
    private String mCountryThreeCode;
    private String mNationalityThreeCode;
    private String mTaxCountryThreeCode;
    /**
     * LocalMedia items for the picture preview; rebuilt from allSelectList before each preview and
     * replaced by the picker's result in onActivityResult.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Text of the beneficiary spinner's selected item, set by the listener that
     * updateBeneficiaryTitleColor registers; while it is empty the beneficiary section counts as
     * incomplete.
     */
    private String mSpinnerName;
    /**
     * Introducer radio choice: 1 for radioHave, 0 for radioNone, and -1 until the radio group
     * reports a change; it is sent as the introducer's "state".
     */
    private int selectedValue = -1;
    private String mBeneficiaryName;
    /**
     * Payload of the final apply request, created in initData; each section check that passes puts
     * its map here under the same key it sends with, so a later pass replaces the earlier one and
     * sections never completed stay absent.
     */
    private HashMap<String, Object> mApply;
    private File file;
    /**
     * Local paths of the chosen proof pictures, shared with SendPictureAdapter; it must exist
     * before initAdapter hands it to the adapter and before the add callback reads its size.
     */
    private ArrayList<String> allSelectList;
    private SendPictureAdapter adapter;
    /**
     * Sections of the saved record, kept so their ids can be put into the maps sent later and a
     * resend refers to the existing entries.
     */
    private AuthenticationInfo.DataBean.TaxBean mTaxsBean;
    private List<AuthenticationInfo.DataBean.FilesBean> mFilesBean;
    private AuthenticationInfo.DataBean.IndividualBean mIndividualBean;
    private AuthenticationInfo.DataBean.DetailsBean mDetailsBean;
    private AuthenticationInfo.DataBean.BeneficiaryBean mBeneficiaryBean;
    private AuthenticationInfo.DataBean.IntroducerBean mIntroducerBean;
    private AuthenticationInfo.DataBean individualdata;
    private Bean applybean;

    @Override
    public int onBindLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public Class<AuthenticationViewModel> onBindViewModel() {
        return AuthenticationViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        // The view model comes from the shared factory instance, built from the application rather
        // than from this activity.
        return MainViewModelFactory.getInstance(this.getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 12;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        // Only created when absent, so a repeated initListener call keeps the pictures already
        // chosen.
        if (allSelectList == null) {
            allSelectList = new ArrayList<>();
        }
        Tools.requestPermissions(this);
        initAdapter();
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(AuthenticationActivity.this, true);
        mBinding.marketSettingBack.setOnClickListener(v -> {
            finish();
        });
        // Choosing "have" reveals the row for the introducer's account number.
        mBinding.radioHave.setOnClickListener(view -> {
            mBinding.llRoroAccount.setVisibility(View.VISIBLE);
        });
        // Choosing "none" hides the row and clears the number, so the introducer check afterwards
        // reads an empty account number.
        mBinding.radioNone.setOnClickListener(view -> {
            mBinding.llRoroAccount.setVisibility(View.GONE);
            mBinding.introducerAccountNumber.setText("");
        });

        // Sets every arrow to the folded state and runs each section check once, with the fields
        // as the layout starts them, before the saved record has been requested.
        setupOtherSections();

        // Row to highlight when the screen is opened with this extra; -1 when the extra is absent,
        // which leaves the adapter's highlight alone.
        selectedPosition = getIntent().getIntExtra("SelectedPosition", -1);
        getIntent().getStringExtra("CountryName");
        getIntent().getIntExtra("RequestType", -1);

        // Each country picker opens the same dialog with its own request type
        mBinding.accountInformationNationality.setOnClickListener(v -> {
            currentRequestType = REQUEST_COUNTRY_NAME;
            onCountryRegion();
        });
        mBinding.countryRegion.setOnClickListener(v -> {
            currentRequestType = REQUEST_COUNTRY_REGION;
            onCountryRegion();
        });
        mBinding.countryRegions.setOnClickListener(v -> {
            currentRequestType = REQUEST_COUNTRY_REGIONS;
            onCountryRegion();
        });
        mBinding.beneficiaryCountryRegions.setOnClickListener(v -> {
            currentRequestType = REQUEST_COUNTRY_BENENFICIARY;
            onCountryRegion();
        });

        // Requests the saved record; the answer arrives in the authentication info observer, which
        // either fills the form or switches to the update screen.
        mViewModel.AuthenticationInfo();

        // Created only after setupOtherSections has run; from here on each passing section check
        // and each successful upload adds its entry to it.
        mApply = new HashMap<>();
        mBinding.accountApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever sections have been stored so far; the response reaches the apply
                // observer, which shows the confirmation dialog only on code 0.
                if (mApply != null) {
                    mViewModel.Apply(mApply);
                }
            }
        });

    }

    @Override
    public void initViewObservable() {
        // Runs each time the view model publishes the country list after GetAllCountry; a null or
        // empty list leaves the current groups and adapter as they are.
        mViewModel.getAllCountryBeanMutableLiveData().observe(this, new Observer<List<GetAllCountryBean>>() {
            @Override
            public void onChanged(List<GetAllCountryBean> getAllCountryBeans) {
                if (getAllCountryBeans != null && !getAllCountryBeans.isEmpty()) {
                    // Both collections are cleared first so reopening the dialog rebuilds the
                    // groups instead of appending every country a second time.
                    countryGroups.clear();
                    groupedCountries.clear();

                    // Group countries by the first letter of their English name
                    for (GetAllCountryBean country : getAllCountryBeans) {
                        String countryName = country.getNameEn();
                        // Countries without an English name are left out of every group, so the
                        // search cannot find them either.
                        if (countryName != null && !countryName.isEmpty()) {
                            char firstLetter = Character.toUpperCase(countryName.charAt(0));
                            if (!groupedCountries.containsKey(firstLetter)) {
                                groupedCountries.put(firstLetter, new ArrayList<>());
                            }
                            groupedCountries.get(firstLetter).add(country);
                        }
                    }

                    // Each letter and its countries become one CountryGroup, the shape that
                    // CountryCodeAdapter and filterContacts both work with.
                    for (Map.Entry<Character, List<GetAllCountryBean>> entry : groupedCountries.entrySet()) {
                        char firstLetter = entry.getKey();
                        List<GetAllCountryBean> countries = entry.getValue();
                        countryGroups.add(new CountryGroup(firstLetter, countries));
                    }

                    // A new adapter is built on each arrival with the request type in force at
                    // that moment, then bound to the list of the dialog opened most recently.
                    mAreaCodeListAdapter = new CountryCodeAdapter(AuthenticationActivity.this, countryGroups, currentRequestType);
                    mCountryRegionRec.setAdapter(mAreaCodeListAdapter);
                    if (selectedPosition != -1) {
                        mAreaCodeListAdapter.setSelectedPosition(selectedPosition);
                    }
                }
            }
        });
        mViewModel.getAuthenticationInfoMutableLiveData().observe(this, new Observer<AuthenticationInfo>() {
            @Override
            public void onChanged(AuthenticationInfo authenticationInfo) {
                // Without data or without bank details the blank form is shown; otherwise the
                // record counts as submitted, a flag is saved, and the screen hands over to the
                // update screen.
                if (authenticationInfo.getData() == null || authenticationInfo.getData().getDetails() == null) {
                    mBinding.authenticationTitle.setText(R.string.account_information);
                    mBinding.authenticationScroll.setVisibility(View.VISIBLE);
                    mBinding.relative.setVisibility(View.GONE);
                } else {
                    // Already submitted: remember it and switch to the update screen
                    SPUtils.getInstance().put("authenticationUser", true, true);
                    // finish() does not end this method, so the section filling below still runs
                    // on the closing screen.
                    startActivity(new Intent(AuthenticationActivity.this, AuthenticationUpdateActivity.class));
                    finish();
                }
                // Only a response code of 0 fills the sections; each section is marked filled and
                // given the saved values only when at least one of its fields is non-empty.
                if (authenticationInfo.getCode() == 0) {
                    individualdata = authenticationInfo.getData();

                    if (authenticationInfo.getData().getIndividual() != null) {
                        AuthenticationInfo.DataBean.IndividualBean individual = authenticationInfo.getData().getIndividual();
                        if (!TextUtils.isEmpty(individual.getPassportName()) || !TextUtils.isEmpty(individual.getPassportNo()) || !TextUtils.isEmpty(individual.getNationality()) ||
                                !TextUtils.isEmpty(individual.getCountry()) || !TextUtils.isEmpty(individual.getTaxCountry()) || !TextUtils.isEmpty(individual.getCity()) ||
                                !TextUtils.isEmpty(individual.getPostcode()) || !TextUtils.isEmpty(individual.getAddress()) || !TextUtils.isEmpty(individual.getAddressCorrespondence()) ||
                                !TextUtils.isEmpty(individual.getContactNo()) || !TextUtils.isEmpty(individual.getEmail())) {
                            // The black title and have_filled badge are the same marks a section
                            // check sets when every field of the section is filled.
                            mBinding.individualTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
                            mBinding.individualNotComplete.setBackgroundResource(R.drawable.have_filled);

                            mBinding.individualFullNamePassport.setText(individual.getPassportName());
                            mBinding.individualPassportNumber.setText(individual.getPassportNo());
                            // Only country names are restored here; the three-letter codes are
                            // not, so they remain whatever the dialog set during this visit.
                            mBinding.nationalityName.setText(individual.getNationality());
                            mBinding.countryName.setText(individual.getCountry());
                            mBinding.countryNames.setText(individual.getTaxCountry());
                            mBinding.individualCity.setText(individual.getCity());
                            mBinding.individualPostalCode.setText(individual.getPostcode());
                            mBinding.individualAddress.setText(individual.getAddress());
                            mBinding.individualPondenceAddress.setText(individual.getAddressCorrespondence());
                            mBinding.individualContactNumber.setText(individual.getContactNo());
                            mBinding.individualEmail.setText(individual.getEmail());
                        }
                    }


                    if (authenticationInfo.getData().getDetails() != null) {
                        AuthenticationInfo.DataBean.DetailsBean details = authenticationInfo.getData().getDetails();
                        if (!TextUtils.isEmpty(details.getName()) || !TextUtils.isEmpty(details.getAccountNo()) || !TextUtils.isEmpty(details.getBankName()) ||
                                !TextUtils.isEmpty(details.getBankAddress()) || !TextUtils.isEmpty(details.getContactNo()) || !TextUtils.isEmpty(details.getSwiftCode())) {
                            mBinding.detailsTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
                            mBinding.detailsNotComplete.setBackgroundResource(R.drawable.have_filled);

                            mBinding.detailsUserName.setText(details.getName());
                            mBinding.detailsAccountNumbers.setText(details.getAccountNo());
                            mBinding.detailsBankName.setText(details.getBankName());
                            mBinding.detailsBankAddress.setText(details.getBankAddress());
                            mBinding.detailsContactNumber.setText(details.getContactNo());
                            mBinding.detailsSwiftCode.setText(details.getSwiftCode());
                        }
                    }

                    if (authenticationInfo.getData().getBeneficiary() != null) {
                        AuthenticationInfo.DataBean.BeneficiaryBean beneficiary = authenticationInfo.getData().getBeneficiary();
                        if (!TextUtils.isEmpty(beneficiary.getAccountType()) || !TextUtils.isEmpty(beneficiary.getName()) || !TextUtils.isEmpty(beneficiary.getPassportNo()) ||
                                !TextUtils.isEmpty(beneficiary.getAddress()) || !TextUtils.isEmpty(beneficiary.getCountry()) || !TextUtils.isEmpty(beneficiary.getCity()) ||
                                !TextUtils.isEmpty(beneficiary.getPostcode()) || !TextUtils.isEmpty(beneficiary.getContactOne()) || !TextUtils.isEmpty(beneficiary.getContactTwo()) ||
                                !TextUtils.isEmpty(beneficiary.getEmail()) || !TextUtils.isEmpty(beneficiary.getAccountName()) || !TextUtils.isEmpty(beneficiary.getRelationship()) ||
                                !TextUtils.isEmpty(beneficiary.getBankName()) || !TextUtils.isEmpty(beneficiary.getAccountNo()) || !TextUtils.isEmpty(beneficiary.getBankAddress()) ||
                                !TextUtils.isEmpty(beneficiary.getSwiftCode())) {
                            mBinding.beneficiaryTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
                            mBinding.beneficiaryNotComplete.setBackgroundResource(R.drawable.have_filled);

                            // Account type is sent as a string; map 1..3 onto the spinner positions
                            try {
                                // Example: "2" selects spinner position 1, "5" falls back to
                                // position 0, and a non-number such as "abc" throws and also falls
                                // back to 0.
                                int type = Integer.parseInt(beneficiary.getAccountType());
                                if (type >= 1 && type <= 3) {
                                    mBinding.beneficiarySpinner.setSelection(type - 1);
                                } else {
                                    mBinding.beneficiarySpinner.setSelection(0);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                mBinding.beneficiarySpinner.setSelection(0);
                            }


                            mBinding.beneficiaryAccountName.setText(beneficiary.getName());
                            mBinding.beneficiaryPassportNumber.setText(beneficiary.getPassportNo());
                            mBinding.beneficiaryAddress.setText(beneficiary.getAddress());
                            mBinding.beneficiaryCountryNames.setText(beneficiary.getCountry());
                            mBinding.beneficiaryCity.setText(beneficiary.getCity());
                            mBinding.beneficiaryPleaseCode.setText(beneficiary.getPostcode());
                            mBinding.beneficiaryCountryNumber.setText(beneficiary.getContactOne());
                            mBinding.beneficiaryCountryNumberTw.setText(beneficiary.getContactTwo());
                            mBinding.beneficiaryEmailAddress.setText(beneficiary.getEmail());
                            mBinding.beneficiaryUserName.setText(beneficiary.getAccountName());
                            mBinding.beneficiaryRelation.setText(beneficiary.getRelationship());
                            mBinding.beneficiaryBankName.setText(beneficiary.getBankName());
                            mBinding.beneficiaryAccountNumber.setText(beneficiary.getAccountNo());
                            mBinding.beneficiaryBankAddress.setText(beneficiary.getBankAddress());
                            mBinding.beneficiarySwiftCode.setText(beneficiary.getSwiftCode());
                        }
                    }

                    if (authenticationInfo.getData().getIntroducer() != null) {
                        AuthenticationInfo.DataBean.IntroducerBean introducer = authenticationInfo.getData().getIntroducer();
                        if (!TextUtils.isEmpty(introducer.getName()) || !TextUtils.isEmpty(introducer.getPassportNo()) || !TextUtils.isEmpty(introducer.getRoroAccount())) {
                            mBinding.introducerTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
                            mBinding.introducerNotComplete.setBackgroundResource(R.drawable.have_filled);

                            // State 1 checks radioHave and 0 checks radioNone; any other value
                            // leaves the radio group as it is.
                            int state = introducer.getState();
                            if (state == 1) {
                                mBinding.radioHave.setChecked(true);
                            } else if (state == 0) {
                                mBinding.radioNone.setChecked(true);
                            }

                            mBinding.introducerAccountNumber.setText(introducer.getRoroAccount());
                        }
                    }

                    if (authenticationInfo.getData().getTax() != null) {
                        AuthenticationInfo.DataBean.TaxBean tax = authenticationInfo.getData().getTax();
                        if (tax.getTaxType() == 1 || tax.getTaxType() == 2 || !TextUtils.isEmpty(tax.getIdentityNumber()) || !TextUtils.isEmpty(tax.getTinNo())) {
                            mBinding.taxTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
                            mBinding.taxDeclarationNotComplete.setBackgroundResource(R.drawable.have_filled);

                            int taxType = tax.getTaxType();
                            // These two escaped labels are the only tax texts filled from the
                            // record; updateTaxTitleColor compares the text against the second one
                            // to send tax_type back as "2", and sends "1" otherwise.
                            if (taxType == 1) {
                                mBinding.taxResident.setText("\u7f8e\u56fd\u6216\u5c45\u6c11");
                            } else if (taxType == 2) {
                                mBinding.taxResident.setText("\u975e\u7f8e\u56fd\u6216\u5c45\u6c11");
                            }
                            mBinding.taxNumber.setText(tax.getIdentityNumber());
                            mBinding.taxTinNumber.setText(tax.getTinNo());
                        }
                    }

                    // A non-empty saved file list only marks the proof section filled; the saved
                    // files are not put into the picture grid.
                    if (authenticationInfo.getData().getFiles() != null) {
                        List<AuthenticationInfo.DataBean.FilesBean> files = authenticationInfo.getData().getFiles();
                        if (files.size() > 0) {
                            mBinding.dataProofTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
                            mBinding.dataProofNotComplete.setBackgroundResource(R.drawable.have_filled);
                        }
                    }
                    // Kept for their ids, which the section checks and the upload observer add to
                    // the maps they send.
                    mIndividualBean = authenticationInfo.getData().getIndividual();
                    mDetailsBean = authenticationInfo.getData().getDetails();
                    mBeneficiaryBean = authenticationInfo.getData().getBeneficiary();
                    mIntroducerBean = authenticationInfo.getData().getIntroducer();
                    mTaxsBean = authenticationInfo.getData().getTax();
                    mFilesBean = authenticationInfo.getData().getFiles();
                }
            }
        });
        mViewModel.getAccountIndividualBeanMutableLiveData().observe(this, new Observer<AccountIndividualBean>() {
            @Override
            public void onChanged(AccountIndividualBean accountIndividualBean) {
            }
        });
        mViewModel.getDetailsBeanMutableLiveData().observe(this, new Observer<DetailsBean>() {
            @Override
            public void onChanged(DetailsBean detailsBean) {
            }
        });
        mViewModel.getBeneficiaryDTOMutableLiveData().observe(this, new Observer<BeneficiaryDTO>() {
            @Override
            public void onChanged(BeneficiaryDTO beneficiaryDTO) {
            }
        });
        mViewModel.getIntroducerDTOMutableLiveData().observe(this, new Observer<IntroducerDTO>() {
            @Override
            public void onChanged(IntroducerDTO introducerDTO) {
            }
        });
        mViewModel.getTaxDTOMutableLiveData().observe(this, new Observer<TaxDTO>() {
            @Override
            public void onChanged(TaxDTO taxDTO) {
                taxDTO.getData().getTax();
            }
        });
        // After an upload with code 0, every returned file is tagged with type 1, the list goes
        // into mApply under "files", and a separate file request is sent with it.
        mViewModel.getUpLoadFileBeanMutableLiveData().observe(this, new Observer<UpLoadFileBean>() {
            @Override
            public void onChanged(UpLoadFileBean upLoadFileBean) {
                if (upLoadFileBean.getCode() == 0) {
                    HashMap<String, Object> file = new HashMap<>();
                    for (int i = 0; i < upLoadFileBean.getData().size(); i++) {
                        upLoadFileBean.getData().get(i).setType(1);
                    }

                    file.put("files", upLoadFileBean.getData());
                    mApply.put("files", upLoadFileBean.getData());
                    // Each pass overwrites "id", so with saved files the map ends up holding the
                    // id of the last one; with none saved, no id is sent.
                    if (mFilesBean != null) {
                        for (int i = 0; i < mFilesBean.size(); i++) {
                            file.put("id", mFilesBean.get(i).getId());
                        }
                    }
                    mViewModel.File(file);

                }


            }
        });
        mViewModel.getFileBeanMutableLiveData().observe(this, new Observer<FileBean>() {
            @Override
            public void onChanged(FileBean fileBean) {
                fileBean.getData().getFiles();
            }
        });
        // The dialog opens only when the apply response code is 0.
        mViewModel.getBeanMutableLiveData().observe(this, new Observer<ApplyBean>() {
            @Override
            public void onChanged(ApplyBean applyBean) {
                if (applyBean.getCode() == 0) {
                    onApplyDialog();
                }
            }
        });

    }

    // Shows the country picker dialog and loads the country list
    public void onCountryRegion() {
        // A fresh dialog is built on each open and kept in the static field; the country request
        // fires at once and its result lands in the country observer.
        baseDialog = new BaseDialog(this, R.layout.country_and_region, true);
        mViewModel.GetAllCountry();
        baseDialog.showDialog();

        // The view fields are reassigned from this dialog so filterContacts and the country
        // observer act on the dialog now showing, not on one opened earlier.
        ImageView close = (ImageView) baseDialog.getView(R.id.country_region_close);
        ShapeEditText country_search = (ShapeEditText) baseDialog.getView(R.id.country_search);
        no_country_find = (TextView) baseDialog.getView(R.id.no_country_find);
        no_country_name = (TextView) baseDialog.getView(R.id.no_country_name);
        no_country_code = (TextView) baseDialog.getView(R.id.no_country_code);
        country_layout = (RelativeLayout) baseDialog.getView(R.id.country_layout);
        country_view = baseDialog.getView(R.id.country_view);
        mCountryRegionRec = (ListView) baseDialog.getView(R.id.lv_area);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismissDialog();

            }
        });
        country_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a search made only of spaces counts as empty and
                // restores the whole list.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    filterContacts(s.toString().trim());
                } else if (mAreaCodeListAdapter != null) {
                    // Empty search restores the full list
                    mAreaCodeListAdapter.updateListView(countryGroups);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // Filters the country groups by English name, Chinese name, phone code or two-letter code
    private void filterContacts(String filterStr) {
        // Builds new groups holding only matching countries under the same letter; a group with no
        // match is dropped, so letters without hits vanish from the list.
        ArrayList<CountryGroup> filters = new ArrayList<>();
        for (CountryGroup group : countryGroups) {
            List<GetAllCountryBean> filteredCountries = new ArrayList<>();
            for (GetAllCountryBean country : group.getCountries()) {
                // A country matches when any of the four fields contains the search text ignoring
                // case, e.g. "cn" matches a two-letter code "CN" and "86" matches any phone code
                // containing 86.
                if ((country.getNameEn() != null && isStrInString(country.getNameEn(), filterStr)) ||
                        (country.getNameZh() != null && isStrInString(country.getNameZh(), filterStr)) ||
                        (country.getPhoneCode() != null && isStrInString(country.getPhoneCode(), filterStr)) ||
                        (country.getTwoCode() != null && isStrInString(country.getTwoCode(), filterStr))) {
                    filteredCountries.add(country);
                }
            }
            if (!filteredCountries.isEmpty()) {
                filters.add(new CountryGroup(group.getFirstLetter(), filteredCountries));
            }
        }


        // When nothing matches, the list layout is hidden and the no-result texts and country_view
        // are shown.
        if (filters.isEmpty()) {
            no_country_find.setVisibility(View.VISIBLE);
            no_country_name.setVisibility(View.VISIBLE);
            no_country_code.setVisibility(View.VISIBLE);
            country_layout.setVisibility(View.GONE);
            country_view.setVisibility(View.VISIBLE);
        } else {
            no_country_find.setVisibility(View.GONE);
            no_country_name.setVisibility(View.GONE);
            no_country_code.setVisibility(View.GONE);
            country_layout.setVisibility(View.VISIBLE);
        }

        // The adapter is null until the first country list has arrived, so typing before that only
        // changes the no-result views.
        if (mAreaCodeListAdapter != null) {
            mAreaCodeListAdapter.updateListView(filters);
        }
    }

    // Case-insensitive check whether smallStr is contained in bigStr
    public boolean isStrInString(String bigStr, String smallStr) {
        // Both strings are upper-cased before contains, e.g. "chi" is found in "China"; a null on
        // either side gives false.
        if (bigStr != null && smallStr != null) {
            return bigStr.toUpperCase().contains(smallStr.toUpperCase());
        }
        return false;
    }

    /**
     * Stores the picked nationality name and its three-letter code; the shown name is also the
     * nationality text that the personal check reads and sends.
     */
    public void setSelectedNationality(String nationality, String three_code) {
        selectedNationality = nationality;
        mNationalityThreeCode = three_code;
        mBinding.nationalityName.setText(selectedNationality);
    }

    /**
     * Same as the nationality setter, for the country of residence; its code is sent as
     * country_three_code.
     */
    public void setSelectedCountry(String country, String three_code) {
        selectedCountry = country;
        mCountryThreeCode = three_code;
        mBinding.countryName.setText(selectedCountry);
    }

    /**
     * Same again for the tax country, whose code is sent as tax_country_three_code.
     */
    public void setSelectedCountryS(String country, String three_code) {
        selectedCountryS = country;
        mTaxCountryThreeCode = three_code;
        mBinding.countryNames.setText(selectedCountryS);
    }

    /**
     * The beneficiary country carries only a name; the beneficiary check reads it back from this
     * text view.
     */
    public void setBeneficiaryCountryS(String country) {
        mBeneficiaryName = country;
        mBinding.beneficiaryCountryNames.setText(mBeneficiaryName);
    }

    /**
     * Stores the row to highlight; the country observer applies it when it next builds an adapter.
     */
    public void onSelectedPosition(int id) {
        this.selectedPosition = id;
    }

    /**
     * Closes the section if it is open; if it is closed, opens it and folds every other open
     * section.
     */
    private void togglePersonalAccountInformation() {
        if (isAccountExpanded) {
            mBinding.personalAccountInformation.setVisibility(View.GONE);
            mBinding.personalAccountUnfold.setBackgroundResource(R.drawable.unfold);
        } else {
            mBinding.personalAccountInformation.setVisibility(View.VISIBLE);
            mBinding.personalAccountUnfold.setBackgroundResource(R.drawable.pack_up);
            collapseOtherSections();
        }
        // Flipped only after collapseOtherSections, whose check of this flag still sees false, so
        // the section just opened is not folded straight back.
        isAccountExpanded = !isAccountExpanded;
    }

    private void toggleAccountDetails() {
        if (isAccountDetails) {
            mBinding.accountDetailsLayout.setVisibility(View.GONE);
            mBinding.accountDetailsUnfold.setBackgroundResource(R.drawable.unfold);
        } else {
            mBinding.accountDetailsLayout.setVisibility(View.VISIBLE);
            mBinding.accountDetailsUnfold.setBackgroundResource(R.drawable.pack_up);
            collapseOtherSections();
        }
        isAccountDetails = !isAccountDetails;
    }

    /**
     * Folds each open section and clears its flag; it is only called while a section is being
     * opened, when that section's flag is still false, so that section stays visible.
     */
    private void collapseOtherSections() {
        if (isAccountExpanded) {
            mBinding.personalAccountInformation.setVisibility(View.GONE);
            mBinding.personalAccountUnfold.setBackgroundResource(R.drawable.unfold);
            isAccountExpanded = false;
        }
        if (isAccountDetails) {
            mBinding.accountDetailsLayout.setVisibility(View.GONE);
            mBinding.accountDetailsUnfold.setBackgroundResource(R.drawable.unfold);
            isAccountDetails = false;
        }
        if (isBeneficiary) {
            mBinding.beneficiaryDetailsLayout.setVisibility(View.GONE);
            mBinding.beneficiaryUnfold.setBackgroundResource(R.drawable.unfold);
            isBeneficiary = false;
        }
        if (isIntroducer) {
            mBinding.introducerLayout.setVisibility(View.GONE);
            mBinding.introducerUnfold.setBackgroundResource(R.drawable.unfold);
            isIntroducer = false;
        }
        if (isTaxDeclaration) {
            mBinding.taxDeclarationLayout.setVisibility(View.GONE);
            mBinding.taxDeclarationUnfold.setBackgroundResource(R.drawable.unfold);
            isTaxDeclaration = false;
        }
        if (isDataProof) {
            mBinding.dataProofLayout.setVisibility(View.GONE);
            mBinding.dataProofUnfold.setBackgroundResource(R.drawable.unfold);
            isDataProof = false;
        }
    }

    /**
     * All arrows start folded; each section's check runs once, and its header is wired to toggle
     * the section and then check it again.
     */
    private void setupOtherSections() {
        mBinding.personalAccountUnfold.setBackgroundResource(R.drawable.unfold);
        mBinding.accountDetailsUnfold.setBackgroundResource(R.drawable.unfold);
        mBinding.beneficiaryUnfold.setBackgroundResource(R.drawable.unfold);
        mBinding.introducerUnfold.setBackgroundResource(R.drawable.unfold);
        mBinding.taxDeclarationUnfold.setBackgroundResource(R.drawable.unfold);
        mBinding.dataProofUnfold.setBackgroundResource(R.drawable.unfold);


        updateIndividualTitleColor();
        // The check runs after the toggle on every tap, so both opening and closing a section
        // re-evaluate it and, when it is complete, send it again.
        mBinding.accountInformationRelative.setOnClickListener(v -> {
            togglePersonalAccountInformation();
            updateIndividualTitleColor();
        });

        updateIndDetailsTitleColor();
        mBinding.accountDetailsRelative.setOnClickListener(v -> {
            toggleAccountDetails();
            updateIndDetailsTitleColor();
        });

        updateBeneficiaryTitleColor();
        mBinding.beneficiaryRelative.setOnClickListener(v -> {
            toggleBeneficiary();
            updateBeneficiaryTitleColor();
        });

        updateIntroducerTitleColor();
        mBinding.introducerRelative.setOnClickListener(v -> {
            toggleIntroducer();
            updateIntroducerTitleColor();
        });

        updateTaxTitleColor();
        mBinding.taxDeclarationRelative.setOnClickListener(v -> {
            toggleTaxDeclaration();
            updateTaxTitleColor();
        });

        updateFileTitleColor();
        mBinding.dataProofRelative.setOnClickListener(v -> {
            toggleDataProof();
            updateFileTitleColor();
        });

    }

    private void toggleBeneficiary() {
        if (isBeneficiary) {
            mBinding.beneficiaryDetailsLayout.setVisibility(View.GONE);
            mBinding.beneficiaryUnfold.setBackgroundResource(R.drawable.unfold);
        } else {
            mBinding.beneficiaryDetailsLayout.setVisibility(View.VISIBLE);
            mBinding.beneficiaryUnfold.setBackgroundResource(R.drawable.pack_up);
            collapseOtherSections();
        }
        isBeneficiary = !isBeneficiary;
    }

    private void toggleIntroducer() {
        if (isIntroducer) {
            mBinding.introducerLayout.setVisibility(View.GONE);
            mBinding.introducerUnfold.setBackgroundResource(R.drawable.unfold);
        } else {
            mBinding.introducerLayout.setVisibility(View.VISIBLE);
            mBinding.introducerUnfold.setBackgroundResource(R.drawable.pack_up);
            collapseOtherSections();
        }
        isIntroducer = !isIntroducer;
    }

    private void toggleTaxDeclaration() {
        if (isTaxDeclaration) {
            mBinding.taxDeclarationLayout.setVisibility(View.GONE);
            mBinding.taxDeclarationUnfold.setBackgroundResource(R.drawable.unfold);
        } else {
            mBinding.taxDeclarationLayout.setVisibility(View.VISIBLE);
            mBinding.taxDeclarationUnfold.setBackgroundResource(R.drawable.pack_up);
            collapseOtherSections();
        }
        isTaxDeclaration = !isTaxDeclaration;
    }

    private void toggleDataProof() {
        if (isDataProof) {
            mBinding.dataProofLayout.setVisibility(View.GONE);
            mBinding.dataProofUnfold.setBackgroundResource(R.drawable.unfold);
        } else {
            mBinding.dataProofLayout.setVisibility(View.VISIBLE);
            mBinding.dataProofUnfold.setBackgroundResource(R.drawable.pack_up);
            collapseOtherSections();
        }
        isDataProof = !isDataProof;
    }

    /**
     * Reads the eleven personal texts; if any is empty the section gets the log_out colour and
     * not_complete badge, otherwise it gets the filled marks and its map is sent and stored.
     */
    private void updateIndividualTitleColor() {
        String individualFullName = mBinding.individualFullNamePassport.getText().toString();
        String individualPassportNumber = mBinding.individualPassportNumber.getText().toString();
        String individualAddress = mBinding.individualAddress.getText().toString();
        String individualCity = mBinding.individualCity.getText().toString();
        String individualPostalCode = mBinding.individualPostalCode.getText().toString();
        String individualPondenceAddress = mBinding.individualPondenceAddress.getText().toString();
        String individualContactNumber = mBinding.individualContactNumber.getText().toString();
        String individualEmail = mBinding.individualEmail.getText().toString();
        String individualName = mBinding.nationalityName.getText().toString();
        String individualcountryName = mBinding.countryName.getText().toString();
        String individualcountryNameS = mBinding.countryNames.getText().toString();
        if (TextUtils.isEmpty(individualFullName) || TextUtils.isEmpty(individualPassportNumber) ||
                TextUtils.isEmpty(individualAddress) || TextUtils.isEmpty(individualCity) ||
                TextUtils.isEmpty(individualPostalCode) || TextUtils.isEmpty(individualPondenceAddress) ||
                TextUtils.isEmpty(individualContactNumber) || TextUtils.isEmpty(individualEmail) ||
                TextUtils.isEmpty(individualName) || TextUtils.isEmpty(individualcountryName) ||
                TextUtils.isEmpty(individualcountryNameS)
        ) {
            mBinding.individualTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.log_out));
            mBinding.individualNotComplete.setBackgroundResource(R.drawable.not_complete);
        } else {
            mBinding.individualTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
            mBinding.individualNotComplete.setBackgroundResource(R.drawable.have_filled);

            HashMap<String, Object> Individual = new HashMap<>();
            // These codes are null unless a country was chosen in the dialog during this visit.
            Individual.put("nationality_three_code", mNationalityThreeCode);
            Individual.put("country_three_code", mCountryThreeCode);
            Individual.put("tax_country_three_code", mTaxCountryThreeCode);
            Individual.put("country", individualcountryName);
            Individual.put("address", individualAddress);
            Individual.put("nationality", individualName);
            Individual.put("city", individualCity);
            Individual.put("contact_no", individualContactNumber);
            Individual.put("postcode", individualPostalCode);
            Individual.put("passport_no", individualPassportNumber);
            Individual.put("address_correspondence", individualPondenceAddress);
            Individual.put("tax_country", individualcountryNameS);
            Individual.put("passport_name", individualFullName);
            Individual.put("email", individualEmail);
            // With a saved record the id and member_id go along, so the request can refer to the
            // existing entry.
            if (mIndividualBean != null) {
                Individual.put("id", mIndividualBean.getId());
                Individual.put("member_id", mIndividualBean.getMemberId());
            }

            // The request wraps the map under "accountIndividual", and mApply holds the same map
            // under the same key for the final apply.
            HashMap<String, Object> requestBody = new HashMap<>();
            requestBody.put("accountIndividual", Individual);
            mApply.put("accountIndividual", Individual);
            mViewModel.AccountIndividual(requestBody);
        }
    }

    /**
     * Same pattern over the six bank-detail texts; a complete section is sent and stored under
     * "accountDetails".
     */
    private void updateIndDetailsTitleColor() {
        String detailsUserName = mBinding.detailsUserName.getText().toString();
        String detailsAccountNumbers = mBinding.detailsAccountNumbers.getText().toString();
        String detailsBankName = mBinding.detailsBankName.getText().toString();
        String detailsBankAddress = mBinding.detailsBankAddress.getText().toString();
        String detailsContactNumber = mBinding.detailsContactNumber.getText().toString();
        String detailsSwiftCode = mBinding.detailsSwiftCode.getText().toString();

        if (TextUtils.isEmpty(detailsUserName) || TextUtils.isEmpty(detailsAccountNumbers) || TextUtils.isEmpty(detailsBankName) ||
                TextUtils.isEmpty(detailsBankAddress) || TextUtils.isEmpty(detailsContactNumber) || TextUtils.isEmpty(detailsSwiftCode)) {
            mBinding.detailsTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.log_out));
            mBinding.detailsNotComplete.setBackgroundResource(R.drawable.not_complete);
        } else {
            mBinding.detailsTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
            mBinding.detailsNotComplete.setBackgroundResource(R.drawable.have_filled);

            HashMap<String, Object> Details = new HashMap<>();
            Details.put("name", detailsUserName);
            Details.put("account_no", detailsAccountNumbers);
            Details.put("bank_name", detailsBankName);
            Details.put("bank_address", detailsBankAddress);
            Details.put("contact_no", detailsContactNumber);
            Details.put("swift_code", detailsSwiftCode);
            if (mDetailsBean != null) {
                Details.put("id", mDetailsBean.getId());
            }
            HashMap<String, Object> requestBody = new HashMap<>();
            requestBody.put("accountDetails", Details);
            mApply.put("accountDetails", Details);
            mViewModel.AccountDetails(requestBody);
        }
    }

    private void updateBeneficiaryTitleColor() {
        // The listener is set anew on each call; mSpinnerName stays null until the spinner reports
        // a selection, which keeps the section incomplete until then.
        mBinding.beneficiarySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedOption = (String) parent.getItemAtPosition(position);
                mSpinnerName = selectedOption;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String detailsUserName = mBinding.beneficiaryAccountName.getText().toString();
        String detailsAccountNumbers = mBinding.beneficiaryPassportNumber.getText().toString();
        String detailsBankName = mBinding.beneficiaryAddress.getText().toString();
        String beneficiaryCountryNames = mBinding.beneficiaryCountryNames.getText().toString();
        String beneficiaryCity = mBinding.beneficiaryCity.getText().toString();
        String beneficiaryPleaseCode = mBinding.beneficiaryPleaseCode.getText().toString();
        String beneficiaryCountryNumberOne = mBinding.beneficiaryCountryNumber.getText().toString();
        String beneficiaryCountryNumberTw = mBinding.beneficiaryCountryNumberTw.getText().toString();
        String beneficiaryEmailAddress = mBinding.beneficiaryEmailAddress.getText().toString();
        String beneficiaryUserName = mBinding.beneficiaryUserName.getText().toString();
        String beneficiaryRelation = mBinding.beneficiaryRelation.getText().toString();
        String beneficiaryBankName = mBinding.beneficiaryBankName.getText().toString();
        String beneficiaryAccountNumber = mBinding.beneficiaryAccountNumber.getText().toString();
        String beneficiaryBankAddress = mBinding.beneficiaryBankAddress.getText().toString();
        String beneficiarySwiftCode = mBinding.beneficiarySwiftCode.getText().toString();

        // Complete only with a spinner name and all fifteen beneficiary texts non-empty.
        if (TextUtils.isEmpty(mSpinnerName) || TextUtils.isEmpty(detailsUserName) || TextUtils.isEmpty(detailsAccountNumbers) ||
                TextUtils.isEmpty(detailsBankName) || TextUtils.isEmpty(beneficiaryCountryNames) ||
                TextUtils.isEmpty(beneficiaryCity) || TextUtils.isEmpty(beneficiaryPleaseCode) ||
                TextUtils.isEmpty(beneficiaryCountryNumberOne) || TextUtils.isEmpty(beneficiaryCountryNumberTw) ||
                TextUtils.isEmpty(beneficiaryEmailAddress) || TextUtils.isEmpty(beneficiaryUserName) ||
                TextUtils.isEmpty(beneficiaryRelation) || TextUtils.isEmpty(beneficiaryBankName) ||
                TextUtils.isEmpty(beneficiaryAccountNumber) || TextUtils.isEmpty(beneficiaryBankAddress) ||
                TextUtils.isEmpty(beneficiarySwiftCode)) {
            mBinding.beneficiaryTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.log_out));
            mBinding.beneficiaryNotComplete.setBackgroundResource(R.drawable.not_complete);
        } else {
            mBinding.beneficiaryTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
            mBinding.beneficiaryNotComplete.setBackgroundResource(R.drawable.have_filled);

            HashMap<String, Object> Beneficiary = new HashMap<>();
            // Position plus one, the reverse of the mapping used when loading: position 0 is sent
            // as "1" and position 2 as "3".
            Beneficiary.put("account_type", String.valueOf(mBinding.beneficiarySpinner.getSelectedItemPosition() + 1));
            Beneficiary.put("name", detailsUserName);
            Beneficiary.put("passport_no", detailsAccountNumbers);
            Beneficiary.put("address", detailsBankName);
            // The country comes from the text view checked above, which both the picker and the
            // server data fill.
            Beneficiary.put("country", beneficiaryCountryNames);
            Beneficiary.put("city", beneficiaryCity);
            Beneficiary.put("postcode", beneficiaryPleaseCode);
            Beneficiary.put("contact_one", beneficiaryCountryNumberOne);
            Beneficiary.put("contact_two", beneficiaryCountryNumberTw);
            Beneficiary.put("email", beneficiaryEmailAddress);
            Beneficiary.put("account_name", beneficiaryUserName);
            Beneficiary.put("relationship", beneficiaryRelation);
            Beneficiary.put("bank_name", beneficiaryBankName);
            Beneficiary.put("account_no", beneficiaryAccountNumber);
            Beneficiary.put("bank_address", beneficiaryBankAddress);
            Beneficiary.put("swift_code", beneficiarySwiftCode);

            if (mBeneficiaryBean != null) {
                Beneficiary.put("id", mBeneficiaryBean.getId());
            }
            HashMap<String, Object> requestBody = new HashMap<>();
            requestBody.put("beneficiary", Beneficiary);
            mApply.put("beneficiary", Beneficiary);
            mViewModel.BeneficiaryDTO(requestBody);

        }
    }

    private void updateIntroducerTitleColor() {
        // Set anew on each call; it maps the checked radio id onto selectedValue.
        mBinding.introducerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_have) {
                    selectedValue = 1;
                } else if (checkedId == R.id.radio_none) {
                    selectedValue = 0;
                }
            }
        });
        String introducerName = "";
        String introducerCard = "";
        String introducerAccountNumber = mBinding.introducerAccountNumber.getText().toString();
        if (TextUtils.isEmpty(introducerName) || TextUtils.isEmpty(introducerCard) ||
                TextUtils.isEmpty(introducerAccountNumber)) {
            mBinding.introducerTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.log_out));
            mBinding.introducerNotComplete.setBackgroundResource(R.drawable.not_complete);
        } else {
            mBinding.introducerTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
            mBinding.introducerNotComplete.setBackgroundResource(R.drawable.have_filled);

            HashMap<String, Object> Introducer = new HashMap<>();
            // The state is selectedValue, which is -1 when no radio change has been reported since
            // the screen opened.
            Introducer.put("state", selectedValue);
            Introducer.put("name", introducerName);
            Introducer.put("passport_no", introducerCard);
            Introducer.put("roro_account", introducerAccountNumber);

            if (mIntroducerBean != null) {
                Introducer.put("id", mIntroducerBean.getId());
            }
            HashMap<String, Object> requestBody = new HashMap<>();
            requestBody.put("introducer", Introducer);
            mApply.put("introducer", Introducer);
            mViewModel.Introducer(requestBody);
        }
    }

    /**
     * Same pattern over the three tax texts; a complete section is sent and stored under "tax".
     */
    private void updateTaxTitleColor() {
        String taxResident = mBinding.taxResident.getText().toString();
        String taxNumber = mBinding.taxNumber.getText().toString();
        String taxTinNumber = mBinding.taxTinNumber.getText().toString();
        if (TextUtils.isEmpty(taxResident) || TextUtils.isEmpty(taxNumber) ||
                TextUtils.isEmpty(taxTinNumber)
        ) {
            mBinding.taxTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.log_out));
            mBinding.taxDeclarationNotComplete.setBackgroundResource(R.drawable.not_complete);
        } else {
            mBinding.taxTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
            mBinding.taxDeclarationNotComplete.setBackgroundResource(R.drawable.have_filled);
            HashMap<String, Object> TaxDTO = new HashMap<>();
            // Example: the second escaped label gives "2"; the first label, or any other text,
            // gives "1".
            TaxDTO.put("tax_type", "\u975e\u7f8e\u56fd\u6216\u5c45\u6c11".equals(taxResident) ? "2" : "1");
            TaxDTO.put("identity_number", taxNumber);
            TaxDTO.put("tin_no", taxTinNumber);
            if (mTaxsBean != null) {
                TaxDTO.put("id", mTaxsBean.getId());
            }
            HashMap<String, Object> requestBody = new HashMap<>();
            requestBody.put("tax", TaxDTO);
            mApply.put("tax", TaxDTO);
            mViewModel.TaxDTO(requestBody);

        }
    }

    /**
     * No pictures means incomplete; with pictures the section is marked filled and every chosen
     * picture is compressed and uploaded again on each call.
     */
    private void updateFileTitleColor() {
        if (allSelectList == null || allSelectList.isEmpty()) {
            mBinding.dataProofTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.log_out));
            mBinding.dataProofNotComplete.setBackgroundResource(R.drawable.not_complete);
            Log.d("API Request :", allSelectList.size() + "     null");
        } else {
            mBinding.dataProofTitle.setTextColor(ContextCompat.getColor(AuthenticationActivity.this, R.color.black));
            mBinding.dataProofNotComplete.setBackgroundResource(R.drawable.have_filled);
            Log.d("API Request :", allSelectList.size() + "     \u6709\u6570\u636e");
            pictures();
        }

    }

    private void on() {
        updateIndividualTitleColor();
        updateIndDetailsTitleColor();
        updateBeneficiaryTitleColor();
        updateIntroducerTitleColor();
        updateTaxTitleColor();
        togglePersonalAccountInformation();
        toggleAccountDetails();
        toggleBeneficiary();
        toggleIntroducer();
        toggleTaxDeclaration();
    }

    /**
     * Grid of three columns holding at most ten pictures; the adapter is given allSelectList
     * itself and is refreshed after each change to it.
     */
    private void initAdapter() {
        int max = 10;
        adapter = new SendPictureAdapter(this, max);
        adapter.setMediaDtoList(allSelectList);
        mBinding.dataProofRec.setAdapter(adapter);
        mBinding.dataProofRec.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setListener(new SendPictureAdapter.CallbackListener() {
            @Override
            public void add() {
                // Remaining slots, e.g. with 3 pictures chosen the gallery allows 7 more.
                int i = max - allSelectList.size();
                Tools.galleryPictures(AuthenticationActivity.this, i);
            }

            @Override
            public void delete(int position) {
                // The path at the tapped position is removed and the grid is refreshed from the
                // same list.
                allSelectList.remove(position);
                adapter.setMediaDtoList(allSelectList);
            }

            @Override
            public void item(int position, List<String> mList) {
                // Preview the selected pictures
                list.clear();
                // Rebuilt from the paths each time so the preview shows the same pictures as the
                // grid, and opened at the tapped position.
                for (int i = 0; i < allSelectList.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(allSelectList.get(i));
                    list.add(localMedia);
                }

                PictureSelector.create(AuthenticationActivity.this)
                        .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                        .openExternalPreview(position, list);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a PictureSelector selection, without looking at requestCode,
        // and its items are appended to the grid.
        if (resultCode == RESULT_OK) {
            list = PictureSelector.obtainMultipleResult(data);
            showSelectPic(list);
        }
    }

    private void showSelectPic(List<LocalMedia> list) {
        String imgUrl = "";
        // Each chosen item adds one path, so picking the same picture twice lists it twice.
        for (int i = 0; i < list.size(); i++) {
            // Below Android Q the path is the file's; from Q on it is a content:// address, so the
            // file's real path is taken
            if (Build.VERSION.SDK_INT < 29) {
                imgUrl = list.get(i).getPath();
            } else {
                imgUrl = list.get(i).getRealPath();
            }
            allSelectList.add(imgUrl);
            Log.e("TAG", "\u56fe\u7247\u94fe\u63a5\u5730\u5740: " + imgUrl);
            adapter.setMediaDtoList(allSelectList);
        }

    }

    /**
     * Builds one multipart part per chosen path; a path whose compression or wrapping throws is
     * skipped, so the upload can carry fewer files than were chosen.
     */
    private void pictures() {
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        for (String files : allSelectList) {
            file = new File(files);
            RequestBody requestBody;
            try {
                // Compress the picture and wrap it as a multipart form part
                file = com.norvafen.roro.utils.ImageCompressor.compressToFile(this, file);
                requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every part uses the form field "files[]" and the name of the compressed file.
                MultipartBody.Part picture = MultipartBody.Part.createFormData("files[]", file.getName(), requestBody);
                parts.add(picture);
                Log.d("API Reques rr: ", " \u6587\u4ef6\u540d\u79f0:" + file.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Gson gson = new Gson();
        gson.toJson(parts);
        // Nothing is sent when no part could be built; otherwise the answer reaches the upload
        // observer, which adds the returned files to mApply.
        if (!parts.isEmpty()) {
            Log.d("API Reques rr: ", parts.get(0).toString());
            mViewModel.UpLoadFile(parts);
        }
        for (int i = 0; i < parts.size(); i++) {
            Log.d("API Reques rr: ", parts.get(i).toString() + "    0000");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        baseDialog = null;
    }

    /**
     * Centred confirmation dialog; its button both dismisses the dialog and closes this screen.
     */
    private void onApplyDialog() {
        final BaseDialog reportDialog = new BaseDialog(this, R.layout.apply_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.CENTER);
        ShapeButton reportBt = (ShapeButton) reportDialog.getView(R.id.report_bt);
        reportBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                reportDialog.dismissDialog();
                finish();
            }
        });
    }

}
