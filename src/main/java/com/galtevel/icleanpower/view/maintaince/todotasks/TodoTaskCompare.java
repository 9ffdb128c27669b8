package com.galtevel.icleanpower.view.maintaince.todotasks;

import com.galtevel.icleanpower.bean.defect.TodoTaskBean;

import java.util.Comparator;

/**
 * Orders the to-do list with the newest task (latest start time) first.
 */
public class TodoTaskCompare implements Comparator<TodoTaskBean> {

    @Override
    public int compare(TodoTaskBean lhs, TodoTaskBean rhs) {
        return Long.compare(rhs.getStartTime(), lhs.getStartTime());
    }
}
