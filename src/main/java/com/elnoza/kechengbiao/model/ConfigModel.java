/*
 * Read-only holder for the configuration reply, exposing only the nested version info. Neither
 * level has setters or constructors, so all fields are filled from outside, and forceUp is false
 * unless set, since that is the Java default for a boolean.
 */
package com.elnoza.kechengbiao.model;

/**
 * common/base 返回的配置，目前只用到版本信息
 */
public class ConfigModel {

    private VersionInfoVoBean versionInfoVo;

    public VersionInfoVoBean getVersionInfoVo() {
        return versionInfoVo;
    }

    /**
     * 服务器公布的版本：版本名、安装包地址、更新说明，forceUp 为强制更新
     */
    public static class VersionInfoVoBean {
        private String version;
        private String linkUrl;
        private String title;
        private String content;
        /**
         * When true, the update is meant to be forced rather than offered.
         */
        private boolean forceUp;

        public String getVersion() {
            return version;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isForceUp() {
            return forceUp;
        }
    }
}
