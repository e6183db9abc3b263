/*
 * Groups six sections of an account-opening record, each decoded by Gson into a nested type taken
 * from the entity.json_body classes. There are no code or message fields; the six keys sit at the
 * top level of the JSON. Renaming a field inside any of those nested types changes which keys this
 * result can read.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;
import com.torteren.lib_api.entity.json_body.AccountDetailBody;
import com.torteren.lib_api.entity.json_body.BeneficiaryBody;
import com.torteren.lib_api.entity.json_body.DataFileBody;
import com.torteren.lib_api.entity.json_body.IndividualBody;
import com.torteren.lib_api.entity.json_body.TaxBody;

import java.util.List;

public class OpenAccountResult {
    /**
     * A section missing from the JSON leaves its field null, so each of the six must be checked on
     * its own.
     */
    @SerializedName("individual")
    public IndividualBody.AccountIndividualDTO individual;
    @SerializedName("details")
    public AccountDetailBody.AccountDetailsDTO details;
    @SerializedName("tax")
    public TaxBody.TaxDTO tax;
    /**
     * beneficiary and introducer both come from BeneficiaryBody, as two different nested types.
     */
    @SerializedName("beneficiary")
    public BeneficiaryBody.BeneficiaryDTO beneficiary;
    @SerializedName("introducer")
    public BeneficiaryBody.IntroducerDTO introducer;
    /**
     * files is a list because the sample carries an array of entries, each with a type and a
     * delFlag.
     */
    @SerializedName("files")
    public List<DataFileBody.FilesDTO> files;

    /**
     * individual : {"nick":"abc","memberId":"10761","lastName":"abc","firstName":"abc","gender":true,"identityType":401,"identityFront":null,"identityBack":null,"idExpiredate":"2023-09-06","passportNumber":null,"passportFront":null,"passportType":null,"mobileCode":"86","mobileVerify":1,"diploma":1201,"nationality":"CHN","birthPlace":"浙江省","immigrationStatus":null,"politicallyExposed":false,"federalTaxPayer":false,"usIdentity":false,"usResidency":false,"usAddress":false,"taxRecognition":false}
     * details : {"source":50601,"employStatus":600601,"annualIncome":70601,"netAsset":4,"tradeDate":8,"intendedBalance":6,"residence":"CHN","province":"吉林省","city":"辽源市","district":"市辖区","securitiesCompany":"abc","securitiesAccount":"abc","openDate":"2023-09-07","openTypes":[520401,520402,520403,520404,520405,520406,520407,520408,520409]}
     * tax : {"telCode":"385","mobileCode":"385","monthlyIncome":"4","fundOrigin":["abc"],"depositOrigin":["bcd","def"]}
     * beneficiary : {"identityRelation":510701,"intro":1,"gender":true,"nationality":"CHN","residence":"CHN","province":"广东省","city":"深圳市","district":"福田区","mobileCode":"385","telCode":"385","transPercent":"50","fillingDate":"2023-11-11"}
     * introducer : {"memberId":"10761","nick":"abc","relationship":510601}
     * files : [{"type":2,"delFlag":1}]
     */

}
