/*
 * Parses a "datas" array of domains with Gson, then builds a tree of the non-station ones.
 * handleDomain groups them by level string, sorts the levels and links each level to the next. It
 * sets startDomain as the root and size as the number of levels. dimainInfo flattens the same
 * non-station domains into a comma-separated string.
 */
package com.galtevel.icleanpower.bean.pnlogger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PntDomainInfo extends BaseEntity implements Serializable {
    private List<DomainInfo>domainInfos;
    private DomainInfo startDomain;
    private int size ;
    @Override
    public boolean parseJson(JSONObject jObj) throws Exception {
        JSONArray jsonArray = jObj.getJSONArray("datas");
        String datas = jsonArray.toString();
        Gson gson = new Gson();
        this.domainInfos = gson.fromJson(datas,new TypeToken<List<DomainInfo>>(){}.getType());
        handleDomain(domainInfos);
        return true;
    }

    public List<DomainInfo> getDomainInfos() {
        return domainInfos;
    }

    /**
     * Appends "id,name," for each domain whose model is not "STATION", so domains 1/A and 2/B give
     * "1,A,2,B," with a trailing comma. Returns an empty string when the list is null or empty.
     */
    public String dimainInfo(){
        StringBuffer stringBuffer = new StringBuffer();
            if(domainInfos!= null && domainInfos.size() > 0){
                for (DomainInfo domainInfo : domainInfos) {
                    if (domainInfo.getModel().equals("STATION")) {
                        continue;
                    }
                    stringBuffer.append(domainInfo.getId()+",");
                    stringBuffer.append(domainInfo.getName()+",");

                }
            }
        return stringBuffer.toString();
    }

    // Groups non-station domains by level and links each level to its children on the next level
    private void handleDomain(List<DomainInfo>domainInfos){
        if(domainInfos!= null && domainInfos.size() > 0){
            HashMap<String, ArrayList<DomainInfo>> hashData = new HashMap<>();
            for (DomainInfo domainInfo : domainInfos) {
                if (domainInfo.getModel().equals("STATION")){
                    continue;
                }
                // Levels are string keys, so the later sort is lexicographic: "10" sorts before
                // "2".
                String key = domainInfo.getLevel();
                if (hashData.get(key) != null) {
                    ArrayList<DomainInfo> list = hashData.get(key);
                    list.add(domainInfo);
                    continue;
                } else {
                    ArrayList<DomainInfo> list = new ArrayList<>();
                    list.add(domainInfo);
                    hashData.put(key, list);
                }

            }
            Set<String> keys = hashData.keySet();
            // Number of distinct non-station levels, for example 3 for levels "1", "2" and "3". It
            // is 0 when every domain is a station.
            size = keys.size();
            ArrayList<String > strings = new ArrayList<>(keys.size());
            for (String key : keys) {
                strings.add(key);
            }
            Collections.sort(strings);

            // With zero levels neither branch below runs, and startDomain keeps its previous
            // value.
            int keyLength = strings.size();
            // A single level has no links to make, so the root is simply the first domain of that
            // level.
            if (keyLength == 1) {
                startDomain = hashData.get(strings.get(0)).get(0);
            }
            // Stops one short of the last level, which therefore gets no child list set. For
            // levels "1", "2" and "3": at i=0 the first level-1 domain becomes startDomain and
            // receives every level-2 domain as children, with no parent check. At i=1 each level-2
            // domain receives the level-3 domains whose pid equals its id.
            for (int i = 0; i < keyLength - 1; i++) {
                if (i == 0) {
                    startDomain = hashData.get(strings.get(i)).get(0);
                    startDomain.setChildDomains(hashData.get(strings.get(i + 1)));
                    continue;
                }
                for (DomainInfo domainInfo1 : hashData.get(strings.get(i))) {
                    ArrayList<DomainInfo> childList = hashData.get(strings.get(i + 1));
                    ArrayList<DomainInfo> thisLstChild = new ArrayList<>();
                    for (DomainInfo domainInfo2 : childList) {
                        if (domainInfo1.getId().equals(domainInfo2.getPid())) {
                            thisLstChild.add(domainInfo2);
                        }
                    }
                    domainInfo1.setChildDomains(thisLstChild);
                }
            }
            // Clearing empties only the map itself, not the level lists it held.
            hashData.clear();
        }
    }

    public int getSize() {
        return size;
    }

    public DomainInfo getStartDomain() {
        return startDomain;
    }


    @Override
    public String toString() {
        return "PntDomainInfo{" +
                "domainInfos=" + domainInfos +
                ", startDomain=" + startDomain +
                ", size=" + size +
                '}';
    }

    @Override
    public boolean fillSimulationData(Object simulationData) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet result) {

    }
}
