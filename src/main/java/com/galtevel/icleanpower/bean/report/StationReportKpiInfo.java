/*
 * Holds the station master data of a report row as Gson fills it from the "station" object. The
 * setters let demo code build one by hand. Only id, stationName and generateUserCode can be read
 * back through getters here.
 */
package com.galtevel.icleanpower.bean.report;

/**
 * The station part ("station") of a report row, read by Gson: the station's master data and the
 * user code the station was generated with.
 */
public class StationReportKpiInfo {
    /**
     * Gson assigns values by field name, so each name here must equal its key in the reply. A key
     * missing from the reply leaves the Java default of 0, 0.0 or null.
     */
    private long id;
    private String stationCode;
    private String stationName;
    /**
     * capacity, angulation, area and meanAltitude are doubles. Gson also accepts numeric strings
     * for these, but a non-numeric value makes fromJson throw.
     */
    private double capacity;
    private double angulation;
    private String assemblyLayout;
    private double area;
    private double meanAltitude;
    /**
     * devoteDate and safeBeginDate are plain longs, read as JSON numbers. Rows built by hand that
     * never set them keep 0.
     */
    private long devoteDate;
    private int expectRunningPeriod;
    private String inverterType;
    private String combineType;
    private String stationType;
    private double longitude;
    private double latitude;
    private long safeBeginDate;
    private String stationPic;
    private String stationAddr;
    private String areaCode;
    /**
     * domainId is a number here, while other beans carry domain ids as strings.
     */
    private long domainId;
    private String operationType;
    private int buildState;
    /**
     * timeZone is an int, so a fractional offset in the JSON would fail Gson's int parsing and
     * throw.
     */
    private int timeZone;
    private String kksCode;
    private String namePhonetic;
    private String stationBriefing;
    private String stationLinkman;
    private String linkmanPho;
    /**
     * generateUserCode has no setter; it comes only from the reply, so rows built by hand hold
     * null here.
     */
    private String generateUserCode;

    public long getId() {
        return id;
    }

    /**
     * Demo code uses the row index as id, which gives 0 to 9 in InverterReportKpi.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public void setAngulation(double angulation) {
        this.angulation = angulation;
    }

    public void setAssemblyLayout(String assemblyLayout) {
        this.assemblyLayout = assemblyLayout;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setMeanAltitude(double meanAltitude) {
        this.meanAltitude = meanAltitude;
    }

    public void setDevoteDate(long devoteDate) {
        this.devoteDate = devoteDate;
    }

    public void setExpectRunningPeriod(int expectRunningPeriod) {
        this.expectRunningPeriod = expectRunningPeriod;
    }

    public void setInverterType(String inverterType) {
        this.inverterType = inverterType;
    }

    public void setCombineType(String combineType) {
        this.combineType = combineType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setSafeBeginDate(long safeBeginDate) {
        this.safeBeginDate = safeBeginDate;
    }

    public void setStationPic(String stationPic) {
        this.stationPic = stationPic;
    }

    public void setStationAddr(String stationAddr) {
        this.stationAddr = stationAddr;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setDomainId(long domainId) {
        this.domainId = domainId;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setBuildState(int buildState) {
        this.buildState = buildState;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setKksCode(String kksCode) {
        this.kksCode = kksCode;
    }

    public void setNamePhonetic(String namePhonetic) {
        this.namePhonetic = namePhonetic;
    }

    public void setStationBriefing(String stationBriefing) {
        this.stationBriefing = stationBriefing;
    }

    public void setStationLinkman(String stationLinkman) {
        this.stationLinkman = stationLinkman;
    }

    public void setLinkmanPho(String linkmanPho) {
        this.linkmanPho = linkmanPho;
    }

    public String getGenerateUserCode() {
        return generateUserCode;
    }
}
