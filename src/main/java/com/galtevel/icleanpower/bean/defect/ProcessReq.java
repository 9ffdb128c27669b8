package com.galtevel.icleanpower.bean.defect;

import java.io.Serializable;
import java.util.Map;

/**
 * Body of a ticket save or update: the ticket's fields and the workflow step to take with it.
 */
public class ProcessReq {

    private Map<String, Object> defect;
    private Process process;

    public ProcessReq(Map<String, Object> defect, Process process) {
        this.defect = defect;
        this.process = process;
    }

    /**
     * The workflow step chosen in DefectCommitActivity: operation "submit", "back" or "takeover"
     * (or the operation of the detail screen) on the ticket's process procId (empty for a new
     * ticket), handed to the user assignee with an opinion.
     */
    public static class Process implements Serializable {

        private static final long serialVersionUID = 1L;

        private String procId;
        private String procKey;
        private String procState;
        private String operation;
        private String electricType;
        private String stationCode;
        private String assignee;
        private String opinion;

        public Process(String procId, String procKey, String procState, String operation, String electricType,
                       String stationCode, String assignee, String opinion) {
            this.procId = procId;
            this.procKey = procKey;
            this.procState = procState;
            this.operation = operation;
            this.electricType = electricType;
            this.stationCode = stationCode;
            this.assignee = assignee;
            this.opinion = opinion;
        }

        public void setProcId(String procId) {
            this.procId = procId;
        }
    }
}
