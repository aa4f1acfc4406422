package com.taltalia.eye.device.manage.ui.model;

import androidx.lifecycle.ViewModel;

import com.taltalia.eye.publico.entity.Group;

/**
 * Keeps the channel group chosen for a share while its screen is recreated.
 */
public class GroupViewModel extends ViewModel {
    private Group data;

    public Group getData() {
        return data;
    }

    public void setData(Group data) {
        this.data = data;
    }
}
