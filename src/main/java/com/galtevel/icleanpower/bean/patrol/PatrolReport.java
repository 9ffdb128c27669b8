package com.galtevel.icleanpower.bean.patrol;

import java.util.List;
import java.util.Map;

/**
 * What completing an inspection reports (/inspect/completeInspect): the inspection's base
 * fields (inspectDetail), its steps and its check items.
 */
public class PatrolReport {

    private Map<String, String> baseInfo;
    private List<PatrolStep> steps;
    private List<PatrolItem> items;

    public PatrolReport(Map<String, String> baseInfo, List<PatrolStep> steps, List<PatrolItem> items) {
        this.baseInfo = baseInfo;
        this.steps = steps;
        this.items = items;
    }

    public Map<String, String> getBaseInfo() {
        return baseInfo;
    }

    public List<PatrolStep> getSteps() {
        return steps;
    }

    public List<PatrolItem> getItems() {
        return items;
    }
}
