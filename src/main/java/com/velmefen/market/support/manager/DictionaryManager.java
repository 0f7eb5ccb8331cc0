/*
 * Builds in-memory lookup tables for dictionary categories such as education, marriage,
 * relationship, address type, degree, profession, duty, level, industry, sex, info channel,
 * customer level, communication type and nation. A static initializer runs once, when the class is
 * first used. For each category it reads a JSON array string from SPUtil and parses it with
 * fastjson into Dictionary objects. It then fills public static lists, which keep the entries in
 * stored order, and maps from code to codeName. Because storage is read only at that moment, the
 * JSON must be saved before anything first touches this class.
 */
package com.velmefen.market.support.manager;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.velmefen.market.support.bean.Dictionary;
import com.velmefen.market.support.utils.DebugLog;
import com.velmefen.market.support.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and publicly writable, so all callers share the same list and map
 * instances for the life of the process.
 */
public class DictionaryManager {
    /**
     * Entries parsed from the "relationshipJson" preference in stored order; stays empty when that
     * value is empty.
     */
    public static List<Dictionary> listRelationship = new ArrayList<>();

    /**
     * Entries parsed from "marriageJson" in stored order, blank codes and names included.
     */
    public static List<Dictionary> listMarriayed = new ArrayList<>();

    /**
     * Entries parsed from "educationJson" in stored order.
     */
    public static List<Dictionary> listEducation = new ArrayList<>();

    /**
     * Entries parsed from "addressTypeJson" in stored order.
     */
    public static List<Dictionary> listAddressType = new ArrayList<>();

    /**
     * Entries parsed from "addSclScrHosgHvOrNotJson" in stored order.
     */
    public static List<Dictionary> listSclScrHosgHvOrNot = new ArrayList<>();

    /**
     * Entries parsed from "degreeJson" in stored order.
     */
    public static List<Dictionary> listDegree = new ArrayList<>();

    /**
     * Entries parsed from "professionJson" in stored order.
     */
    public static List<Dictionary> listProfession = new ArrayList<>();

    /**
     * Entries parsed from "industryJson" in stored order.
     */
    public static List<Dictionary> listIndustry = new ArrayList<>();

    /**
     * Entries parsed from "dutyJson" in stored order.
     */
    public static List<Dictionary> listDuty = new ArrayList<>();

    /**
     * Entries parsed from "levelJson" in stored order.
     */
    public static List<Dictionary> listLevel = new ArrayList<>();

    /**
     * Entries parsed from "sexJson" in stored order.
     */
    public static List<Dictionary> listSex = new ArrayList<>();

    /**
     * Entries parsed from "infoChannelJson" in stored order.
     */
    public static List<Dictionary> listInfoChannel = new ArrayList<>();

    /**
     * Entries parsed from "customerLevelJson" in stored order.
     */
    public static List<Dictionary> listCustomerLevel = new ArrayList<>();

    /**
     * Entries parsed from "communicationTypeJson" in stored order.
     */
    public static List<Dictionary> listCommunicationType = new ArrayList<>();

    public static ArrayMap<String, String> idTypeMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "marriageJson"; a blank code or name is stored as null.
     */
    public static ArrayMap<String, String> marriayedMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "educationJson".
     */
    public static ArrayMap<String, String> educationMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "relationshipJson".
     */
    public static ArrayMap<String, String> relationshipMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "nationJson"; this category has no matching list.
     */
    public static ArrayMap<String, String> nationMap = new ArrayMap<>();
   //居住地址
   public static ArrayMap<String, String> addressTypeMap = new ArrayMap<>();

   /**
    * Code-to-codeName lookup built from "addSclScrHosgHvOrNotJson", the same value that fills
    * listSclScrHosgHvOrNot.
    */
   public static ArrayMap<String, String> clScrHosgHvOrNotMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "degreeJson".
     */
    public static ArrayMap<String, String> degreeMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "professionJson".
     */
    public static ArrayMap<String, String> professionMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "dutyJson".
     */
    public static ArrayMap<String, String> dutyMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "levelJson".
     */
    public static ArrayMap<String, String> levelMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "industryJson".
     */
    public static ArrayMap<String, String> industryMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "sexJson".
     */
    public static ArrayMap<String, String> sexMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "infoChannelJson".
     */
    public static ArrayMap<String, String> infoChannelMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "customerLevelJson".
     */
    public static ArrayMap<String, String> customerLevelMap = new ArrayMap<>();

    /**
     * Code-to-codeName lookup built from "communicationTypeJson".
     */
    public static ArrayMap<String, String> communicationTypeMap = new ArrayMap<>();

    static {

        //学历
        String jsonString = SPUtil.getInstance().get("educationJson", "");
        // A missing preference returns the default "", which skips parsing and leaves educationMap
        // empty. If the stored text is not a valid JSON array, parseArray throws, and an exception
        // escaping this static initializer makes the first use of the class fail with
        // ExceptionInInitializerError.
        if (!TextUtils.isEmpty(jsonString)) {
            List<Dictionary> list = JSON.parseArray(jsonString, Dictionary.class);
            Dictionary bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);

                // A blank code or codeName becomes null before the put, so an entry with an empty
                // code and the name "B" is stored under a null key, which ArrayMap allows. A
                // repeated code overwrites the earlier one: codes "1" and "1" with names "A" then
                // "B" leave "1" mapped to "B".
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                educationMap.put(key, value);
            }
        }


        //婚姻状况 id   info
        jsonString = SPUtil.getInstance().get("marriageJson", "");
        // The same "marriageJson" text is parsed here for the map and again further down for
        // listMarriayed, so the list and the map hold separate Dictionary objects.
        if (!TextUtils.isEmpty(jsonString)) {
            List<Dictionary> list = JSON.parseArray(jsonString, Dictionary.class);
            // Debug output under the "lcb" tag; the key and value logged below may be null under
            // the blank-to-null rule.
            DebugLog.i("lcb","list==="+list.size());
            Dictionary bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                DebugLog.i("lcb",key);
                DebugLog.i("lcb",value);
                marriayedMap.put(key, value);
            }
        }

        //和本人关系
        String relationshipJson = SPUtil.getInstance().get("relationshipJson", "");
        // Same pattern as above: blank fields become null and the last entry for a code wins.
        if (!TextUtils.isEmpty(relationshipJson)) {
            List<Dictionary> list = JSON.parseArray(relationshipJson, Dictionary.class);
            Dictionary bean;
            for (int i = 0; i < list.size(); i++) {
                bean = list.get(i);

                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                relationshipMap.put(key, value);
            }
        }

        //婚姻状况 id   info

        String marriageJson = SPUtil.getInstance().get("marriageJson", "");

        // The list keeps every parsed entry, blank ones included, so list index i matches the i-th
        // stored element, while the map keeps only one value per code.
        if (!TextUtils.isEmpty(marriageJson)) {
            List<Dictionary> list = JSON.parseArray(marriageJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary dictMarriage = list.get(i);
                listMarriayed.add(dictMarriage);
            }
        }


        //学历
        String educationJson = SPUtil.getInstance().get("educationJson", "");

        if (!TextUtils.isEmpty(educationJson)) {
            List<Dictionary> list = JSON.parseArray(educationJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary dictEducation = list.get(i);
                listEducation.add(dictEducation);
            }
        }
        //关系
        String relationship = SPUtil.getInstance().get("relationshipJson", "");

        if (!TextUtils.isEmpty(relationship)) {
            List<Dictionary> list = JSON.parseArray(relationship, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary dictRelationship = list.get(i);
                listRelationship.add(dictRelationship);
            }
        }

        //居住地址 id   info
        String idAddressTypeJson = SPUtil.getInstance().get("addressTypeJson", "");
        // Address types fill the map first and the list afterwards; each pass parses the stored
        // text on its own, so the order between them does not matter.
        if (!TextUtils.isEmpty(idAddressTypeJson)) {
            List<Dictionary> list = JSON.parseArray(idAddressTypeJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                addressTypeMap.put(key, value);
            }
        }


        //居住地址 id   info

        String typeJson = SPUtil.getInstance().get("addressTypeJson", "");
        if (!TextUtils.isEmpty(typeJson)) {
            List<Dictionary> list = JSON.parseArray(typeJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary dictAddressType = list.get(i);
                listAddressType.add(dictAddressType);
            }
        }

        // This key feeds two passes: this one fills listSclScrHosgHvOrNot, and the next one builds
        // clScrHosgHvOrNotMap.
        String addSclScrHosgHvOrNotJson = SPUtil.getInstance().get("addSclScrHosgHvOrNotJson", "");

        if (!TextUtils.isEmpty(addSclScrHosgHvOrNotJson)) {
            List<Dictionary> list = JSON.parseArray(addSclScrHosgHvOrNotJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary dictSclScrHosgHvOrNotJson = list.get(i);
                listSclScrHosgHvOrNot.add(dictSclScrHosgHvOrNotJson);
            }
        }

        String jsonAddSclScrHosgHvOrNotJson = SPUtil.getInstance().get("addSclScrHosgHvOrNotJson", "");
        if (!TextUtils.isEmpty(jsonAddSclScrHosgHvOrNotJson)) {
            List<Dictionary> list = JSON.parseArray(jsonAddSclScrHosgHvOrNotJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                clScrHosgHvOrNotMap.put(key, value);
            }
        }
        //学位
        String degree = SPUtil.getInstance().get("degreeJson", "");

        // From here on, each category reads its preference twice: the first pass appends to the
        // list and the second builds the map.
        if (!TextUtils.isEmpty(degree)) {
            List<Dictionary> list = JSON.parseArray(degree, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listDegree.add(bean);
            }
        }
        //学位
        String degreeJson = SPUtil.getInstance().get("degreeJson", "");

        // A degree entry with a blank code still gets a map slot, under the null key.
        if (!TextUtils.isEmpty(degreeJson)) {
            List<Dictionary> list = JSON.parseArray(degreeJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                degreeMap.put(key, value);
            }
        }

        //职业
        String professionList = SPUtil.getInstance().get("professionJson", "");

        if (!TextUtils.isEmpty(professionList)) {
            List<Dictionary> list = JSON.parseArray(professionList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listProfession.add(bean);
            }
        }

        //职业
        String professionJson = SPUtil.getInstance().get("professionJson", "");

        // Profession map: the last entry for a repeated code replaces earlier names.
        if (!TextUtils.isEmpty(professionJson)) {
            List<Dictionary> list = JSON.parseArray(professionJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                professionMap.put(key, value);
            }
        }

        //职务
        String dutyList = SPUtil.getInstance().get("dutyJson", "");

        if (!TextUtils.isEmpty(dutyList)) {
            List<Dictionary> list = JSON.parseArray(dutyList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listDuty.add(bean);
            }
        }

        //职务
        String dutyJson = SPUtil.getInstance().get("dutyJson", "");

        if (!TextUtils.isEmpty(dutyJson)) {
            List<Dictionary> list = JSON.parseArray(dutyJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                dutyMap.put(key, value);
            }
        }

        //职级
        String levelList = SPUtil.getInstance().get("levelJson", "");

        if (!TextUtils.isEmpty(levelList)) {
            List<Dictionary> list = JSON.parseArray(levelList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listLevel.add(bean);
            }
        }

        //职级
        String levelJson = SPUtil.getInstance().get("levelJson", "");

        // Level map, filled by the same blank-to-null, last-one-wins rules.
        if (!TextUtils.isEmpty(levelJson)) {
            List<Dictionary> list = JSON.parseArray(levelJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                levelMap.put(key, value);
            }
        }

        //所属行业
        String industryList = SPUtil.getInstance().get("industryJson", "");

        if (!TextUtils.isEmpty(industryList)) {
            List<Dictionary> list = JSON.parseArray(industryList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listIndustry.add(bean);
            }
        }

        //所属行业
        String industryJson = SPUtil.getInstance().get("industryJson", "");

        if (!TextUtils.isEmpty(industryJson)) {
            List<Dictionary> list = JSON.parseArray(industryJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                industryMap.put(key, value);
            }
        }

        //性别
        String sexList = SPUtil.getInstance().get("sexJson", "");

        // The sex list keeps the stored order, which is the order callers see when iterating
        // listSex.
        if (!TextUtils.isEmpty(sexList)) {
            List<Dictionary> list = JSON.parseArray(sexList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listSex.add(bean);
            }
        }

        //性别
        String sexJson = SPUtil.getInstance().get("sexJson", "");

        if (!TextUtils.isEmpty(sexJson)) {
            List<Dictionary> list = JSON.parseArray(sexJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                sexMap.put(key, value);
            }
        }

        //消息渠道
        String infoChannelList = SPUtil.getInstance().get("infoChannelJson", "");

        if (!TextUtils.isEmpty(infoChannelList)) {
            List<Dictionary> list = JSON.parseArray(infoChannelList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listInfoChannel.add(bean);
            }
        }

        //消息渠道
        String infoChannelJson = SPUtil.getInstance().get("infoChannelJson", "");

        if (!TextUtils.isEmpty(infoChannelJson)) {
            List<Dictionary> list = JSON.parseArray(infoChannelJson, Dictionary.class);
            // Logs the whole parsed list as JSON. DisableCircularReferenceDetect makes fastjson
            // write every entry in full instead of "$ref" references to repeated objects.
            DebugLog.i("lcb","list==="+JSON.toJSONString(list,SerializerFeature.DisableCircularReferenceDetect));
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                infoChannelMap.put(key, value);
            }
        }

        //客户等级
        String customerLevelList = SPUtil.getInstance().get("customerLevelJson", "");

        if (!TextUtils.isEmpty(customerLevelList)) {
            List<Dictionary> list = JSON.parseArray(customerLevelList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listCustomerLevel.add(bean);
            }
        }

        //客户等级
        String customerLevelJson = SPUtil.getInstance().get("customerLevelJson", "");

        // Customer level map, built from its own parse of the same stored text as
        // listCustomerLevel.
        if (!TextUtils.isEmpty(customerLevelJson)) {
            List<Dictionary> list = JSON.parseArray(customerLevelJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                customerLevelMap.put(key, value);
            }
        }


        //对接方式
        String communicationTypeList = SPUtil.getInstance().get("communicationTypeJson", "");

        if (!TextUtils.isEmpty(communicationTypeList)) {
            List<Dictionary> list = JSON.parseArray(communicationTypeList, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                listCommunicationType.add(bean);
            }
        }

        //对接方式
        String communicationTypeJson = SPUtil.getInstance().get("communicationTypeJson", "");

        // Communication type map, under the same null-key and overwrite rules as the other maps.
        if (!TextUtils.isEmpty(communicationTypeJson)) {
            List<Dictionary> list = JSON.parseArray(communicationTypeJson, Dictionary.class);
            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                communicationTypeMap.put(key, value);
            }
        }

        //民族
        String nationJson = SPUtil.getInstance().get("nationJson", "");
        // Nation entries go only into nationMap; no list is kept for this category.
        if (!TextUtils.isEmpty(nationJson)) {
            List<Dictionary> list = JSON.parseArray(nationJson, Dictionary.class);

            for (int i = 0; i < list.size(); i++) {
                Dictionary bean = list.get(i);
                String key = null;
                String value = null;
                if (!TextUtils.isEmpty(bean.getCode())) {
                    key = bean.getCode();
                }

                if (!TextUtils.isEmpty(bean.getCodeName())) {
                    value = bean.getCodeName();
                }
                // An empty "nationJson" value leaves nationMap empty for the whole process, since
                // this block does not run again.
                nationMap.put(key, value);
            }

        }
    }
}
