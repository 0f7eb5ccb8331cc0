/*
 * Builds every server endpoint URL once, at class initialisation, by joining one of two base hosts
 * with a fixed path. The base hosts come from SPUtil, with release URLs from resources as the
 * fallback. Three endpoints use baseHostName and the rest use hostname. All endpoints are final,
 * so a later change to the stored hosts takes effect only in a new process.
 */
package com.velmefen.market.support.utils;

import com.velmefen.market.R;
import com.velmefen.market.support.base.BaseApplication;

/**
 * api接口配置类。
 */

public class WebApi {

    /**
     * Base host for the version check, crash upload and device info endpoints; it is set once in
     * the static block.
     */
    private static String baseHostName = "";

    /**
     * Public and not final, but assigning it after class initialisation changes none of the
     * endpoint constants, because they already hold the joined strings.
     */
    public static String hostname = "";

    /**
     * 是否调试模式
     */
    public static final boolean isDebug = false;


    /**
     * 更新 APK
     */
    public static final String UPDATE_APK;

    /**
     * 上传Crash文件
     */
    public static final String UPLOAD_CRASH_INFO;

    /**
     * 提交设备信息
     */
    public static final String COLLECT_DEVICE_INFO;

    /**
     * These are blank finals, so the static block must assign each one exactly once or the class
     * does not compile.
     */
    public static final String COMMON_QUESTION;

    public static final String LOGIN;

    public static final String ORDER_LIST;
    public static final String ORDER;
    public static final String DELIVERY;
    public static final String CODE;
    public static final String BANK;
    public static final String STAFF_LIST;
    public static final String QI_NIU;
    public static final String NEW_CUSTOMER;
    public static final String GET_MY_CUSTOMER;
    public static final String GET_SHOP_CUSTOMERS;
    public static final String RESOURCE_LIST;
    public static final String NATION;
    public static final String GET_FOLLOW_UP_RECORDS;
    public static final String ALLOT_CUSTOMER;
    public static final String ADD_FOLLOW_UP_RECORDS;
    public static final String MAINTAIN_CUSTOMER;
    public static final String GET_USER_DETAIL;
    public static final String GET_ALL_CARS;
    public static final String GET_STAFF_DETAIL;
    public static final String GET_MESSAGE;
    public static final String GET_SALESMAN;
    public static final String IS_EXISTS;
    public static final String staff;
    public static final String bankbinding;
    public static final String bank_card;
    public static final String sign;
    public static final String CONTRACT_IMG;
    public static final String FEED_BACK;
    public static final String OPERATOR;//运营商认证


    static {

        // The static block reads resources and SPUtil through BaseApplication.getInstance(). The
        // first use of WebApi must therefore come after the application instance exists.
        // The URLs saved by EnviromentActivity are used; without them, the release URLs.
        hostname = SPUtil.getInstance().get(BaseApplication.getInstance().getString(R.string.sp_url_market),
                BaseApplication.getInstance().getString(R.string.url_release_market));

        baseHostName = SPUtil.getInstance().get(BaseApplication.getInstance().getString(R.string.sp_url_base),
                BaseApplication.getInstance().getString(R.string.url_release_base));

        // Each path begins with "/", so a base value B gives B + "/version".
        UPDATE_APK = baseHostName + "/version";//获取APK版本号
        UPLOAD_CRASH_INFO = baseHostName + "/exception";
        COLLECT_DEVICE_INFO = baseHostName + "/app/equipmentInfo";
        // Every constant from here on is built on hostname, so switching the market environment
        // moves all of them together.
        COMMON_QUESTION = hostname + "/yphc/faqs";
        LOGIN = hostname + "/sales/login";
        ORDER_LIST = hostname + "/sales/order/list";
        ORDER = hostname + "/order";
        DELIVERY = hostname + "/delivery";
        // CODE and bank_card end with "/", so callers append the next path segment directly; for
        // example, CODE + id gives hostname + "/code/parent/" + id.
        CODE = hostname + "/code/parent/";
        BANK = hostname + "/bank";
        STAFF_LIST = hostname + "/staff/list";//职员列表查询
        // UploadUtil's token refresh requests this endpoint and reads errcode, token and domain
        // from the JSON reply.
        QI_NIU = hostname + "/car/qiniu";//获取七牛上传 token
        NEW_CUSTOMER = hostname + "/sales/customer/newCustomer";//创建新用户
        GET_MY_CUSTOMER = hostname + "/sales/customer/getMyCustomers";//获取我的客户

        GET_SHOP_CUSTOMERS = hostname + "/sales/customer/getShopCustomers";//获取公海用户


        RESOURCE_LIST = hostname + "/sales/resource/list";//获取我所的所有资源
        // Unlike the other constants, this points at a static JSON file on the market host rather
        // than an API route.
        NATION = hostname + "/static/tl/tl_nation.json";

        GET_FOLLOW_UP_RECORDS = hostname + "/sales/customer/getFollowUpRecords";//获取跟进记录
        ALLOT_CUSTOMER = hostname + "/sales/customer/allotCustomer";//分配客户
        ADD_FOLLOW_UP_RECORDS = hostname + "/sales/customer/addFollowUpRecord";//新建跟进记录
        MAINTAIN_CUSTOMER = hostname + "/sales/customer/maintainCustomer";//编辑客户信息
        GET_USER_DETAIL = hostname + "/sales/customer/getUserDetail";//获取个人信息
        GET_ALL_CARS = hostname + "/yphc/cartypes";//获取全部车型
        GET_STAFF_DETAIL = hostname + "/sales/customer/getStaffDetail";//获取客户经理

        GET_MESSAGE = hostname + "/push";//获取消息接口
        GET_SALESMAN = hostname + "/sales/customer/getSalesman";

        IS_EXISTS = hostname + "/sales/customer/isExists";

        staff = hostname + "/staff";

        bankbinding = hostname + "/bank/binding";//绑定银行卡

        bank_card = hostname + "/ocr/bank_card/";
        sign = hostname + "/lianlian/sign";
        CONTRACT_IMG = hostname + "/order/contractImg";//上传购车合同
        FEED_BACK = hostname + "/feedback";//意见反馈
        OPERATOR = hostname + "/api/user/auth/ypjrOperator";//运营商认证

    }
}
