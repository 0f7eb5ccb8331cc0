/*
 * Keeps key-value data in an Android SharedPreferences file chosen by name, behind one shared
 * instance that is rebuilt whenever a different name is asked for. The typed put and get methods
 * pick the SharedPreferences call from the runtime type of the value or of the default. The check
 * methods read fixed groups of string keys from the file named "carinfo" plus this instance's
 * name, and they write a boolean summary key back into that same file. Because they go through
 * getInstance with that prefixed name, calling one leaves the shared instance pointing at the
 * prefixed file.
 */
package com.velmefen.market.support.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velmefen.market.support.base.BaseApplication;

/**
 * 缓存工具
 */
public class CarInfoCache {

    /**
     * Volatile, so a thread that sees a non-null reference outside the lock also sees the fields
     * that the constructor set.
     */
    private static volatile CarInfoCache carInfoCache = null;
    private SharedPreferences mPreferences;
    /**
     * Serves both as the preferences file name and as the key that getInstance compares to decide
     * whether the current instance can be reused.
     */
    String name;


    private CarInfoCache(final String name) {
        this.name = name;

        // Mode 0 is Context.MODE_PRIVATE.
        mPreferences = BaseApplication.getInstance().getSharedPreferences(name, 0);
    }


    /**
     * Double-checked locking: the lock is taken only while no instance exists or the instance is
     * for another name; a call with a different name gets a new instance on the file it names.
     */
    public static CarInfoCache getInstance(final String name) {

        if (carInfoCache == null || !carInfoCache.name.equals(name)) {
            synchronized (CarInfoCache.class) {
                // Checked again inside the lock because another thread may have built the instance
                // between the first check and taking the lock.
                if (carInfoCache == null || !carInfoCache.name.equals(name)) {
                    carInfoCache = new CarInfoCache(name);

                }
            }
        }
        return carInfoCache;
    }

    public void clearXingShiZhengPic() {

        // Overwrites the key with an empty string instead of removing it; getInstance(name)
        // resolves to a store on this same file.
        getInstance(name).put("xingShiZhengPic", "");


    }

    /**
     * 存储数据
     */
    public <T> boolean put(final String key, final T object) {

        // Only the five listed types are written. Any other type, or null, falls through with
        // nothing changed, yet commit still runs and its result is returned.
        final SharedPreferences.Editor mEditor = this.mPreferences.edit();
        if (object instanceof String) {
            mEditor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            mEditor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            mEditor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            mEditor.putFloat(key, (Float) object);
        } else if (object instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) object);
        }

        // commit writes synchronously and returns false if the write fails, unlike clear, which
        // uses apply and reports nothing.
        return mEditor.commit();

    }

    public <T> T get(final String key, final T defaultObject) {


        // The branch follows the default's runtime type, so the default decides the type that is
        // read: get(key, 0) returns an Integer. A null default or any other type returns null. If
        // the key holds a value of another type, SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return (T) this.mPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(this.mPreferences.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(this.mPreferences.getLong(key, (Long) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(this.mPreferences.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(this.mPreferences.getBoolean(key, (Boolean) defaultObject));
        }
        return null;

    }

    /***
     * 清除当前存储全部内容
     */
    public void clear() {

        final SharedPreferences.Editor mEditor = this.mPreferences.edit();
        mEditor.clear();
        // apply queues the write and returns at once, so no success result is available to the
        // caller.
        mEditor.apply();
    }

    /**
     * 检测基本信息是否完善
     */

    public void isCarInfoCompete() {

        // Each getInstance call here names the file "carinfo" plus this instance's name; for an
        // instance named "a" that file is "carinfoa". The first call replaces the shared instance
        // and the later calls reuse it.
        String frameNumber = getInstance("carinfo" + name).get("frameNumber", "");
        String engineNumber = getInstance("carinfo" + name).get("engineNumber", "");
        String plateNumber = getInstance("carinfo" + name).get("plateNumber", "");
        String registDate = getInstance("carinfo" + name).get("registDate", "");
        String colour = getInstance("carinfo" + name).get("colour", "");
        String registerDate = getInstance("carinfo" + name).get("registerDate", "");
        String owner = getInstance("carinfo" + name).get("owner", "");
        // TextUtils.isEmpty counts both null and "" as empty. Any one of the seven fields empty
        // stores false; only all seven filled stores true.
        if (TextUtils.isEmpty(frameNumber) || TextUtils.isEmpty(engineNumber) || TextUtils.isEmpty(plateNumber) || TextUtils.isEmpty(registDate) || TextUtils.isEmpty(colour)
                || TextUtils.isEmpty(owner) || TextUtils.isEmpty(registerDate)) {
            getInstance("carinfo" + name).put("isCarInfoComplete", false);

        } else {
            getInstance("carinfo" + name).put("isCarInfoComplete", true);
        }
    }

    /**
     * 基本信息是否为空
     */
    public void isCarInfoNull() {
        String frameNumber = getInstance("carinfo" + name).get("frameNumber", "");
        String engineNumber = getInstance("carinfo" + name).get("engineNumber", "");
        String plateNumber = getInstance("carinfo" + name).get("plateNumber", "");
        String registDate = getInstance("carinfo" + name).get("registDate", "");
        String colour = getInstance("carinfo" + name).get("colour", "");
        String registerDate = getInstance("carinfo" + name).get("registerDate", "");
        String owner = getInstance("carinfo" + name).get("owner", "");
        // True only when all seven are empty, so a partly filled record gets false from both this
        // check and the completeness check.
        if (TextUtils.isEmpty(frameNumber) && TextUtils.isEmpty(engineNumber) && TextUtils.isEmpty(plateNumber) && TextUtils.isEmpty(registDate) && TextUtils.isEmpty(colour)
                && TextUtils.isEmpty(owner) && TextUtils.isEmpty(registerDate)) {
            getInstance("carinfo" + name).put("isCarInfoNull", true);
        } else {
            getInstance("carinfo" + name).put("isCarInfoNull", false);
        }


    }

    /**
     * 保险信息是否完善
     */

    public void isInsuranceCompete() {
        String shangyeCompany = getInstance("carinfo" + name).get("shangyeCompany", "");
        String shangyeEnd = getInstance("carinfo" + name).get("shangyeEnd", "");
        String shangyeStart = getInstance("carinfo" + name).get("shangyeStart", "");
        String jiaoqiangCompany = getInstance("carinfo" + name).get("jiaoqiangCompany", "");
        String jiaoqiangEnd = getInstance("carinfo" + name).get("jiaoqiangEnd", "");
        String jiaoqiangStart = getInstance("carinfo" + name).get("jiaoqiangStart", "");

        // Any one of the six insurance fields empty stores false.
        if (TextUtils.isEmpty(jiaoqiangCompany) || TextUtils.isEmpty(jiaoqiangEnd) || TextUtils.isEmpty(jiaoqiangStart) || TextUtils.isEmpty(shangyeStart) || TextUtils.isEmpty(shangyeEnd) || TextUtils.isEmpty(shangyeCompany)) {
            getInstance("carinfo" + name).put("isInsuranceComplete", false);

        } else {
            getInstance("carinfo" + name).put("isInsuranceComplete", true);
        }

    }
    /**
     * 保险信息是否为空
     */

    public void isInsuranceNull() {
        String shangyeCompany = getInstance("carinfo" + name).get("shangyeCompany", "");
        String shangyeEnd = getInstance("carinfo" + name).get("shangyeEnd", "");
        String shangyeStart = getInstance("carinfo" + name).get("shangyeStart", "");
        String jiaoqiangCompany = getInstance("carinfo" + name).get("jiaoqiangCompany", "");
        String jiaoqiangEnd = getInstance("carinfo" + name).get("jiaoqiangEnd", "");
        String jiaoqiangStart = getInstance("carinfo" + name).get("jiaoqiangStart", "");

        // True only when all six fields are empty.
        if (TextUtils.isEmpty(jiaoqiangCompany) && TextUtils.isEmpty(jiaoqiangEnd) && TextUtils.isEmpty(jiaoqiangStart) && TextUtils.isEmpty(shangyeStart) && TextUtils.isEmpty(shangyeEnd) && TextUtils.isEmpty(shangyeCompany)) {
            getInstance("carinfo" + name).put("isInsuranceNull", true);

        } else {
            getInstance("carinfo" + name).put("isInsuranceNull", false);
        }

    }

    /**
     * 发票信息是否完善
     */
    public void isInvoiceCompete() {

        String invoiceDate = getInstance("carinfo" + name).get("invoiceDate", "");
        String invoicePrice = getInstance("carinfo" + name).get("invoicePrice", "");

        // With invoicePrice set and invoiceDate empty, this stores false, and isInvoiceNull also
        // stores false, since the two are not both empty.
        if (TextUtils.isEmpty(invoicePrice) || TextUtils.isEmpty(invoiceDate)

                ) {
            getInstance("carinfo" + name).put("isInvoiceComplete", false);
        } else {
            getInstance("carinfo" + name).put("isInvoiceComplete", true);
        }
    }

    /**
     * 发票信息是否为空
     */
    public void isInvoiceNull() {

        String invoiceDate = getInstance("carinfo" + name).get("invoiceDate", "");
        String invoicePrice = getInstance("carinfo" + name).get("invoicePrice", "");

        // Both fields must be empty for this to store true.
        if (TextUtils.isEmpty(invoicePrice) && TextUtils.isEmpty(invoiceDate)

                ) {
            getInstance("carinfo" + name).put("isInvoiceNull", true);
        } else {
            getInstance("carinfo" + name).put("isInvoiceNull", false);
        }
    }

}
