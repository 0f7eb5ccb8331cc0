/*
 * Shows details for a car buyer and related people, read from a JSON string passed in the
 * launching Intent under the key customerView. onCreate parses that string with fastjson into a
 * CustomerViewBean and hands its person, spouse, personExt, sponsor and emergency-contact parts to
 * one private setter each. Each setter writes plain values straight into bound TextViews and
 * translates coded values through DictionaryManager maps or fixed string checks. The setters share
 * only the view fields, so their call order does not affect the result.
 */
package com.velmefen.market.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseActivity;
import com.velmefen.market.support.bean.OrderDetailResponse;
import com.velmefen.market.support.manager.DictionaryManager;

import java.util.List;

public class BuyerDetailActivity extends BaseActivity {
    @Bind(R.id.tvPersonMobile)
    TextView tvPersonMobile;
    @Bind(R.id.tvPersonIdType)
    TextView tvPersonIdType;
    @Bind(R.id.tvPersonRealName)
    TextView tvPersonRealName;
    @Bind(R.id.tvPersonIdNo)
    TextView tvPersonIdNo;
    @Bind(R.id.tvPersonSex)
    TextView tvPersonSex;
    @Bind(R.id.tvPersonMarriayed)
    TextView tvPersonMarriayed;
    @Bind(R.id.tvPersonEduction)
    TextView tvPersonEduction;
    @Bind(R.id.tvWorkUnit)
    TextView tvWorkUnit;
    @Bind(R.id.tvPersonBankName)
    TextView tvPersonBankName;
    @Bind(R.id.tvPersonBankCardNo)
    TextView tvPersonBankCardNo;
    @Bind(R.id.tvPersonBankMobile)
    TextView tvPersonBankMobile;
    @Bind(R.id.tvSpouseMobile)
    TextView tvSpouseMobile;
    @Bind(R.id.tvSpouseIdType)
    TextView tvSpouseIdType;
    @Bind(R.id.tvSpouseRealName)
    TextView tvSpouseRealName;
    @Bind(R.id.tvSpouseIdNo)
    TextView tvSpouseIdNo;
    @Bind(R.id.tvSponsorMobile)
    TextView tvSponsorMobile;
    @Bind(R.id.tvSponsorIdType)
    TextView tvSponsorIdType;
    @Bind(R.id.tvSponsorIdNo)
    TextView tvSponsorIdNo;
    @Bind(R.id.tvSponsorName)
    TextView tvSponsorName;
    @Bind(R.id.tvSponsorSex)
    TextView tvSponsorSex;
    @Bind(R.id.tvSponsorMarriaged)
    TextView tvSponsorMarriaged;
    @Bind(R.id.tvSponsorRelationship)
    TextView tvSponsorRelationship;
    @Bind(R.id.tvPosition)
    TextView tvPosition;
    @Bind(R.id.tvContract1)
    TextView tvContract1;
    @Bind(R.id.tvPhone1)
    TextView tvPhone1;
    @Bind(R.id.tvRelationship1)
    TextView tvRelationship1;
    @Bind(R.id.tvContract2)
    TextView tvContract2;
    @Bind(R.id.tvPhone2)
    TextView tvPhone2;
    @Bind(R.id.tvRelationship2)
    TextView tvRelationship2;
    @Bind(R.id.tvSpouseEdication)
    TextView tvSpouseEdication;
    @Bind(R.id.tvSpouseWorkUnit)
    TextView tvSpouseWorkUnit;
    @Bind(R.id.tvSpousePosition)
    TextView tvSpousePosition;
    @Bind(R.id.tvSpouseLessee)
    TextView tvSpouseLessee;
    @Bind(R.id.tvYearIncome)
    TextView tvYearIncome;
    @Bind(R.id.tvSponsorEducation)
    TextView tvSponsorEducation;
    @Bind(R.id.tvSponsorWorkUnit)
    TextView tvSponsorWorkUnit;
    @Bind(R.id.tvSponsorPosition)
    TextView tvSponsorPosition;
    @Bind(R.id.tvBirth)
    TextView tvBirth;
    @Bind(R.id.tvNation)
    TextView tvNation;
    @Bind(R.id.tvAddress)
    TextView tvAddress;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;
    @Bind(R.id.tvIssue)
    TextView tvIssue;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.tvAddressType)
    TextView tvAddressType;
    @Bind(R.id.tvProvince)
    TextView tvProvince;
    @Bind(R.id.tvCity)
    TextView tvCity;
    @Bind(R.id.tvArea)
    TextView tvArea;
    @Bind(R.id.tvFamilyAddress)
    TextView tvFamilyAddress;
    @Bind(R.id.tvUnitProvince)
    TextView tvUnitProvince;
    @Bind(R.id.tvUnitCity)
    TextView tvUnitCity;
    @Bind(R.id.tvUnitArea)
    TextView tvUnitArea;
    @Bind(R.id.tvUnitAddress)
    TextView tvUnitAddress;
    @Bind(R.id.tvUnitTel)
    TextView tvUnitTel;
    @Bind(R.id.tvEntryTime)
    TextView tvEntryTime;
    @Bind(R.id.tvSclScrHosgHvOrNot)
    TextView tvSclScrHosgHvOrNot;
    @Bind(R.id.tvDegree)
    TextView tvDegree;
    @Bind(R.id.tvMessageAddrType)
    TextView tvMessageAddrType;
    @Bind(R.id.tvProfession)
    TextView tvProfession;
    @Bind(R.id.tvIndustry)
    TextView tvIndustry;
    @Bind(R.id.tvDuty)
    TextView tvDuty;
    @Bind(R.id.tvLevel)
    TextView tvLevel;
    @Bind(R.id.tvIdCard1)
    TextView tvIdCard1;
    @Bind(R.id.tvAddress1)
    TextView tvAddress1;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Raw JSON taken from the Intent; it is parsed once in onCreate and not read again afterwards.
     */
    private String buydetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView; requesting it afterwards makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_detail);
        // Binding has to follow setContentView, because the lookups search the content view; every
        // field used below is null until this line.
        ButterKnife.bind(this);
        buydetail = getIntent().getStringExtra("customerView");
        tvTitle.setText("购车人详情");
        // When parsing yields null, the block below is skipped and the screen shows only the title
        // and layout defaults, with the back listener still attached.
        OrderDetailResponse.DataBean.CustomerViewBean customerViewBean = JSON.parseObject(buydetail, OrderDetailResponse.DataBean.CustomerViewBean.class);
        if (customerViewBean != null) {
            // None of the setters checks its argument for null, so the JSON must contain person,
            // spouse, personExt and sponsor objects and at least two emergency contacts, or
            // onCreate throws.
            setPersonDate(customerViewBean.getPerson());
            setSpouseDate(customerViewBean.getSpouse());
            setPersonExtDate(customerViewBean.getPersonExt());
            /**
             * 担保人
             */
            setSponsorDate(customerViewBean.getSponsor());
            /**
             * 联系人
             */
            setContractData(customerViewBean.getEmergencyContacts());
        }

        // Registered outside the null check, so the back row works even when nothing was parsed.
        setListener();
    }

    private void setListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before finishing, so a caller expecting one receives the
                // default canceled result.
                finish();
            }
        });
    }

    /**
     * Coded fields go through DictionaryManager maps keyed by the raw code, while province, city,
     * area, address, phone, entry time and income are shown as received.
     */
    private void setPersonExtDate(OrderDetailResponse.DataBean.CustomerViewBean.PersonExtBean personExt) {
        /**
         * 居住地址类型
         */
        tvAddressType.setText(DictionaryManager.addressTypeMap.get(personExt.getAddressType()));
        tvProvince.setText(personExt.getProvince());
        tvCity.setText(personExt.getCity());
        tvArea.setText(personExt.getArea());
        tvFamilyAddress.setText(personExt.getAddress());
        tvUnitProvince.setText(personExt.getUnitProvince());
        tvUnitCity.setText(personExt.getUnitCity());
        tvUnitArea.setText(personExt.getUnitArea());
        tvUnitAddress.setText(personExt.getUnitAddress());
        tvUnitTel.setText(personExt.getUnitTel());
        tvEntryTime.setText(personExt.getEntryTime());
        tvYearIncome.setText(personExt.getYearIncome());
        /**
         * 是否有存量房
         */
        tvSclScrHosgHvOrNot.setText(DictionaryManager.clScrHosgHvOrNotMap.get(personExt.getSclScrHosgHvOrNot()));
        /**
         * 学历
         */
        tvDegree.setText(DictionaryManager.degreeMap.get(personExt.getDegree()));
        /**
         * 通信地址类型
         */
        String messageAddrType = personExt.getMessageAddrType();
        // Comparing from the literal keeps a null code from throwing; codes other than 1 and 2
        // leave the layout text in place, whereas the sex and lessee checks elsewhere clear their
        // views.
        if ("1".equals(messageAddrType)) {
            tvMessageAddrType.setText("与单位地址相同");
        } else if ("2".equals(messageAddrType)) {
            tvMessageAddrType.setText("与居住地址相同");

        }
        tvProfession.setText(DictionaryManager.professionMap.get(personExt.getProfession()));
        tvIndustry.setText(DictionaryManager.industryMap.get(personExt.getIndustry()));
        /**
         * 职务
         */
        tvDuty.setText(DictionaryManager.dutyMap.get(personExt.getDuty()));
        /**
         * 单位级别
         */
        tvLevel.setText(DictionaryManager.levelMap.get(personExt.getLevel()));
    }

    /**
     * Reads exactly indexes 0 and 1. A list with fewer than two entries throws
     * IndexOutOfBoundsException, a null list throws NullPointerException, and extra entries are
     * ignored. Only the first contact's ID card and address are shown.
     */
    private void setContractData(List<OrderDetailResponse.DataBean.CustomerViewBean.EmergencyContactsBean> emergencyContacts) {
        tvContract1.setText(emergencyContacts.get(0).getName());
        tvPhone1.setText(emergencyContacts.get(0).getTel());
        tvRelationship1.setText(DictionaryManager.relationshipMap.get(emergencyContacts.get(0).getRelationship()));
        tvIdCard1.setText(emergencyContacts.get(0).getIdCard());
        tvAddress1.setText(emergencyContacts.get(0).getAddress());
        tvContract2.setText(emergencyContacts.get(1).getName());
        tvPhone2.setText(emergencyContacts.get(1).getTel());
        tvRelationship2.setText(DictionaryManager.relationshipMap.get(emergencyContacts.get(1).getRelationship()));
    }

    private void setSponsorDate(OrderDetailResponse.DataBean.CustomerViewBean.SponsorBean sponsor) {
        tvSponsorMobile.setText(sponsor.getMobile());

        // The isEmpty check keeps a null id type from being dereferenced. Only a value equal to
        // the error_code_success string resource writes the ID-card label; any other value leaves
        // tvSponsorIdType as the layout set it.
        if (!TextUtils.isEmpty(sponsor.getIdType()) && sponsor.getIdType().equals(getString(R.string.error_code_success))) {
            tvSponsorIdType.setText("身份证");
        }
        tvSponsorIdNo.setText(sponsor.getIdNo());
        tvSponsorName.setText(sponsor.getName());
        String sex = sponsor.getSex();
        // Sex code 1 shows male and 2 shows female; anything else, null included, clears the view.
        if ("1".equals(sex)) {
            tvSponsorSex.setText("男");
        } else if ("2".equals(sex)) {
            tvSponsorSex.setText("女");
        } else {
            tvSponsorSex.setText("");
        }

        // These maps are shared with the buyer and contact sections, so a code added to one of
        // them shows up in every section that reads it.
        tvSponsorMarriaged.setText(DictionaryManager.marriayedMap.get(sponsor.getMarriaged()));
        tvSponsorRelationship.setText(DictionaryManager.relationshipMap.get(sponsor.getRelationship()));
        tvSponsorEducation.setText(DictionaryManager.educationMap.get(sponsor.getEducation()));
        tvSponsorWorkUnit.setText(sponsor.getWorkUnit());
        tvSponsorPosition.setText(sponsor.getPosition());
    }

    /**
     * The id type follows the same resource comparison as the buyer and sponsor sections.
     */
    private void setSpouseDate(OrderDetailResponse.DataBean.CustomerViewBean.SpouseBean spouse) {
        tvSpouseMobile.setText(spouse.getMobile());
        if (!TextUtils.isEmpty(spouse.getIdType()) && spouse.getIdType().equals(getString(R.string.error_code_success))) {
            tvSpouseIdType.setText("身份证");
        }
        tvSpouseRealName.setText(spouse.getName());
        tvSpouseIdNo.setText(spouse.getIdNo());
        tvSpouseEdication.setText(DictionaryManager.educationMap.get(spouse.getEducation()));
        tvSpousePosition.setText(spouse.getPosition());
        tvSpouseWorkUnit.setText(spouse.getWorkUnit());
        String lessee = spouse.getLessee();
        // Lessee code 1 shows yes and 0 shows no; any other value, null included, clears the view.
        if ("1".equals(lessee)) {
            tvSpouseLessee.setText("是");
        } else if ("0".equals(lessee)) {
            tvSpouseLessee.setText("否");
        } else {
            tvSpouseLessee.setText("");
        }


    }

    /**
     * Fills the buyer's own views, including the derived birth date, the nation code, the ID-card
     * address and dates, the issuing field, the work unit and the bank details.
     */
    private void setPersonDate(OrderDetailResponse.DataBean.CustomerViewBean.PersonBean person) {
        if (!TextUtils.isEmpty(person.getIdType()) && person.getIdType().equals(getString(R.string.error_code_success))) {
            tvPersonIdType.setText("身份证");
        }
        tvPersonMobile.setText(person.getMobile());
        tvPersonRealName.setText(person.getName());
        tvPersonIdNo.setText(person.getIdNo());
        if ("1".equals(person.getSex())) {
            tvPersonSex.setText("男");
        } else if ("2".equals(person.getSex())) {
            tvPersonSex.setText("女");
        } else {
            tvPersonSex.setText("");
        }
        tvPersonMarriayed.setText(DictionaryManager.marriayedMap.get(person.getMarriaged()));
        tvPersonEduction.setText(DictionaryManager.educationMap.get(person.getEducation()));
        tvPosition.setText(person.getPosition());
        // birth date taken from the ID number; a missing or shorter number has none
        if (person.getIdNo() != null && person.getIdNo().length() >= 14) {
            // substring(6, 14) takes the eight characters at indexes 6 through 13, so for
            // 0123456789ABCDEFGH it yields 6789ABCD. A length of exactly 14 is the shortest that
            // works.
            tvBirth.setText(person.getIdNo().substring(6, 14));
        }
        // Nation goes through nationMap; the remaining ID and bank fields are copied as received.
        tvNation.setText(DictionaryManager.nationMap.get(person.getNation()));
        tvAddress.setText(person.getIdAddress());
        tvStartTime.setText(person.getIdStartDate());
        tvEndTime.setText(person.getIdEndDate());
        tvIssue.setText(person.getIdIssue());
        tvWorkUnit.setText(person.getWorkUnit());
        tvPersonBankName.setText(person.getBankName());
        tvPersonBankCardNo.setText(person.getBankCardNo());
        tvPersonBankMobile.setText(person.getBankMobile());
    }
}
