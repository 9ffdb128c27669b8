/*
 * Holds station counts by construction stage (grid-connected, under construction, not built) and
 * the matching capacities. The fields are filled in one of two ways: parseJson reads them from a
 * server JSON object, and fillSimulationData sets random demo values. Both write the same int and
 * double fields, which the getters expose. The server return code is stored separately through
 * setServerRet, and neither fill path touches it.
 */
package com.galtevel.icleanpower.bean.station;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

public class StationBuildCountInfo extends BaseEntity
{
    private static final String TAG = "StationBuildCountInfo";

    /**
     * JSON keys read by parseJson. The total capacity comes from the sumCapacity key, not a
     * totalCapacity key, and the grid count from the grid key is stored in the field named gird.
     */
    private static final String KEY_GRID       = "grid";
    private static final String KEY_BUILDING   = "building";
    private static final String KEY_NOT_BUILDING = "notBuild";
    private static final String KEY_TOTAL_PLANT = "totalPlant";
    private static final String KEY_SUM_CAPACITY = "sumCapacity";
    private static final String KEY_NOT_BUILD_CAPACITY = "notBuildCapacity";
    private static final String KEY_GRID_CAPACITY = "gridCapacity";
    private static final String KEY_BUILDING_CAPACITY = "buildingCapacity";


    int gird;                     //已并网 电站数量

    int building;                 //施工中

    int notBuilding;              //未建设（无法监视）

    int totalPlant;               //总电站数量

    double totalCapacity;          //总容量

    double notBuildCapacity;          //未投运容量

    double gridCapacity;          //已并网容量

    double buildingCapacity;          //施工中容量

    ServerRet mRetCode;          //返回码

    @Override
    public boolean parseJson(JSONObject js) throws Exception
    {
        // A null object returns false and leaves every field unchanged; otherwise all eight keys
        // are read and true is returned.
        if(js == null){
            return false;
        }
        JSONReader jsonReader = new JSONReader(js);
        gird = jsonReader.getInt(KEY_GRID);
        building = jsonReader.getInt(KEY_BUILDING);
        notBuilding = jsonReader.getInt(KEY_NOT_BUILDING);
        // totalPlant is taken as sent, not recomputed from the three stage counts, so nothing here
        // makes it equal their sum.
        totalPlant = jsonReader.getInt(KEY_TOTAL_PLANT);
        totalCapacity = jsonReader.getDouble(KEY_SUM_CAPACITY);
        notBuildCapacity = jsonReader.getDouble(KEY_NOT_BUILD_CAPACITY);
        gridCapacity = jsonReader.getDouble(KEY_GRID_CAPACITY);
        buildingCapacity = jsonReader.getDouble(KEY_BUILDING_CAPACITY);
        return true;
    }

    @Override
    public boolean fillSimulationData(Object in)
    {
        SecureRandom secureRandom = new SecureRandom();
        // Random counts: gird falls in 5..8, building and notBuilding each in 0..3, so totalPlant,
        // their sum, lands in 5..14. For example, 6+2+1 gives 9.
        gird = secureRandom.nextInt(4)+5;
        building = secureRandom.nextInt(4);
        notBuilding = secureRandom.nextInt(4);
        totalPlant = gird+building+notBuilding;
        // Only the total capacity gets a fixed demo value; the three per-stage capacities keep
        // whatever they held before this call.
        totalCapacity = 0.003;
        return true;
    }

    public void setServerRet(ServerRet code){
        mRetCode = code;
    }

    public int getGird() {
        return gird;
    }

    public int getBuilding() {
        return building;
    }

    public int getNotBuilding() {
        return notBuilding;
    }

    public int getTotalPlant() {
        return totalPlant;
    }

    public double getTotalCapacity() {
        return totalCapacity;
    }

    public ServerRet getRetCode() {
        return mRetCode;
    }

    public double getGridCapacity() {
        return gridCapacity;
    }

    public void setGridCapacity(double gridCapacity) {
        this.gridCapacity = gridCapacity;
    }

    public double getBuildingCapacity() {
        return buildingCapacity;
    }

    public void setBuildingCapacity(double buildingCapacity) {
        this.buildingCapacity = buildingCapacity;
    }

    public double getNotBuildCapacity() {
        return notBuildCapacity;
    }

    public void setNotBuildCapacity(double notBuildCapacity) {
        this.notBuildCapacity = notBuildCapacity;
    }

    @Override
    public String toString() {
        // Prints the four counts, the total capacity and the return code; the grid, building and
        // not-built capacities are not included.
        return "StationBuildCountInfo{" +
                "gird=" + gird +
                ", building=" + building +
                ", notBuilding=" + notBuilding +
                ", totalPlant=" + totalPlant +
                ", totalCapacity=" + totalCapacity +
                ", mRetCode=" + mRetCode +
                '}';
    }
}
