/*
 * Plain holder for the identifiers of one compared item (id, esnCode, pvId, ivertName and a
 * numeric taskId), with getters, setters and a readable toString.
 */
package com.galtevel.icleanpower.bean.ivcurve;

public class ComparedBean {

    private String id;
    private String esnCode;
    private String pvId;
    private String ivertName;
    private long taskId;

    public String getId() { return id;
    }

    public void setId(String id) { this.id = id;
    }

    public String getEsnCode() { return esnCode;
    }

    public void setEsnCode(String esnCode) { this.esnCode = esnCode;
    }

    public String getPvId() { return pvId;
    }

    public void setPvId(String pvId) { this.pvId = pvId;
    }

    public String getIvertName() { return ivertName;
    }

    public void setIvertName(String ivertName) { this.ivertName = ivertName;
    }

    public long getTaskId() { return taskId;
    }

    public void setTaskId(long taskId) { this.taskId = taskId;
    }

    @Override
    public String toString() {
        // Only the string fields other than id are wrapped in single quotes. id and the numeric
        // taskId are printed bare, and null strings appear as null.
        return "ComparedBean{" +
                "id=" + id +
                ", esnCode='" + esnCode + '\'' +
                ", pvId='" + pvId + '\'' +
                ", ivertName='" + ivertName + '\'' +
                ", taskId=" + taskId +
                '}';
    }
}
