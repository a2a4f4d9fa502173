/*
 * Holds one device record as a plain mutable data object, with no logic, validation or copying. It
 * is a set of private fields with a public getter and setter for each, plus a nested static BiBean
 * that carries a second group of fields and is reached through getBi_. Fields keep Java defaults
 * until a setter runs: null for strings, lists and bi_, and zero for the int and long fields. The
 * trailing underscore of each field is carried into its accessor names, for example name_ is read
 * with getName_ and written with setName_, so anything that matches properties by accessor name
 * sees those exact names.
 */
package com.xc.august.smart.entries;

import java.util.List;

public class DeviceInfoEntry {



    /**
     * None of these fields is final or checked: any value, including null or an empty string, can
     * be stored and is returned unchanged by its getter.
     */
    private String areaId_;
    /**
     * The list fields hold whatever List the setter was given; no copy is made on the way in or
     * out, so the caller and this entry share one list object.
     */
    private List<String> classCode_;
    private String didNote_;
    private List<Integer> pairCode_;
    /**
     * Several flags such as isVerify_, shareState_ and onoffLine_ are stored as int rather than
     * boolean, so no range is enforced here and any int is kept as given.
     */
    private int isVerify_;
    private String houseId_;
    private String modelCode_;
    /**
     * Stays null until setBi_ is called, so callers must check it before reading any BiBean field
     * through getBi_().
     */
    private BiBean bi_;
    private List<Integer> intfN_;
    private int secCode_;
    private String modelConfig_;
    private String name_;
    private int ledColor_;
    private String manufacturer_;
    private int ties_;
    private String ownerNickname_;
    private List<String> modelPic_;
    private int shareState_;
    private String ownerUid_;
    /**
     * Declared long rather than int, so it can hold values beyond the int range.
     */
    private long lastOnlinems_;
    /**
     * Also long, while areaId_ and houseId_ are strings; the types differ, so none of these can be
     * passed to another's setter without conversion.
     */
    private long treeId_;
    private String treeName_;
    private String modelName_;
    private String ownerAccount_;
    private List<Integer> shareAcls_;
    private int onoffLine_;

    /**
     * Returns the stored BiBean reference itself, so a change made through the returned object
     * also changes this entry.
     */
    public BiBean getBi_() {
        return bi_;
    }

    public void setBi_(BiBean bi_) {
        this.bi_ = bi_;
    }

    public long getLastOnlinems_() {
        return lastOnlinems_;
    }

    public void setLastOnlinems_(long lastOnlinems_) {
        this.lastOnlinems_ = lastOnlinems_;
    }

    public int getLedColor_() {
        return ledColor_;
    }

    public void setLedColor_(int ledColor_) {
        this.ledColor_ = ledColor_;
    }

    public String getManufacturer_() {
        return manufacturer_;
    }

    public void setManufacturer_(String manufacturer_) {
        this.manufacturer_ = manufacturer_;
    }

    public String getModelCode_() {
        return modelCode_;
    }

    public void setModelCode_(String modelCode_) {
        this.modelCode_ = modelCode_;
    }

    public String getModelConfig_() {
        return modelConfig_;
    }

    public void setModelConfig_(String modelConfig_) {
        this.modelConfig_ = modelConfig_;
    }

    public String getModelName_() {
        return modelName_;
    }

    public void setModelName_(String modelName_) {
        this.modelName_ = modelName_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public int getOnoffLine_() {
        return onoffLine_;
    }

    public void setOnoffLine_(int onoffLine_) {
        this.onoffLine_ = onoffLine_;
    }

    public String getOwnerNickname_() {
        return ownerNickname_;
    }

    public void setOwnerNickname_(String ownerNickname_) {
        this.ownerNickname_ = ownerNickname_;
    }

    public String getOwnerUid_() {
        return ownerUid_;
    }

    public void setOwnerUid_(String ownerUid_) {
        this.ownerUid_ = ownerUid_;
    }

    public int getSecCode_() {
        return secCode_;
    }

    public void setSecCode_(int secCode_) {
        this.secCode_ = secCode_;
    }

    public int getShareState_() {
        return shareState_;
    }

    public void setShareState_(int shareState_) {
        this.shareState_ = shareState_;
    }

    /**
     * Returns the same list instance held by the entry, or null if none was set; adding to or
     * removing from it changes this entry directly.
     */
    public List<String> getClassCode_() {
        return classCode_;
    }

    /**
     * Stores the given reference as is; a later change the caller makes to that list is seen here,
     * and passing null clears the field.
     */
    public void setClassCode_(List<String> classCode_) {
        this.classCode_ = classCode_;
    }

    public List<Integer> getIntfN_() {
        return intfN_;
    }

    public void setIntfN_(List<Integer> intfN_) {
        this.intfN_ = intfN_;
    }

    public List<String> getModelPic_() {
        return modelPic_;
    }

    public void setModelPic_(List<String> modelPic_) {
        this.modelPic_ = modelPic_;
    }

    public List<Integer> getPairCode_() {
        return pairCode_;
    }

    public void setPairCode_(List<Integer> pairCode_) {
        this.pairCode_ = pairCode_;
    }

    public List<Integer> getShareAcls_() {
        return shareAcls_;
    }

    public void setShareAcls_(List<Integer> shareAcls_) {
        this.shareAcls_ = shareAcls_;
    }

    public String getHouseId_() {
        return houseId_;
    }

    public void setHouseId_(String houseId_) {
        this.houseId_ = houseId_;
    }

    public String getAreaId_() {
        return areaId_;
    }

    public void setAreaId_(String areaId_) {
        this.areaId_ = areaId_;
    }

    public long getTreeId_() {
        return treeId_;
    }

    public void setTreeId_(long treeId_) {
        this.treeId_ = treeId_;
    }

    public String getTreeName_() {
        return treeName_;
    }

    public void setTreeName_(String treeName_) {
        this.treeName_ = treeName_;
    }

    public int getIsVerify_() {
        return isVerify_;
    }

    public void setIsVerify_(int isVerify_) {
        this.isVerify_ = isVerify_;
    }

    public int getTies_() {
        return ties_;
    }

    public void setTies_(int ties_) {
        this.ties_ = ties_;
    }

    public String getOwnerAccount_() {
        return ownerAccount_;
    }

    public void setOwnerAccount_(String ownerAccount_) {
        this.ownerAccount_ = ownerAccount_;
    }

    public String getDidNote_() {
        return didNote_;
    }

    public void setDidNote_(String didNote_) {
        this.didNote_ = didNote_;
    }

    /**
     * Static nested class, so a BiBean has no link to any DeviceInfoEntry instance and can be
     * created and filled on its own before being passed to setBi_.
     */
    public static class BiBean {

        /**
         * The int fields here default to zero, so an unset value cannot be told apart from a
         * stored zero.
         */
        private int buttery_;
        private String config_;
        private String did_;
        private String hwVer_;
        private String iccid_;
        private String imei_;
        private String imsi_;
        private String localSlat_;
        private int netQuality_;
        private int powerState_;
        private int putOn_;
        private String sdid_;
        private String sdkVer_;
        private String swVer_;
        private String timeZone_;

        /**
         * Like the outer class, every BiBean accessor is a direct read or write of one field, with
         * no conversion.
         */
        public int getButtery_() {
            return buttery_;
        }

        public void setButtery_(int buttery_) {
            this.buttery_ = buttery_;
        }

        public String getConfig_() {
            return config_;
        }

        public void setConfig_(String config_) {
            this.config_ = config_;
        }

        public String getDid_() {
            return did_;
        }

        public void setDid_(String did_) {
            this.did_ = did_;
        }

        public String getHwVer_() {
            return hwVer_;
        }

        public void setHwVer_(String hwVer_) {
            this.hwVer_ = hwVer_;
        }

        public String getIccid_() {
            return iccid_;
        }

        public void setIccid_(String iccid_) {
            this.iccid_ = iccid_;
        }

        public String getImei_() {
            return imei_;
        }

        public void setImei_(String imei_) {
            this.imei_ = imei_;
        }

        public String getImsi_() {
            return imsi_;
        }

        public void setImsi_(String imsi_) {
            this.imsi_ = imsi_;
        }

        public String getLocalSlat_() {
            return localSlat_;
        }

        public void setLocalSlat_(String localSlat_) {
            this.localSlat_ = localSlat_;
        }

        public int getNetQuality_() {
            return netQuality_;
        }

        public void setNetQuality_(int netQuality_) {
            this.netQuality_ = netQuality_;
        }

        public int getPowerState_() {
            return powerState_;
        }

        public void setPowerState_(int powerState_) {
            this.powerState_ = powerState_;
        }

        public int getPutOn_() {
            return putOn_;
        }

        public void setPutOn_(int putOn_) {
            this.putOn_ = putOn_;
        }

        public String getSdid_() {
            return sdid_;
        }

        public void setSdid_(String sdid_) {
            this.sdid_ = sdid_;
        }

        public String getSdkVer_() {
            return sdkVer_;
        }

        public void setSdkVer_(String sdkVer_) {
            this.sdkVer_ = sdkVer_;
        }

        public String getSwVer_() {
            return swVer_;
        }

        public void setSwVer_(String swVer_) {
            this.swVer_ = swVer_;
        }

        public String getTimeZone_() {
            return timeZone_;
        }

        public void setTimeZone_(String timeZone_) {
            this.timeZone_ = timeZone_;
        }
    }
}
