package com.galtevel.icleanpower.view.maintaince.patrol.FloatActionMenu;

/**
 * Hears an AllAngleExpandableButton: a tap on menu button index (1 and up; 0 is the main
 * button), and the menu opening and closing.
 */
public interface ButtonEventListener {
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
