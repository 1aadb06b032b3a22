/*
 * Groups endpoint addresses by server module, one inner class per module, each address being
 * AppConfig.ZAPI_URL followed by the module and method path. With TEST_MODE false, LOGIN is the
 * online base plus "/standard/account/login". The strings are compile-time constants, so reading
 * them does not initialize AppConfig.
 */
package com.elnoza.kechengbiao.finals;

/**
 * 接口地址添加常量
 */
public class UrlConstants {

    /***
     * 帐号模块
     ***/
    public class account {
        /*** 发送验证码 ***/
        public static final String SEND_VERIFY_CODE = AppConfig.ZAPI_URL + "account/sendVerifyCode";
        /*** 登录 ***/
        public static final String LOGIN = AppConfig.ZAPI_URL + "account/login";
        /*** 获取帐号信息 ***/
        public static final String GET_ACCOUNT_INFO = AppConfig.ZAPI_URL + "account/getAccountInfo";
        /*** 编辑帐号信息 ***/
        public static final String EDIT_ACCOUNT_INFO = AppConfig.ZAPI_URL + "account/editAccountInfo";
        /*** 注销账号 ***/
        public static final String CANCEL_ACCOUNT = AppConfig.ZAPI_URL + "account/cancelAccount";
        /*** 获取新的帐号ID ***/
        public static final String GET_NEW_ACCOUNT_ID = AppConfig.ZAPI_URL + "account/getNewAccountId";


    }
    /***
     * 公共模块
     ***/
    public class common {

        /*** 基础请求参数 ***/
        public static final String BASE=AppConfig.ZAPI_URL+"common/base";
        /*** 公共方法：上传文件 ***/
        public static final String UPLOAD_FILE = AppConfig.ZAPI_URL + "common/uploadFile";
        /*** 添加 意见反馈 ***/
        public static final String ADD_FEEDBACK = AppConfig.ZAPI_URL + "common/addFeedback";
        /*** 获取广告配置列表 ***/
        public static final String GET_ADVERT_CONFIG_LIST = AppConfig.ZAPI_URL + "common/getAdvertConfigList";
        /**
         * Nested under common, so its path keeps the "common/" prefix and then a mixed-case
         * "CommonSystemSettings" segment.
         */
        public class CommonSystemSettings{
            /*** 获取系统设置键值列表 ***/
            public static final String COMMONSYSTEMSETTINGS_GETKEYVALUELISTS = AppConfig.ZAPI_URL + "common/CommonSystemSettings/getKeyValueLists";
        }
    }

    /***
     * 产品模块
     ***/
    public class product {
        /*** 产品列表 ***/
        public static final String PRODUCT_LIST = AppConfig.ZAPI_URL + "product/productList";
        /*** 支付渠道 ***/
        public static final String PAY_CHANNEL = AppConfig.ZAPI_URL + "product/payChannel";
    }


    /***
     * 订单模块
     ***/
    public class order {

        /*** 提交订单 ***/
        public static final String SUBMIT_ORDER = AppConfig.ZAPI_URL + "order/submitOrder";
        /*** 创建订单 ***/
        public static final String CREATE = AppConfig.ZAPI_URL + "order/create";
        /*** 查询待支付订单状态 ***/
        public static final String QUERY_PAY_ORDER = AppConfig.ZAPI_URL + "order/queryPayOrder";


    }


}
