/*
 * Lists PM statistics for each enabled MLP shown in the parent MLP list view. initFromView stores
 * the view's table data, builds its own table from the PM statistics of the enabled MLPs, and
 * refreshes the NE-wide statistics. performRefresh re-reads the statistics and rebuilds the rows,
 * and performEdit initializes the statistics. getEntities reads viewTableData, so initFromView
 * must assign that field before building the table.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPPMStatistics;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.util.ArrayList;
import java.util.List;

public class MLPListPMDialogModel extends DialogModel {

    public static final String ES="ES",SES="SES",UAS="UAS",Aid="Aid";
    EntityTableData viewTableData,tableData;
    
    @Override
    public void initFromView(ConfigView view) {
        super.initFromView(view);
        // This must come before the next line, because getEntities reads viewTableData.
        viewTableData=((MLPListModel)view.getModel()).getTableData();
        tableData = new EntityTableData(getEntities());
        MLPPMStatistics.refreshStatistics(ne);
    }

    @Override
    public Object[] getTitleParams() {
        return  new Object[]{ne.getSystemParams().getNodeConfig(),ne.getTID()};
    }

    public EntityTableData getEntityTableData() {
        return tableData;
    }

    @Override
    public boolean performEdit() {
        // Statistics are initialized for the whole NE in one call, not row by row, and the edit
        // always reports success.
        MLPPMStatistics.initStatistics(ne);
        return true;
    }

    @Override
    public void performRefresh() {
        MLPPMStatistics.refreshStatistics(ne);
        // The statistics are refreshed before the rows are rebuilt, so the new table shows the
        // refreshed data.
        tableData.setEntities(getEntities());
    }

    @Override
    public boolean needsInitialization() {
        return true;
    }

    /**
     * Walks the view's rows in order, casting each to MLP and skipping disabled ones; rows
     * [enabled, disabled, enabled] give a two-element array, and no enabled row gives an empty
     * array.
     */
    private ConfigurableAgentEntity[] getEntities() {
        List<ConfigurableAgentEntity> list = new ArrayList<ConfigurableAgentEntity>();
        int i, count = viewTableData.getEntityCount();
        MLP mlp;
        for (i = 0;i < count;i++) {
            mlp = (MLP) viewTableData.getEntityAt(i);
            if (mlp.isEnabled()) {
                list.add(mlp.getPMStatistics());
            }
        }
        ConfigurableAgentEntity[] ret = new ConfigurableAgentEntity[list.size()];
        list.toArray(ret);
        return ret;
    }
}
