/*
 * Holds one nested result record as plain mutable fields with getters and setters and no logic of
 * its own: a success flag, an integer failure code, two untyped slots and a DataBean payload. The
 * payload carries two lists. One holds CollectorListBean groups, each pairing a CollectorBean with
 * a list of SubDevlistBean records; the other holds AloneDevsBean records that sit outside any
 * group. The three record classes share the same field names, but several of those fields differ
 * in Java type from class to class, so values cannot always be moved between them without
 * conversion. Nothing is validated, copied or computed: every getter returns exactly what the
 * matching setter last stored, or the Java default when nothing was stored.
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with success false,
 * failCode 0, and data, params and message all null until setters run. No equals or hashCode is
 * defined, so two instances with identical contents still compare unequal under equals and count
 * as distinct keys in hash-based collections.
 */
public class ChangeStationDeviceBean {

    /**
     * Defaults to false, so an instance that was never filled looks the same as one explicitly
     * marked false. Nothing in this class ties its value to failCode or to whether data is
     * present.
     */
    private boolean success;
    /**
     * Null until setData is called. A chain such as getData().getCollectorList() on a fresh
     * instance therefore throws NullPointerException, and callers must check each level before
     * reaching into the lists.
     */
    private DataBean data;
    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from an explicit
     * code of 0.
     */
    private int failCode;
    /**
     * Declared as Object, so it accepts any value including null. A caller that casts the result
     * of getParams to a specific type gets a ClassCastException at run time if the stored value is
     * of another type.
     */
    private Object params;
    /**
     * Also typed Object rather than String, so even text has to be checked with instanceof or
     * converted. String.valueOf turns a null here into the text "null" instead of failing, which
     * can hide an absent message.
     */
    private Object message;

    /**
     * Uses the is-prefix form allowed for a primitive boolean, which under JavaBeans naming
     * exposes a property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through the returned object
     * are changes to this holder's payload.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference exactly as given; passing null is accepted and simply clears the
     * payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getFailCode() {
        return failCode;
    }

    /**
     * Accepts any int, negative values included, and does not touch success, so the two can
     * disagree.
     */
    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public Object getParams() {
        return params;
    }

    /**
     * Stores whatever object is passed, with no type check; the type a reader later finds is
     * decided entirely by the caller of this setter.
     */
    public void setParams(Object params) {
        this.params = params;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Payload with two independent lists. Both start null, and a null list and an empty list are
     * different states that every reader has to handle separately.
     */
    public static class DataBean {
        /**
         * Each entry groups one collector record with the sub-device list that belongs to it.
         */
        private List<CollectorListBean> collectorList;
        /**
         * Records held directly in the payload, with no enclosing collector entry.
         */
        private List<AloneDevsBean> aloneDevs;

        /**
         * Returns the live list reference, so adding or removing entries through the result
         * changes this DataBean. Nothing prevents null entries or the same element appearing
         * twice.
         */
        public List<CollectorListBean> getCollectorList() {
            return collectorList;
        }

        /**
         * Keeps the caller's list object rather than a copy, so later changes the caller makes to
         * that list stay visible here.
         */
        public void setCollectorList(List<CollectorListBean> collectorList) {
            this.collectorList = collectorList;
        }

        /**
         * Returns the live list, with the same sharing and null behaviour as getCollectorList.
         */
        public List<AloneDevsBean> getAloneDevs() {
            return aloneDevs;
        }

        /**
         * Stores the given list reference as is; null is accepted.
         */
        public void setAloneDevs(List<AloneDevsBean> aloneDevs) {
            this.aloneDevs = aloneDevs;
        }

        /**
         * Pairs one CollectorBean with the SubDevlistBean records listed under it. The pairing
         * exists only through this object, since neither record class has a field referring to the
         * other class.
         */
        public static class CollectorListBean {

            /**
             * Null until set, so a group can exist without a collector record; code that reads
             * only getSubDevlist will not notice its absence.
             */
            private CollectorBean collector;
            /**
             * May be null or empty independently of collector, so a collector can have no
             * sub-devices and vice versa.
             */
            private List<SubDevlistBean> subDevlist;

            public CollectorBean getCollector() {
                return collector;
            }

            public void setCollector(CollectorBean collector) {
                this.collector = collector;
            }

            /**
             * Returns the live list, so edits made through it change this group's contents
             * directly.
             */
            public List<SubDevlistBean> getSubDevlist() {
                return subDevlist;
            }

            public void setSubDevlist(List<SubDevlistBean> subDevlist) {
                this.subDevlist = subDevlist;
            }

            /**
             * Record for the collector of a group. Its field names match SubDevlistBean and
             * AloneDevsBean one for one, but here baudrate, relatedDevId and beginDate are long
             * and parentId is Object, so code that copies from this class into the other two must
             * convert each of these four fields.
             */
            public static class CollectorBean {
                private int twoLevelDomain;
                /**
                 * A long, so it holds values past 2147483647 without overflow. Like every
                 * primitive field here, it reads 0 when never set, so 0 cannot mark a real id
                 * distinctly from an unset one.
                 */
                private long id;
                private String modelVersionCode;
                private int matrixId;
                private int endian;
                private int corpid;
                /**
                 * A double defaulting to 0.0. An unset position therefore reads as 0.0 together
                 * with longitude and cannot be told apart from a stored value of 0.0.
                 */
                private double latitude;
                private int dbShardingId;
                /**
                 * A long in this class but an int in SubDevlistBean and AloneDevsBean. Moving a
                 * value across needs an (int) cast, which keeps only the low 32 bits: 9600 passes
                 * unchanged, 2147483648L becomes -2147483648 and 4294967296L becomes 0.
                 */
                private long baudrate;
                private int domainId;
                private String pn;
                private int areaId;
                /**
                 * A long here, Object in SubDevlistBean and String in AloneDevsBean, so one
                 * routine over all three classes cannot read this field with a single static type.
                 * Here an absent value reads as 0 rather than null.
                 */
                private long relatedDevId;
                private int brackState;
                private String updateUser;
                /**
                 * The field name already begins with is, so its accessors are isIsOperation and
                 * setIsOperation. Under JavaBeans naming these expose a property called
                 * isOperation, which matches the field name.
                 */
                private boolean isOperation;
                /**
                 * A long here but an int in the other two record classes, so a value above
                 * 2147483647 fits in this class but cannot be copied to its siblings without
                 * narrowing.
                 */
                private long beginDate;
                /**
                 * A long in all three record classes, so it can be copied between them without a
                 * cast.
                 */
                private long createDate;
                private String assemblyType;
                private long updateDate;
                private int portNumber;
                private int brackTypeNumber;
                /**
                 * An int in every record class, even though beginDate here is long. Comparing the
                 * two widens endDate to long automatically, which loses nothing, but storing
                 * beginDate into endDate needs a narrowing cast.
                 */
                private int endDate;
                private String softwareVersion;
                private double longitude;
                private String esnCode;
                private int parentTypeId;
                /**
                 * Stored as a String, not a number, so arithmetic on it needs parsing first.
                 * Integer.parseInt, for example, throws NumberFormatException on null or
                 * non-numeric text.
                 */
                private String interval;
                private String kksCode;
                /**
                 * Same naming pattern as isOperation: the accessors are isIsLogicDelete and
                 * setIsLogicDelete, and the value defaults to false.
                 */
                private boolean isLogicDelete;
                /**
                 * A double defaulting to 0.0, so an unset capacity and a stored 0.0 look the same.
                 */
                private double capacity;
                /**
                 * Object here and in AloneDevsBean but long in SubDevlistBean. Reading it as a
                 * number requires an instanceof check and cast, and null is a possible value here,
                 * unlike the long version, whose absent value is 0.
                 */
                private Object parentId;
                private String progressState;
                private String tableShardingId;
                private String hostAddress;
                /**
                 * A free String; nothing in this class checks it against the esnCode of any other
                 * record in the group.
                 */
                private String parentEsnCode;
                private String createUser;
                private String stationCode;
                private String neVersion;
                private String powerCode;
                private int devTypeId;
                private String stationName;
                private int devCom;
                private String busiCode;
                private String busiName;
                private int protocolAddr;
                private String linkHost;
                private String targetVersion;
                /**
                 * A String that stays null until set, independent of esnCode.
                 */
                private String devChangeESN;

                public int getTwoLevelDomain() {
                    return twoLevelDomain;
                }

                public void setTwoLevelDomain(int twoLevelDomain) {
                    this.twoLevelDomain = twoLevelDomain;
                }

                /**
                 * Returns the primitive id; a never-set record returns 0.
                 */
                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getModelVersionCode() {
                    return modelVersionCode;
                }

                public void setModelVersionCode(String modelVersionCode) {
                    this.modelVersionCode = modelVersionCode;
                }

                public int getMatrixId() {
                    return matrixId;
                }

                public void setMatrixId(int matrixId) {
                    this.matrixId = matrixId;
                }

                public int getEndian() {
                    return endian;
                }

                public void setEndian(int endian) {
                    this.endian = endian;
                }

                public int getCorpid() {
                    return corpid;
                }

                public void setCorpid(int corpid) {
                    this.corpid = corpid;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public int getDbShardingId() {
                    return dbShardingId;
                }

                public void setDbShardingId(int dbShardingId) {
                    this.dbShardingId = dbShardingId;
                }

                /**
                 * Returns a long, so assigning the result to an int variable does not compile
                 * without an explicit cast.
                 */
                public long getBaudrate() {
                    return baudrate;
                }

                /**
                 * Accepts the full long range with no bounds check.
                 */
                public void setBaudrate(long baudrate) {
                    this.baudrate = baudrate;
                }

                public int getDomainId() {
                    return domainId;
                }

                public void setDomainId(int domainId) {
                    this.domainId = domainId;
                }

                public String getPn() {
                    return pn;
                }

                public void setPn(String pn) {
                    this.pn = pn;
                }

                public int getAreaId() {
                    return areaId;
                }

                public void setAreaId(int areaId) {
                    this.areaId = areaId;
                }

                /**
                 * Returns 0 for a record where relatedDevId was never set, since the field is
                 * primitive.
                 */
                public long getRelatedDevId() {
                    return relatedDevId;
                }

                public void setRelatedDevId(long relatedDevId) {
                    this.relatedDevId = relatedDevId;
                }

                public int getBrackState() {
                    return brackState;
                }

                public void setBrackState(int brackState) {
                    this.brackState = brackState;
                }

                public String getUpdateUser() {
                    return updateUser;
                }

                public void setUpdateUser(String updateUser) {
                    this.updateUser = updateUser;
                }

                /**
                 * Named with the doubled prefix described at the field; returns false when never
                 * set.
                 */
                public boolean isIsOperation() {
                    return isOperation;
                }

                public void setIsOperation(boolean isOperation) {
                    this.isOperation = isOperation;
                }

                /**
                 * Returns a long here, while the matching getters in the sibling classes return
                 * int.
                 */
                public long getBeginDate() {
                    return beginDate;
                }

                public void setBeginDate(long beginDate) {
                    this.beginDate = beginDate;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public String getAssemblyType() {
                    return assemblyType;
                }

                public void setAssemblyType(String assemblyType) {
                    this.assemblyType = assemblyType;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public int getPortNumber() {
                    return portNumber;
                }

                public void setPortNumber(int portNumber) {
                    this.portNumber = portNumber;
                }

                public int getBrackTypeNumber() {
                    return brackTypeNumber;
                }

                public void setBrackTypeNumber(int brackTypeNumber) {
                    this.brackTypeNumber = brackTypeNumber;
                }

                /**
                 * Returns an int, so comparing it with getBeginDate in this class mixes int and
                 * long.
                 */
                public int getEndDate() {
                    return endDate;
                }

                public void setEndDate(int endDate) {
                    this.endDate = endDate;
                }

                public String getSoftwareVersion() {
                    return softwareVersion;
                }

                public void setSoftwareVersion(String softwareVersion) {
                    this.softwareVersion = softwareVersion;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public String getEsnCode() {
                    return esnCode;
                }

                public void setEsnCode(String esnCode) {
                    this.esnCode = esnCode;
                }

                public int getParentTypeId() {
                    return parentTypeId;
                }

                public void setParentTypeId(int parentTypeId) {
                    this.parentTypeId = parentTypeId;
                }

                public String getInterval() {
                    return interval;
                }

                public void setInterval(String interval) {
                    this.interval = interval;
                }

                public String getKksCode() {
                    return kksCode;
                }

                public void setKksCode(String kksCode) {
                    this.kksCode = kksCode;
                }

                public boolean isIsLogicDelete() {
                    return isLogicDelete;
                }

                public void setIsLogicDelete(boolean isLogicDelete) {
                    this.isLogicDelete = isLogicDelete;
                }

                public double getCapacity() {
                    return capacity;
                }

                public void setCapacity(double capacity) {
                    this.capacity = capacity;
                }

                /**
                 * Returns whatever object was stored, possibly null or a boxed number; the static
                 * type gives no guarantee of which.
                 */
                public Object getParentId() {
                    return parentId;
                }

                /**
                 * Accepts any object, including a boxed number or a String, and getParentId hands
                 * back exactly that object.
                 */
                public void setParentId(Object parentId) {
                    this.parentId = parentId;
                }

                public String getProgressState() {
                    return progressState;
                }

                public void setProgressState(String progressState) {
                    this.progressState = progressState;
                }

                public String getTableShardingId() {
                    return tableShardingId;
                }

                public void setTableShardingId(String tableShardingId) {
                    this.tableShardingId = tableShardingId;
                }

                public String getHostAddress() {
                    return hostAddress;
                }

                public void setHostAddress(String hostAddress) {
                    this.hostAddress = hostAddress;
                }

                public String getParentEsnCode() {
                    return parentEsnCode;
                }

                public void setParentEsnCode(String parentEsnCode) {
                    this.parentEsnCode = parentEsnCode;
                }

                public String getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(String createUser) {
                    this.createUser = createUser;
                }

                public String getStationCode() {
                    return stationCode;
                }

                public void setStationCode(String stationCode) {
                    this.stationCode = stationCode;
                }

                public String getNeVersion() {
                    return neVersion;
                }

                public void setNeVersion(String neVersion) {
                    this.neVersion = neVersion;
                }

                public String getPowerCode() {
                    return powerCode;
                }

                public void setPowerCode(String powerCode) {
                    this.powerCode = powerCode;
                }

                public int getDevTypeId() {
                    return devTypeId;
                }

                public void setDevTypeId(int devTypeId) {
                    this.devTypeId = devTypeId;
                }

                public String getStationName() {
                    return stationName;
                }

                public void setStationName(String stationName) {
                    this.stationName = stationName;
                }

                public int getDevCom() {
                    return devCom;
                }

                public void setDevCom(int devCom) {
                    this.devCom = devCom;
                }

                public String getBusiCode() {
                    return busiCode;
                }

                public void setBusiCode(String busiCode) {
                    this.busiCode = busiCode;
                }

                public String getBusiName() {
                    return busiName;
                }

                public void setBusiName(String busiName) {
                    this.busiName = busiName;
                }

                public int getProtocolAddr() {
                    return protocolAddr;
                }

                public void setProtocolAddr(int protocolAddr) {
                    this.protocolAddr = protocolAddr;
                }

                public String getLinkHost() {
                    return linkHost;
                }

                public void setLinkHost(String linkHost) {
                    this.linkHost = linkHost;
                }

                public String getTargetVersion() {
                    return targetVersion;
                }

                public void setTargetVersion(String targetVersion) {
                    this.targetVersion = targetVersion;
                }

                /**
                 * Returns the stored String or null; no format is checked.
                 */
                public String getDevChangeESN() {
                    return devChangeESN;
                }

                public void setDevChangeESN(String devChangeESN) {
                    this.devChangeESN = devChangeESN;
                }
            }

            /**
             * Record for one entry under a collector group. It has the same field names as
             * CollectorBean, but here baudrate and beginDate are int, relatedDevId is Object and
             * parentId is long.
             */
            public static class SubDevlistBean {

                private int twoLevelDomain;
                private long id;
                private String modelVersionCode;
                private int matrixId;
                private int endian;
                private int corpid;
                private double latitude;
                private int dbShardingId;
                /**
                 * An int here. A long taken from CollectorBean has to be narrowed with a cast;
                 * values up to 2147483647 survive unchanged, and larger ones wrap to different
                 * numbers.
                 */
                private int baudrate;
                private int domainId;
                private String pn;
                private int areaId;
                /**
                 * Object-typed here, unlike the long in CollectorBean and the String in
                 * AloneDevsBean. A stored value of any type is accepted, so readers must check its
                 * type before casting.
                 */
                private Object relatedDevId;
                private int brackState;
                private String updateUser;
                private boolean isOperation;
                /**
                 * An int, so it holds at most 2147483647; a larger long from CollectorBean's
                 * beginDate cannot be stored without wrapping.
                 */
                private int beginDate;
                private long createDate;
                private String assemblyType;
                private long updateDate;
                private int portNumber;
                private int brackTypeNumber;
                private int endDate;
                private String softwareVersion;
                private double longitude;
                private String esnCode;
                private int parentTypeId;
                private String interval;
                private String kksCode;
                private boolean isLogicDelete;
                private double capacity;
                /**
                 * A primitive long, so it is never null and reads 0 when unset. Copying from an
                 * Object-typed parentId needs unboxing such as ((Number) value).longValue(), which
                 * throws NullPointerException on null and ClassCastException on a non-number.
                 */
                private long parentId;
                private String progressState;
                private String tableShardingId;
                private String hostAddress;
                private String parentEsnCode;
                private String createUser;
                private String stationCode;
                private String neVersion;
                private String powerCode;
                private int devTypeId;
                private String stationName;
                private int devCom;
                private String busiCode;
                private String busiName;
                private int protocolAddr;
                private String linkHost;
                private String targetVersion;
                private String devChangeESN;

                public int getTwoLevelDomain() {
                    return twoLevelDomain;
                }

                public void setTwoLevelDomain(int twoLevelDomain) {
                    this.twoLevelDomain = twoLevelDomain;
                }

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getModelVersionCode() {
                    return modelVersionCode;
                }

                public void setModelVersionCode(String modelVersionCode) {
                    this.modelVersionCode = modelVersionCode;
                }

                public int getMatrixId() {
                    return matrixId;
                }

                public void setMatrixId(int matrixId) {
                    this.matrixId = matrixId;
                }

                public int getEndian() {
                    return endian;
                }

                public void setEndian(int endian) {
                    this.endian = endian;
                }

                public int getCorpid() {
                    return corpid;
                }

                public void setCorpid(int corpid) {
                    this.corpid = corpid;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public int getDbShardingId() {
                    return dbShardingId;
                }

                public void setDbShardingId(int dbShardingId) {
                    this.dbShardingId = dbShardingId;
                }

                /**
                 * Returns an int; code that treats all three record classes alike has to widen
                 * this to long to match CollectorBean.
                 */
                public int getBaudrate() {
                    return baudrate;
                }

                public void setBaudrate(int baudrate) {
                    this.baudrate = baudrate;
                }

                public int getDomainId() {
                    return domainId;
                }

                public void setDomainId(int domainId) {
                    this.domainId = domainId;
                }

                public String getPn() {
                    return pn;
                }

                public void setPn(String pn) {
                    this.pn = pn;
                }

                public int getAreaId() {
                    return areaId;
                }

                public void setAreaId(int areaId) {
                    this.areaId = areaId;
                }

                /**
                 * Returns the stored object as is, or null when never set; the caller must check
                 * its type before using it.
                 */
                public Object getRelatedDevId() {
                    return relatedDevId;
                }

                /**
                 * Stores any object without checking its type.
                 */
                public void setRelatedDevId(Object relatedDevId) {
                    this.relatedDevId = relatedDevId;
                }

                public int getBrackState() {
                    return brackState;
                }

                public void setBrackState(int brackState) {
                    this.brackState = brackState;
                }

                public String getUpdateUser() {
                    return updateUser;
                }

                public void setUpdateUser(String updateUser) {
                    this.updateUser = updateUser;
                }

                /**
                 * Named with the doubled prefix because the field name starts with is; returns
                 * false when never set.
                 */
                public boolean isIsOperation() {
                    return isOperation;
                }

                public void setIsOperation(boolean isOperation) {
                    this.isOperation = isOperation;
                }

                /**
                 * Returns an int here, while the same getter in CollectorBean returns long.
                 */
                public int getBeginDate() {
                    return beginDate;
                }

                public void setBeginDate(int beginDate) {
                    this.beginDate = beginDate;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public String getAssemblyType() {
                    return assemblyType;
                }

                public void setAssemblyType(String assemblyType) {
                    this.assemblyType = assemblyType;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public int getPortNumber() {
                    return portNumber;
                }

                public void setPortNumber(int portNumber) {
                    this.portNumber = portNumber;
                }

                public int getBrackTypeNumber() {
                    return brackTypeNumber;
                }

                public void setBrackTypeNumber(int brackTypeNumber) {
                    this.brackTypeNumber = brackTypeNumber;
                }

                public int getEndDate() {
                    return endDate;
                }

                public void setEndDate(int endDate) {
                    this.endDate = endDate;
                }

                public String getSoftwareVersion() {
                    return softwareVersion;
                }

                public void setSoftwareVersion(String softwareVersion) {
                    this.softwareVersion = softwareVersion;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }

                public String getEsnCode() {
                    return esnCode;
                }

                public void setEsnCode(String esnCode) {
                    this.esnCode = esnCode;
                }

                public int getParentTypeId() {
                    return parentTypeId;
                }

                public void setParentTypeId(int parentTypeId) {
                    this.parentTypeId = parentTypeId;
                }

                public String getInterval() {
                    return interval;
                }

                public void setInterval(String interval) {
                    this.interval = interval;
                }

                public String getKksCode() {
                    return kksCode;
                }

                public void setKksCode(String kksCode) {
                    this.kksCode = kksCode;
                }

                public boolean isIsLogicDelete() {
                    return isLogicDelete;
                }

                public void setIsLogicDelete(boolean isLogicDelete) {
                    this.isLogicDelete = isLogicDelete;
                }

                public double getCapacity() {
                    return capacity;
                }

                public void setCapacity(double capacity) {
                    this.capacity = capacity;
                }

                /**
                 * Always returns a number, 0 when never set, since the field is primitive.
                 */
                public long getParentId() {
                    return parentId;
                }

                /**
                 * Takes a primitive long, so passing a null Long through auto-unboxing throws
                 * NullPointerException before this method runs.
                 */
                public void setParentId(long parentId) {
                    this.parentId = parentId;
                }

                public String getProgressState() {
                    return progressState;
                }

                public void setProgressState(String progressState) {
                    this.progressState = progressState;
                }

                public String getTableShardingId() {
                    return tableShardingId;
                }

                public void setTableShardingId(String tableShardingId) {
                    this.tableShardingId = tableShardingId;
                }

                public String getHostAddress() {
                    return hostAddress;
                }

                public void setHostAddress(String hostAddress) {
                    this.hostAddress = hostAddress;
                }

                public String getParentEsnCode() {
                    return parentEsnCode;
                }

                public void setParentEsnCode(String parentEsnCode) {
                    this.parentEsnCode = parentEsnCode;
                }

                public String getCreateUser() {
                    return createUser;
                }

                public void setCreateUser(String createUser) {
                    this.createUser = createUser;
                }

                public String getStationCode() {
                    return stationCode;
                }

                public void setStationCode(String stationCode) {
                    this.stationCode = stationCode;
                }

                public String getNeVersion() {
                    return neVersion;
                }

                public void setNeVersion(String neVersion) {
                    this.neVersion = neVersion;
                }

                public String getPowerCode() {
                    return powerCode;
                }

                public void setPowerCode(String powerCode) {
                    this.powerCode = powerCode;
                }

                public int getDevTypeId() {
                    return devTypeId;
                }

                public void setDevTypeId(int devTypeId) {
                    this.devTypeId = devTypeId;
                }

                public String getStationName() {
                    return stationName;
                }

                public void setStationName(String stationName) {
                    this.stationName = stationName;
                }

                public int getDevCom() {
                    return devCom;
                }

                public void setDevCom(int devCom) {
                    this.devCom = devCom;
                }

                public String getBusiCode() {
                    return busiCode;
                }

                public void setBusiCode(String busiCode) {
                    this.busiCode = busiCode;
                }

                public String getBusiName() {
                    return busiName;
                }

                public void setBusiName(String busiName) {
                    this.busiName = busiName;
                }

                public int getProtocolAddr() {
                    return protocolAddr;
                }

                public void setProtocolAddr(int protocolAddr) {
                    this.protocolAddr = protocolAddr;
                }

                public String getLinkHost() {
                    return linkHost;
                }

                public void setLinkHost(String linkHost) {
                    this.linkHost = linkHost;
                }

                public String getTargetVersion() {
                    return targetVersion;
                }

                public void setTargetVersion(String targetVersion) {
                    this.targetVersion = targetVersion;
                }

                /**
                 * Returns the stored String or null.
                 */
                public String getDevChangeESN() {
                    return devChangeESN;
                }

                public void setDevChangeESN(String devChangeESN) {
                    this.devChangeESN = devChangeESN;
                }
            }
        }

        /**
         * Record held directly in DataBean's second list, outside any collector group. It has the
         * same field names again, with baudrate and beginDate int, relatedDevId String and
         * parentId Object.
         */
        public static class AloneDevsBean {

            private int twoLevelDomain;
            private long id;
            private String modelVersionCode;
            private int matrixId;
            private int endian;
            private int corpid;
            private double latitude;
            private int dbShardingId;
            /**
             * An int, like in SubDevlistBean; values from CollectorBean's long baudrate above
             * 2147483647 wrap when cast.
             */
            private int baudrate;
            private int domainId;
            private String pn;
            private int areaId;
            /**
             * A String here, so a numeric id from CollectorBean must be turned into text:
             * Long.toString(42L) gives "42". Reading it back with Long.parseLong throws
             * NumberFormatException on null or non-numeric text.
             */
            private String relatedDevId;
            private int brackState;
            private String updateUser;
            private boolean isOperation;
            /**
             * An int, with the same limit of 2147483647 as in SubDevlistBean.
             */
            private int beginDate;
            private long createDate;
            private String assemblyType;
            private long updateDate;
            private int portNumber;
            private int brackTypeNumber;
            private int endDate;
            private String softwareVersion;
            private double longitude;
            private String esnCode;
            private int parentTypeId;
            private String interval;
            private String kksCode;
            private boolean isLogicDelete;
            private double capacity;
            /**
             * Object-typed, as in CollectorBean, so null and values of any type may be stored
             * here.
             */
            private Object parentId;
            private String progressState;
            private String tableShardingId;
            private String hostAddress;
            private String parentEsnCode;
            private String createUser;
            private String stationCode;
            private String neVersion;
            private String powerCode;
            private int devTypeId;
            private String stationName;
            private int devCom;
            private String busiCode;
            private String busiName;
            private int protocolAddr;
            private String linkHost;
            private String targetVersion;
            private String devChangeESN;

            public int getTwoLevelDomain() {
                return twoLevelDomain;
            }

            public void setTwoLevelDomain(int twoLevelDomain) {
                this.twoLevelDomain = twoLevelDomain;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getModelVersionCode() {
                return modelVersionCode;
            }

            public void setModelVersionCode(String modelVersionCode) {
                this.modelVersionCode = modelVersionCode;
            }

            public int getMatrixId() {
                return matrixId;
            }

            public void setMatrixId(int matrixId) {
                this.matrixId = matrixId;
            }

            public int getEndian() {
                return endian;
            }

            public void setEndian(int endian) {
                this.endian = endian;
            }

            public int getCorpid() {
                return corpid;
            }

            public void setCorpid(int corpid) {
                this.corpid = corpid;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public int getDbShardingId() {
                return dbShardingId;
            }

            public void setDbShardingId(int dbShardingId) {
                this.dbShardingId = dbShardingId;
            }

            /**
             * Returns an int, matching SubDevlistBean but not CollectorBean.
             */
            public int getBaudrate() {
                return baudrate;
            }

            public void setBaudrate(int baudrate) {
                this.baudrate = baudrate;
            }

            public int getDomainId() {
                return domainId;
            }

            public void setDomainId(int domainId) {
                this.domainId = domainId;
            }

            public String getPn() {
                return pn;
            }

            public void setPn(String pn) {
                this.pn = pn;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            /**
             * Returns the stored text or null; no numeric format is checked.
             */
            public String getRelatedDevId() {
                return relatedDevId;
            }

            /**
             * Accepts any String, including empty or non-numeric text.
             */
            public void setRelatedDevId(String relatedDevId) {
                this.relatedDevId = relatedDevId;
            }

            public int getBrackState() {
                return brackState;
            }

            public void setBrackState(int brackState) {
                this.brackState = brackState;
            }

            public String getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
            }

            /**
             * Named with the doubled prefix because the field name starts with is; returns false
             * when never set.
             */
            public boolean isIsOperation() {
                return isOperation;
            }

            public void setIsOperation(boolean isOperation) {
                this.isOperation = isOperation;
            }

            /**
             * Returns an int, while CollectorBean's getBeginDate returns long.
             */
            public int getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(int beginDate) {
                this.beginDate = beginDate;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getAssemblyType() {
                return assemblyType;
            }

            public void setAssemblyType(String assemblyType) {
                this.assemblyType = assemblyType;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public int getPortNumber() {
                return portNumber;
            }

            public void setPortNumber(int portNumber) {
                this.portNumber = portNumber;
            }

            public int getBrackTypeNumber() {
                return brackTypeNumber;
            }

            public void setBrackTypeNumber(int brackTypeNumber) {
                this.brackTypeNumber = brackTypeNumber;
            }

            public int getEndDate() {
                return endDate;
            }

            public void setEndDate(int endDate) {
                this.endDate = endDate;
            }

            public String getSoftwareVersion() {
                return softwareVersion;
            }

            public void setSoftwareVersion(String softwareVersion) {
                this.softwareVersion = softwareVersion;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public String getEsnCode() {
                return esnCode;
            }

            public void setEsnCode(String esnCode) {
                this.esnCode = esnCode;
            }

            public int getParentTypeId() {
                return parentTypeId;
            }

            public void setParentTypeId(int parentTypeId) {
                this.parentTypeId = parentTypeId;
            }

            public String getInterval() {
                return interval;
            }

            public void setInterval(String interval) {
                this.interval = interval;
            }

            public String getKksCode() {
                return kksCode;
            }

            public void setKksCode(String kksCode) {
                this.kksCode = kksCode;
            }

            /**
             * Returns false when never set; the doubled prefix follows the field name
             * isLogicDelete.
             */
            public boolean isIsLogicDelete() {
                return isLogicDelete;
            }

            public void setIsLogicDelete(boolean isLogicDelete) {
                this.isLogicDelete = isLogicDelete;
            }

            public double getCapacity() {
                return capacity;
            }

            public void setCapacity(double capacity) {
                this.capacity = capacity;
            }

            /**
             * Returns the stored object or null, with no guarantee of its runtime type.
             */
            public Object getParentId() {
                return parentId;
            }

            /**
             * Stores any object, so a later reader must check its type before casting.
             */
            public void setParentId(Object parentId) {
                this.parentId = parentId;
            }

            public String getProgressState() {
                return progressState;
            }

            public void setProgressState(String progressState) {
                this.progressState = progressState;
            }

            public String getTableShardingId() {
                return tableShardingId;
            }

            public void setTableShardingId(String tableShardingId) {
                this.tableShardingId = tableShardingId;
            }

            public String getHostAddress() {
                return hostAddress;
            }

            public void setHostAddress(String hostAddress) {
                this.hostAddress = hostAddress;
            }

            public String getParentEsnCode() {
                return parentEsnCode;
            }

            public void setParentEsnCode(String parentEsnCode) {
                this.parentEsnCode = parentEsnCode;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getNeVersion() {
                return neVersion;
            }

            public void setNeVersion(String neVersion) {
                this.neVersion = neVersion;
            }

            public String getPowerCode() {
                return powerCode;
            }

            public void setPowerCode(String powerCode) {
                this.powerCode = powerCode;
            }

            public int getDevTypeId() {
                return devTypeId;
            }

            public void setDevTypeId(int devTypeId) {
                this.devTypeId = devTypeId;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public int getDevCom() {
                return devCom;
            }

            public void setDevCom(int devCom) {
                this.devCom = devCom;
            }

            public String getBusiCode() {
                return busiCode;
            }

            public void setBusiCode(String busiCode) {
                this.busiCode = busiCode;
            }

            public String getBusiName() {
                return busiName;
            }

            public void setBusiName(String busiName) {
                this.busiName = busiName;
            }

            public int getProtocolAddr() {
                return protocolAddr;
            }

            public void setProtocolAddr(int protocolAddr) {
                this.protocolAddr = protocolAddr;
            }

            public String getLinkHost() {
                return linkHost;
            }

            public void setLinkHost(String linkHost) {
                this.linkHost = linkHost;
            }

            public String getTargetVersion() {
                return targetVersion;
            }

            public void setTargetVersion(String targetVersion) {
                this.targetVersion = targetVersion;
            }

            /**
             * Returns the stored String, or null when never set.
             */
            public String getDevChangeESN() {
                return devChangeESN;
            }

            /**
             * Stores the given text without any format check; null is accepted.
             */
            public void setDevChangeESN(String devChangeESN) {
                this.devChangeESN = devChangeESN;
            }
        }
    }
}
