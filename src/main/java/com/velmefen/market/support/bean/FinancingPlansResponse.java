/*
 * Nested beans for a financing plan: the outer reply and DataBean add no fields of their own, and
 * FinancingPlansBean holds each cost item (evaluation, insurance, purchase tax, deposit, service
 * amount and GPS) as an amount String paired with a *Type String, plus realPrice, financingAmount
 * and a list of InstalmentPlansBean. Both inner beans implement Serializable with fixed version
 * ids, so a plan can be written out by Java serialization together with its instalments;
 * InstalmentPlansBean must stay Serializable, or serializing a plan with a non-empty list fails.
 */
package com.velmefen.market.support.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 融资方案；订单详情里的方案按此解析
 */
public class FinancingPlansResponse extends BaseResponse {

    /**
     * Declares no fields; it only scopes the nested plan type.
     */
    public static class DataBean {

        /**
         * *Type 为 "1" 表示融资，其他为现收
         */
        public static class FinancingPlansBean implements Serializable {

            /**
             * Keeping it at 1 while fields are added lets older serialized plans still load, with
             * the new fields left null.
             */
            private static final long serialVersionUID = 1L;

            /**
             * The amount and its type are separate fields, so setting one never updates the other.
             */
            private String evaluation;
            /**
             * Null or empty counts as not "1", the same as any other value.
             */
            private String evaluationType;
            private String insurance;
            private String insuranceType;
            private String purchaseTax;
            private String purchaseTaxType;
            /**
             * deposit pairs with depositType like the other amounts; an unset type reads as null.
             */
            private String deposit;
            private String depositType;
            private String serviceAmount;
            private String serviceAmountType;
            private String gps;
            private String gpsType;
            /**
             * realPrice and financingAmount have no *Type partner and are not derived from the
             * items above within this bean.
             */
            private String realPrice;
            private String financingAmount;
            /**
             * Null unless assigned; the bean keeps the list reference as given, so edits to the
             * passed list show through the getter.
             */
            private List<InstalmentPlansBean> instalmentPlans;

            public String getEvaluation() {
                return evaluation;
            }

            public void setEvaluation(String evaluation) {
                this.evaluation = evaluation;
            }

            public String getEvaluationType() {
                return evaluationType;
            }

            public void setEvaluationType(String evaluationType) {
                this.evaluationType = evaluationType;
            }

            public String getInsurance() {
                return insurance;
            }

            public void setInsurance(String insurance) {
                this.insurance = insurance;
            }

            public String getInsuranceType() {
                return insuranceType;
            }

            public void setInsuranceType(String insuranceType) {
                this.insuranceType = insuranceType;
            }

            public String getPurchaseTax() {
                return purchaseTax;
            }

            public void setPurchaseTax(String purchaseTax) {
                this.purchaseTax = purchaseTax;
            }

            public String getPurchaseTaxType() {
                return purchaseTaxType;
            }

            public void setPurchaseTaxType(String purchaseTaxType) {
                this.purchaseTaxType = purchaseTaxType;
            }

            public String getDeposit() {
                return deposit;
            }

            public void setDeposit(String deposit) {
                this.deposit = deposit;
            }

            public String getDepositType() {
                return depositType;
            }

            public void setDepositType(String depositType) {
                this.depositType = depositType;
            }

            public String getServiceAmount() {
                return serviceAmount;
            }

            public void setServiceAmount(String serviceAmount) {
                this.serviceAmount = serviceAmount;
            }

            public String getServiceAmountType() {
                return serviceAmountType;
            }

            public void setServiceAmountType(String serviceAmountType) {
                this.serviceAmountType = serviceAmountType;
            }

            public String getGps() {
                return gps;
            }

            public void setGps(String gps) {
                this.gps = gps;
            }

            public String getGpsType() {
                return gpsType;
            }

            public void setGpsType(String gpsType) {
                this.gpsType = gpsType;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(String realPrice) {
                this.realPrice = realPrice;
            }

            public String getFinancingAmount() {
                return financingAmount;
            }

            public void setFinancingAmount(String financingAmount) {
                this.financingAmount = financingAmount;
            }

            public List<InstalmentPlansBean> getInstalmentPlans() {
                return instalmentPlans;
            }

            public void setInstalmentPlans(List<InstalmentPlansBean> instalmentPlans) {
                this.instalmentPlans = instalmentPlans;
            }

            /**
             * All six fields are Strings, so the term and every amount need parsing before any
             * arithmetic, and parsing fails on null or non-numeric text.
             */
            public static class InstalmentPlansBean implements Serializable {

                /**
                 * Pinned separately from the enclosing plan's id; each class checks its own
                 * version when read back.
                 */
                private static final long serialVersionUID = 1L;

                /**
                 * The term as text; nothing here ties it to the number of monthly repayments.
                 */
                private String term;
                /**
                 * Free text; no check relates it to the other amounts.
                 */
                private String tailMoney;
                private String monthlyRepayment;
                /**
                 * Held apart from financingAmount on the plan; this bean does not compute one from
                 * the other.
                 */
                private String actualFiancingAmount;
                private String instalmentAmount;
                /**
                 * Stored apart from monthlyRepayment; no relation between them is enforced here.
                 */
                private String lastMonthRepayment;

                public String getTerm() {
                    return term;
                }

                public void setTerm(String term) {
                    this.term = term;
                }

                public String getTailMoney() {
                    return tailMoney;
                }

                public void setTailMoney(String tailMoney) {
                    this.tailMoney = tailMoney;
                }

                public String getMonthlyRepayment() {
                    return monthlyRepayment;
                }

                public void setMonthlyRepayment(String monthlyRepayment) {
                    this.monthlyRepayment = monthlyRepayment;
                }

                public String getActualFiancingAmount() {
                    return actualFiancingAmount;
                }

                public void setActualFiancingAmount(String actualFiancingAmount) {
                    this.actualFiancingAmount = actualFiancingAmount;
                }

                public String getInstalmentAmount() {
                    return instalmentAmount;
                }

                public void setInstalmentAmount(String instalmentAmount) {
                    this.instalmentAmount = instalmentAmount;
                }

                public String getLastMonthRepayment() {
                    return lastMonthRepayment;
                }

                public void setLastMonthRepayment(String lastMonthRepayment) {
                    this.lastMonthRepayment = lastMonthRepayment;
                }
            }
        }
    }
}
