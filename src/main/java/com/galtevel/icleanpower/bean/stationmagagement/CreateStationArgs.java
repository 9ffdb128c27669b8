/*
 * Request body built up across several screens and written as JSON by Gson, which sends every
 * private field under its own name, so renaming a field renames its JSON key. The station block,
 * price list, device list and string layout are set independently. Any part left unset stays null,
 * and Gson leaves null fields out by default. The layout nests three levels: devinfoM.map goes by
 * device id to a DevItemBean, whose pvInfoMap maps string numbers to PvBean2 entries. The nested
 * classes are non-static, so new instances need an outer object, e.g. args.new StationBean().
 */
package com.galtevel.icleanpower.bean.stationmagagement;

import com.galtevel.icleanpower.bean.device.PvBean2;
import com.galtevel.icleanpower.bean.pnlogger.PricetotalBean;

import java.util.List;
import java.util.Map;

/**
 * What the steps of station creation and the station change tabs collect, each step filling its
 * part in validateAndSetArgs; sent with Gson as the body of /station/add. esnlist holds the
 * devices to bind as "id@@name", devinfoM the string layout of each bound inverter.
 */
public class CreateStationArgs {

    private StationBean station;
    private List<PricetotalBean> pricetotal;
    private List<String> esnlist;
    /**
     * devinfoM has only a setter; it reaches the server through Gson's field access, not through a
     * getter.
     */
    private DevinfoMBean devinfoM;

    public StationBean getStation() {
        return station;
    }

    public void setStation(StationBean station) {
        this.station = station;
    }

    public List<PricetotalBean> getPricetotal() {
        return pricetotal;
    }

    public void setPricetotal(List<PricetotalBean> pricetotal) {
        this.pricetotal = pricetotal;
    }

    public List<String> getEsnlist() {
        return esnlist;
    }

    public void setEsnlist(List<String> esnlist) {
        this.esnlist = esnlist;
    }

    public void setDevinfoM(DevinfoMBean devinfoM) {
        this.devinfoM = devinfoM;
    }

    public class StationBean {
        /**
         * Every station value, numbers and dates included, is a String, so each is sent as a JSON
         * string; e.g. capacity goes out as "300" rather than 300.
         */
        private String stationName;
        private String capacity;
        private String gridTime;
        private String combinedType;
        private String stationStatus;
        private String upervisoryNumber;
        private String contact;
        private String phone;
        private String stationAddress;
        private String latitude;
        /**
         * The key sent is exactly this field name, longtitude.
         */
        private String longtitude;
        private String timeZone;
        private String safeBeginDate;
        private String serviceLocation;

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setGridTime(String gridTime) {
            this.gridTime = gridTime;
        }

        public void setCombinedType(String combinedType) {
            this.combinedType = combinedType;
        }

        public void setStationStatus(String stationStatus) {
            this.stationStatus = stationStatus;
        }

        public void setUpervisoryNumber(String upervisoryNumber) {
            this.upervisoryNumber = upervisoryNumber;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setStationAddress(String stationAddress) {
            this.stationAddress = stationAddress;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongtitude(String longtitude) {
            this.longtitude = longtitude;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public void setSafeBeginDate(String safeBeginDate) {
            this.safeBeginDate = safeBeginDate;
        }

        public void setServiceLocation(String serviceLocation) {
            this.serviceLocation = serviceLocation;
        }
    }

    /**
     * The bound inverters by id, each with its string layout.
     */
    public class DevinfoMBean {
        /**
         * size travels beside map and nothing here keeps them in step, so the caller sets both;
         * e.g. size 2 for a map holding two inverters.
         */
        private int size;
        private Map<String, DevItemBean> map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map<String, DevItemBean> map) {
            this.map = map;
        }
    }

    public class DevItemBean {
        private String id;
        private String busiCode;
        /**
         * A String here, while the bind reply's ListBean carries devTypeId as an Integer, so it is
         * converted when copied across.
         */
        private String devTypeId;
        /**
         * A single PvinfoMChildBean holding the strings of this one device, not the per-ESN
         * PvinfoMBean.
         */
        private PvinfoMChildBean pvInfoMap;

        public void setId(String id) {
            this.id = id;
        }

        public void setBusiCode(String busiCode) {
            this.busiCode = busiCode;
        }

        public void setDevTypeId(String devTypeId) {
            this.devTypeId = devTypeId;
        }

        public void setPvInfoMap(PvinfoMChildBean pvInfoMap) {
            this.pvInfoMap = pvInfoMap;
        }
    }

    /**
     * The string layouts by device ESN.
     */
    public class PvinfoMBean {
        /**
         * Pairs a count with a map keyed by device ESN, one child bean per device, in the same
         * count-and-map shape as DevinfoMBean.
         */
        private int size;
        private Map<String, PvinfoMChildBean> map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map<String, PvinfoMChildBean> map) {
            this.map = map;
        }
    }

    /**
     * One device's strings by 1-based string number.
     */
    public class PvinfoMChildBean {
        private int size;
        /**
         * Keys are text, e.g. "1" for the first string and "20" for the twentieth.
         */
        private Map<String, PvBean2> map;

        public void setSize(int size) {
            this.size = size;
        }

        public void setMap(Map<String, PvBean2> map) {
            this.map = map;
        }
    }
}
