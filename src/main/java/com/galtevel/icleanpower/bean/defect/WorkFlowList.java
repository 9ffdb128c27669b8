/*
 * Parses a workflow reply into WorkFlowBean tasks and fills in display names from a names object
 * keyed by user id. For each task it sets an assignee name, a comma-joined string of recipient
 * names, and an operator name on each wfht entry. A task is flagged as operator when any wfht
 * operator equals the user id held in LocalData. That id is read when parsing starts, so it must
 * be set before parseJson runs.
 */
package com.galtevel.icleanpower.bean.defect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtevel.icleanpower.bean.BaseEntity;
import com.galtevel.icleanpower.bean.ServerRet;
import com.galtevel.icleanpower.net.JSONReader;
import com.galtevel.icleanpower.utils.LocalData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class WorkFlowList extends BaseEntity {

    private List<WorkFlowBean> tasks;

    private Gson gson = new Gson();

    private String userId;

    @Override
    public boolean parseJson(JSONObject jsonObject) throws Exception {

        userId = String.valueOf(LocalData.getInstance().getUserId());

        JSONReader jsonReader = new JSONReader(jsonObject);

        // A JSONReader over the names object, used for every id-to-name lookup below.
        JSONReader jsonReader_names = new JSONReader(jsonReader.getJSONObject("names"));

        String list_workflow = jsonReader.getString("tasks");

        Type listType = new TypeToken<List<WorkFlowBean>>(){}.getType();
        tasks = gson.fromJson(list_workflow, listType);

        if (tasks != null && tasks.size()>0){
            for (WorkFlowBean task : tasks) {

                String name = "";
                if (!TextUtils.isEmpty(task.getAssignee())){
                    if (task.getAssignee().contains(",")){
                        // Only the first id is used; for an assignee of "12,34", the name is
                        // looked up for 12 alone.
                        String[] users = task.getAssignee().split(",");
                        name = jsonReader_names.getString(users[0]);
                    }
                    else
                        name = jsonReader_names.getString(task.getAssignee());
                }

                // Turns a null or empty lookup result into an empty string before it is stored.
                if (TextUtils.isEmpty(name))
                    name = "";
                task.setAssigneeName(name);

                String recipient = "";

                if (!TextUtils.isEmpty(task.getRecipient())){

                    String[] users = task.getRecipient().split(",");

                    for (String user : users) {
                        // Each id adds its name plus a comma; for example, ids "12,34" with names
                        // A and B give "A,B," at this point.
                        recipient += jsonReader_names.getString(user) + ",";
                    }
                }

                if (!TextUtils.isEmpty(recipient)){
                    // Drops the final comma added by the loop. The check above keeps substring
                    // from being called on an empty string with an end index of -1.
                    recipient = recipient.substring(0,recipient.length()-1);
                }

                task.setRecipientName(recipient);

                if (task.getWfhts()!=null && task.getWfhts().size()>0){

                    for (WorkFlowBean.DefectDisposeCituationBean wfht : task.getWfhts()) {
                        wfht.setOperatorName(jsonReader_names.getString(wfht.getOperator()));

                        // Any one matching entry sets the flag, and nothing in this loop clears it
                        // again.
                        if (userId.equals(wfht.getOperator())){
                            task.setOperator(true);
                        }
                    }
                }

            }
        }

        return true;
    }

    public void setTasks(List<WorkFlowBean> tasks) {
        this.tasks = tasks;
    }

    public List<WorkFlowBean> getTasks() {
        return tasks;
    }

    @Override
    public boolean fillSimulationData(Object o) {
        return false;
    }

    @Override
    public void setServerRet(ServerRet serverRet) {

    }
}
