/*
 * Plain holder for one history row: a name and its content.
 */
package com.galtevel.icleanpower.view.maintaince.main;

public class HistoryItem {
    public String name;
    public String content;
}
