/*
 * Models an order detail result: the data part holds order-level strings, a list of media entries,
 * a product view with its financing plans, and a customer view grouping the borrower, spouse,
 * extra borrower details, sponsor and emergency contacts. Every nested type is a static class with
 * private fields and plain accessors, so reading a deep value means walking the chain, as in
 * getData().getCustomerView().getPerson().getName(), where each link along the way may be null and
 * must be tested. No setter checks or converts its argument, and lists are stored and returned as
 * the same reference.
 */
package com.velmefen.market.support.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailResponse extends BaseResponse {

    /**
     * Null until setData runs; every read of the order goes through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order-level data; all fields but bankId are Strings or nested objects and read as null when
     * unset.
     */
    public static class DataBean {

        /**
         * orderId is a String while bankId is an int, so the two ids can't be compared or stored
         * the same way.
         */
        private String orderId;
        /**
         * createTime is text; no date format is parsed or checked here.
         */
        private String createTime;
        private String shopName;
        /**
         * A String, so any sum or comparison needs parsing first; "120000.00" parses to 120000.0,
         * while a blank or non-numeric value would make Double.parseDouble throw.
         */
        private String actualFiancingAmount;
        /**
         * An int, so an unset bank id reads as 0 rather than null, and an unset value can't be
         * told apart from a real id of 0.
         */
        private int bankId;
        /**
         * Media entries for the order; null when never set rather than an empty list.
         */
        private List<MediaInfoBean> mediaInfo;
        /**
         * Null when unset; callers must check it before reading any product field.
         */
        private ProductViewBean productView;
        /**
         * Root of all party details; null when unset.
         */
        private CustomerViewBean customerView;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getActualFiancingAmount() {
            return actualFiancingAmount;
        }

        public void setActualFiancingAmount(String actualFiancingAmount) {
            this.actualFiancingAmount = actualFiancingAmount;
        }

        public int getBankId() {
            return bankId;
        }

        public void setBankId(int bankId) {
            this.bankId = bankId;
        }

        public List<MediaInfoBean> getMediaInfo() {
            return mediaInfo;
        }

        /**
         * Stores the list passed in, not a copy; passing null clears it.
         */
        public void setMediaInfo(List<MediaInfoBean> mediaInfo) {
            this.mediaInfo = mediaInfo;
        }

        public ProductViewBean getProductView() {
            return productView;
        }

        public void setProductView(ProductViewBean productView) {
            this.productView = productView;
        }

        public CustomerViewBean getCustomerView() {
            return customerView;
        }

        /**
         * Replaces all party details together; there is no merge with an earlier value.
         */
        public void setCustomerView(CustomerViewBean customerView) {
            this.customerView = customerView;
        }

        /**
         * One media entry: a type string, a url and a separate storage key, each kept as given.
         */
        public static class MediaInfoBean {

            private String type;
            private String url;
            /**
             * qiniuKey is held apart from url; nothing here derives one from the other.
             */
            private String qiniuKey;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getQiniuKey() {
                return qiniuKey;
            }

            public void setQiniuKey(String qiniuKey) {
                this.qiniuKey = qiniuKey;
            }
        }

        /**
         * configs 是车型配置的 JSON 文本
         */
        public static class ProductViewBean {

            private String name;
            /**
             * name, brandName and colour are independent display strings; none is built from
             * another.
             */
            private String brandName;
            private String colour;
            /**
             * The bean holds only the raw text; reading any single setting from it takes a JSON
             * parse by the caller.
             */
            private String configs;
            /**
             * guidePrice is a String like actualFiancingAmount, so it needs parsing before any
             * arithmetic.
             */
            private String guidePrice;
            /**
             * Typed with the local FinancingPlansBean subclass, not its parent, so a List of the
             * parent type can't be passed to setFinancingPlans directly, as Java generic lists
             * don't convert between element types.
             */
            private List<FinancingPlansBean> financingPlans;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public String getColour() {
                return colour;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public String getConfigs() {
                return configs;
            }

            public void setConfigs(String configs) {
                this.configs = configs;
            }

            public String getGuidePrice() {
                return guidePrice;
            }

            public void setGuidePrice(String guidePrice) {
                this.guidePrice = guidePrice;
            }

            public List<FinancingPlansBean> getFinancingPlans() {
                return financingPlans;
            }

            public void setFinancingPlans(List<FinancingPlansBean> financingPlans) {
                this.financingPlans = financingPlans;
            }

            /**
             * 与 FinancingPlansResponse 的方案字段相同，转成 JSON 后按其解析
             */
            public static class FinancingPlansBean extends FinancingPlansResponse.DataBean.FinancingPlansBean {
            }
        }

        /**
         * Groups the parties to the order; each member is null when unset, and emergencyContacts
         * is the only list.
         */
        public static class CustomerViewBean {

            private PersonBean person;
            /**
             * spouse and sponsor may each be null on its own; nothing here ties their presence to
             * marriaged or any other field.
             */
            private SpouseBean spouse;
            private PersonExtBean personExt;
            private SponsorBean sponsor;
            /**
             * Contacts stay in list order; nothing here limits the count or removes duplicates.
             */
            private List<EmergencyContactsBean> emergencyContacts;

            public PersonBean getPerson() {
                return person;
            }

            public void setPerson(PersonBean person) {
                this.person = person;
            }

            public SpouseBean getSpouse() {
                return spouse;
            }

            public void setSpouse(SpouseBean spouse) {
                this.spouse = spouse;
            }

            public PersonExtBean getPersonExt() {
                return personExt;
            }

            public void setPersonExt(PersonExtBean personExt) {
                this.personExt = personExt;
            }

            public SponsorBean getSponsor() {
                return sponsor;
            }

            public void setSponsor(SponsorBean sponsor) {
                this.sponsor = sponsor;
            }

            /**
             * Returns the stored list itself, so adding to it changes this bean's contacts.
             */
            public List<EmergencyContactsBean> getEmergencyContacts() {
                return emergencyContacts;
            }

            /**
             * Keeps the caller's list; later changes to it show through here.
             */
            public void setEmergencyContacts(List<EmergencyContactsBean> emergencyContacts) {
                this.emergencyContacts = emergencyContacts;
            }

            /**
             * 主贷人；代码类字段按字典取名称
             */
            public static class PersonBean {

                /**
                 * idType and idNo are separate Strings; nothing here checks that the number fits
                 * the type.
                 */
                private String idType;
                private String mobile;
                private String name;
                private String idNo;
                /**
                 * sex and marriaged are Strings, not enums, so any value, including an unexpected
                 * code, is stored and returned unchanged.
                 */
                private String sex;
                private String marriaged;
                /**
                 * education and position are plain Strings here and in SpouseBean and SponsorBean;
                 * nothing makes the same code mean the same thing across the three classes.
                 */
                private String education;
                private String position;
                private String nation;
                private String idAddress;
                /**
                 * idStartDate and idEndDate are plain text; nothing here compares them, so an end
                 * before the start is stored as is.
                 */
                private String idStartDate;
                private String idEndDate;
                private String idIssue;
                private String workUnit;
                /**
                 * bankName, bankCardNo and bankMobile are three independent Strings; bankMobile is
                 * not tied to mobile above.
                 */
                private String bankName;
                private String bankCardNo;
                private String bankMobile;

                public String getIdType() {
                    return idType;
                }

                public void setIdType(String idType) {
                    this.idType = idType;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIdNo() {
                    return idNo;
                }

                public void setIdNo(String idNo) {
                    this.idNo = idNo;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getMarriaged() {
                    return marriaged;
                }

                public void setMarriaged(String marriaged) {
                    this.marriaged = marriaged;
                }

                public String getEducation() {
                    return education;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getNation() {
                    return nation;
                }

                public void setNation(String nation) {
                    this.nation = nation;
                }

                public String getIdAddress() {
                    return idAddress;
                }

                public void setIdAddress(String idAddress) {
                    this.idAddress = idAddress;
                }

                public String getIdStartDate() {
                    return idStartDate;
                }

                public void setIdStartDate(String idStartDate) {
                    this.idStartDate = idStartDate;
                }

                public String getIdEndDate() {
                    return idEndDate;
                }

                public void setIdEndDate(String idEndDate) {
                    this.idEndDate = idEndDate;
                }

                public String getIdIssue() {
                    return idIssue;
                }

                public void setIdIssue(String idIssue) {
                    this.idIssue = idIssue;
                }

                public String getWorkUnit() {
                    return workUnit;
                }

                public void setWorkUnit(String workUnit) {
                    this.workUnit = workUnit;
                }

                public String getBankName() {
                    return bankName;
                }

                public void setBankName(String bankName) {
                    this.bankName = bankName;
                }

                public String getBankCardNo() {
                    return bankCardNo;
                }

                public void setBankCardNo(String bankCardNo) {
                    this.bankCardNo = bankCardNo;
                }

                public String getBankMobile() {
                    return bankMobile;
                }

                public void setBankMobile(String bankMobile) {
                    this.bankMobile = bankMobile;
                }
            }

            /**
             * 配偶
             */
            public static class SpouseBean {

                /**
                 * Unlike PersonBean and SponsorBean, this class has no sex or marriaged field, and
                 * its field order differs, with mobile first.
                 */
                private String mobile;
                private String idType;
                private String name;
                private String idNo;
                private String education;
                private String position;
                private String workUnit;
                /**
                 * lessee is a free String; no set of values is defined in this class.
                 */
                private String lessee;

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getIdType() {
                    return idType;
                }

                public void setIdType(String idType) {
                    this.idType = idType;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIdNo() {
                    return idNo;
                }

                public void setIdNo(String idNo) {
                    this.idNo = idNo;
                }

                public String getEducation() {
                    return education;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getWorkUnit() {
                    return workUnit;
                }

                public void setWorkUnit(String workUnit) {
                    this.workUnit = workUnit;
                }

                public String getLessee() {
                    return lessee;
                }

                public void setLessee(String lessee) {
                    this.lessee = lessee;
                }
            }

            /**
             * 主贷人补充信息
             */
            public static class PersonExtBean {

                /**
                 * addressType is stored as given; nothing in this class reads it.
                 */
                private String addressType;
                /**
                 * province, city, area and address form one four-part address as separate Strings,
                 * so a single line needs joining, e.g. province + city + area + address.
                 */
                private String province;
                private String city;
                private String area;
                private String address;
                /**
                 * unitProvince, unitCity, unitArea and unitAddress mirror the four fields above as
                 * a second address, with unitTel after them.
                 */
                private String unitProvince;
                private String unitCity;
                private String unitArea;
                private String unitAddress;
                /**
                 * unitTel is free text; no digit or length check is made.
                 */
                private String unitTel;
                /**
                 * entryTime is text; no date format is enforced.
                 */
                private String entryTime;
                /**
                 * yearIncome is a String, so comparing two incomes needs parsing; as text, "9000"
                 * sorts after "12000".
                 */
                private String yearIncome;
                /**
                 * sclScrHosgHvOrNot is a String, not a boolean; its values are not checked here.
                 */
                private String sclScrHosgHvOrNot;
                /**
                 * degree is held apart from education in PersonBean; nothing links the two.
                 */
                private String degree;
                /**
                 * messageAddrType is stored as given; nothing in this class uses it to pick an
                 * address.
                 */
                private String messageAddrType;
                /**
                 * profession, industry, duty and level are four independent Strings with no checks
                 * between them.
                 */
                private String profession;
                private String industry;
                private String duty;
                private String level;

                public String getAddressType() {
                    return addressType;
                }

                public void setAddressType(String addressType) {
                    this.addressType = addressType;
                }

                public String getProvince() {
                    return province;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public String getArea() {
                    return area;
                }

                public void setArea(String area) {
                    this.area = area;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getUnitProvince() {
                    return unitProvince;
                }

                public void setUnitProvince(String unitProvince) {
                    this.unitProvince = unitProvince;
                }

                public String getUnitCity() {
                    return unitCity;
                }

                public void setUnitCity(String unitCity) {
                    this.unitCity = unitCity;
                }

                public String getUnitArea() {
                    return unitArea;
                }

                public void setUnitArea(String unitArea) {
                    this.unitArea = unitArea;
                }

                public String getUnitAddress() {
                    return unitAddress;
                }

                public void setUnitAddress(String unitAddress) {
                    this.unitAddress = unitAddress;
                }

                public String getUnitTel() {
                    return unitTel;
                }

                public void setUnitTel(String unitTel) {
                    this.unitTel = unitTel;
                }

                public String getEntryTime() {
                    return entryTime;
                }

                public void setEntryTime(String entryTime) {
                    this.entryTime = entryTime;
                }

                public String getYearIncome() {
                    return yearIncome;
                }

                public void setYearIncome(String yearIncome) {
                    this.yearIncome = yearIncome;
                }

                public String getSclScrHosgHvOrNot() {
                    return sclScrHosgHvOrNot;
                }

                public void setSclScrHosgHvOrNot(String sclScrHosgHvOrNot) {
                    this.sclScrHosgHvOrNot = sclScrHosgHvOrNot;
                }

                public String getDegree() {
                    return degree;
                }

                public void setDegree(String degree) {
                    this.degree = degree;
                }

                public String getMessageAddrType() {
                    return messageAddrType;
                }

                public void setMessageAddrType(String messageAddrType) {
                    this.messageAddrType = messageAddrType;
                }

                public String getProfession() {
                    return profession;
                }

                public void setProfession(String profession) {
                    this.profession = profession;
                }

                public String getIndustry() {
                    return industry;
                }

                public void setIndustry(String industry) {
                    this.industry = industry;
                }

                public String getDuty() {
                    return duty;
                }

                public void setDuty(String duty) {
                    this.duty = duty;
                }

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }
            }

            /**
             * 担保人
             */
            public static class SponsorBean {

                /**
                 * Shares name, id, sex, marriaged, education, workUnit and position with
                 * PersonBean, but adds relationship and has no nation, address, ID date, issuer or
                 * bank fields.
                 */
                private String mobile;
                private String idType;
                private String idNo;
                private String name;
                private String sex;
                private String marriaged;
                /**
                 * relationship is free text here and in EmergencyContactsBean; nothing maps it to
                 * fixed values.
                 */
                private String relationship;
                private String education;
                private String workUnit;
                private String position;

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getIdType() {
                    return idType;
                }

                public void setIdType(String idType) {
                    this.idType = idType;
                }

                public String getIdNo() {
                    return idNo;
                }

                public void setIdNo(String idNo) {
                    this.idNo = idNo;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getMarriaged() {
                    return marriaged;
                }

                public void setMarriaged(String marriaged) {
                    this.marriaged = marriaged;
                }

                public String getRelationship() {
                    return relationship;
                }

                public void setRelationship(String relationship) {
                    this.relationship = relationship;
                }

                public String getEducation() {
                    return education;
                }

                public void setEducation(String education) {
                    this.education = education;
                }

                public String getWorkUnit() {
                    return workUnit;
                }

                public void setWorkUnit(String workUnit) {
                    this.workUnit = workUnit;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }
            }

            /**
             * 紧急联系人
             */
            public static class EmergencyContactsBean {

                private String name;
                /**
                 * Uses tel and idCard where the other party classes use mobile and idNo, so code
                 * copying values between them must map the names by hand.
                 */
                private String tel;
                private String relationship;
                private String idCard;
                /**
                 * A single String, not split into province, city and area as in PersonExtBean.
                 */
                private String address;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }

                public String getRelationship() {
                    return relationship;
                }

                public void setRelationship(String relationship) {
                    this.relationship = relationship;
                }

                public String getIdCard() {
                    return idCard;
                }

                public void setIdCard(String idCard) {
                    this.idCard = idCard;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }
        }
    }
}
