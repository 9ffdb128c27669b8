/*
 * Plain holder for the fault statistics of one station and error code: how many faults occurred,
 * their share, a description and the sugs text. It carries no logic and checks nothing, so any
 * values set are kept exactly as given.
 */
package com.galtevel.icleanpower.bean.ivcurve;

public class FaultStaticsInfo {

    private String stationCode;
    private int errorCode;
    private int errorNum;
    /**
     * No range is enforced here, so callers should not assume the value is a fraction or a
     * percentage without checking where it came from.
     */
    private double errorPercent;
    private String errorDescription;
    private String sugs;

    public String getStationCode() { return stationCode;
    }

    public void setStationCode(String stationCode) { this.stationCode = stationCode;
    }

    public int getErrorCode() { return errorCode;
    }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode;
    }

    public int getErrorNum() { return errorNum;
    }

    public void setErrorNum(int errorNum) { this.errorNum = errorNum;
    }

    public double getErrorPercent() { return errorPercent;
    }

    public void setErrorPercent(double errorPercent) { this.errorPercent = errorPercent;
    }

    public String getErrorDescription() { return errorDescription;
    }

    public void setErrorDescription(String errorDescription) { this.errorDescription = errorDescription;
    }

    public String getSugs() { return sugs;
    }

    public void setSugs(String sugs) { this.sugs = sugs;
    }
}
