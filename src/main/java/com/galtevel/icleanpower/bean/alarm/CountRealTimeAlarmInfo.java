/*
 * Holds how many current alarms there are at each of four levels: serious, major, minor and
 * prompt. parseJson reads each count as an int from the matching key of the server's data object.
 * fillSimulationData fills all four with random values instead. setServerRet keeps the server
 * result alongside the counts.
 */
package com.galtevel.icleanpower.bean.alarm;

import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.utils.JSONReader;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * 当前告警的各级个数
 */
public class CountRealTimeAlarmInfo extends BaseEntity {



    public static final String KEY_SERIOUS= "serious";
    public static final String KEY_MAJOR= "major";
    public static final String KEY_MINOR = "minor";
    public static final String KEY_PROMPT = "prompt";

    /**
     * These fields are package-private, so classes in the same package can set them without the
     * setters. Each count starts at 0.
     */
    int serious;
    int major;
    int minor;
    int prompt;

    private ServerRet serverRet;

    @Override
    public boolean parseJson(JSONObject data_jsonObject) throws Exception {
        // A null data object leaves the counts as they were and returns false.
        if(data_jsonObject == null) return  false;
        JSONReader reader = new JSONReader(data_jsonObject);
        serious = reader.getInt(KEY_SERIOUS);
        major = reader.getInt(KEY_MAJOR);
        minor = reader.getInt(KEY_MINOR);
        prompt = reader.getInt(KEY_PROMPT);
        return true;
    }


    @Override
    public boolean fillSimulationData(Object object) {

        // The argument is ignored. Each count is drawn on its own from 0 to 99 inclusive, so two
        // calls give unrelated sets of numbers.
        SecureRandom random = new SecureRandom();
        serious = random.nextInt(100);
        major = random.nextInt(100);
        minor = random.nextInt(100);
        prompt = random.nextInt(100);
        return true;
    }

    @Override
    public void setServerRet(ServerRet ret) {
        serverRet = ret;
    }

    public ServerRet getServerRet() {
        return serverRet;
    }

    public int getSerious() {
        return serious;
    }

    public void setSerious(int serious) {
        this.serious = serious;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public int getMinor() {
        return minor;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public int getPrompt() {
        return prompt;
    }

    public void setPrompt(int prompt) {
        this.prompt = prompt;
    }
}
