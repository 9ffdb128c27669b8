package com.galtevel.icleanpower.view.maintaince.defects;

/**
 * A person that PickerDialog offers: the name shown and the user id it stands for.
 */
public class PickerBean {

    private String userId;
    private String useName;

    public PickerBean(String userId, String useName) {
        this.userId = userId;
        this.useName = useName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUseName() {
        return useName;
    }
}
