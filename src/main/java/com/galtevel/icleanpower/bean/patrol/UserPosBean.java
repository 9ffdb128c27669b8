package com.galtevel.icleanpower.bean.patrol;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A position of the user recorded during a patrol task, kept by UserPosDAO (ORMLite) until it is
 * uploaded; rows are looked up by task_id.
 */
@DatabaseTable(tableName = "user_pos")
public class UserPosBean {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "task_id")
    private String taskId;
    @DatabaseField
    private double latitude;
    @DatabaseField
    private double longitude;
    @DatabaseField
    private long time;

    public UserPosBean() {
    }
}
